/*
 * Stand-in for the editor library (DescartesLib.jar) that the installer installs; that library is not
 * part of this project. Start only opens a plain window, titled with the title,
 * that lists the names.
 */
package sylafen.com.jla.edit;

import javax.swing.JFrame;
import javax.swing.JList;

public class NippeEditor
{
  public static void Start(String title, String[] names)
  {
    JFrame frame = new JFrame( title );
    frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
    frame.add( new JList<String>( names ) );
    frame.setSize( 320, 160 );
    frame.setLocationRelativeTo( null );
    frame.setVisible( true );
  }
}
