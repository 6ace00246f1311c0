// Stand-in for the device's media store (authority "media"), a host part that Robolectric's own
// fake does not cover as the app needs (it refuses "image/jpg" and renames the files it stores):
// an insert keeps DISPLAY_NAME, RELATIVE_PATH and MIME_TYPE and gives a content URI, and opening
// that URI writes <external storage>/<RELATIVE_PATH>/<DISPLAY_NAME>, as a device does. The start
// and the tests register it; the app's own code never does.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.MediaColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = "media";

    public final Map<Uri, ContentValues> items = new LinkedHashMap<>();
    public long lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    public File fileOf(Uri uri) throws FileNotFoundException {
        ContentValues values = items.get(uri);
        if (values == null) {
            throw new FileNotFoundException("No item " + uri);
        }
        return new File(Environment.getExternalStorageDirectory(),
                values.getAsString(MediaColumns.RELATIVE_PATH) + "/" + values.getAsString(MediaColumns.DISPLAY_NAME));
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Uri item = ContentUris.withAppendedId(uri, ++lastId);
        items.put(item, new ContentValues(values));
        return item;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = fileOf(uri);
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = {MediaColumns._ID, MediaColumns.DISPLAY_NAME, MediaColumns.RELATIVE_PATH, MediaColumns.MIME_TYPE};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map.Entry<Uri, ContentValues> item : items.entrySet()) {
            if (item.getKey().toString().startsWith(uri.toString())) {
                ContentValues values = item.getValue();
                cursor.addRow(new Object[]{ContentUris.parseId(item.getKey()), values.get(columns[1]), values.get(columns[2]), values.get(columns[3])});
            }
        }
        return cursor;
    }

    @Override
    public synchronized String getType(Uri uri) {
        ContentValues values = items.get(uri);
        return values != null ? values.getAsString(MediaColumns.MIME_TYPE) : null;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            File file = fileOf(uri);
            items.remove(uri);
            file.delete();
            return 1;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
