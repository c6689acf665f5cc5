/*
 * FileEntry that hands out its file once: the first consumeFile call returns it and sets consumed,
 * and every later call returns null.
 */
package app.io.paths;

import java.io.File;

public final class OneShotFileEntry extends FileEntry {
    public boolean consumed;

    @Override
    public final File consumeFile() {
        if (this.consumed) {
            return null;
        }
        this.consumed = true;
        return file;
    }

    public OneShotFileEntry(File file) {
        super(file);
    }
}
