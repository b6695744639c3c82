/*
 * Runs the installer's main and its helpers updateFromURL, save and ask under JUnit, setting
 * java.ext.dirs and os.name in each test and putting them back in restore afterwards. Before main
 * runs, a thread from Dialogs is started to wait for the modal message or question, click it and
 * hand back its text through a FutureTask. The install tests check three things: the library is
 * copied from classes/DescartesLib.jar into the first extension folder only, the uninstall script
 * suits Unix or Windows, and the helper files exist in the working folder.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/** Runs in target, the working folder, where main writes its script and its helper files. */
public class DescartesWeb2_0Test
{
  /**
   * These are files main leaves in the working folder; the first test deletes them beforehand, so
   * finding them afterwards shows main wrote them.
   */
  static final String[] HELPERS = {"DescartesWeb2.0_uninst.jar", "sylafen.jar", "sylafen.bat"};
  /**
   * The path is relative to the working folder, target; the install tests compare the copied jar
   * with it byte for byte.
   */
  static final File BUNDLED = new File( "classes/DescartesLib.jar" );

  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /** A dialog that no test answers blocks main: fail instead of waiting for ever. */
  @Rule public Timeout timeout = Timeout.seconds( 30 );
  /**
   * Both are read when each test instance is made, before any test changes them, so restore puts
   * back the values the JVM started with; java.ext.dirs is unset on runtimes after Java 8, hence
   * the null branch.
   */
  String extDirs = System.getProperty( "java.ext.dirs" ), osName = System.getProperty( "os.name" );

  @After public void restore()
  {
    System.setProperty( "os.name", osName );
    // clearProperty is needed here because setProperty with a null value throws
    // NullPointerException.
    if( extDirs == null ) System.clearProperty( "java.ext.dirs" );
    else                  System.setProperty( "java.ext.dirs", extDirs );
  }

  static String read(String fileName) throws Exception
  {
    // A missing file makes readAllBytes throw, which fails the test rather than comparing against
    // empty text.
    return new String( Files.readAllBytes( new File( fileName ).toPath() ), "UTF-8" );
  }

  @Test public void installCopiesTheLibraryIntoTheFirstExtensionFolder() throws Exception
  {
    File first = tmp.newFolder(), second = tmp.newFolder();
    // Two folders are joined by the path separator, as in first:second on Unix, so the test can
    // see that only the first one receives the library.
    System.setProperty( "java.ext.dirs", first + File.pathSeparator + second );
    for( String h : HELPERS ) new File( h ).delete();

    // The answering thread must start before main, because main blocks on the modal dialog until
    // it is clicked.
    FutureTask<String> message = Dialogs.click( "Aceptar" );
    DescartesWeb2_0.main( new String[0] );

    assertTrue( message.get().contains( "se instaló\n      correctamente" ) );
    File lib = new File( first, "DescartesLib.jar" );
    assertArrayEquals( Files.readAllBytes( BUNDLED.toPath() ), Files.readAllBytes( lib.toPath() ) );
    assertEquals( 0, second.list().length );
    // Under the real, non-Windows os.name, main writes a shell script that removes the jar with
    // sudo rm and then runs checkUninstalled from the uninstall jar.
    assertEquals( "sudo rm " + lib + "\njava -cp DescartesWeb2.0_uninst.jar checkUninstalled\n",
                  read( "DescartesWeb2.0_desinstalar.sh" ) );
    for( String h : HELPERS ) assertTrue( h, new File( h ).exists() );
  }

  @Test public void onWindowsInstallAsksWhetherToOpenTheEditor() throws Exception
  {
    File ext = tmp.newFolder();
    System.setProperty( "java.ext.dirs", ext.getPath() );
    // AWT reads os.name as it starts its fonts: start them on this system first.
    new JTextArea( "x" ).getPreferredSize();
    // The fake name is set only after the fonts have started, so main takes its Windows branch and
    // writes a .bat whose del line ends in CRLF.
    System.setProperty( "os.name", "Windows 10" );

    // Answering No keeps main from opening the editor, so the test ends at the question.
    FutureTask<String> question = Dialogs.click( "No" );
    DescartesWeb2_0.main( new String[0] );

    assertTrue( question.get().contains( "¿Desea abrir el editor?" ) );
    assertEquals( "@del \"" + new File( ext, "DescartesLib.jar" ) + "\"\r\n@java -cp DescartesWeb2.0_uninst.jar checkUninstalled\n",
                  read( "DescartesWeb2.0_desinstalar.bat" ) );
  }

  @Test public void withTheLibraryCurrentMainOpensTheEditor() throws Exception
  {
    File ext = tmp.newFolder();
    System.setProperty( "java.ext.dirs", ext.getPath() );
    // An identical library is already in place, so main installs nothing and shows no dialog; no
    // click is queued, and any dialog would run into the timeout.
    Files.copy( BUNDLED.toPath(), new File( ext, "DescartesLib.jar" ).toPath() );

    DescartesWeb2_0.main( new String[0] );

    boolean opened = false;
    for( Frame f : Frame.getFrames() )
      if( f.isShowing() && f.getTitle().equals( "Editor DescartesWeb2.0" ) )
      {
        opened = true;
        // The editor window is disposed so it does not remain open into later tests.
        f.dispose();
      }
    assertTrue( opened );
  }

  @Test public void updateFromURLCopiesOnlyOverAMissingOrOlderFile() throws Exception
  {
    File source = tmp.newFile(), target = tmp.newFile();
    Files.write( source.toPath(), "new".getBytes() );
    Files.write( target.toPath(), "old content".getBytes() );
    // The target is set one minute older than the source, so the first update has to copy.
    target.setLastModified( source.lastModified() - 60000 );

    assertTrue( DescartesWeb2_0.updateFromURL( source.toURI().toURL(), target.getPath() ) );
    assertEquals( "new", read( target.getPath() ) );
    // After the copy the target's time is newer than the source's, so a second update copies
    // nothing and gives false.
    assertFalse( DescartesWeb2_0.updateFromURL( source.toURI().toURL(), target.getPath() ) );
    // A source that does not exist gives false and must not create the target.
    assertFalse( DescartesWeb2_0.updateFromURL( new File( tmp.getRoot(), "none" ).toURI().toURL(), target.getPath() + "2" ) );
    assertFalse( new File( target.getPath() + "2" ).exists() );
  }

  @Test public void saveReplacesAnExistingFile() throws Exception
  {
    File f = tmp.newFile();
    Files.write( f.toPath(), "a longer old text".getBytes() );
    // The new text is shorter than the old, so any leftover bytes would show if save did not
    // truncate the file.
    DescartesWeb2_0.save( f.getPath(), "new" );
    assertEquals( "new", read( f.getPath() ) );
  }

  @Test public void askIsTrueOnlyForItsFirstButton() throws Exception
  {
    Font font = new Font( "SansSerif", Font.PLAIN, 18 );
    Dialogs.click( "Sí" );
    // ask is true only when its first button, here Sí, is clicked.
    assertTrue( DescartesWeb2_0.ask( "t", 2, 10, "¿Sí?", "Sí", "No", font ) );
    Dialogs.click( "No" );
    assertFalse( DescartesWeb2_0.ask( "t", 2, 10, "¿Sí?", "Sí", "No", font ) );
  }
}
