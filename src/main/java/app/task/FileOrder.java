package app.task;

import java.io.File;
import java.util.Comparator;

/**
 * Kind 0 orders diagnostics exports newest first, so that dropping the first four leaves the old ones.
 */
public final class FileOrder implements Comparator<File> {
    public final int kind;

    public FileOrder(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(File first, File second) {
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
