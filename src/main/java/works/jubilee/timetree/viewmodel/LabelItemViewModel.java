/*
 * Shows a label row tinted in the label's color, with a check mark that switches between a tinted
 * and an untinted drawable when the row is selected. setColor must run before setSelected because
 * it creates both check drawables and the marker; if setSelected runs first, check is set to null.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;

public class LabelItemViewModel {

    public ObservableInt backgroundColor = new ObservableInt();
    public ObservableField<Drawable> marker = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> hint = new ObservableField<>();
    public ObservableField<Drawable> check = new ObservableField<>();

    private Drawable checkSelected, checkDefault;
    private int color;
    private Context context;

    public LabelItemViewModel(Context context) {
        this.context = context;
    }

    public void setColor(int color) {
        this.color = color;

        checkDefault = AndroidCompatUtils.getDrawable(context, R.drawable.check_selectable);
        // mutate gives this drawable its own state, so the color filter does not also tint
        // checkDefault or other uses of the same resource.
        checkSelected = AndroidCompatUtils.getDrawable(context, R.drawable.check_selectable).mutate();
        checkSelected.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        Drawable markerDrawable = AndroidCompatUtils.getDrawable(context, R.drawable.label_marker_selectable).mutate();
        markerDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        marker.set(markerDrawable);
    }

    public void setSelected(boolean selected) {
        if (selected) {
            // Selected rows use the label color passed through ColorUtils.getAlphaColor with 0.2f;
            // unselected rows use the bg_item color.
            backgroundColor.set(ColorUtils.getAlphaColor(color, 0.2f));
            check.set(checkSelected);
        } else {
            backgroundColor.set(AndroidCompatUtils.getColor(context, R.color.bg_item));
            check.set(checkDefault);
        }
    }

}
