/*
 * Value object pairing a root File with its list of path segments, with equals, hashCode and
 * toString all built from both fields.
 */
package app.io.paths;

import java.io.File;
import java.util.List;

public final class FilePathComponents {
    public final File root;
    /**
     * Typed as Object although the constructor takes a List; equals and hashCode use the list's
     * own equals and hashCode.
     */
    public final Object segments;

    public FilePathComponents(File root, List segments) {
        this.root = root;
        this.segments = segments;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FilePathComponents)) {
            return false;
        }
        FilePathComponents other = (FilePathComponents) object;
        File otherRoot = other.root;
        if (!this.root.equals(otherRoot)) {
            return false;
        }
        if (!this.segments.equals(other.segments)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Both fields must be non-null here and in equals; for example, a root hash of 2 and a
        // segments hash of 5 give 5 + 2 * 31 = 67.
        return this.segments.hashCode() + (this.root.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "FilePathComponents(root=" + this.root + ", segments=" + this.segments + ")";
    }
}
