package core.base.share.server.files;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Files received from the browser, written into one folder. The callbacks are called on the
 * receiving thread; listeners post to the UI thread themselves.
 */
public final class FileStore {
    private static final int CHUNK = 64 * 1024;

    public final CopyOnWriteArrayList<WebFile> files = new CopyOnWriteArrayList<>();
    public volatile Function1<WebFile, Unit> onFileUpdate;
    public volatile Function2<WebFile, Integer, Unit> onFileProgress;
    private final File folder;

    public FileStore(File folder) {
        this.folder = folder;
    }

    /**
     * Copies length bytes of in (all of it when length <= 0) into a new file named after the last
     * path segment of name. An existing file is never overwritten: a counter is put in front.
     */
    public WebFile receive(String name, long length, InputStream in) throws IOException {
        String fileName = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (fileName.isEmpty()) fileName = "file";
        if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("Cannot create " + folder);
        File file = new File(folder, fileName);
        // createNewFile is atomic, so two uploads of one name get different files.
        for (int i = 1; !file.createNewFile(); i++) {
            file = new File(folder, i + "_" + fileName);
        }
        WebFile webFile = new WebFile(file.getName(), file, length);
        files.add(webFile);
        update(webFile);
        byte[] buffer = new byte[CHUNK];
        long copied = 0;
        int percent = 0;
        try (OutputStream out = new FileOutputStream(file)) {
            while (length <= 0 || copied < length) {
                int wanted = length <= 0 ? CHUNK : (int) Math.min(CHUNK, length - copied);
                int read = in.read(buffer, 0, wanted);
                if (read < 0) {
                    if (length <= 0) break;
                    throw new EOFException("Stream ended after " + copied + " of " + length + " bytes");
                }
                out.write(buffer, 0, read);
                copied += read;
                if (length > 0) percent = progress(webFile, percent, (int) (copied * 100 / length));
            }
        }
        if (length <= 0) {
            webFile.size = copied;
            progress(webFile, percent, 100);
        }
        webFile.done = true;
        update(webFile);
        return webFile;
    }

    private void update(WebFile webFile) {
        Function1<WebFile, Unit> listener = onFileUpdate;
        if (listener != null) listener.invoke(webFile);
    }

    // Reports the percent only when it differs from the last one; returns the current one.
    private int progress(WebFile webFile, int last, int percent) {
        if (percent == last) return last;
        webFile.progress = percent;
        Function2<WebFile, Integer, Unit> listener = onFileProgress;
        if (listener != null) listener.invoke(webFile, percent);
        return percent;
    }
}
