/*
 * Tracks which of a list of image URLs is displayed, exposes a "position/total" title, and saves
 * the current image to a new file named with the current time.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;
import androidx.databinding.ObservableField;

import java.io.File;
import java.io.IOException;
import java.util.List;

import works.jubilee.timetree.net.SaveImageTarget;
import works.jubilee.timetree.util.FileUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.OvenGlide;

/**
 * 画像のプレビュー用ViewModel
 */

public class ImagePreviewViewModel {
    private final List<String> urls;
    /**
     * 0 until setCurrentImageIndex is called, so saveImage targets the first URL by default.
     */
    private int currentImageIndex;
    private final Context context;
    public ObservableField<String> title = new ObservableField<>();

    public ImagePreviewViewModel(Context context, List<String> urls) {
        this.urls = urls;
        this.context = context;
    }

    /**
     * 画像を保存する
     * 内部で現在のインデックスから画像のURLを取得し、保存する
     */
    public void saveImage() {
        // The current time in milliseconds makes each saved filename distinct.
        final String filename = String.format("image-%s-.jpg", System.currentTimeMillis());
        try {
            final File dir = FileUtils.createFile(filename);
            OvenGlide.with(context)
                    .k()
                    .load(urls.get(currentImageIndex))
                    .into(new SaveImageTarget(dir));
        } catch (IOException e) {
            // If the file cannot be created, the error is only logged and no image is loaded.
            Logger.d(e);
        }
    }

    public void setCurrentImageIndex(int currentImageIndex) {
        this.currentImageIndex = currentImageIndex;
        // Shows a 1-based position: index 0 of 5 URLs gives "1/5".
        title.set(String.format("%s/%s", this.currentImageIndex + 1, urls.size()));
    }

}
