/*
 * Forwards clicks on the image browse button to CreateStep.bImageBrowse_actionPerformed on the
 * window given at construction.
 */
package rg.diap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateStep_bImageBrowse_actionAdapter
    implements ActionListener {
  CreateStep adaptee;

  CreateStep_bImageBrowse_actionAdapter( CreateStep adaptee ) {
    this.adaptee = adaptee;
  }

  public void actionPerformed( ActionEvent e ) {
    adaptee.bImageBrowse_actionPerformed( e );
  }
}
