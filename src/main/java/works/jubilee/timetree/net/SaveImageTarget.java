/*
 * Glide target that writes a loaded bitmap to the given file as a JPEG, then passes the file to
 * FileUtils.saveToContentProvider and shows a success toast. An IO failure is logged and skips the
 * toast.
 */
package works.jubilee.timetree.net;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.FileUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.ToastUtils;

/**
 * 画像を単に保存するターゲット
 */
public class SaveImageTarget extends SimpleTarget<Bitmap> {

    public final File file;

    public SaveImageTarget(File file) {
        super();
        this.file = file;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Quality 70 on the 0 to 100 JPEG scale. The stream is flushed and closed before the
            // file is handed on, so it is complete when registered.
            resource.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            FileUtils.saveToContentProvider(file);
            ToastUtils.show(R.string.save_ok);
        } catch (FileNotFoundException e) {
            Logger.e(e);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing again here covers the failure paths; a second close of a FileOutputStream
            // has no effect.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
