/*
 * FileFilter that rejects every path, so any listing filtered by it comes back empty.
 */
package app.image.transform;

import java.io.File;
import java.io.FileFilter;

public final class FileFilterStub implements FileFilter {
    @Override
    public boolean accept(File pathname) {
        return false;
    }
}
