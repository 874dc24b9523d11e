/*
 * Forwards clicks on the sound browse button to CreateStep.bSoundBrowse_actionPerformed on the
 * window given at construction.
 */
package rg.diap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateStep_bSoundBrowse_actionAdapter
    implements ActionListener {
  CreateStep adaptee;

  CreateStep_bSoundBrowse_actionAdapter( CreateStep adaptee ) {
    this.adaptee = adaptee;
  }

  public void actionPerformed( ActionEvent e ) {
    adaptee.bSoundBrowse_actionPerformed( e );
  }
}
