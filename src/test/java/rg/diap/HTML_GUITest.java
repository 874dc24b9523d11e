/*
 * Tests of the main window. The fixture opens a page of three steps whose h2 titles fill the list.
 * Up, down, insert, change title, duplicate and delete are expected to change both the list and
 * the rows of the page. Save is checked by reading the written file back with jsoup. Each button
 * that opens a modal dialog is started with click and answered with answer or choose.
 */
package rg.diap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JOptionPane;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.junit.jupiter.api.Test;

class HTML_GUITest extends EditorFixture {

  @Test
  void startShowsBothWindowsAndOpenListsTheSteps() throws Exception {
    assertTrue( gui.fileLabel.isShowing() );
    assertEquals( HTML_GUI.res.getString( "File" ), gui.menuBar.getMenu( 0 ).getText() );
    assertTrue( gui.step.isShowing() );
    assertEquals( "", gui.step.titleField.getText() );
    assertEquals( List.of( "One", "Two", "Three" ), titles() );
    // The file label is expected to show the canonical path of the opened page after the File_:
    // text.
    assertEquals( HTML_GUI.res.getString( "File_:" ) + page.getCanonicalPath(), gui.fileLabel.getText() );
  }

  @Test
  void upAndDownMoveTheSelectedStepWithItsRow() throws Exception {
    select( 0 );
    // Up on the first row changes nothing. Down then swaps One with Two, giving Two One Three, and
    // the selection follows to index 1.
    run( gui.upButton::doClick );
    assertEquals( List.of( "One", "Two", "Three" ), titles() );
    run( gui.downButton::doClick );
    assertEquals( List.of( "Two", "One", "Three" ), titles() );
    assertEquals( 1, list.getSelectedIndex() );
    select( 2 );
    // From Two One Three with row 2 selected, down on the last row does nothing and up moves Three
    // to index 1, giving Two Three One.
    run( gui.downButton::doClick );
    run( gui.upButton::doClick );
    assertEquals( List.of( "Two", "Three", "One" ), titles() );
    run( list::clearSelection );
    // With no selection, both buttons leave the order unchanged.
    run( gui.upButton::doClick );
    run( gui.downButton::doClick );
    assertEquals( List.of( "Two", "Three", "One" ), titles() );
    assertEquals( "Two Three One", save( "moved.html" ).select( "#slidesContainer h2" ).text() );
  }

  @Test
  void insertAddsAHiddenRowAtTheSelectionOrAtTheEnd() throws Exception {
    select( 1 );
    click( gui.insertButton::doClick );
    answer( JOptionPane.OK_OPTION, "New" );
    // With row 1 selected, New is inserted at index 1 and Two moves down.
    assertEquals( 1, list.getSelectedIndex() );
    run( list::clearSelection );
    click( gui.insertButton::doClick );
    answer( JOptionPane.OK_OPTION, "Last" );
    // With no selection, Last is appended at index 4 of the five rows.
    assertEquals( 4, list.getSelectedIndex() );
    click( gui.insertButton::doClick );
    answer( JOptionPane.OK_OPTION, "" );
    // An empty title is expected to add no row, so five titles remain.
    assertEquals( List.of( "One", "New", "Two", "Three", "Last" ), titles() );
    Element row = save( "inserted.html" ).select( "#slidesContainer tr" ).get( 1 );
    assertEquals( "display: none;", row.attr( "style" ) );
    assertEquals( "New", row.selectFirst( "td > h2" ).text() );
    // The new row is hidden and holds the heading and exactly one paragraph.
    assertEquals( 1, row.select( "td > p" ).size() );
  }

  @Test
  void changeTitleRebuildsTheRowUnderTheNewTitle() throws Exception {
    select( 0 );
    click( gui.changeTitleButton::doClick );
    // The input dialog is expected to start with the current title.
    assertEquals( "One", answer( JOptionPane.OK_OPTION, "First" ).getInitialSelectionValue() );
    assertEquals( List.of( "First", "Two", "Three" ), titles() );
    Element td = save( "renamed.html" ).selectFirst( "#slidesContainer td" );
    assertEquals( "First", td.selectFirst( "h2" ).text() );
    assertEquals( "page/1.jpg", td.selectFirst( "img" ).attr( "src" ) );
    assertEquals( "page/1.mp3", td.selectFirst( "audio > source" ).attr( "src" ) );
  }

  @Test
  void duplicateInsertsARetitledCopyAfterTheStepOnlyAfterOk() throws Exception {
    select( 0 );
    click( gui.duplicateButton::doClick );
    // Cancel at the first dialog leaves the list unchanged. OK there then leads to a second dialog
    // that asks for the copy's title.
    answer( JOptionPane.CANCEL_OPTION, null );
    assertEquals( List.of( "One", "Two", "Three" ), titles() );
    click( gui.duplicateButton::doClick );
    answer( JOptionPane.OK_OPTION, null );
    answer( JOptionPane.OK_OPTION, "Copy" );
    assertEquals( List.of( "One", "Copy", "Two", "Three" ), titles() );
    assertEquals( 1, list.getSelectedIndex() );
    Document saved = save( "duplicated.html" );
    assertEquals( "One Copy Two Three", saved.select( "#slidesContainer h2" ).text() );
    // The copy follows its source, is selected, and carries the source's image.
    assertEquals( "page/1.jpg", saved.select( "#slidesContainer img" ).get( 1 ).attr( "src" ) );
  }

  @Test
  void aRowWithoutHeadingOrMediaKeepsItsPlaceAndCanBeRetitledAndDuplicated() throws Exception {
    // The lazy .*? replaces only from Two's heading to the first </audio> after it, leaving that
    // row with a bare paragraph, which the list shows as a single space.
    Files.writeString( page.toPath(), PAGE.replaceFirst( "<h2>Two</h2>.*?</audio>", "<p>gap</p>" ) );
    click( gui.openItem::doClick );
    choose( page );
    assertEquals( List.of( "One", " ", "Three" ), titles() );
    select( 1 );
    click( gui.changeTitleButton::doClick );
    answer( JOptionPane.OK_OPTION, "Deux été" );
    click( gui.duplicateButton::doClick );
    answer( JOptionPane.OK_OPTION, null );
    answer( JOptionPane.OK_OPTION, "Copy" );
    assertEquals( List.of( "One", "Deux été", "Copy", "Three" ), titles() );
    // A non-ASCII title is expected to come back intact when the saved file is read as UTF-8.
    assertEquals( "One Deux été Copy Three", save( "gaps.html" ).select( "#slidesContainer h2" ).text() );
  }

  @Test
  void deleteRemovesTheStepOnlyAfterOk() throws Exception {
    select( 1 );
    click( gui.deleteButton::doClick );
    answer( JOptionPane.CANCEL_OPTION, null );
    assertEquals( List.of( "One", "Two", "Three" ), titles() );
    click( gui.deleteButton::doClick );
    answer( JOptionPane.OK_OPTION, null );
    assertEquals( List.of( "One", "Three" ), titles() );
    assertEquals( "One Three", save( "deleted.html" ).select( "#slidesContainer h2" ).text() );
  }

  @Test
  void saveRebuildsTheContainerAndTheLinksAndAsksBeforeReplacing() throws Exception {
    // The saved page is expected to hold a single table. Audio ids are renumbered by position,
    // replacing a, b and no id. The stale slideLinks item is rebuilt as one item per title that
    // calls showSlide with its index, the footer is untouched, and a newline and tab come before
    // each closing td.
    Document saved = save( "saved.html" );
    assertEquals( 1, saved.select( "#slidesContainer > table" ).size() );
    assertEquals( "One Two Three", saved.select( "#slidesContainer table tr h2" ).text() );
    assertEquals( List.of( "audio0", "audio1", "audio2" ), saved.select( "audio" ).eachAttr( "id" ) );
    assertEquals( List.of( "showSlide(0)", "showSlide(1)", "showSlide(2)" ),
        saved.select( "#slideLinks > li" ).eachAttr( "onclick" ) );
    assertEquals( "One Two Three", saved.select( "#slideLinks > li" ).text() );
    assertEquals( "kept", saved.getElementById( "footer" ).text() );
    File out = new File( "distrib/saved.html" ).getAbsoluteFile();
    assertTrue( Files.readString( out.toPath() ).contains( "\n\t</td>" ) );

    select( 0 );
    run( gui.downButton::doClick );
    String before = Files.readString( out.toPath() );
    click( gui.saveItem::doClick );
    choose( out );
    // Saving over an existing file asks first: NO leaves its bytes unchanged, and YES writes the
    // moved order with Two first.
    answer( JOptionPane.NO_OPTION, null );
    assertEquals( before, Files.readString( out.toPath() ) );
    click( gui.saveItem::doClick );
    choose( out );
    answer( JOptionPane.YES_OPTION, null );
    assertTrue( Files.readString( out.toPath() ).contains( "showSlide(0)\">Two" ) );
  }

  @Test
  void saveDoesNothingBeforeAPageIsOpened() throws Exception {
    run( () -> gui = new HTML_GUI() );
    click( gui.saveItem::doClick );
    // The empty run waits until the queued save click has been handled, so the check for a dialog
    // comes after it.
    run( () -> {} );
    assertNull( showingDialog() );
  }

  @Test
  void aboutShowsTheAboutText() throws Exception {
    click( gui.aboutMenuItem::doClick );
    assertEquals( HTML_GUI.res.getString( "About_CC" ), answer( JOptionPane.OK_OPTION, null ).getMessage() );
  }
}
