// Stand-in for the device's external-storage documents provider (authority
// com.android.externalstorage.documents), a host part that Robolectric lacks: it serves the files
// under Environment.getExternalStorageDirectory() with document ids "primary:<relative path>", as
// a device does, through the document and tree URIs of DocumentsContract. It is a plain
// ContentProvider because Robolectric's resolver calls the query form that DocumentsProvider
// refuses. The start and the tests register it; the app's own code never does.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

public class ExternalStorageDocumentsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    public static final String ROOT_ID = "primary";
    // DocumentsContract's hidden names for the delete call
    public static final String METHOD_DELETE_DOCUMENT = "android:deleteDocument";
    public static final String EXTRA_URI = "uri";

    public static final String[] DOCUMENT_COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_SIZE, Document.COLUMN_FLAGS};

    @Override
    public boolean onCreate() {
        return true;
    }

    public static File fileOf(String documentId) throws FileNotFoundException {
        if (!documentId.startsWith(ROOT_ID + ":")) {
            throw new FileNotFoundException("No document " + documentId);
        }
        return new File(Environment.getExternalStorageDirectory(), documentId.substring(ROOT_ID.length() + 1));
    }

    public static boolean isChildren(Uri uri) {
        return "children".equals(uri.getLastPathSegment());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
        String documentId = DocumentsContract.getDocumentId(uri);
        try {
            if (!isChildren(uri)) {
                addRow(cursor, documentId, fileOf(documentId));
                return cursor;
            }
            File[] children = fileOf(documentId).listFiles();
            if (children != null) {
                String prefix = documentId.endsWith(":") ? documentId : documentId + "/";
                for (File child : children) {
                    addRow(cursor, prefix + child.getName(), child);
                }
            }
        } catch (FileNotFoundException e) {
            // an empty cursor, as for a document that is gone
        }
        return cursor;
    }

    public static void addRow(MatrixCursor cursor, String documentId, File file) throws FileNotFoundException {
        if (!file.exists()) {
            throw new FileNotFoundException("No document " + documentId);
        }
        // Every row offers only FLAG_SUPPORTS_DELETE, while the device's provider also marks
        // writable files as writable and renamable.
        cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, documentId).add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_MIME_TYPE, mimeTypeOf(file))
                .add(Document.COLUMN_LAST_MODIFIED, file.lastModified()).add(Document.COLUMN_SIZE, file.length())
                .add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_DELETE);
    }

    public static String mimeTypeOf(File file) {
        String mimeType = file.isDirectory() ? Document.MIME_TYPE_DIR : URLConnection.guessContentTypeFromName(file.getName());
        return mimeType != null ? mimeType : "application/octet-stream";
    }

    @Override
    public String getType(Uri uri) {
        try {
            return mimeTypeOf(fileOf(DocumentsContract.getDocumentId(uri)));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (METHOD_DELETE_DOCUMENT.equals(method)) {
            delete(extras.getParcelable(EXTRA_URI), null, null);
            return null;
        }
        return super.call(method, arg, extras);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            if (fileOf(DocumentsContract.getDocumentId(uri)).delete()) {
                return 1;
            }
        } catch (FileNotFoundException e) {
            // nothing to delete
        }
        throw new IllegalStateException("Could not delete " + uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The device's provider can create documents under a tree; here any insert throws instead.
        throw new UnsupportedOperationException("Creating documents is not served");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Renaming goes through update here and is always refused, while the device's provider can
        // rename documents.
        throw new UnsupportedOperationException("Renaming documents is not served");
    }
}
