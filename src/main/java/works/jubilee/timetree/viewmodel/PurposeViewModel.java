/*
 * Pairs a PurposeType with a selected flag as observable fields, so a list item can bind both. The
 * constructor sets each initial value.
 */
package works.jubilee.timetree.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import works.jubilee.timetree.constant.PurposeType;

public class PurposeViewModel
{
    public ObservableField<PurposeType> type = new ObservableField<>();
    public ObservableBoolean selected = new ObservableBoolean();

    public PurposeViewModel(PurposeType type, boolean selected)
    {
        this.type.set(type);
        this.selected.set(selected);
    }
}
