package rg.diap;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter of the Sound Browse button: folders, so the user can move through them, and
 * .mp3 files.
 */
public class Mp3Filter extends FileFilter {
  static ResourceBundle res = ResourceBundle.getBundle( "rg.diap.Res" );

  public boolean accept( File f ) {
    return f.isDirectory() || f.getName().toLowerCase().endsWith( ".mp3" );
  }

  public String getDescription() {
    return res.getString( "mp3_Files" );
  }
}
