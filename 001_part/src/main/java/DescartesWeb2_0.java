/*
 * Installs a library jar from the program's own classpath resources into the first Java extension
 * directory, then opens an editor. main copies each bundled resource with updateFromURL, which
 * skips the copy when the local file is at least as new as the resource. After a fresh copy of the
 * library, main writes an uninstall script for the platform and shows a confirmation through ask
 * or msg. Those two methods each build a centred modal dialog on a throwaway frame and return the
 * dialog's ok flag. If the library was not updated, the editor starts in this process unless an
 * error left the library file missing.
 */
import sylafen.com.jla.edit.NippeEditor;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class DescartesWeb2_0
{
  /**
   * Used both as the resource path inside this program's jar and as the file name in the extension
   * directory.
   */
  private static String fileToUpdate = "DescartesLib.jar";
  
  /**
   * Passed with editorNames to NippeEditor.Start when the editor opens in this process.
   */
  public static String editorTitle = "Editor DescartesWeb2.0";
  public static String editorNames[] = {"Descartes2", "Descartes4", "DescartesWeb2.0"};

//--------------------------------------------------------------------------------------------------  
  public static boolean updateFromURL(URL url, String fileName) throws IOException
  {
    // Copies url to fileName only when the local file is missing or older than the remote
    // last-modified time; returns true only if it copied. A read or write error while copying
    // removes the broken copy and is thrown.
    boolean copying = false;
    try
    {
      URLConnection urlConn = url.openConnection();
      int fileSize = urlConn.getContentLength();
      long fileLastModified = urlConn.getLastModified();

      File file = new File(fileName);
      boolean actualizar = true;

      // The local time is read through a file: URL connection, so both sides are compared as
      // getLastModified milliseconds. If the local file is equal or newer, actualizar is false and
      // nothing is written.
      if( file.exists() )
        actualizar =  file.toURL().openConnection().getLastModified()<fileLastModified;

      if( actualizar )
      {
        try( InputStream fin = urlConn.getInputStream(); OutputStream fout = new FileOutputStream(fileName, false ) )
        {
          // Set only after both streams are open, so a failure before this point never deletes an
          // existing file.
          copying = true;
          byte[] buffer = new byte[8092];
          // Stops at the advertised content length or at end of stream, whichever comes first. For
          // example, a 20000-byte resource needs at least three reads: 8092 + 8092 + 3816.
          for(int downloaded=0,b; downloaded<fileSize && (b=fin.read(buffer))>0; downloaded+=b)
            fout.write(buffer, 0, b);

          fout.flush();
        }
      }
      return actualizar;
    }
    catch(MalformedURLException e)
    { e.printStackTrace(); }
    catch(IOException e)   
    {
      // Errors raised before the copy began are only printed, and the method then returns false.
      if( copying ) { delete( fileName ); throw e; }
      e.printStackTrace();
    }
    return false;
  }

//--------------------------------------------------------------------------------------------------  
  public static boolean fileExists(String eqPath)
  {
    return new File(eqPath).exists();
  }

//--------------------------------------------------------------------------------------------------  
  public static void delete(String eqPath)
  {
    // Does nothing when the path does not exist.
    if( fileExists(eqPath) )
      (new File(eqPath)).delete();
  }

//--------------------------------------------------------------------------------------------------  
  public static void save(String fileName, String eq )
  {
    // FileWriter recreates the file, and closing it through try-with-resources flushes the
    // buffered text.
    delete( fileName );
    File archivo = new File( fileName );

    try( BufferedWriter fo = new BufferedWriter(new FileWriter( archivo ) ) )
    {
      fo.write( eq, 0, eq.length() );
    }
    catch (IOException e)
    {
      // Failures are printed, not thrown, so the caller carries on.
      System.out.println("could not save file "+fileName);
      e.printStackTrace(); 
    }
  }

//--------------------------------------------------------------------------------------------------  
  static public boolean msg( String title, int nf, int nc, String mensaje, String op, Font font )
  {
    // The frame is never shown; it only owns the modal dialog and is disposed once the dialog
    // closes.
    JFrame jf = new JFrame();
    MsgDlg ventana = new MsgDlg( jf, title, true, op );
    JPanel panel = new JPanel();
    panel.setLayout( new FlowLayout() );
    JTextArea area = new JTextArea( nf, nc );
    area.setText( mensaje );
    area.setFont( font );
    area.setEditable(false);
    panel.add( area );
    ventana.add( "Center", panel );
    ventana.pack();
    Dimension  ss = ventana.getSize();
    Dimension res = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the packed dialog as if the screen were 30 pixels shorter. For example, a 300x200
    // dialog on a 1920x1080 screen lands at (810, 425).
    ventana.setLocation((res.width-ss.width)/2,(res.height-30-ss.height)/2);
    // Blocks here because the dialog is modal, until a button hides it.
    ventana.setVisible(true);
    boolean r = ventana.ok;
    ventana.dispose();
    jf.dispose();
    jf = null;
    return r;
  }

//--------------------------------------------------------------------------------------------------  
  static public boolean ask( String title, int nf, int nc, String mensaje, String a, String b, Font font )
  {
    // Works the same way as msg, but returns true only when the first button, labelled a, was
    // pressed.
    JFrame jf = new JFrame();
    AskDlg ventana = new AskDlg( jf, title, true, a, b );
    JPanel panel = new JPanel();
    panel.setLayout( new FlowLayout() );
    JTextArea area = new JTextArea( nf, nc );
    area.setText( mensaje );
    area.setFont( font );
    area.setEditable(false);
    panel.add( area );
    ventana.add( "Center", panel );
    ventana.pack();
    Dimension  ss = ventana.getSize();
    Dimension res = Toolkit.getDefaultToolkit().getScreenSize();
    ventana.setLocation((res.width-ss.width)/2,(res.height-30-ss.height)/2);
    ventana.setVisible(true);
    boolean r = ventana.ok;
    ventana.dispose();
    jf.dispose();
    jf = null;
    return r;
  }

//--------------------------------------------------------------------------------------------------  
  public static void main(String argv[])
  {
    boolean updated = false,  open = true;
    // Chooses both the uninstall script format and whether the user is asked to open the editor.
    boolean windows = System.getProperty("os.name").toLowerCase().startsWith("windows");
    // Only the first extension directory of java.ext.dirs is used.
    String  pathSeparator = System.getProperty("path.separator"), extDir, nomArch;
    StringTokenizer st = new StringTokenizer( System.getProperty("java.ext.dirs"), pathSeparator );
    if( st.hasMoreTokens() )
    {
      extDir   = st.nextToken();
      nomArch  = extDir+File.separator+fileToUpdate;
      // Any failure in this block, including an interrupted sleep, is caught below. Then open
      // stays true only if the library file exists.
      try
      {
        // updated becomes true only when a newer copy of the library was written into the
        // extension directory.
        updated |= updateFromURL( DescartesWeb2_0.class.getResource("/"+fileToUpdate),   nomArch);
        if( updated ) 
        {
          Thread.sleep( 50 );
          // The script is written to the working directory. It deletes the installed library, then
          // runs checkUninstalled from the uninstall jar.
          if( windows )
            save( "DescartesWeb2.0_desinstalar.bat", 
              "@del \""+extDir+File.separator+fileToUpdate+"\"\r\n@java -cp DescartesWeb2.0_uninst.jar checkUninstalled\n");
          else 
            save( "DescartesWeb2.0_desinstalar.sh", 
              "sudo rm "+extDir+File.separator+fileToUpdate+"\njava -cp DescartesWeb2.0_uninst.jar checkUninstalled\n");
          Thread.sleep( 50 );
          System.out.println( "DescartesWeb2.0 PLUGIN istalled");
          Font font = new Font("SansSerif", Font.PLAIN, 18 );
          // On Windows the answer decides open. Elsewhere the message only informs the user and
          // open stays true.
          if( windows )
          {
            open = ask( " DescartesWeb2.0 PLUGIN", 5, 21, "      DescartesWeb2.0 se instaló\n      correctamente en su equipo\n\n         ¿Desea abrir el editor?", "Sí", "No", font);
          }
          else msg( " DescartesWeb2.0 PLUGIN", 6, 21, "      DescartesWeb2.0 se instaló\n      correctamente en su equipo\n\n         Si desea abrir el editor\n         llame otra vez al programa.", "Aceptar", font);
        }
        // These helper files go to the working directory on every run, each copied only when
        // newer, and their results are ignored.
        updateFromURL( DescartesWeb2_0.class.getResource("/DescartesWeb2.0_uninst.jar"), "DescartesWeb2.0_uninst.jar");
        updateFromURL( DescartesWeb2_0.class.getResource("/sylafen.jar"), 	           "sylafen.jar");
        updateFromURL( DescartesWeb2_0.class.getResource("/sylafen.bat"), 	           "sylafen.bat");
      } catch(Exception e) { e.printStackTrace(); open &= fileExists( nomArch ); }
    }
    // After a fresh install the editor is not started in this process; otherwise it opens
    // directly, unless an error took the library away.
    if( updated )
    {
      if( open )
      try
      {
        Thread.sleep( 100 );
        // Only Windows launches the executable; on other systems a fresh install ends the run
        // without starting anything.
        if( windows ) Runtime.getRuntime().exec( "DescartesWeb2.0.exe" );
      } catch(Exception e) { e.printStackTrace(); }
    }
    else if( open ) NippeEditor.Start( editorTitle, editorNames );
  }
}
