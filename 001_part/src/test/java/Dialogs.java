/*
 * Answers a modal dialog from a daemon thread: every 50 ms it looks for a showing JDialog that
 * holds a button with the given text, clicks that button on the event thread and completes the
 * FutureTask with the dialog's first text component's text. click must be called before the code
 * that opens the dialog blocks, and find searches the component tree depth first.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Answers the modal dialog that a test is about to open: another thread waits for it, reads its
 * message and clicks its button by the button's text.
 */
class Dialogs
{
  static FutureTask<String> click(String button)
  {
    FutureTask<String> answer = new FutureTask<String>( () -> {
      while( true )
      {
        for( Window w : Window.getWindows() )
        {
          AbstractButton b = (AbstractButton) find( w, AbstractButton.class, button );
          if( w instanceof JDialog && w.isShowing() && b != null )
          {
            SwingUtilities.invokeLater( b::doClick );
            return ((JTextComponent) find( w, JTextComponent.class, null )).getText();
          }
        }
        Thread.sleep( 50 );
      }
    } );
    Thread t = new Thread( answer );
    // As a daemon, a thread still polling for a dialog that never comes does not keep the JVM
    // alive.
    t.setDaemon( true );
    t.start();
    return answer;
  }

  static Component find(Container c, Class<?> type, String text)
  {
    for( Component k : c.getComponents() )
    {
      // The cast runs only when text is non-null; with null any instance matches, which is how the
      // text component is found.
      if( type.isInstance( k ) && (text == null || text.equals( ((AbstractButton) k).getText() )) )
        return k;
      Component found = k instanceof Container ? find( (Container) k, type, text ) : null;
      if( found != null )
        return found;
    }
    return null;
  }
}
