package rg.diap;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter of the URL Browse button: folders, so the user can move through them, and every
 * file that is not .mp3, .jpg or .png.
 */
public class LinkFilter extends FileFilter {
  static ResourceBundle res = ResourceBundle.getBundle( "rg.diap.Res" );

  public boolean accept( File f ) {
    String name = f.getName().toLowerCase();
    return f.isDirectory()
        || !( name.endsWith( ".mp3" ) || name.endsWith( ".jpg" ) || name.endsWith( ".png" ) );
  }

  public String getDescription() {
    return res.getString( "files_other_mp3_jpg_png" );
  }
}
