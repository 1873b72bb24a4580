/*
 * Holds an observable color and message for a target section, with no behavior of its own.
 */
package works.jubilee.timetree.viewmodel;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

public class PublicEventTargetViewModel
{
    public ObservableInt color = new ObservableInt();
    public ObservableField<String> message = new ObservableField<>();
}
