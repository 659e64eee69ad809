package ss.nscube.webshare;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

import org.robolectric.Robolectric;

/**
 * The host's part of a document provider: serves real files by path as content:// uris, the way a phone's
 * file manager hands shared or picked files to the app.
 */
public class TestFiles extends ContentProvider {
    public static final String AUTHORITY = "ss.nscube.webshare.testfiles";

    public static void register() {
        Robolectric.setupContentProvider(TestFiles.class, AUTHORITY);
    }

    public static Uri uriOf(File file) {
        // Uri.Builder.path encodes characters such as spaces and quotes, and getPath decodes them,
        // so a name like my "1".txt comes back unchanged in fileOf.
        return new Uri.Builder().scheme("content").authority(AUTHORITY).path(file.getAbsolutePath()).build();
    }

    private static File fileOf(Uri uri) {
        return new File(uri.getPath());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        File file = fileOf(uri);
        // A missing file gives a null cursor rather than an empty one.
        if (!file.exists()) return null;
        // A null projection means both the display name and the size columns.
        String[] columns = projection != null ? projection : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        MatrixCursor cursor = new MatrixCursor(columns);
        MatrixCursor.RowBuilder row = cursor.newRow();
        for (String column : columns) {
            // Only SIZE gets the length, as a boxed long. Every other requested column, including
            // unknown ones, gets the file name.
            row.add(OpenableColumns.SIZE.equals(column) ? (Object) file.length() : file.getName());
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Guessed from the extension alone; an unknown extension gives null.
        return URLConnection.guessContentTypeFromName(fileOf(uri).getName());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode argument is ignored: files are always opened read-only.
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
