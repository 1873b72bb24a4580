/*
 * Gives a list-change callback whose handlers all ignore their arguments and return. Subclasses
 * can then override only the notifications they care about.
 */
package works.jubilee.timetree.util;

import androidx.databinding.ObservableList;

/**
 * Extends the raw OnListChangedCallback, so it can be registered on an ObservableList of any
 * element type.
 */
public class NoOpListChangedCallback extends ObservableList.OnListChangedCallback {
    @Override
    public void onChanged(ObservableList sender) {
        // no op
    }

    @Override
    public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
        // no op
    }

    @Override
    public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
        // no op
    }

    @Override
    public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
        // no op
    }

    @Override
    public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
        // no op
    }
}
