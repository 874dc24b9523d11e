/*
 * Forwards clicks on the validate button to CreateStep.bValidateHtml_actionPerformed on the window
 * given at construction.
 */
package rg.diap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateStep_bValidateHtml_actionAdapter
    implements ActionListener {
  CreateStep adaptee;

  CreateStep_bValidateHtml_actionAdapter( CreateStep adaptee ) {
    this.adaptee = adaptee;
  }

  public void actionPerformed( ActionEvent e ) {
    adaptee.bValidateHtml_actionPerformed( e );
  }
}
