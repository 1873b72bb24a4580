/*
 * Holds the observable display state for one label row: background colour, tinted marker and check
 * drawables, name and hint. setColor must run before setChecked, because setChecked picks the
 * drawable and background from what setColor stored. Until then the check drawables are null and
 * the colour is 0.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorInt;

import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;

public class LabelItemViewModel {
    public ObservableInt backgroundColor = new ObservableInt();
    public ObservableField<Drawable> marker = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> hint = new ObservableField<>();
    public ObservableField<Drawable> check = new ObservableField<>();

    private int color;
    private Drawable checkDefault;
    private Drawable checkSelected;
    private Context context;

    public LabelItemViewModel(Context context) {
        this.context = context;
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        checkDefault = AndroidCompatUtils.getResourceDrawable(context, 2131231078);
        // mutate gives this copy its own state, so the colour filter set next does not also tint
        // checkDefault or other drawables loaded from the same resource.
        checkSelected = AndroidCompatUtils.getResourceDrawable(context, 2131231078).mutate();
        checkSelected.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // Also mutated, so tinting one row's marker leaves the markers of other rows alone.
        Drawable markerDrawable = AndroidCompatUtils.getResourceDrawable(context, 2131231023).mutate();
        markerDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        marker.set(markerDrawable);
    }

    public void setChecked(boolean checked) {
        if (checked) {
            // Selected rows use the label colour passed through getAlphaColor with 0.2f;
            // unselected rows use a fixed resource colour.
            this.backgroundColor.set(ColorUtils.getAlphaColor(color, 0.2f));
            this.check.set(checkSelected);
        } else {
            this.backgroundColor.set(AndroidCompatUtils.getResourceColor(context, 2131099879));
            this.check.set(checkDefault);
        }
    }
}
