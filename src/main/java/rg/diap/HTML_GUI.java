/*
 * Loads a slideshow HTML page, lets the user reorder, insert, rename, duplicate and delete its
 * slide rows in a Swing list, and saves the result to a chosen file. On open, loadHTMLFile splits
 * the tr rows of the element with id slidesContainer into two parallel sequences: titles in
 * listModel and the row elements themselves in vSlide. Every edit action changes both at the same
 * index so they stay aligned. Double-clicking a title passes that row to a CreateStep window,
 * which can replace it through updateStepBlock. Saving parses the opened file again as a template,
 * puts the stored rows back and rebuilds the slideLinks menu from their h2 titles.
 */
package rg.diap;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.select.Elements;

public class HTML_GUI extends JFrame {
	/**
	 * Loaded with the default locale: English locales resolve to Res_en, and others fall back to
	 * the base Res class.
	 */
	static ResourceBundle res = ResourceBundle.getBundle("rg.diap.Res");
	/**
	 * The file last loaded; saveHTMLFile parses it again as the page template and does nothing
	 * while it is null.
	 */
	private File currentFile;
	/**
	 * Set after each successful open choice; it supplies the path shown in fileLabel and the
	 * default name offered when saving.
	 */
	File lastOpenedFile;
	/**
	 * The window that is actually shown and that holds every component; the HTML_GUI frame itself
	 * only gets bounds and a close operation.
	 */
	private JFrame frame;
	private JList<String> slideList;
	private DefaultListModel<String> listModel;
	private JScrollPane scrollPane;
	/**
	 * Row elements in the same order as listModel, so the selected list index also addresses the
	 * row to move, rename, duplicate, delete or edit.
	 */
	private Vector<Element> vSlide = new Vector<Element>();
	/**
	 * Step editor, created once and reused for every double-clicked row.
	 */
	CreateStep step;
	JMenuBar menuBar = new JMenuBar();
	JMenu fileMenu = new JMenu(res.getString("File"));
	JMenuItem openItem = new JMenuItem(res.getString("Open_HTML_file"));
	JMenuItem saveItem = new JMenuItem(res.getString("Save"));
	JMenuItem quitMenuItem = new JMenuItem(res.getString("Quit"));
	JMenu aboutMenu = new JMenu(res.getString("About"));
	JMenuItem aboutMenuItem = new JMenuItem(res.getString("About_Diapason"));
	JButton upButton;
	JButton downButton;
	JButton insertButton;
	JButton deleteButton;
	JButton changeTitleButton;
	JButton duplicateButton;
	JLabel lblDiapason;
	JLabel fileLabel;
	JPanel contentPane;

	public HTML_GUI() {
		initialize(); // Initialize the GUI components
	}

	public static void main(String[] args) {
		// Builds and shows the window on the Swing event thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					HTML_GUI window = new HTML_GUI();
					window.frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		listModel = new DefaultListModel<String>();
		slideList = new JList<String>(listModel);
		setBounds(10, 10, 850, 700);
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		contentPane = new JPanel();
		contentPane.setForeground(Color.RED);
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));

		frame = new JFrame(res.getString("HTML_Viewer"));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(600, 600);
		step = new CreateStep();
		// Gives the step editor a reference back to this editor.
		step.html = this;
		slideList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		slideList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only double clicks open the editor; locationToIndex returns -1 for an empty
				// list, and that case is skipped below.
				if (e.getClickCount() == 2) {
					int index = slideList.locationToIndex(e.getPoint());
					if (index >= 0) {
						step.setVisible(true);
						// Passes the stored row and its index, so later changes can go back to the
						// same position in vSlide.
						step.populate(vSlide.elementAt(index), index);
					}
				}
			}
		});
		// With no layout manager, every component below is placed by its setBounds call.
		contentPane.setLayout(null);
		scrollPane = new JScrollPane(slideList);
		scrollPane.setBounds(0, 50, 400, 450);
		contentPane.add(scrollPane);

		upButton = new JButton("^");
		upButton.setFont(new Font("Tahoma", Font.PLAIN, 18));
		upButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveSelectedItemUp();
			}
		});
		upButton.setBounds(444, 81, 97, 39);
		contentPane.add(upButton);

		downButton = new JButton("v");
		downButton.setFont(new Font("Tahoma", Font.PLAIN, 18));
		downButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveSelectedItemDown();
			}
		});
		downButton.setBounds(444, 133, 97, 38);
		contentPane.add(downButton);

		insertButton = new JButton(res.getString("Insert"));
		insertButton.setFont(new Font("Tahoma", Font.PLAIN, 18));
		insertButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				insertNewItem();
			}
		});
		insertButton.setBounds(444, 184, 97, 43);
		contentPane.add(insertButton);

		deleteButton = new JButton(res.getString("Delete"));
		deleteButton.setFont(new Font("Tahoma", Font.PLAIN, 18));
		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteItem();
			}
		});
		deleteButton.setBounds(422, 235, 141, 43);
		contentPane.add(deleteButton);

		changeTitleButton = new JButton(res.getString("Change_Title"));
		changeTitleButton.setFont(new Font("Tahoma", Font.PLAIN, 18));
		changeTitleButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				renameItem();
			}
		});
		changeTitleButton.setBounds(412, 286, 160, 43);
		contentPane.add(changeTitleButton);

		duplicateButton = new JButton(res.getString("Duplicate"));
		duplicateButton.setFont(new Font("Tahoma", Font.PLAIN, 18));
		duplicateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				duplicateItem();
			}
		});
		duplicateButton.setBounds(412, 337, 160, 43);
		contentPane.add(duplicateButton);

		lblDiapason = new JLabel(res.getString("Diapason_file_editor"));
		lblDiapason.setForeground(Color.BLUE);
		lblDiapason.setFont(new Font("Tahoma", Font.PLAIN, 18));
		lblDiapason.setBounds(10, 0, 241, 50);
		frame.getContentPane().add(contentPane);

		fileLabel = new JLabel(res.getString("File_:"));
		fileLabel.setForeground(Color.BLUE);
		fileLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
		fileLabel.setBounds(60, 0, 660, 50);
		contentPane.add(fileLabel);

		// Build the menus
		fileMenu.addSeparator();
		fileMenu.add(quitMenuItem);
		fileMenu.add(openItem);
		fileMenu.add(saveItem);

		aboutMenu.add(aboutMenuItem);
		
		menuBar.add(fileMenu);
		menuBar.add(aboutMenu);

		// Set the menu bar to the frame
		frame.setJMenuBar(menuBar);

		frame.setVisible(true);

		// The char widens to int, so the key-code overload is chosen, and 'O' matches the key code
		// for O.
		openItem.setAccelerator(KeyStroke.getKeyStroke('O', InputEvent.CTRL_DOWN_MASK)); // Set Ctrl + O as the
																						// accelerator
		openItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Create a file chooser
				JFileChooser fileChooser = new JFileChooser(new File("existing"));
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

				int result = fileChooser.showOpenDialog(frame);

				if (result == JFileChooser.APPROVE_OPTION) {
					// User selected a file
					File selectedFile = fileChooser.getSelectedFile();
					// Call the method to load the selected HTML file
					loadHTMLFile(selectedFile);
					// Recorded after loading; if the chooser is cancelled, the previous file and
					// label stay as they were.
					lastOpenedFile = selectedFile;
					try {
						// getCanonicalPath can throw IOException; in that case the label keeps its
						// old text, although the new file is already loaded.
						fileLabel.setText(res.getString("File_:") + lastOpenedFile.getCanonicalPath());
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		saveItem.setAccelerator(KeyStroke.getKeyStroke('S', InputEvent.CTRL_DOWN_MASK)); // Set Ctrl + S as the
																						// accelerator
		saveItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveHTMLFile();
			}
		});
		quitMenuItem.setAccelerator(KeyStroke.getKeyStroke('Q', InputEvent.CTRL_DOWN_MASK));
		quitMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Exits at once, without prompting to save.
				System.exit(0);
			}
		});
		aboutMenuItem.setAccelerator(KeyStroke.getKeyStroke('I', InputEvent.CTRL_DOWN_MASK));
		aboutMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayAbout();
			}
		});
	}

	private void displayAbout() {
		JOptionPane.showMessageDialog(null, res.getString("About_CC"), res.getString("About"),
				JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Moves the selection and its row up one place in both models; for example, selected index 3
	 * moves to 2 and the item at 2 moves to 3. Index 0 and no selection (-1) are ignored.
	 */
	private void moveSelectedItemUp() {
		int selectedIndex = slideList.getSelectedIndex();
		if (selectedIndex > 0) {
			String selectedValue = listModel.get(selectedIndex);
			listModel.remove(selectedIndex);
			listModel.add(selectedIndex - 1, selectedValue);
			slideList.setSelectedIndex(selectedIndex - 1);
			Element el = vSlide.elementAt(selectedIndex);
			vSlide.removeElementAt(selectedIndex);
			vSlide.add(selectedIndex-1, el);
		}
	}

	private void moveSelectedItemDown() {
		int selectedIndex = slideList.getSelectedIndex();
		// The upper bound excludes the last item, so a list of 5 accepts indices 0 to 3.
		if (selectedIndex >= 0 && selectedIndex < listModel.size() - 1) {
			String selectedValue = listModel.get(selectedIndex);
			listModel.remove(selectedIndex);
			listModel.add(selectedIndex + 1, selectedValue);
			slideList.setSelectedIndex(selectedIndex + 1);
			Element el = vSlide.elementAt(selectedIndex);
			vSlide.removeElementAt(selectedIndex);
			vSlide.add(selectedIndex+1, el);
		}
	}

	/**
	 * Adds a new titled row: before the selected row if there is one, otherwise at the end of the
	 * list.
	 */
	private void insertNewItem() {
		int selectedIndex = slideList.getSelectedIndex();
		if (selectedIndex >= 0) {
			String newItemName = JOptionPane.showInputDialog(frame, res.getString("Enter_step_name"));
					
			if (newItemName != null && !newItemName.isEmpty()) {
				// Inserting at the selected index pushes the selected item down one place; for
				// example, with 2 selected, the new item becomes 2 and the old one becomes 3.
				listModel.add(selectedIndex, newItemName);
				// New rows carry the same hidden style as the other steps, with an h2 holding the
				// title and a placeholder paragraph.
				Element tr = new Element("tr").attr("style", "display: none;");
			      Element td = new Element("td");
			      Element h2 = new Element("h2").text(newItemName);
			      Element p = new Element("p").text("Insert here your new page");
			      td.appendChild(h2);
			      td.appendChild(p);
			      tr.appendChild(td);
			      vSlide.add(selectedIndex, tr);
				slideList.setSelectedIndex(selectedIndex);
			}
		} else {
			String newItemName = JOptionPane.showInputDialog(frame, res.getString("Enter_step_name"));
			if (newItemName != null && !newItemName.isEmpty()) {
				listModel.addElement(newItemName);
				Element tr = new Element("tr").attr("style", "display: none;");
			      Element td = new Element("td");
			      Element h2 = new Element("h2").text(newItemName);
			      Element p = new Element("p").text(res.getString("Insert_new_step"));
			      td.appendChild(h2);
			      td.appendChild(p);
			      tr.appendChild(td);
			      vSlide.add(tr);
				// The new row is last, so its index is size minus one in both models.
				slideList.setSelectedIndex(vSlide.size()-1);
			}
		}
	}

	/**
	 * Sets a new title and rebuilds the row as a fresh tr with only the h2, the first img and the
	 * first audio element with its first source.
	 */
	private void renameItem() {
		int selectedIndex = slideList.getSelectedIndex();
		if (selectedIndex >= 0) {
			String oldName = listModel.get(selectedIndex);
			String newItemName = JOptionPane.showInputDialog(frame, res.getString("Enter_new_title"), oldName);
			if (newItemName != null && !newItemName.isEmpty()) {
				listModel.setElementAt(newItemName, selectedIndex);
				Element element = vSlide.elementAt(selectedIndex);
				// Only the first h2 is retitled; any other h2 elements in the row are not carried
				// into the rebuilt row.
				Element h2 = 	element.select("h2").first();
				// A row without an h2 gets one, so that it carries the title shown in the list.
				if (h2 == null) h2 = new Element("h2");
				Element img = 	element.select("img").first();
				Element audio = element.select("audio").first();
				Element source = audio == null ? null : audio.select("source").first();
				h2.text(newItemName);
				// The new row uses the same hidden style as loaded and inserted rows.
				Element tr = new Element("tr").attr("style", "display: none;");
			      Element td = new Element("td");			     
			      td.appendChild(h2);
			      if (img != null) td.appendChild(img);
			      if (source != null) audio.appendChild(source);
			      if (audio != null) td.appendChild(audio);
			      tr.appendChild(td);
				if(h2!=null) {
					vSlide.removeElementAt(selectedIndex);
					vSlide.add(selectedIndex, tr);
				}
			}
		}
	}

	/**
	 * Inserts a retitled copy of the selected row right after it, built from a clone with the same
	 * h2, img and audio selection as renameItem.
	 */
	private void duplicateItem() {
		int selectedIndex = slideList.getSelectedIndex();
		if (selectedIndex >= 0) {
			String oldName = 	listModel.get(selectedIndex);	
			int choice = JOptionPane.showConfirmDialog(frame, res.getString("Please_confirm_duplicate_step"), res.getString("Yes"),
											JOptionPane.OK_CANCEL_OPTION);
			// The dialog offers OK and Cancel; OK_OPTION and YES_OPTION have the same value, so OK
			// passes this check.
			if (choice == JOptionPane.YES_OPTION) {
			String newItemName = JOptionPane.showInputDialog(frame, res.getString("Enter_name_new_step"), oldName);
			if (newItemName != null && !newItemName.isEmpty()) {
				listModel.add(selectedIndex + 1, newItemName);
				// A deep copy, so taking its h2, img and audio for the new row leaves the original
				// row unchanged.
				Element element = vSlide.elementAt(selectedIndex).clone();
				Element h2 = 	element.select("h2").first();
				// A row without an h2 gets one, so that it carries the title shown in the list.
				if (h2 == null) h2 = new Element("h2");
				Element img = 	element.select("img").first();
				Element audio = element.select("audio").first();
				Element source = audio == null ? null : audio.select("source").first();
				h2.text(newItemName);
				Element tr = new Element("tr").attr("style", "display: none;");
			      Element td = new Element("td");			     
			      td.appendChild(h2);
			      if (img != null) td.appendChild(img);
			      if (source != null) audio.appendChild(source);
			      if (audio != null) td.appendChild(audio);
			      tr.appendChild(td);
				if(h2!=null) {
					// The copy goes at selectedIndex + 1 in both models, just as its title did
					// above.
					vSlide.add(selectedIndex+1, tr);
					slideList.setSelectedIndex(selectedIndex+1);
				}
			}
			}
		}
	}

	private void deleteItem() {
		int selectedIndex = slideList.getSelectedIndex();
		if (selectedIndex >= 0) {
			int choice = JOptionPane.showConfirmDialog(frame, res.getString("Please_confirm_delete_step"), res.getString("Yes"),
					JOptionPane.OK_CANCEL_OPTION);
			if (choice == JOptionPane.YES_OPTION) {
				// Both models lose the same index, so the rows after it shift down together.
				listModel.remove(selectedIndex);
				vSlide.removeElementAt(selectedIndex);
			}
		}
	}

	/**
	 * Replaces both models with the rows found in the file and records it as the current file.
	 */
	private void loadHTMLFile(File file) {		
		// Clearing before parsing means a file that fails to read leaves an empty list rather than
		// the old rows.
		listModel.clear();
		currentFile = file;
		vSlide.clear();
		// The file must contain an element with id slidesContainer, because getElementById returns
		// null when there is none. The tr selection also matches rows nested at any depth inside
		// it.
		try {
			// Parse the HTML file using JSoup
			Document doc = Jsoup.parse(file, "UTF-8");

			// Get the element with id="slidesContainer"
			Element slidesContainer = doc.getElementById("slidesContainer");

			// Get all tr elements within the container
			Elements slideElements = slidesContainer.select("tr");

			// Iterate through each slide element to extract the title
			for (int i = 0; i < slideElements.size(); i++) {
				Element slide = slideElements.get(i);
				Elements h2 = slide.select("h2");
				if (!h2.isEmpty()) {
					// With several h2 elements in one row, their texts are joined with spaces into
					// a single title.
					String title = h2.text();
					listModel.addElement(title);
				} else {
					listModel.addElement(" ");
				}
				// Every tr is stored here with a list entry, a blank one (a space keeps its height)
				// for rows without an h2, so both keep the same indices.
				vSlide.addElement(slide);
			}
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(frame, e.toString());
		}		
	}
	/**
	 * Replaces the stored row at index and leaves its list title unchanged; the index must be
	 * between 0 and size minus one.
	 */
	void updateStepBlock(Integer index, Element newElement) {
		vSlide.setElementAt(newElement, index);
	}
	/**
	 * Saves only when a file has been opened. The chosen target is written, and the opened file
	 * itself is only read, as a template.
	 */
	private void saveHTMLFile() {
		if (currentFile != null) {
            // Create a file chooser
            JFileChooser fileChooser = new JFileChooser(new File("distrib"));
            // The chooser starts in the relative folder distrib.
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

            // Set the default file name for saving
            if (lastOpenedFile != null) {
                String defaultFileName = lastOpenedFile.getName();
                // Only the name is kept, so the proposed target sits in the chooser's folder
                // rather than the folder of the source file.
                fileChooser.setSelectedFile(new File(defaultFileName));
            }

            int result = fileChooser.showSaveDialog(frame);

            if (result == JFileChooser.APPROVE_OPTION) {
                // User selected a file to save
                File selectedFile = fileChooser.getSelectedFile();

                // Check if the file already exists
                if (selectedFile.exists()) {
                    // Prompt the user if they want to replace it
                    int confirmResult = JOptionPane.showConfirmDialog(
                        frame, res.getString("File_exists_replace"),
                        res.getString("Replace_confirmation"), JOptionPane.YES_NO_OPTION
                    );

                    // If the user answers No, return without saving
                    if (confirmResult != JOptionPane.YES_OPTION) {
                        // Declining the overwrite returns before anything is parsed or written.
                        return;
                    }
                }
				// The template is parsed again on each save, so only slidesContainer and
				// slideLinks differ from the opened file.
				try {
					// Parse the HTML file using JSoup
					Document doc = Jsoup.parse(currentFile, "UTF-8");
					// Get the element with id="slidesContainer"
					Element slidesContainer = doc.getElementById("slidesContainer");
					// The old rows are removed here. All stored rows then go into one new table,
					// in list order.
					slidesContainer.empty();
					Element table = new Element("table");
					for (int i = 0; i < vSlide.size(); i++) {
						Element element = vSlide.elementAt(i);
						Element audio = element.select("audio").first();
						if(audio!=null) {
							// Each audio gets an id from its row position; for example, the audio
							// in the third row becomes audio2, and ids change when rows are
							// reordered.
							audio.attr("id", "audio"+i);
						}
						// The stored elements themselves are appended into the new document;
						// vSlide keeps the same references for later saves.
						table.appendChild(element);
					}
					slidesContainer.appendChild(table);
					StringBuilder slideLinksHtml = new StringBuilder("");
					
					// Get all tr elements
					Elements slideElements = slidesContainer.select("tr");
					
					// Iterate through each slide element to extract the title
					for (int i = 0; i < slideElements.size(); i++) {
						Element slide = slideElements.get(i);
						Elements h2 = slide.select("h2");
						// The index counts every tr, so rows without an h2 get no link but still
						// use a number; for example, rows A, untitled, B give showSlide(0) for A
						// and showSlide(2) for B.
						if (!h2.isEmpty()) {
							String title = h2.text();
							// The title is escaped, so characters such as < or & in it do not
							// become markup.
							slideLinksHtml.append("\t<li onclick=\"showSlide(").append(i).append(")\">").append(Entities.escape(title)).append("</li>\n");
						
						}
					}
					// Update the "slideLinks" element with the HTML structure
					Element slideLinksElement = doc.getElementById("slideLinks");
					// The template must also contain an element with id slidesContainer's
					// companion slideLinks, whose old content is replaced by the generated items.
					slideLinksElement.html(slideLinksHtml.toString());
					// Write the modified HTML content to the selected file
					FileWriter writer = new FileWriter(selectedFile, StandardCharsets.UTF_8);
					// The writer uses UTF-8 explicitly, matching the charset used for parsing.
					writer.write(htmlFormat(doc.outerHtml()));
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(frame, e.toString());
				}
            }
        }
	}
	/**
	 * Adds a line break and a tab before some closing and link tags to make the output easier to
	 * read; for example, "<td>x</td>" becomes "<td>x", a new line, a tab, then "</td>". The
	 * patterns contain no regex metacharacters, so replaceAll treats them as literal text.
	 */
	String htmlFormat(String source) {
		String result = source.replaceAll("</br>", "\n\t</br>");
		result = result.replaceAll("</td>", "\n\t</td>");
		result = result.replaceAll("<a ", "\n\t<a ");
		return result;
	}
}
