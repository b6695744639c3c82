/*
 * Shows a modal dialog with two buttons whose labels the caller supplies, and records which one
 * was pressed. Both buttons use this one listener. The first button sets ok to true and the other
 * sets it to false. Either button hides the dialog, so a caller blocked in setVisible(true) can go
 * on and read ok.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

class AskDlg extends JDialog implements ActionListener
{
  JButton bYes;
  /**
   * Stays false when the dialog is closed from its window frame.
   */
  boolean ok = false;
  AskDlg(Frame parent, String title, boolean modal, String a, String b)
  {
    super(parent, title, modal);
    setLayout( new BorderLayout() );

    bYes = new JButton( a );
    bYes.addActionListener( this );

    JButton boton = new JButton( b );
    boton.addActionListener( this );

    Panel botones = new Panel();
    botones.setLayout( new FlowLayout() );
    botones.add( bYes );
    botones.add( boton );
    add( "South", botones );
  }

  public void actionPerformed(ActionEvent ev)
  {
    // Maneja el evento boton.
    if( ev.getSource()==bYes ) ok = true;
    else                       ok = false;
    this.setVisible(false);
  }
}
