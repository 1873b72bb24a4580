/*
 * Holds observable state for a round action button so that bound views react to changes of text
 * color, checked state, animation flag and the two icon texts. Each setter writes one observable,
 * which notifies any bindings. isAnimationValue is the only getter; the rest is read through the
 * public fields.
 */
package works.jubilee.timetree.ui.feed;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

public class RoundActionButtonViewModel {

    /**
     * Starts from a fixed int and then holds whatever int setTextColorValue passes, with no
     * conversion.
     */
    public ObservableInt textColor = new ObservableInt(2131099867);
    public ObservableBoolean checked = new ObservableBoolean(false);
    public ObservableBoolean isAnimation = new ObservableBoolean(false);
    public ObservableField<String> defaultIconText = new ObservableField<>("");
    public ObservableField<String> checkedIconText = new ObservableField<>("");

    public void setTextColorValue(int textColorValue) {
        textColor.set(textColorValue);
    }

    public void setCheckedValue(boolean isChecked) {
        checked.set(isChecked);
    }

    public void setIsAnimationValue(boolean isAnimationValue) {
        isAnimation.set(isAnimationValue);
    }

    public boolean isAnimationValue() {
        return isAnimation.get();
    }

    public void setDefaultIconTextValue(String text) {
        defaultIconText.set(text);
    }

    public void setCheckedIconTextValue(String text) {
        checkedIconText.set(text);
    }
}
