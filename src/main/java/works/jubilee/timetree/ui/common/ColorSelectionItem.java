/*
 * Holds one colour option for data binding: the colour as an observable int, plus a flag telling
 * whether it matches the selected colour.
 */
package works.jubilee.timetree.ui.common;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import works.jubilee.timetree.util.ColorUtils;

/**
 * 色選択のやりとりを行うクラス
 */
public class ColorSelectionItem {

    public ObservableInt color;

    public ObservableBoolean selected;

    public ColorSelectionItem(int color, int selectedColor) {
        this.color = new ObservableInt();
        this.selected = new ObservableBoolean(false);
        color = ColorUtils.getARGBColor(color);
        this.color.set(color);
        selectedColor = ColorUtils.getARGBColor(selectedColor);
        selected.set(selectedColor == color);
    }

    public void setColor(int color) {
        // Only the flag changes; the stored colour stays as the constructor set it, and the
        // argument is compared as given, with no ARGB conversion.
        selected.set(color == this.color.get());
    }
}
