package rg.diap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class HTML_GUITest extends EditorFixture {

  @Test
  void startShowsBothWindowsAndOpenListsTheSteps() throws Exception {
    assertTrue( gui.fileLabel.isShowing() );
    assertEquals( HTML_GUI.res.getString( "File" ), gui.menuBar.getMenu( 0 ).getText() );
    assertTrue( gui.step.isShowing() );
    assertEquals( "", gui.step.titleField.getText() );
    assertEquals( List.of( "One", "Two", "Three" ), titles() );
    assertEquals( HTML_GUI.res.getString( "File_:" ) + page.getCanonicalPath(), gui.fileLabel.getText() );
  }
}
