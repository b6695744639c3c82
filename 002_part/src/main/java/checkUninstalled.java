/*
 * Checks whether the jar named by fileToUpdate exists in the first directory listed in the
 * java.ext.dirs system property, then shows a message dialog reporting the result. main builds the
 * path, and msg builds, centers and shows the dialog, then returns the dialog's ok flag after
 * closing it.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class checkUninstalled{

	public checkUninstalled(){
	}
	
	private static String fileToUpdate="DescartesLib.jar";
	
	/**
	 * Returns File.exists for the given path; a relative path resolves against the working
	 * directory.
	 */
	public static boolean fileExists(String anArchivo) {
    	File archivoVerificar = new File(anArchivo);
    	if (archivoVerificar.exists()){
   			return true;
   		}else{
   			return false;
   		}
    }
    
    
    /**
     * rows and colums size the read-only text area; ok is read after setVisible returns and before
     * the dialog is disposed.
     */
    public static boolean msg(String title, int rows, int colums, String message, String OK,Font font){
    	JFrame f=new JFrame();
    	MsgDlg dlg=new MsgDlg(f, title, true, OK);
    	JPanel jp=new JPanel();
    	jp.setLayout(new FlowLayout());
    	JTextArea jt=new JTextArea(rows,colums);
    	jt.setText(message);
    	jt.setFont(font);
    	jt.setEditable(false);
    	jp.add(jt);
    	dlg.add(BorderLayout.CENTER,jp);
    	dlg.pack();
    	Dimension dlgSize=dlg.getSize();
    	Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
    	// A fixed 30-pixel allowance is subtracted so the dialog centers above a bottom task bar,
    	// e.g. a 1080-pixel screen and a 300-pixel dialog give y=(1080-30-300)/2=375.
    	int taskBarHeight=30;
    	dlg.setLocation((screenSize.width-dlgSize.width)/2,(screenSize.height-taskBarHeight-dlgSize.height)/2);
    	dlg.setVisible(true);
    	boolean action=dlg.ok;
    	dlg.dispose();
    	f.dispose();
    	f=null;
        return(action);
    }

    public static void main(String args[]){
    			
			String pathSeparator=System.getProperty("path.separator");
			String directoryPath=System.getProperty("java.ext.dirs");
			// The property is split on path.separator, which is ';' on Windows and ':' elsewhere.
			StringTokenizer st= new StringTokenizer(directoryPath,pathSeparator);
			String ExtDir="";
			// only the first extension directory is checked
			if (st.hasMoreTokens()){
			  ExtDir+=st.nextToken();
            try{
            	// An absent jar selects the three-row success text; a present jar selects the
            	// six-row text asking the user to close applications and retry.
            	if(new File(ExtDir+File.separator+fileToUpdate).exists()==false){
            		msg("DescartesWeb2.0 desinstalar",3,30,"\r\n   DescartesWeb2.0 "+
            				 "se desinstal\u00f3 correctamente"
            				,"Aceptar",new Font("SansSerif",Font.PLAIN,18));
            	}else{
					msg("DescartesWeb2.0 desinstalar",6,30,"\r\n   DescartesWeb2.0 "+
							"sigue instalado en su equipo."+"\r\n   "+
                    "Cierre todas las aplicaciones"+"\r\n   "+
                    "que pueden estarlo usando y vuelva"+"\r\n   "+
                    "a intentar la desinstalaci\u00f3n."
                    ,"Aceptar",new Font("SansSerif",Font.PLAIN,18));
            	}
            }catch(Exception e){
                // Any exception from the check or the dialog is only printed, and the program ends
                // without a message.
                e.printStackTrace();
            }
			}
    }
}
