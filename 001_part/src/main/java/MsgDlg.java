/*
 * Shows a modal dialog with one button, labelled by the caller, that only hides the dialog,
 * letting a caller blocked in setVisible(true) continue.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

class MsgDlg extends JDialog implements ActionListener
{
  JButton bYes;
  /**
   * This class never assigns ok, so msg always returns this initial false.
   */
  boolean ok = false;
  MsgDlg(Frame parent, String title, boolean modal, String a)
  {
    super(parent, title, modal);
    setLayout( new BorderLayout() );

    bYes = new JButton( a );
    bYes.addActionListener( this );

    Panel botones = new Panel();
    botones.setLayout( new FlowLayout() );
    botones.add( bYes );
    add( "South", botones );
  }

  public void actionPerformed(ActionEvent ev)
  {
    // Maneja el evento boton.
    this.setVisible(false);
  }
}
