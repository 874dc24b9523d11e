/*
 * Forwards clicks on the add-link button to CreateStep.bAddLink_actionPerformed on the window
 * given at construction.
 */
package rg.diap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateStep_bAddLink_actionAdapter
    implements ActionListener {
  CreateStep adaptee;

  CreateStep_bAddLink_actionAdapter(CreateStep adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bAddLink_actionPerformed(e);
  }
}
