package e.d.b.b.e.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;

import host.AppTest;
import host.Host;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

public class Ve2Test extends AppTest {
    final File external = Environment.getExternalStorageDirectory();

    String documentOf(File status) {
        return DocumentsContract.buildDocumentUriUsingTree(Host.STATUSES_TREE,
                "primary:WhatsApp/Media/.Statuses/" + status.getName()).toString();
    }

    @Test
    public void saveCopiesOnceIntoTheFolderOfTheApiLevel() throws Exception {
        File status = put(statuses, "a.jpg", 1000);
        int sdk = Build.VERSION.SDK_INT;
        try {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
            ve2.i(app, status.getPath());
            ve2.i(app, status.getPath());
            ve2.h(app, status);
            File below29 = new File(external, "Nimbus Downloads");
            assertArrayEquals(new String[]{"a.jpg"}, below29.list());
            assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(new File(below29, "a.jpg").toPath()));

            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
            ve2.i(app, documentOf(status));
            ve2.h(app, new File(documentOf(status))); // a URI as a File: nothing there to save again
            File at29 = new File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), "Nimbus Downloads");
            assertEquals(1, at29.list().length);
            assertTrue(at29.list()[0].endsWith("a.jpg"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void deleteTakesPathsAsFilesAndStatusDocumentsThroughTheProvider() throws Exception {
        File document = put(statuses, "a.mp4", 1000);
        File statusPath = put(statuses, "b.mp4", 1000);
        File saved = put(new File(external, "DCIM/Nimbus Downloads"), "c.mp4", 1000);
        ve2.m(app, documentOf(document), false);
        ve2.m(app, statusPath.getPath(), false);
        ve2.m(app, saved.getPath(), true);
        assertFalse(document.exists());
        assertFalse(statusPath.exists());
        assertFalse(saved.exists());
    }
}
