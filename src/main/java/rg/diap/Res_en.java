/*
 * Supplies the English texts for the rg.diap.Res bundle. It is chosen for English locales, and any
 * key missing here is looked up in the base Res class. The key set matches that class entry for
 * entry, and only the texts differ.
 */
package rg.diap;

import java.util.ListResourceBundle;

public class Res_en extends ListResourceBundle {
	/**
	 * Pairs each key with its English text. Texts shown in JOptionPane dialogs, such as About_CC,
	 * use "\n" to split lines.
	 */
	private static final Object[][] contents = {
	{ "HTML_Viewer", "Diapason viewer html file editor" },
			{ "Diapason_step_editor", "Diapason step block editor" },
			{ "File", "File" },
			{ "About_CC",
					"Diapason viewer html file editor\nVersion 2.0\nCopyright Jane Doe 2023\n"
							+ "This application is licensed under CC BY-SA 4.0\n(Attribution-ShareAlike "
							+ "4.0 International)" },
			{ "Open_HTML_file", "Open HTML file" },
			{ "Save", "Save" },
			{ "Quit", "Quit" },
			{ "About_Diapason", "About the Diapason html file editor" },
			{ "About", "About" },
			{ "Insert", "Insert" },
			{ "Delete", "Delete" },
			{ "Change_Title", "Change Title" },
			{ "Duplicate", "Duplicate" },
			{ "Diapason_file_editor", "Diapason viewer file editor" },
			{ "File_:", "File:" },
			{ "Enter_step_name", "Enter a name for the new step:" },
			{ "Insert_new_step", "Insert here your new step" },
			{ "Enter_new_title", "Enter the new title:" },
			{ "Please_confirm_duplicate_step", "Please confirm that you want to duplicate this step" },
			{ "Cancel", "Cancel" },
			{ "Yes", "Yes" },
			{ "Enter_name_new_step", "Enter a name for the new step:" },
			{ "Please_confirm_delete_step", "Please confirm that you want to delete this step" },
			{ "File_exists_replace", "The file already exists. Do you want to replace it?" },
			{ "Replace_confirmation", "Confirm replacement" },
			{ "check_syntax", "You can check your syntax here" },
			{ "Image", "Image" },
			{ "Sound", "Sound" },
			{ "Browse", "Browse" },
			{ "Step_title", "Step title" },
			{ "Validate_HTML", "Validate HTML" },
			{ "Validate_step", "Validate step" },
			{ "Label", "Label" },
			{ "Add_link", "Add link" },
			{ "Title", "Title" },
			{ "Beware_Folder", "Beware: Folder " },
			{ "does_not_exist", " does not exist" },
			{ "mp3_Files", "mp3 files" },
			{ "jpg_png_files", "jpg and png files" },
			{ "files_other_mp3_jpg_png", "files other than mp3, jpg and png" }
	};

	/**
	 * Gives ListResourceBundle the table it indexes. Duplicate or null keys or values are not
	 * allowed.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
