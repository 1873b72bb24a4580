/*
 * Drives a contact card: a gray circle placeholder until loadImage replaces it, plus a message cut
 * to three lines with a more label. updateMessage recomputes the shortened text only while the
 * message is not expanded and only when the width or text has changed. expandMessage switches to
 * the full text for good, and dispose cancels an image load that is still running.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.disposables.Disposable;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.RxUtils;

public class PublicEventContactViewModel {

    private Context context;
    private int width;
    private boolean expanded;
    private Disposable disposable;

    public ObservableInt color = new ObservableInt();
    public ObservableField<Drawable> image = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> timeTreeId = new ObservableField<>();
    public ObservableField<String> message = new ObservableField<>();
    public ObservableBoolean ellipsized = new ObservableBoolean();
    /**
     * Last non-empty message that was measured, which is also the text expandMessage shows.
     */
    public String fullMessage;

    public PublicEventContactViewModel(Context context) {
        this.context = context;
        this.image.set(AndroidCompatUtils.getDrawable(this.context, R.drawable.shape_circle_gray_light_1));
    }

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Setting expanded makes every later updateMessage call return without changing anything.
     */
    public void expandMessage(View view) {
        this.message.set(fullMessage);
        this.ellipsized.set(false);
        this.expanded = true;
    }

    public void loadImage(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // A running load is cancelled first so an older image cannot overwrite a newer one; an
            // empty URL keeps the current image.
            if (this.disposable != null && !this.disposable.isDisposed()) {
                this.disposable.dispose();
            }
            this.disposable = ImageUtils.loadDrawable(
                    this.context, imageUrl, 1)
                    .a(RxUtils.applyMaybeSchedulers())
                    .subscribe(image::set);
        }
    }

    public void updateMessage(String fullMessage, int width) {
        if (!this.expanded &&
                (this.width != width || !OvenTextUtils.isEqual(this.fullMessage, fullMessage))) {
            // An empty message clears the text without storing the message or the width, so
            // fullMessage and width keep their earlier values.
            if (TextUtils.isEmpty(fullMessage)) {
                this.message.set(null);
                this.ellipsized.set(false);
            } else {
                this.fullMessage = fullMessage;
                this.width = width;
                String more = this.context.getString(R.string.public_calendar_contact_more_button_label);
                String ellipsis = this.context.getString(R.string.public_calendar_contact_ellipsis_label);
                Paint paint = new Paint();
                paint.setTextSize(this.context.getResources().getDimensionPixelSize(R.dimen.oz_text_size_small));
                // Cut the message to three lines, leaving room for the "more" label
                String ellipsized = OvenTextUtils.ellipsize(this.fullMessage, String.format(
                        "%s %s", more, ellipsis), 3, width, paint);
                // Text that ellipsize returns unchanged fits in three lines. Otherwise the more
                // label is appended and the ellipsized flag tells the view that the text was cut.
                if (!ellipsized.equals(this.fullMessage)) {
                    this.ellipsized.set(true);
                    ellipsized = ellipsized.concat(more);
                } else {
                    this.ellipsized.set(false);
                }
                this.message.set(ellipsized);
            }
        }
    }

}
