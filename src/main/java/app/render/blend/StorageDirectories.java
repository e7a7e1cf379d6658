/*
 * Collects standard Android public-directory names, some wrapped in Directory and some held as
 * plain strings.
 */
package app.render.blend;

import android.annotation.SuppressLint;
import android.os.Environment;

@SuppressLint("unused")
public class StorageDirectories {
   /**
    * Wraps the camera directory name; path holds the Environment constant as given, not an
    * absolute file path.
    */
   public static final Directory cameraDirectory = new Directory(Environment.DIRECTORY_DCIM);
   /** Where exports go when no output directory is set. */
   public static final String defaultType = Environment.DIRECTORY_PICTURES;

   static {
      String downloadsDirectory = Environment.DIRECTORY_DOWNLOADS;
      String picturesDirectory = Environment.DIRECTORY_PICTURES;
   }

   /**
    * An immutable holder for one directory name.
    */
   public static class Directory {
      public final String path;

      public Directory(String str) {
         path = str;
      }
   }
}
