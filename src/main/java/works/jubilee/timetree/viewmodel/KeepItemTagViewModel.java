/*
 * Holds an icon string and a tag string as observable fields for a bound tag view.
 */
package works.jubilee.timetree.viewmodel;

import androidx.databinding.ObservableField;

public class KeepItemTagViewModel {
    public ObservableField<String> icon = new ObservableField<>();
    public ObservableField<String> tag = new ObservableField<>();
}
