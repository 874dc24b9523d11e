package rg.diap;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter of the Image Browse button: folders, so the user can move through them, and
 * .jpg and .png files.
 */
public class JpegSwfFilter extends FileFilter {
  static ResourceBundle res = ResourceBundle.getBundle( "rg.diap.Res" );

  public boolean accept( File f ) {
    String name = f.getName().toLowerCase();
    return f.isDirectory() || name.endsWith( ".jpg" ) || name.endsWith( ".png" );
  }

  public String getDescription() {
    return res.getString( "jpg_png_files" );
  }
}
