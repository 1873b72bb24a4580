/*
 * Formats header values for an event screen. The title gets a flag saying whether it fits in two
 * lines at the large text size, and like and keep counts are shortened from a thousand up. The
 * large size is read from a dimension resource once, in the constructor, and the fitting test uses
 * the width given to setWidth.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import android.graphics.Paint;
import android.text.TextUtils;

import java.util.Locale;

import works.jubilee.timetree.R;

public class PublicEventMainViewModel
{
    public ObservableField<String> title = new ObservableField<>();
    public ObservableBoolean largeTitle = new ObservableBoolean(true);
    public ObservableBoolean showTitle = new ObservableBoolean(true);
    public ObservableBoolean showTitleShadow = new ObservableBoolean();
    public ObservableField<String> likeCount = new ObservableField<>();
    public ObservableField<String> keepCount = new ObservableField<>();

    private int width;
    private int largeTitleSize;

    public PublicEventMainViewModel(Context context)
    {
        largeTitleSize = context.getResources().getDimensionPixelSize(R.dimen.public_event_title_large);
    }

    public void setTitle(String title)
    {
        this.title.set(title);
        // largeTitle is recomputed only here, so setWidth must come before setTitle. A later width
        // change leaves largeTitle at the old result.
        this.largeTitle.set(fitsTitle());
    }

    public void setLikeCount(int likeCount)
    {
        if (likeCount >= 1000) {
            // Locale.US keeps the decimal point a dot on any device. 1234 gives "1.2K", 1000 gives
            // "1.0K", and 999 stays "999".
            this.likeCount.set(String.format(Locale.US, "%.1fK", (float) likeCount / 1000));
        }
        else {
            this.likeCount.set(String.valueOf(likeCount));
        }
    }

    public void setKeepCount(int keepCount)
    {
        if (keepCount >= 1000) {
            this.keepCount.set(String.format(Locale.US, "%.1fK", (float) keepCount / 1000));
        }
        else {
            this.keepCount.set(String.valueOf(keepCount));
        }
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    // Whether the title fits within two lines at the large text size
    private boolean fitsTitle()
    {
        if (!TextUtils.isEmpty(title.get())) {
            Paint paint = new Paint();
            paint.setTextSize(largeTitleSize);
            // breakText counts the characters, not words, that fit in width measured from the
            // start. The remainder must fit in a second run, or the title does not fit. A null or
            // empty title counts as fitting.
            int breakText = paint.breakText(title.get(), true, width, null);
            if (breakText < title.get().length()) {
                String remain = title.get().substring(breakText);
                if (!(paint.breakText(remain, true, width, null) >= remain.length())) {
                    return false;
                }
            }
        }
        return true;
    }
}
