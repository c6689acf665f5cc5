/*
 * Abstract FileEntry subclass that only passes its file to the FileEntry constructor.
 */
package app.io.paths;

import java.io.File;

public abstract class FileEntryBase extends FileEntry {
    public FileEntryBase(File file) {
        super(file);
    }
}
