/*
 * Holds observable fields that a data-bound check list row reads: a colored marker drawable, a
 * name, a hint and a checked flag. The setters write into these fields so that any bound views
 * refresh.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;

import app.resources3.DrawableIds;

/**
 * ViewModel for check list item
 */
public class CheckListItemViewModel {
    public ObservableField<Drawable> marker = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> hint = new ObservableField<>();
    public ObservableField<Boolean> check = new ObservableField<>();

    private final Context context;

    public CheckListItemViewModel(Context context) {
        this.context = context;
    }

    public void setChecked(boolean checked) {
        check.set(checked);
    }

    public void setColor(int color) {
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // Loads the marker drawable and applies an SRC_ATOP filter, which paints the given color
        // over the drawable's opaque pixels but keeps its shape.
        Drawable drawable = ContextCompat.getDrawable(context, DrawableIds.label_marker);
        drawable.setColorFilter(colorFilter);

        marker.set(drawable);
    }
}
