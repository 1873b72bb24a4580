/*
 * Holds the observable state of one menu item for data binding: color, icon, title, count text,
 * and flags for disabled, check mark and count visibility. Each field starts empty, 0 or false,
 * and setCount is the one method that converts its input.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import works.jubilee.timetree.util.NumberUtils;

public class NorroTiaMenuItemViewModel {
    public ObservableInt color;
    public ObservableField<String> icon;
    public ObservableField<String> title;
    public ObservableField<String> count;
    public ObservableBoolean disable;
    public ObservableBoolean showCheck;
    public ObservableBoolean showCount;

    public NorroTiaMenuItemViewModel() {
        this.color = new ObservableInt();
        this.icon = new ObservableField<>();
        this.title = new ObservableField<>();
        this.disable = new ObservableBoolean();
        this.showCheck = new ObservableBoolean();
        this.showCount = new ObservableBoolean();
        this.count = new ObservableField<>();
    }

    /**
     * Stores the String from NumberUtils.localeNumber rather than the int, so the count field
     * always holds text ready for display.
     */
    public void setCount(int count) {
        this.count.set(NumberUtils.localeNumber(count));
    }
}
