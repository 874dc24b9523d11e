package rg.diap;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Builds the main window as main does and opens a small page of three steps through File > Open;
 * clicks run on the event thread, and the modal dialogs that they open are answered from here.
 * The tests run in target/, where existing/ and distrib/ are made.
 */
abstract class EditorFixture {
  static final String PAGE = "<html><head><title>T</title></head><body>\n"
      + "<ul id=\"slideLinks\"><li>stale</li></ul>\n<div id=\"slidesContainer\"><table>\n"
      + "<tr><td><h2>One</h2><img src=\"page/1.jpg\"><audio id=\"a\"><source src=\"page/1.mp3\"></audio></td></tr>\n"
      + "<tr style=\"display: none;\"><td><h2>Two</h2><img src=\"page/2.jpg\"><audio id=\"b\"><source src=\"page/2.mp3\"></audio></td></tr>\n"
      + "<tr style=\"display: none;\"><td><h2>Three</h2><img src=\"page/3.jpg\"><audio><source src=\"page/3.mp3\"></audio></td></tr>\n"
      + "</table></div>\n<p id=\"footer\">kept</p>\n</body></html>\n";
  File page = new File( "existing/page.html" ).getAbsoluteFile();
  File folder = new File( "distrib/page" ).getAbsoluteFile();
  HTML_GUI gui;
  JList<?> list;

  @BeforeEach
  void openPage() throws Exception {
    page.getParentFile().mkdirs();
    folder.mkdirs();
    Files.writeString( page.toPath(), PAGE );
    run( () -> gui = new HTML_GUI() );
    list = find( gui.contentPane, JList.class );
    click( gui.openItem::doClick );
    choose( page );
  }

  @AfterEach
  void closeWindows() throws Exception {
    run( () -> {
      for ( Window w : Window.getWindows() ) w.dispose();
    } );
  }

  static void run( Runnable action ) throws Exception {
    SwingUtilities.invokeAndWait( action );
  }

  /** Starts an action that may open a modal dialog, without waiting for it. */
  static void click( Runnable action ) {
    SwingUtilities.invokeLater( action );
  }

  static JDialog showingDialog() {
    for ( Window w : Window.getWindows() ) {
      if ( w instanceof JDialog && w.isShowing() ) return (JDialog) w;
    }
    return null;
  }

  /** Waits for a showing dialog that holds a component of the type. */
  static <T extends Component> T await( Class<T> type ) throws Exception {
    for ( int i = 0; i < 200; i++ ) {
      JDialog dialog = showingDialog();
      T found = dialog == null ? null : find( dialog, type );
      if ( found != null ) return found;
      Thread.sleep( 50 );
    }
    throw new AssertionError( "no dialog shows a " + type.getSimpleName() );
  }

  static <T extends Component> T find( Container c, Class<T> type ) {
    for ( Component child : c.getComponents() ) {
      if ( type.isInstance( child ) ) return type.cast( child );
      T found = child instanceof Container ? find( (Container) child, type ) : null;
      if ( found != null ) return found;
    }
    return null;
  }

  /** Answers the showing option pane with an option, after typing the input when there is one. */
  static JOptionPane answer( int option, String input ) throws Exception {
    JOptionPane pane = await( JOptionPane.class );
    run( () -> {
      if ( input != null ) pane.setInputValue( input );
      pane.setValue( option );
    } );
    run( () -> {} );
    return pane;
  }

  /** Approves the showing chooser with the file, or cancels it when the file is null. */
  static JFileChooser choose( File file ) throws Exception {
    JFileChooser chooser = await( JFileChooser.class );
    run( () -> {
      if ( file == null ) chooser.cancelSelection();
      else {
        chooser.setSelectedFile( file );
        chooser.approveSelection();
      }
    } );
    run( () -> {} );
    return chooser;
  }

  List<Object> titles() {
    List<Object> titles = new ArrayList<>();
    for ( int i = 0; i < list.getModel().getSize(); i++ ) titles.add( list.getModel().getElementAt( i ) );
    return titles;
  }

  void select( int index ) throws Exception {
    run( () -> list.setSelectedIndex( index ) );
  }

  /** Saves through File > Save into a new file of distrib/ and reads it back. */
  Document save( String name ) throws Exception {
    File out = new File( "distrib", name ).getAbsoluteFile();
    out.delete();
    click( gui.saveItem::doClick );
    choose( out );
    return Jsoup.parse( out, "UTF-8" );
  }
}
