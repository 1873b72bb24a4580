/*
 * Writes a short file into the app's cache directory, copies it to a second file through
 * FileLocalDataSource's Uri-based copy, and compares the bytes. blockingAwait holds the test until
 * the Completable finishes, so the target is read only after the copy has completed or thrown.
 */
package works.jubilee.timetree.repository;

import static org.junit.Assert.assertArrayEquals;

import android.net.Uri;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import works.jubilee.timetree.application.AppManager;

/**
 * The Uri copy of local files: once it completes, the target holds the source's bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class FileLocalDataSourceTest {

    @Test
    public void copyByUriWritesTheSourceBytesToTheTarget() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File src = new File(dir, "photo.jpg");
        // The test never creates the target file, so the copy has to produce it.
        File dst = new File(dir, "photo_copy.jpg");
        byte[] bytes = "a picture".getBytes(StandardCharsets.UTF_8);
        Files.write(src.toPath(), bytes);

        new FileLocalDataSource(RuntimeEnvironment.getApplication(), AppManager.INSTANCE)
                .copy$calendar_app(Uri.fromFile(src), Uri.fromFile(dst)).blockingAwait();

        assertArrayEquals(bytes, Files.readAllBytes(dst.toPath()));
    }
}
