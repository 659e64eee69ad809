package core.base.share.server.files;

import java.io.File;

/**
 * A file received from the browser. progress (0-100) and done change while it is copied.
 */
public final class WebFile {
    public final String name;
    public final File file;
    public volatile long size;
    public volatile int progress;
    public volatile boolean done;

    public WebFile(String name, File file, long size) {
        this.name = name;
        this.file = file;
        this.size = size;
    }

    // False once the file was deleted from disk.
    public boolean isAvailable() {
        return file.exists();
    }
}
