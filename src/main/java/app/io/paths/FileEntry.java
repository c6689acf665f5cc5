package app.io.paths;

import java.io.File;

/**
 * A file handed over to one user: {@link #consumeFile()} gives it out, and each kind of entry
 * decides whether it can be taken more than once.
 */
public abstract class FileEntry {
    public final File file;

    public FileEntry(File file) {
        this.file = file;
    }

    /** The file, or null once this entry no longer gives it out. */
    public abstract File consumeFile();
}
