/*
 * Holds observable state for a wide round action button: its label text, color, checked flag, and
 * an icon text for each of the unchecked and checked states. Each setter writes one observable so
 * that bound views refresh. There are no getters besides the public fields.
 */
package works.jubilee.timetree.ui.feed;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

public class RoundWideActionButtonViewModel {

    public ObservableField<String> text = new ObservableField<>("");
    public ObservableInt textColor = new ObservableInt(2131099867);
    public ObservableBoolean checked = new ObservableBoolean(false);
    public ObservableField<String> defaultIconText = new ObservableField<>("");
    public ObservableField<String> checkedIconText = new ObservableField<>("");

    /**
     * Writes textColor; there is no separate color field.
     */
    public void setColorValue(int colorValue) {
        textColor.set(colorValue);
    }

    public void setTextValue(String textValue) {
        text.set(textValue);
    }

    public void setCheckedValue(boolean isChecked) {
        checked.set(isChecked);
    }

    public void setDefaultIconTextValue(String text) {
        defaultIconText.set(text);
    }

    public void setCheckedIconTextValue(String text) {
        checkedIconText.set(text);
    }
}
