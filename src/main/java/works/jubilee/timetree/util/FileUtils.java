/*
 * Resolves app file, cache and external-storage locations, copies file contents, and registers or
 * removes images in the media store. Internal files and cache use the application context from
 * AppServices, while external paths require mounted storage. save chains copy and
 * saveToContentProvider, and clearCacheFiles walks the cache directory using delete.
 */
package works.jubilee.timetree.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.AppServices;

public class FileUtils {
    public static File getLocalObjectFile(String path) throws IOException {
        // Slashes become underscores, so "a/b.png" becomes "a_b.png" directly in the files
        // directory rather than in a subfolder.
        File file = new File(getAppFilesDir().getPath(), path.replace("/", "_"));
        // The directory is created only if missing, and a failed creation raises IOException.
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            throw new IOException("failed to create object dir");
        }
        return file;
    }

    private static File getAppFilesDir() {
        return AppServices.getApplicationContext().getFilesDir();
    }

    public static File getFilesDir(String fileName) {
        return new File(getAppFilesDir(), fileName);
    }

    /**
     * 外部ストレージの確認とアプリフォルダの生成
     *
     * @return アプリフォルダ
     * @throws IOException
     */
    public static File getExternalAppDir() throws IOException {
        String state = Environment.getExternalStorageState();
        // writable?
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            // not writable
            throw new IOException("external storage not found");
        }

        // directory
        String path = Environment.getExternalStorageDirectory().toString();
        // The folder is named after the app name at the external storage root; mkdir creates only
        // that one level.
        File dir = new File(path, AppManager.getInstance().getAppName());
        if (!dir.exists() && !dir.mkdir()) {
            throw new IOException("failed to create external storage dir");
        }
        return dir;
    }

    /**
     * アプリフォルダ内のファイルを返す
     */
    public static File getExternalFile(String name) throws IOException {
        File dir = getExternalAppDir();

        return new File(dir, name);
    }

    public static File getCacheFile(String name) throws IOException {
        return new File(getAppCacheDir(), name);
    }

    public static File getCacheFile(Uri uri) throws IOException {
        return getCacheFile("__" + uri.getScheme() + uri.getPath().replaceAll("/", "_"));
    }

    private static File getAppCacheDir() {
        Context context = AppServices.getApplicationContext();
        File dir = context.getCacheDir();
        // External cache is only a fallback when the internal cache dir is null and storage is
        // mounted; otherwise the internal dir, possibly null, is returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && dir == null) {
            dir = context.getExternalCacheDir();
        }
        return dir;
    }

    public static void clearCacheFiles() {
        File dir = getAppCacheDir();
        // Only the top-level entries are deleted, one by one, and a failure on one entry is logged
        // without stopping the loop; File.delete does not remove a non-empty directory.
        if (dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                try {
                    delete(Uri.fromFile(file));
                } catch (IOException e) {
                    Logger.e(e);
                }
            }
        }
    }

    public static void copy(File source, File dest) throws IOException {
        InputStream sourceStream = new FileInputStream(source);
        OutputStream output = new FileOutputStream(dest);
        byte[] buf = new byte[1024];
        int len;
        // Copies in 1 KB chunks until read returns no more bytes.
        while ((len = sourceStream.read(buf)) > 0) {
            output.write(buf, 0, len);
        }
        sourceStream.close();
        output.close();
    }

    public static void copy(Uri source, Uri dest) throws IOException {
        // Only the URI paths are used, so both must be file paths.
        copy(new File(source.getPath()), new File(dest.getPath()));
    }

    public static Uri save(File from, File to) throws IOException {
        copy(from, to);
        // The returned URI is the media store entry for the copy, not the source.
        return saveToContentProvider(to);
    }

    public static Uri saveToContentProvider(File file) {
        ContentResolver cr = AppServices.getApplicationContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        // Every file is registered as a JPEG image, with its path stored in the DATA column.
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static int deleteFromContentProvider(Uri uri) {
        ContentResolver cr = AppServices.getApplicationContext().getContentResolver();
        String[] selectionArgs = new String[]{uri.getPath()};
        // Removes media rows whose DATA column equals the URI path and returns the number of rows
        // deleted.
        return cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", selectionArgs);
    }

    public static boolean delete(Uri uri) throws IOException {
        File file = new File(uri.getPath());
        // A file that does not exist counts as deleted and returns true.
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    public static File fetchFromUri(Uri dataUri, Uri fileUri) throws IOException {
        File temp = new File(fileUri.getPath());
        // Reads the content behind dataUri and writes it to the path of fileUri, overwriting any
        // file there.
        InputStream inputStream = AppServices.getApplicationContext().getContentResolver().openInputStream(dataUri);
        OutputStream output = new FileOutputStream(temp);
        try {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
            return temp;
        } finally {
            // Both streams are closed in finally whether the copy finishes or throws.
            inputStream.close();
            output.close();
        }
    }
}
