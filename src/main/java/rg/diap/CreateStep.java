/*
 * A Swing window edits one step of an HTML document that HTML_GUI holds, where a step is a table
 * row. populate clones the row into element, fills the title, image, sound and audio id fields
 * from it, and shows its formatted HTML in stepBlock. The browse and add-link handlers change
 * element's first td and redraw stepBlock from element. Validate parses stepBlock, wraps the
 * content in a hidden row, passes it to html.updateStepBlock, and keeps a clone as the new
 * element. html must be set before any browse or validate action, and populate must run before
 * browsing or adding a link, since those handlers dereference element.
 */
package rg.diap;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public class CreateStep extends JFrame implements ActionListener {
  /**
   * Shared by every instance; all visible captions except "URL" and "Audio id" come from this
   * bundle.
   */
  static ResourceBundle res = ResourceBundle.getBundle( "rg.diap.Res" );
  JLabel jLabelTitle = new JLabel();
  JTextField titleField = new JTextField();
  JLabel jLabelImageFile = new JLabel();
  JLabel jLabelStep = new JLabel();
  JTextField imageField = new JTextField();
  JLabel jLabeSoundFile = new JLabel();
  JTextField soundField = new JTextField();

  /**
   * Shows the id of the step's audio element; the validate handler does not read it back.
   */
  JTextField champAudio = new JTextField();

  JButton bImageBrowse = new JButton();
  JButton bSoundBrowse = new JButton();
  HTML_GUI html;
  JButton bValidateHtml = new JButton();
  JLabel jLabel6 = new JLabel();
  JLabel jLabelAudioId = new JLabel();
  JLabel jLabelURL = new JLabel();
  JLabel jLabelLabel = new JLabel();
  JTextField labelField = new JTextField();
  JTextField urlField = new JTextField();
  JButton bURL = new JButton();
  JButton bAddLink = new JButton();
  Mp3Filter mp3Filter = new Mp3Filter();
  JpegSwfFilter jpegFilter = new JpegSwfFilter();
  LinkFilter linkFilter = new LinkFilter();
  JLabel labelTitre3 = new JLabel();
  JScrollPane jScrollPane3 = new JScrollPane();
  JTextArea stepBlock = new JTextArea();
  JScrollPane scrollPane = new JScrollPane(stepBlock);
  
  String linkDir = "";
  /**
   * Working copy of the step row being edited; null until populate runs.
   */
  Element element;
  /**
   * Step position handed to updateStepBlock and used to build the default audio id.
   */
  int selectedIndex;
  
  HyperlinkLabel hyperlinkLabel = new HyperlinkLabel(res.getString("check_syntax"), "https://validator.nu/#textarea");

  /**
   * Only stores the owner; it neither builds nor shows the window.
   */
  public CreateStep( HTML_GUI html ) {
    this.html = html;
  }
  
  /**
   * Builds and shows the window but leaves html null, so html must be assigned before the browse
   * or validate buttons are used.
   */
  public CreateStep() {
    try {
      jbInit();
      setVisible( true );
      setTitle( res.getString( "Diapason_step_editor" ) );
    }
    catch ( Exception e ) {
      e.printStackTrace();
    }
  }

  /**
   * The content pane has no layout manager, so every component is placed with absolute setBounds
   * coordinates on an 869 by 750 window.
   */
  private void jbInit() throws Exception {
    setSize( new Dimension( 869, 750 ) );
    this.getContentPane().setLayout( null );
    jLabelTitle.setText( res.getString( "Step_title" ) );
    jLabelTitle.setBounds( new Rectangle( 3, 6, 150, 24 ) );
    titleField.setText( "" );
    titleField.setBounds( new Rectangle( 164, 6, 535, 21 ) );
    jLabelImageFile.setText( res.getString( "Image" ) );
    jLabelImageFile.setBounds( new Rectangle( 3, 42, 141, 18 ) );
    imageField.setText( "" );
    imageField.setBounds( new Rectangle( 164, 42, 259, 19 ) );
    
    jLabelAudioId.setText( "Audio id" );
    jLabelAudioId.setBounds( new Rectangle( 600, 70, 100, 18 ) );
    champAudio.setText( "" );
    champAudio.setBounds( new Rectangle( 710, 70, 100, 20 ) );
    
    jLabeSoundFile.setText( res.getString( "Sound" ) );
    jLabeSoundFile.setBounds( new Rectangle( 3, 70, 153, 15 ) );
    soundField.setText( "" );
    soundField.setBounds( new Rectangle( 165, 70, 259, 20 ) );
    jLabelStep.setText( "" );
    jLabelStep.setBounds( new Rectangle( 600, 42, 200, 20 ) );
    bImageBrowse.setBounds( new Rectangle( 443, 35, 117, 27 ) );
    bImageBrowse.setText( res.getString( "Browse" ) );
    bImageBrowse.addActionListener(
        new CreateStep_bImageBrowse_actionAdapter( this ) );
    bSoundBrowse.setBounds( new Rectangle( 443, 68, 119, 24 ) );
    bSoundBrowse.setText( res.getString( "Browse" ) );
    bSoundBrowse.addActionListener(
        new CreateStep_bSoundBrowse_actionAdapter( this ) );
    bValidateHtml.setBounds( new Rectangle( 647, 175, 149, 37 ) );
    bValidateHtml.setFont(new Font("Dialog", 5, 17));
    bValidateHtml.setText( res.getString( "Validate_HTML" ) );
    bValidateHtml.addActionListener(
        new CreateStep_bValidateHtml_actionAdapter( this ) );
    hyperlinkLabel.setBounds(new Rectangle(5, 180, 300, 35));
    hyperlinkLabel.setFont(new Font("Dialog", 5, 17));
    // stepBlock sits inside scrollPane, so scrollPane's bounds decide where the text shows.
    stepBlock.setBounds( new Rectangle( 5, 220, 790, 440 ) );
    scrollPane.setBounds(new Rectangle(5, 220, 800, 450));
    stepBlock.setLineWrap(true);
    stepBlock.setWrapStyleWord(true);
    jLabel6.setBounds( new Rectangle( 3, 200, 150, 24 ) );
    jLabel6.setText( "" );
    jLabelLabel.setBounds( new Rectangle( 5, 140, 50, 15 ) );
    jLabelLabel.setText( res.getString("Label"));
    labelField.setBounds( new Rectangle( 60, 140, 450, 20 ) );
    labelField.setText( "" );
    jLabelURL.setBounds( new Rectangle( 3, 120, 50, 15 ) );
    jLabelURL.setText( "URL");
    urlField.setBounds( new Rectangle( 60, 120, 450, 20 ) );
    urlField.setText( "" );
    bURL.setBounds( new Rectangle( 515, 125, 120, 26 ) );
    bURL.setText( res.getString("Browse"));
    bURL.addActionListener(
        new CreateStep_bURL_actionAdapter(this));
    bAddLink.setBounds( new Rectangle( 647, 125, 120, 26 ) );
    bAddLink.setText(res.getString("Add_link"));
    bAddLink.addActionListener(
        new CreateStep_bAddLink_actionAdapter(this));
    labelTitre3.setBounds( new Rectangle( 0, 0, 221, 30 ) );
    labelTitre3.setText( res.getString("Title"));
    labelTitre3.setFont( new Font( "Dialog", Font.PLAIN, 15 ) );
    this.getContentPane().add( jLabelTitle, null );
    this.getContentPane().add( hyperlinkLabel, null );
    this.getContentPane().add( titleField, null );
    this.getContentPane().add( imageField, null );

    this.getContentPane().add( jLabelAudioId, null );
    this.getContentPane().add( champAudio, null );
    
    this.getContentPane().add( jLabelStep, null );
    this.getContentPane().add( jLabelImageFile, null );
    this.getContentPane().add( jLabeSoundFile, null );
    
    this.getContentPane().add( soundField, null );
    this.getContentPane().add( bImageBrowse, null );
    this.getContentPane().add( bSoundBrowse, null );
    this.getContentPane().add( bURL, null );
    this.getContentPane().add( jLabel6, null );
    this.getContentPane().add(scrollPane, null);
    this.getContentPane().add( bAddLink, null );
    this.getContentPane().add( bValidateHtml, null );
    this.getContentPane().add( urlField, null );
    this.getContentPane().add( labelField, null );
    this.getContentPane().add( jLabelURL, null );
    this.getContentPane().add( jLabelLabel, null );
    this.getContentPane().add( jScrollPane3, null );
    bValidateHtml.addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
  }
  void bImageBrowse_actionPerformed(ActionEvent e) {
    // For example, a last opened file named "tour.html" gives folder "tour" and start directory
    // "distrib/tour"; a name shorter than five characters makes substring throw.
    String  lastOpenedDir = html.lastOpenedFile.getName();
    // drop the last five characters (the file extension) to get the folder name
    lastOpenedDir = lastOpenedDir.substring(0, lastOpenedDir.length() -5 );
    String dir = new StringBuilder("distrib").append(File.separator).append(lastOpenedDir).toString();
    File fich = new File(dir);
    
    JFileChooser fileChooser = new JFileChooser();
    // When the distrib folder is missing, the chooser falls back to the bare folder name relative
    // to the working directory, and the user is warned.
    if (fich.exists()) {
      fileChooser.setCurrentDirectory( fich );
    }
    else {
      fileChooser.setCurrentDirectory( new File(lastOpenedDir) );
      String msg = new StringBuilder(res.getString("Beware_Folder")).append(lastOpenedDir).append(res.getString("does_not_exist")).toString();
      JOptionPane.showMessageDialog(this, msg);
    }
    fileChooser.setFileFilter(jpegFilter);
    int result = fileChooser.showOpenDialog(null);
    
    if (result == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null) {
      String fileName = fileChooser.getSelectedFile().getName();
      // The stored path always uses "/" whatever the platform separator, e.g. "tour/photo.jpg".
      imageField.setText( new StringBuilder(lastOpenedDir).append("/").append(getFileReference(fileName)).toString());
      // Assumes populate ran and the step has a td; a step without an img gets one at the end of it.
      Element td = element.select("td").first();
      Element img = td.select("img").first();
      if (img == null) img = td.appendElement("img");
      img.attr("src", imageField.getText());
      // stepBlock is rebuilt from element, so any hand edits typed since the last validate are
      // replaced.
      stepBlock.setText(htmlFormat(element.toString()));
    }
  }

  void bSoundBrowse_actionPerformed(ActionEvent e) {
    String  lastOpenedDir = html.lastOpenedFile.getName();
    // drop the last five characters (the file extension) to get the folder name
    lastOpenedDir = lastOpenedDir.substring(0, lastOpenedDir.length() - 5 );

    String dir = new StringBuilder("distrib").append(File.separator).append(lastOpenedDir).toString();
    File fich = new File(dir);
    
    JFileChooser fileChooser = new JFileChooser();
    if (fich.exists()) {
      fileChooser.setCurrentDirectory( fich );
    }
    else {
      fileChooser.setCurrentDirectory( new File(lastOpenedDir) );
      String msg = new StringBuilder(res.getString("Beware_Folder")).append(lastOpenedDir).append(res.getString("does_not_exist")).toString();
      JOptionPane.showMessageDialog(this, msg);
    }
    fileChooser.setFileFilter(mp3Filter);
    int result = fileChooser.showOpenDialog(null);
    
    if (result == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null) {
      String fileName = fileChooser.getSelectedFile().getName();
      soundField.setText(new StringBuilder(lastOpenedDir).append("/").append(getFileReference(fileName)).toString());
      // Assumes populate ran and the row has a td.
      Element td = element.select("td").first();
      // The audio source must sit inside the first td; a step without one gets an audio there.
      Element source = td.select("source").first();
      if (source == null) source = td.appendElement("audio").appendElement("source");
      source.attr("src", soundField.getText());
      stepBlock.setText(htmlFormat(element.toString()));
    }
  }

  /**
   * The content the parser places in body is moved node by node into one new td, inside a tr
   * styled display:none, and that row replaces the step at selectedIndex.
   */
  void bValidateHtml_actionPerformed(ActionEvent e) {
    Document document = Jsoup.parse(stepBlock.getText(),"UTF-8");
    Element tr = new Element("tr").attr("style", "display: none;");
    Element td = new Element("td");
    final Element body = document.selectFirst("body");
    List<Node> blocItems = new ArrayList<>(body.childNodes());
    Element audio = document.selectFirst("audio");
    String audioId = "";
    // For example, selectedIndex 3 gives "audio3"; it is set only when an audio element exists and
    // its id is empty or absent.
    String defaultAudioId = new StringBuilder("audio").append(selectedIndex).toString();
    if (audio != null) {
      audioId = audio.attr("id");
      if (audioId.equals("")) {
        audio.attr("id", defaultAudioId);
      }
    }
    // The list is a copy, so moving each node, text between tags included, into td does not
    // disturb the loop.
    for (Node item : blocItems) {
      td.appendChild(item);
    }
    tr.appendChild(td);
    // The row goes to the owner before element is replaced, so the document and the editor hold
    // separate copies.
    html.updateStepBlock(selectedIndex, tr);
    // Browsing and link edits go on from the validated row, on a clone as in populate.
    element = tr.clone();
    stepBlock.setText(htmlFormat(tr.toString()));
  }
/**
 * Starts a new line before each "</br>", "</td>" and "<a " so the text area is easier to read; for
 * example "<td>x<a href=y>z</a></td>" becomes "<td>x", "<a href=y>z</a>", "</td>" on three lines.
 */
String  htmlFormat(String source) {
  String  result = source.replaceAll("</br>", "\n</br>");
  result = result.replaceAll("</td>", "\n</td>");
  result = result.replaceAll("<a ", "\n<a ");
  return result;
  }

  /**
   * Redisplays the current working row; does nothing before the first populate.
   */
  void populate() {
    if (element != null) populate(element, selectedIndex);
  }
  void populate(Element el, int selectedIndex) {
    this.selectedIndex = selectedIndex;
    jLabelStep.setText("Step n\u00b0" + selectedIndex);
    // Cloning keeps edits away from the caller's row until validate sends the new row through
    // updateStepBlock.
    element = el.clone();
    
    // A row without an h2 shows an empty title.
    Element h2 = element.select("h2").first();
    titleField.setText(h2 == null ? "" : h2.text());
    Element img = element.select("img").first();
    // A row without an img leaves the previous image path in the field, and the same holds for the
    // sound path and audio id when their elements are missing.
    if (img != null) imageField.setText(img.attr("src"));
    Element audio = element.select("audio").first();
    Element source = null;
    if (audio != null) source = audio.select("source").first();
    if (source != null)
        soundField.setText(source.attr("src"));
    
    if (audio != null) {
      champAudio.setText(audio.attr("id"));
    }
    stepBlock.setText(htmlFormat(element.toString()));
    
  }

  void _actionPerformed(ActionEvent e) {

  }

  /**
   * Uses the same folder lookup as the image and sound browsers but with the link filter; it only
   * fills urlField and leaves element untouched until Add link is pressed.
   */
  void bURL_actionPerformed(ActionEvent e) {
    String  lastOpenedDir = html.lastOpenedFile.getName();
    // drop the last five characters (the file extension) to get the folder name
    lastOpenedDir = lastOpenedDir.substring(0, lastOpenedDir.length() -5 );
    String dir = new StringBuilder("distrib").append(File.separator).append(lastOpenedDir).toString();
    File fich = new File(dir);
    
    JFileChooser fileChooser = new JFileChooser();
    if (fich.exists()) {
      fileChooser.setCurrentDirectory( fich );
    }
    else {
      fileChooser.setCurrentDirectory( new File(lastOpenedDir) );
      String msg = new StringBuilder(res.getString("Beware_Folder")).append(lastOpenedDir).append(res.getString("does_not_exist")).toString();
      JOptionPane.showMessageDialog(this, msg);
    }
    fileChooser.setFileFilter(linkFilter);
    int result = fileChooser.showOpenDialog(null);
    
    if (result == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null) {
      String fileName = fileChooser.getSelectedFile().getName();
      urlField.setText(new StringBuilder(lastOpenedDir).append("/").append(fileName).toString());
    }
  }
  /**
   * Returns the name unchanged; the image and sound browsers pass chosen names through it before
   * building the stored path.
   */
  String getFileReference(String fileName) {
    return fileName;
  }
  /**
   * Builds an anchor that opens in a new window or tab and appends it to the first td of element.
   * Nothing is added when either the label or the URL is empty, and the fields are not cleared
   * afterwards. populate must have run first.
   */
  void bAddLink_actionPerformed(ActionEvent e) {
    String label = labelField.getText();
    String URL = urlField.getText();
    Element link = new Element( "a" );
    link.attr("href", URL);
    link.attr("target", "_blank");
    link.text(label);
    Element td = element.select("td").first();
    if ( !label.equals( "" ) && !URL.equals( "" ) ) {
      td.appendChild(link);
      stepBlock.setText(htmlFormat(element.toString()));
    }
  }
}
