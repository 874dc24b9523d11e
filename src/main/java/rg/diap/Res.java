/*
 * Holds the French texts for every key the editor looks up through its resource bundle. It is the
 * base bundle for rg.diap.Res, so locales that have no more specific class, Res_en among them, get
 * these strings. Each entry pairs a key string with its text. getString fails with
 * MissingResourceException for any key that is absent here and in the bundle's parent chain.
 */
package rg.diap;

import java.util.ListResourceBundle;

public class Res extends ListResourceBundle {
	/**
	 * Keys must stay identical to those in Res_en; only the texts differ. In a JOptionPane
	 * message, each "\n" starts a new line.
	 */
	private static final Object[][] contents = {
	{ "HTML_Viewer", "Editeur de fichiers html pour visualiseur Diapason" },
			{ "Diapason_step_editor", "Editeur de bloc d'étape Diapason" },
			{ "File", "Fichier" },
			{ "About_CC",
					"Editeur de fichiers html pour visualiseur Diapason\nVersion 2.0\nCopyright Jane Doe 2023\n"
							+ "Cette application est sous licence Creative Commons CC BY-SA 4.0\n(Attribution-ShareAlike "
							+ "4.0 International)" },
			{ "Open_HTML_file", "Ouvrir le fichier HTML" },
			{ "Save", "Sauver" },
			{ "Quit", "Quitter" },
			{ "About_Diapason", "A propos de l'éditeur de fichiers html pour visualiseur Diapason" },
			{ "About", "A propos" },
			{ "Insert", "Insérer" },
			{ "Delete", "Supprimer" },
			{ "Change_Title", "Changer le titre" },
			{ "Duplicate", "Dupliquer" },
			{ "Diapason_file_editor", "Editeur de fichiers pour visualiseur Diapason" },
			{ "File_:", "Fichier :" },
			{ "Enter_step_name", "Entrez le nom de la prochaine étape : " },
			{ "Insert_new_step", "Insérez ici votre nouvelle étape" },
			{ "Enter_new_title", "Entrez le nouveau titre : " },
			{ "Please_confirm_duplicate_step", "Veuillez confirmer que vous souhaitez dupliquer cette étape" },
			{ "Cancel", "Cancel" },
			{ "Yes", "Oui" },
			{ "Enter_name_new_step", "Entrez un nom pour la nouvelle étape : " },
			{ "Please_confirm_delete_step", "Veuillez confirmer que vous souhaitez supprimer cette étape" },
			{ "File_exists_replace", "Le fichier existe déjà. Voulez-vous le remplacer ?" },
			{ "Replace_confirmation", "Confirmer le remplacement" },
			{ "check_syntax", "Vous pouvez vérifier votre syntaxe ici" },
			{ "Image", "Image" },
			{ "Sound", "Son" },
			{ "Browse", "Parcourir" },
			{ "Step_title", "Titre de l’étape" },
			{ "Validate_HTML", "Valider le HTML" },
			{ "Validate_step", "Valider l’étape" },
			{ "Label", "Libellé" },
			{ "Add_link", "Ajouter un lien" },
			{ "Title", "Titre" },
			{ "Beware_Folder", "Attention : Le dossier " },
			{ "does_not_exist", " n’existe pas" },
			{ "mp3_Files", "Fichiers mp3" },
			{ "jpg_png_files", "Fichiers jpg et png" },
			{ "files_other_mp3_jpg_png", "Fichiers autres que mp3, jpg et png" }
	};

	/**
	 * Returns the shared key and text table. ListResourceBundle reads it to build its lookup, so
	 * no key may appear twice and no key or value may be null.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
