/*
 * Tests the applet Descartes without a browser. init is called directly, and its content pane must
 * hold the install button at index 0 and a panel of four light-blue labels at index 1. click
 * builds the applet's host from dynamic proxies: the stub gives the page URL for getDocumentBase,
 * and the context records each call with its first two arguments. Clicking the button then shows
 * which install page the applet asks the browser to open for that page's host.
 */
package sylafen;

import static org.junit.Assert.assertEquals;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

public class DescartesTest
{
  @Test public void initPutsTheButtonOverTheFourLabels()
  {
    Descartes applet = new Descartes();
    applet.init();
    Container pane = applet.getContentPane(), labels = (Container) pane.getComponent( 1 );
    assertEquals( "Instalar Descartes Web 2.0", ((JButton) pane.getComponent( 0 )).getText() );
    assertEquals( new Color( 0xddeeff ), labels.getBackground() );
    String[] texts = {"Esta aplicación", "requiere", "instalar", "Descartes Web 2.0"};
    assertEquals( texts.length, labels.getComponentCount() );
    for( int i = 0; i < texts.length; i++ )
    {
      JLabel label = (JLabel) labels.getComponent( i );
      assertEquals( texts[i], label.getText() );
      assertEquals( new Color( 0xddeeff ), label.getBackground() );
    }
  }

  @Test public void theButtonOpensTheInstallPageForThePageAddress() throws Exception
  {
    // The upper-case MATEM host still selects the arquimedes page, so the match ignores case; the
    // example.org host gets the descartes.cnice page, and both open in a new window through
    // _blank.
    assertEquals( Arrays.asList( "showDocument http://arquimedes.matem.unam.mx/DescartesWeb2.0/ _blank" ),
                  click( "http://www.MATEM.example.mx/curso/pagina.html" ) );
    assertEquals( Arrays.asList( "showDocument http://descartes.cnice.mec.es/DescartesWeb2.0/ _blank" ),
                  click( "http://example.org/curso/pagina.html" ) );
    // With no stub set, the click asks the browser for nothing.
    assertEquals( Arrays.asList(), click( null ) );
  }

  /** Clicks the button of an applet on a page at address, or with no stub when null; gives what it asked the browser. */
  @SuppressWarnings("removal")
  static List<String> click(String address)
  {
    List<String> asked = new ArrayList<String>();
    ClassLoader loader = DescartesTest.class.getClassLoader();
    AppletContext context = (AppletContext) Proxy.newProxyInstance( loader, new Class<?>[] {AppletContext.class},
      (p, m, a) -> {
        asked.add( m.getName() + " " + a[0] + " " + a[1] );
        return null;
      } );
    Descartes applet = new Descartes();
    if( address != null )
      applet.setStub( (AppletStub) Proxy.newProxyInstance( loader, new Class<?>[] {AppletStub.class},
        (p, m, a) -> m.getName().equals( "getDocumentBase" ) ? new URL( address ) : context ) );
    applet.init();
    ((JButton) applet.getContentPane().getComponent( 0 )).doClick();
    return asked;
  }
}
