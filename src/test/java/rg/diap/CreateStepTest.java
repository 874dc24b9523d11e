/*
 * Tests of the step editor, driven through the fixture. A double click on a row of the step list
 * loads that row into gui.step. The tests then press its Browse, add-link and validate buttons and
 * check its fields, its HTML block and the saved page. Each Browse button opens a modal chooser,
 * so browse starts the click without waiting, then answers the chooser with a real file in
 * distrib/page. The last test calls the three file filters directly, with no window.
 */
package rg.diap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.jsoup.nodes.Element;
import org.junit.jupiter.api.Test;

class CreateStepTest extends EditorFixture {

  void doubleClick( int index ) throws Exception {
    run( () -> {
      // index must be a row of the list, since getCellBounds gives null for any other index.
      Rectangle cell = list.getCellBounds( index, index );
      // A click count of 2 makes the list's listener see a double click, and the point 2 pixels
      // inside the cell keeps the click within that row; dispatching inside run keeps it on the
      // event thread.
      list.dispatchEvent( new MouseEvent( list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
          cell.x + 2, cell.y + 2, 2, false ) );
    } );
  }

  /** Clicks a Browse button and answers its chooser with a new file of the page's folder. */
  JFileChooser browse( Runnable button, String name ) throws Exception {
    // The file is really created because the chooser is answered with it; createNewFile leaves an
    // existing file as it is.
    File file = new File( folder, name );
    file.createNewFile();
    // click, not run, because the chooser is modal and invokeAndWait would block until it closed.
    click( button );
    JFileChooser chooser = choose( file );
    // Canonical files are compared so that a relative or absolute spelling of distrib/page still
    // matches the folder the chooser opened in.
    assertEquals( folder.getCanonicalFile(), chooser.getCurrentDirectory().getCanonicalFile() );
    return chooser;
  }

  @Test
  void doubleClickShowsTheStep() throws Exception {
    doubleClick( 1 );
    // Row 1 is "Two": champAudio is expected to hold its audio id "b", and the step label is
    // expected to end with the index 1.
    CreateStep step = gui.step;
    assertEquals( "Two", step.titleField.getText() );
    assertEquals( "page/2.jpg", step.imageField.getText() );
    assertEquals( "page/2.mp3", step.soundField.getText() );
    assertEquals( "b", step.champAudio.getText() );
    assertTrue( step.jLabelStep.getText().endsWith( "1" ) );
    assertTrue( step.stepBlock.getText().contains( "<h2>Two</h2>" ) );
  }

  @Test
  void browseButtonsPutTheChosenFileOfThePageFolderIntoTheStep() throws Exception {
    doubleClick( 0 );
    CreateStep step = gui.step;
    // The chooser is expected to use the editor's own filter instance, and the path is stored
    // relative to distrib/, giving page/pic.jpg.
    assertSame( step.jpegFilter, browse( step.bImageBrowse::doClick, "pic.jpg" ).getFileFilter() );
    assertEquals( "page/pic.jpg", step.imageField.getText() );
    assertTrue( step.stepBlock.getText().contains( "<img src=\"page/pic.jpg\">" ) );
    assertSame( step.mp3Filter, browse( step.bSoundBrowse::doClick, "song.mp3" ).getFileFilter() );
    assertEquals( "page/song.mp3", step.soundField.getText() );
    assertTrue( step.stepBlock.getText().contains( "<source src=\"page/song.mp3\">" ) );
    assertSame( step.linkFilter, browse( step.bURL::doClick, "doc.pdf" ).getFileFilter() );
    assertEquals( "page/doc.pdf", step.urlField.getText() );
  }

  @Test
  void browseGivesAStepWithoutMediaAnImageAndASound() throws Exception {
    // With no row selected, the inserted "New" row goes at the end, so the double click on index 3
    // reaches it.
    click( gui.insertButton::doClick );
    answer( JOptionPane.OK_OPTION, "New" );
    doubleClick( 3 );
    CreateStep step = gui.step;
    browse( step.bImageBrowse::doClick, "pic.jpg" );
    browse( step.bSoundBrowse::doClick, "song.mp3" );
    // A row with no media gets the image first and then an audio element wrapping the source, in
    // the order the buttons were pressed.
    assertTrue( step.stepBlock.getText().contains( "<img src=\"page/pic.jpg\"><audio><source src=\"page/song.mp3\"></audio>" ) );
  }

  @Test
  void browseWarnsWhenThePageFolderIsMissing() throws Exception {
    doubleClick( 0 );
    // The files are deleted first because File.delete does not remove a folder that still holds
    // files.
    for ( File file : folder.listFiles() ) file.delete();
    folder.delete();
    click( gui.step.bImageBrowse::doClick );
    assertEquals( CreateStep.res.getString( "Beware_Folder" ) + "page" + CreateStep.res.getString( "does_not_exist" ),
        answer( JOptionPane.OK_OPTION, null ).getMessage() );
    // A chooser is expected to open after the warning, and it is cancelled so that no modal window
    // stays open.
    choose( null );
  }

  @Test
  void addLinkAppendsTheLinkOnlyWhenLabelAndUrlAreFilled() throws Exception {
    doubleClick( 0 );
    CreateStep step = gui.step;
    run( () -> {
      step.urlField.setText( "page/doc.pdf" );
      // With only the URL filled, pressing the add-link button must add no anchor.
      step.bAddLink.doClick();
    } );
    assertFalse( step.stepBlock.getText().contains( "<a " ) );
    run( () -> {
      step.labelField.setText( "Doc" );
      step.bAddLink.doClick();
    } );
    assertTrue( step.stepBlock.getText().contains( "<a href=\"page/doc.pdf\" target=\"_blank\">Doc</a>" ) );
  }

  @Test
  void validatePutsTheEditedRowBackIntoThePage() throws Exception {
    // Row 2, "Three", has an audio element without an id, and validating is expected to give it
    // audio2 from its position.
    doubleClick( 2 );
    CreateStep step = gui.step;
    run( () -> {
      step.stepBlock.setText( step.stepBlock.getText().replace( "<h2>Three</h2>", "<h2>Trois</h2>loose<br>" ) );
      step.bValidateHtml.doClick();
    } );
    assertTrue( step.stepBlock.getText().contains( "<audio id=\"audio2\">" ) );
    // Index 2 of the saved rows is the validated row: it stays hidden, takes the new heading,
    // keeps the loose text as text of the cell itself, and keeps its image.
    Element row = save( "validated.html" ).select( "#slidesContainer tr" ).get( 2 );
    assertEquals( "display: none;", row.attr( "style" ) );
    assertEquals( "Trois", row.selectFirst( "td > h2" ).text() );
    assertTrue( row.selectFirst( "td" ).ownText().contains( "loose" ) );
    assertEquals( "page/3.jpg", row.selectFirst( "td > img" ).attr( "src" ) );
    // Browsing and validating again must not bring back the old title.
    browse( step.bImageBrowse::doClick, "pic.jpg" );
    run( step.bValidateHtml::doClick );
    assertEquals( "Trois", save( "browsed.html" ).select( "#slidesContainer h2" ).get( 2 ).text() );
  }

  @Test
  void filtersShowFoldersAndTheirOwnFilesOnly() {
    // "." is a directory, which all three filters accept. The other files need not exist, since a
    // missing file is not a directory and only its name suffix then decides.
    File dir = new File( "." );
    FileFilter jpeg = new JpegSwfFilter();
    FileFilter mp3 = new Mp3Filter();
    FileFilter link = new LinkFilter();
    for ( FileFilter filter : new FileFilter[] { jpeg, mp3, link } ) assertTrue( filter.accept( dir ) );
    assertTrue( jpeg.accept( new File( "a.jpg" ) ) && jpeg.accept( new File( "a.png" ) ) );
    assertFalse( jpeg.accept( new File( "a.mp3" ) ) || jpeg.accept( new File( "a.pdf" ) ) );
    assertTrue( mp3.accept( new File( "a.mp3" ) ) );
    assertFalse( mp3.accept( new File( "a.jpg" ) ) || mp3.accept( new File( "a.pdf" ) ) );
    assertTrue( link.accept( new File( "a.pdf" ) ) && link.accept( new File( "a.html" ) ) );
    assertFalse( link.accept( new File( "a.mp3" ) ) || link.accept( new File( "a.jpg" ) )
        || link.accept( new File( "a.png" ) ) );
  }
}
