/*
 * Forwards clicks on the URL browse button to CreateStep.bURL_actionPerformed on the window given
 * at construction.
 */
package rg.diap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateStep_bURL_actionAdapter
    implements ActionListener {
  CreateStep adaptee;

  CreateStep_bURL_actionAdapter(CreateStep adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bURL_actionPerformed(e);
  }
}
