/*
 * Observable pair of a purpose type and its selected flag, one per row of the purpose list, so
 * bound views update when either value changes.
 */
package works.jubilee.timetree.ui.diagnoseusage;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import works.jubilee.timetree.constant.PurposeType;

public class PurposeViewModel {
    public ObservableField<PurposeType> type = new ObservableField<>();
    public ObservableBoolean selected = new ObservableBoolean();

    public PurposeViewModel(PurposeType purposeType, boolean isSelected) {
        type.set(purposeType);
        selected.set(isSelected);
    }
}
