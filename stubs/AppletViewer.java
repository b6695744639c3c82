/*
 * Stand-in for the browser's Java plug-in, which later runtimes dropped: it hosts an applet for a page
 * address and does the host's part only. The applet's document base is that address; where the
 * plug-in would open a page in the browser, showDocument prints the address and the target.
 * Run from source: java -cp sylafen.jar stubs/AppletViewer.java sylafen.Descartes <page address>
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Arrays;

import javax.swing.JFrame;

public class AppletViewer
{
  @SuppressWarnings("removal")
  public static void main(String[] args) throws Exception
  {
    URL page = new URL( args[1] );
    ClassLoader loader = AppletViewer.class.getClassLoader();
    AppletContext context = (AppletContext) Proxy.newProxyInstance( loader, new Class<?>[] { AppletContext.class },
      (proxy, method, a) -> {
        if( method.getName().equals( "showDocument" ) )
          System.out.println( "showDocument " + Arrays.toString( a ) );
        return null;
      } );
    AppletStub stub = (AppletStub) Proxy.newProxyInstance( loader, new Class<?>[] { AppletStub.class },
      (proxy, method, a) -> {
        switch( method.getName() )
        {
          case "getDocumentBase": return page;
          case "getAppletContext": return context;
          // Any other call, getCodeBase and getParameter among them, gives null here, whereas a
          // browser's plug-in answers them from the page.
          default: return null;
        }
      } );
    Applet applet = (Applet) Class.forName( args[0] ).getDeclaredConstructor().newInstance();
    applet.setStub( stub );
    JFrame frame = new JFrame( args[0] );
    frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
    frame.add( applet );
    applet.init();
    applet.start();
    frame.setSize( 320, 160 );
    frame.setVisible( true );
  }
}
