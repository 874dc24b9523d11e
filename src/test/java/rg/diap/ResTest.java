/*
 * Checks that the Res bundle follows the default locale, giving "File" in English and "Fichier" in
 * French.
 */
package rg.diap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class ResTest {

  @Test
  void textsFollowTheDefaultLocale() {
    Locale before = Locale.getDefault();
    try {
      Locale.setDefault( Locale.ENGLISH );
      // The bundle cache is cleared so that the next getBundle looks up the bundle again under the
      // new default locale.
      ResourceBundle.clearCache();
      assertEquals( "File", ResourceBundle.getBundle( "rg.diap.Res" ).getString( "File" ) );
      Locale.setDefault( Locale.FRENCH );
      ResourceBundle.clearCache();
      assertEquals( "Fichier", ResourceBundle.getBundle( "rg.diap.Res" ).getString( "File" ) );
    }
    finally {
      // The previous locale and a cleared cache are restored even when an assertion fails, so
      // later tests are not affected.
      Locale.setDefault( before );
      ResourceBundle.clearCache();
    }
  }
}
