/*
 * Stand-in for a Java 8 runtime's extension folders, which later runtimes dropped: java.ext.dirs is
 * unset there and -Djava.ext.dirs is refused at start. It sets java.ext.dirs to the folders, loads the
 * program in one class loader whose parent is the platform loader, with the jars of those folders ahead
 * of the class path, as Java 8's extension loader was, and calls the main class's main.
 * Run from source: java -cp <program jar> stubs/Java8.java <folders> <main class> [args]
 */
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Java8
{
  public static void main(String[] args) throws Exception
  {
    System.setProperty( "java.ext.dirs", args[0] );
    List<URL> urls = new ArrayList<>();
    for( String folder : args[0].split( File.pathSeparator ) )
    {
      // Only names ending in .jar are taken here, while Java 8's extension loader took nearly
      // every file in each folder.
      File[] jars = new File( folder ).listFiles( (dir, name) -> name.endsWith( ".jar" ) );
      if( jars != null )
        for( File jar : jars )
          urls.add( jar.toURI().toURL() );
    }
    for( String entry : System.getProperty( "java.class.path" ).split( File.pathSeparator ) )
      urls.add( new File( entry ).toURI().toURL() );
    ClassLoader loader = new URLClassLoader( urls.toArray( new URL[0] ), ClassLoader.getPlatformClassLoader() );
    Thread.currentThread().setContextClassLoader( loader );
    loader.loadClass( args[1] ).getMethod( "main", String[].class )
      .invoke( null, (Object) Arrays.copyOfRange( args, 2, args.length ) );
  }
}
