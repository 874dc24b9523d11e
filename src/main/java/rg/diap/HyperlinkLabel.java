package rg.diap;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

/**
 * A label showing its text that, when clicked, opens its url in the default browser.
 */
public class HyperlinkLabel extends JLabel {

  public HyperlinkLabel( String text, final String url ) {
    super( text );
    setForeground( Color.BLUE );
    setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
    addMouseListener( new MouseAdapter() {
      public void mouseClicked( MouseEvent e ) {
        try {
          Desktop.getDesktop().browse( new URI( url ) );
        }
        catch ( Exception ex ) {
          ex.printStackTrace();
        }
      }
    } );
  }
}
