/*
 * Runs checkUninstalled.main with java.ext.dirs set to temporary folders and reads its message
 * through Dialogs, restoring the property afterwards. Only the first folder counts: a library in
 * the second still reports the uninstall as done, while one in the first reports it is still
 * installed.
 */
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/** checkUninstalled comes from the uninstall jar, which this module bundles. */
public class checkUninstalledTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /** A dialog that the check should not show blocks main: fail instead of waiting for ever. */
  @Rule public Timeout timeout = Timeout.seconds( 30 );
  String extDirs = System.getProperty( "java.ext.dirs" );

  @After public void restore()
  {
    if( extDirs == null ) System.clearProperty( "java.ext.dirs" );
    else                  System.setProperty( "java.ext.dirs", extDirs );
  }

  @Test public void tellsWhetherTheLibraryIsGoneFromTheFirstFolder() throws Exception
  {
    File first = tmp.newFolder(), second = tmp.newFolder();
    System.setProperty( "java.ext.dirs", first + File.pathSeparator + second );
    // A jar only in the second folder must not make the check say it is still installed.
    new File( second, "DescartesLib.jar" ).createNewFile();

    FutureTask<String> gone = Dialogs.click( "Aceptar" );
    checkUninstalled.main( new String[0] );
    assertTrue( gone.get().contains( "se desinstaló correctamente" ) );

    new File( first, "DescartesLib.jar" ).createNewFile();
    FutureTask<String> still = Dialogs.click( "Aceptar" );
    checkUninstalled.main( new String[0] );
    assertTrue( still.get().contains( "sigue instalado" ) );

    // With an empty folder list main has to return without a dialog, because nothing answers one
    // and the timeout would fail the test.
    System.setProperty( "java.ext.dirs", "" );
    checkUninstalled.main( new String[0] );
  }
}
