// Stand-in for the device's media store (authority "media"), a host part that Robolectric's own
// fake does not cover as the app needs (it refuses "image/jpg" and renames the files it stores):
// an insert keeps DISPLAY_NAME (made "name (1).ext" where that name is taken), RELATIVE_PATH and
// MIME_TYPE and gives a content URI, and opening that URI writes
// <external storage>/<RELATIVE_PATH>/<DISPLAY_NAME>, as a device does. The start
// and the tests register it; the app's own code never does.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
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
        return fileOf(values);
    }

    public static File fileOf(ContentValues values) {
        return new File(Environment.getExternalStorageDirectory(),
                values.getAsString(MediaColumns.RELATIVE_PATH) + "/" + values.getAsString(MediaColumns.DISPLAY_NAME));
    }

    /** Keeps the values; a name that is taken in its folder becomes "name (1).ext", as on a device. */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues item = new ContentValues(values);
        String name = values.getAsString(MediaColumns.DISPLAY_NAME);
        int dot = name.lastIndexOf('.') < 0 ? name.length() : name.lastIndexOf('.');
        for (int copy = 1; fileOf(item).exists(); copy++) {
            item.put(MediaColumns.DISPLAY_NAME, name.substring(0, dot) + " (" + copy + ")" + name.substring(dot));
        }
        Uri inserted = ContentUris.withAppendedId(uri, ++lastId);
        items.put(inserted, item);
        return inserted;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = fileOf(uri);
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Querying the media store is not served");
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Media types are not served");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Deleting media is not served");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
