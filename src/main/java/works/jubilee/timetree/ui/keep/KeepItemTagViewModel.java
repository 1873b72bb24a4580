/*
 * Holds an icon string and tag text as observable fields for data binding.
 */
package works.jubilee.timetree.ui.keep;

import androidx.databinding.ObservableField;

public class KeepItemTagViewModel {
    public ObservableField<String> icon = new ObservableField<>();
    public ObservableField<String> tag= new ObservableField<>();
}
