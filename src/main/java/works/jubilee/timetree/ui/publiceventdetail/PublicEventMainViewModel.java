/*
 * Formats the title and counts shown in an event's main header. setTitle stores the title and
 * chooses large text only if the title fits in two lines at the large size within the width from
 * setWidth. setWidth must therefore run before setTitle for the check to use the real width.
 * Counts of 1000 or more are shown as thousands with one decimal.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import android.graphics.Paint;
import android.text.TextUtils;

import java.util.Locale;

import works.jubilee.timetree.R;

public class PublicEventMainViewModel {

    public ObservableField<String> title = new ObservableField<>();

    public ObservableBoolean largeTitle = new ObservableBoolean(true);

    public ObservableBoolean showTitle = new ObservableBoolean(true);

    public ObservableBoolean showTitleShadow = new ObservableBoolean();

    public ObservableField<String> likeCount = new ObservableField<>();

    public ObservableField<String> scheduledCount = new ObservableField<>();

    private int largeTitleSize;
    private int width;

    public PublicEventMainViewModel(Context context) {
        // Read once here; later size changes need a new instance.
        largeTitleSize = context.getResources().getDimensionPixelSize(R.dimen.public_event_micro_content_title_large);
    }

    public void setTitle(String value) {
        title.set(value);
        largeTitle.set(isTitleFitting());
    }

    public void setShowTitle(boolean show) {
        showTitle.set(show);
    }

    public void setLikeCount(int value) {
        // Example: 999 shows as "999", 1234 as "1.2K" and 9999 as "10.0K"; Locale.US keeps a point
        // as the decimal mark.
        if (value >= 1000) {
            likeCount.set(String.format(Locale.US, "%.1fK", (float) value / 1000));
        } else {
            likeCount.set(String.valueOf(value));
        }
    }

    public void setScheduledCount(int value) {
        // Same rule as setLikeCount.
        if (value >= 1000) {
            scheduledCount.set(String.format(Locale.US, "%.1fK", (float) value / 1000));
        } else {
            scheduledCount.set(String.valueOf(value));
        }
    }

    public void setWidth(int value) {
        this.width = value;
    }

    // Whether the title fits in at most two lines at the large text size
    private boolean isTitleFitting() {
        // An empty or null title counts as fitting, so largeTitle stays true.
        if (TextUtils.isEmpty(title.get())) {
            return true;
        }

        Paint paint = new Paint();
        paint.setTextSize(largeTitleSize);

        // breakText returns how many characters fit on the first line; if all fit, the title fits.
        int textCount = paint.breakText(title.get(), true, width, null);
        if (textCount < title.get().length()) {
            String text = title.get().substring(textCount);

            // The rest is measured as a second line, and the title fits only if the rest fits
            // whole. Example: if 20 characters fit per line, a 50-character title leaves 30, so it
            // does not fit.
            textCount = paint.breakText(text, true, width, null);

            return !(textCount < text.length());
        }

        return true;
    }

}
