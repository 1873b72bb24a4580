/*
 * Holds one swatch's color, converted to ARGB, as an observable value, plus an observable flag for
 * whether that swatch is the chosen one.
 */
package works.jubilee.timetree.ui.common;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import works.jubilee.timetree.util.ColorUtils;

public class ColorPickerItemViewModel {
    public ObservableInt color = new ObservableInt();
    public ObservableBoolean selected = new ObservableBoolean(false);

    public ColorPickerItemViewModel(int color, int selectedColor) {
        int argbColor = ColorUtils.getARGBColor(color);
        this.color.set(argbColor);
        this.selected.set(ColorUtils.getARGBColor(selectedColor) == argbColor);
    }

    public void setColor(int color) {
        // The argument is compared with the stored ARGB value, so it must already be in that form.
        // onItemClicked passes another item's stored color, which is.
        this.selected.set(color == this.color.get());
    }
}
