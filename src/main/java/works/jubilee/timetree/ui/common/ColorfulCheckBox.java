/*
 * A round toggle drawn as a check glyph from the icon font, with a selected background tinted by a
 * base color and two-way data binding on its selected state. setSelected notifies the registered
 * listener only when the value changes. The selectedAttrChanged adapter turns that listener into
 * the binding's change callback, and the binding library pairs it with isSelected as the getter
 * for the selected attribute.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.InverseBindingMethod;
import androidx.databinding.InverseBindingMethods;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.ColorUtils;

@InverseBindingMethods({@InverseBindingMethod(
        attribute = "selected",
        type = ColorfulCheckBox.class)})
public class ColorfulCheckBox extends IconTextView {

    private ColorfulCheckBox.OnSelectedChangedListener selectedChangeListener;

    public ColorfulCheckBox(Context context) {
        super(context);
        this.init();
    }

    public ColorfulCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public ColorfulCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    // 17 is Gravity.CENTER, which centers the glyph in the circle; the text colors come from a
    // selection-based color state list built with white.
    private void init() {
        this.setText(this.getContext().getString(R.string.icon_check));
        int white = Color.WHITE;
        this.setTextColor(ColorUtils.getSelectColorStateList(getContext(), 0, white));
        this.setGravity(17);
    }

    // Builds a state-list background from the default circle and a plain circle tinted with
    // baseColor through SRC_ATOP, which keeps the circle's shape and replaces its color.
    public void setBaseColor(@ColorInt int baseColor) {
        Drawable defaultDrawable = this.getContext().getDrawable(R.drawable.default_circle_icon_button);
        Drawable selectedDrawable = this.getContext().getDrawable(R.drawable.plain_circle_icon_button);
        selectedDrawable.setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
        this.setBackground(ColorUtils.getSelectStateListDrawable(defaultDrawable, selectedDrawable));
    }

    // Binding setter for the selected attribute; a null Boolean throws on unboxing.
    @BindingAdapter({"selected"})
    public void setSelected(ColorfulCheckBox view, Boolean selected) {
        view.setSelected(selected.booleanValue());
    }

    // Compares before calling super, so the listener fires only on a real change; this keeps a
    // binding from looping when it writes back the same value.
    @Override
    public void setSelected(boolean selected) {
        boolean changed = isSelected() != selected;
        super.setSelected(selected);
        if (changed && selectedChangeListener != null) {
            selectedChangeListener.onSelectedChanged(this, selected);
        }
    }

    public void setSelectedChangeListener(ColorfulCheckBox.OnSelectedChangedListener selectedListener) {
        this.selectedChangeListener = selectedListener;
    }

    // A null attrChange clears the listener; otherwise every real selection change calls
    // attrChange.onChange so the binding reads the new value.
    @BindingAdapter({"selectedAttrChanged"})
    public static void setSelectedChangeListener(ColorfulCheckBox view, final InverseBindingListener attrChange) {
        if (attrChange == null) {
            view.setSelectedChangeListener((ColorfulCheckBox.OnSelectedChangedListener)null);
        } else {
            view.setSelectedChangeListener((view1, selected) -> attrChange.onChange());
        }
    }

    public interface OnSelectedChangedListener {
        void onSelectedChanged(ColorfulCheckBox view, Boolean selected);
    }
}
