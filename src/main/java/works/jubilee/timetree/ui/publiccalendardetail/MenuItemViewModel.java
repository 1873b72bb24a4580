/*
 * Holds the observable state of one menu row for data binding: tint color, icon and title text,
 * the disabled flag, whether a check box or a count is shown, and the count as display text.
 * Setting any field notifies the views bound to it.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import works.jubilee.timetree.BR;

import android.annotation.SuppressLint;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import works.jubilee.timetree.application.AppDependencies;

public class MenuItemViewModel {
    public ObservableInt color = new ObservableInt();
    public ObservableField<String> icon = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableBoolean disable = new ObservableBoolean();
    public ObservableBoolean showCheck = new ObservableBoolean();
    public ObservableBoolean showCount = new ObservableBoolean();
    public ObservableField<String> count = new ObservableField<>();

    @SuppressLint("DiscouragedApi")
    public void setCount(int count) {
        // Turns the integer into text with the app's locale-aware number formatter before storing
        // it, so the binding shows formatted digits.
        this.count.set(AppDependencies.getNumberLocaleFormatter().format(count, null, null));
    }
}
