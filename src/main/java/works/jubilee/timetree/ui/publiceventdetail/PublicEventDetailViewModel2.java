/*
 * Holds the observable display state that data binding reads for an event detail screen: tint
 * color, animation and image flags, the cover image and its blurred copy, and the date, title,
 * term and location strings. It also keeps the header's minimum and maximum heights and works out
 * how far the header may grow or shrink. init switches to an event: it clears both images only
 * when the event id changes and replaces the subscription container. resume reruns init with the
 * stored id and cover flag. onDestroy ends subscriptions and recycles both bitmaps.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import io.reactivex.disposables.CompositeDisposable;

public class PublicEventDetailViewModel2 {

    public interface ImageLoadListener {
        void onImageLoaded();
    }

    private final Context context;

    private boolean fixedCover;
    /**
     * Starts at 0, so a first init with event id 0 does not clear the images.
     */
    private long id;
    private String imageUrl;
    /**
     * Replaced on every init and disposed first, so subscriptions from an earlier event do not
     * outlive the switch.
     */
    private CompositeDisposable compositeDisposable;

    private float minHeight;
    private float maxHeight;

    public ObservableInt color = new ObservableInt();
    public ObservableBoolean animationIn = new ObservableBoolean(true);
    public ObservableBoolean showImage = new ObservableBoolean();

    public ObservableField<Drawable> image = new ObservableField<>();
    public ObservableField<Drawable> blurImage = new ObservableField<>();
    public ObservableField<String> month = new ObservableField<>();
    public ObservableField<String> day = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> term = new ObservableField<>();
    public ObservableField<String> location = new ObservableField<>();

    private final ImageLoadListener callback;

    public PublicEventDetailViewModel2(Context context, ImageLoadListener callback) {
        this.context = context;
        this.callback = callback;
    }

    public float getEnlargeHeight(float bottom) {
        // Growth room only counts when an image is shown and the two heights differ. Example:
        // maxHeight 300 and bottom 200 give 100; without an image, or with equal heights, it is 0.
        if (isResizable() && minHeight != maxHeight) return maxHeight - bottom;
        return 0;
    }

    public float getMaxHeight() {
        return maxHeight;
    }

    public float getMinHeight() {
        return minHeight;
    }

    public float getReduceHeight(float bottom) {
        // Mirrors getEnlargeHeight toward the minimum. Example: bottom 200 and minHeight 120 give
        // 80.
        if (isResizable() && minHeight != maxHeight) return bottom - minHeight;
        return 0;
    }

    public void init(long eventId, boolean fixedCover) {
        // Images are kept when the same event is initialised again, as resume does, so the screen
        // does not lose its cover.
        if (id != eventId) {
            image.set(null);
            blurImage.set(null);
        }
        id = eventId;
        this.fixedCover = fixedCover;
        imageUrl = null;
        if (compositeDisposable != null) compositeDisposable.dispose();
        compositeDisposable = new CompositeDisposable();
    }

    public boolean isResizable() {
        return showImage.get();
    }

    public void onDestroy() {
        if (compositeDisposable != null) compositeDisposable.dispose();
        // Both images are cast to BitmapDrawable, so only bitmap drawables may be stored in image
        // and blurImage. Each field is set to null after recycling so the binding no longer refers
        // to the freed bitmap.
        if (image.get() != null) {
            ((BitmapDrawable) image.get()).getBitmap().recycle();
            image.set(null);
        }
        if (blurImage.get() != null) {
            ((BitmapDrawable) blurImage.get()).getBitmap().recycle();
            blurImage.set(null);
        }
    }

    public void resume() {
        // Reuses the stored id, so init keeps the images and only resets imageUrl and the
        // subscription container.
        init(id, fixedCover);
    }

    public void setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMinHeight(float minHeight) {
        this.minHeight = minHeight;
    }
}
