/*
 * Shows an applet whose button opens an install page in a new browser window, and offers a
 * standalone entry point that launches a batch file. init builds the interface and registers the
 * applet itself as the button's listener, so actionPerformed runs on each click. actionPerformed
 * picks one of two fixed pages by matching text in the address of the page that hosts the applet.
 */
package sylafen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Descartes extends JApplet implements ActionListener{
    static String leyenda1 = "Esta aplicación";
    static String leyenda2 = "requiere";
    static String leyenda3 = "instalar";
    static String leyenda4 = "Descartes Web 2.0";
    /**
     * Shared by the applet background, the label panel and each label, so the whole area shows one
     * color.
     */
    static Color bgc = new Color(0xddeeff);
    static Font font = new Font("SansSerif",Font.PLAIN,14);

    public void init() {
      setBackground(bgc);
      setLayout(new BorderLayout());
      JPanel p1 = new JPanel();
      p1.setBackground(bgc); 
      p1.setLayout(new FlowLayout(FlowLayout.CENTER));
      JButton b1 = new JButton("Instalar Descartes Web 2.0");
      JLabel ll1 = new JLabel(leyenda1);
      // Labels are transparent by default, so each one is made opaque before its background color
      // is set.
      ll1.setOpaque(true); 
      ll1.setBackground(bgc); 
      ll1.setFont(font);
      ll1.setHorizontalAlignment(JLabel.CENTER);
      JLabel ll2 = new JLabel(leyenda2);
      ll2.setOpaque(true); 
      ll2.setBackground(bgc); 
      ll2.setFont(font);
      ll2.setHorizontalAlignment(JLabel.CENTER);
      JLabel ll3 = new JLabel(leyenda3);
      ll3.setOpaque(true); 
      ll3.setBackground(bgc); 
      ll3.setFont(font);
      ll3.setHorizontalAlignment(JLabel.CENTER);
      JLabel ll4 = new JLabel(leyenda4);
      ll4.setOpaque(true); 
      ll4.setBackground(bgc); 
      ll4.setFont(font);
      ll4.setHorizontalAlignment(JLabel.CENTER);      
      p1.add(ll1); p1.add(ll2); p1.add(ll3); p1.add(ll4);
      this.add(b1,BorderLayout.NORTH);
      this.add(p1,BorderLayout.CENTER);
      b1.addActionListener(this);
    }
    public void actionPerformed(ActionEvent e) {
      // Any exception thrown here is swallowed, so a failed open leaves the click with no visible
      // effect.
      try {
        // Lowercasing makes the substring checks below case-insensitive.
        String documentBase = getDocumentBase().toExternalForm().toLowerCase();
        // The first page is chosen only when none of the five fragments occurs. A single match
        // selects the second page.
        if( (documentBase.indexOf("arquimedes") < 0) &&
            (documentBase.indexOf("132.248") < 0) &&
            (documentBase.indexOf("ruizvega") < 0) &&
            (documentBase.indexOf("matem") < 0) &&
            (documentBase.indexOf("unam") < 0) )
          {
            getAppletContext().showDocument(new java.net.URL("http://descartes.cnice.mec.es/DescartesWeb2.0/"),"_blank");
          }
        else
          {
            getAppletContext().showDocument(new java.net.URL("http://arquimedes.matem.unam.mx/DescartesWeb2.0/"),"_blank");
          }
      }
      catch(Exception ex) {}
    }
    public static void main(String[] args)
    {
      // The fallback below runs only if exec throws. A batch file that starts and then fails does
      // not trigger it.
      try{ Runtime.getRuntime().exec("sylafen.bat");}
      catch(Exception ex1){
        // START under cmd passes the address to the system's default handler for it.
        try{ Runtime.getRuntime().exec("cmd /c START http://descartes.cnice.mec.es/DescartesWeb2.0/");}
	catch(Exception ex2){ex2.printStackTrace();}
      }
    }
}
