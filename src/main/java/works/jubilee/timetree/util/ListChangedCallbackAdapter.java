/*
 * Supplies empty bodies for all five ObservableList change callbacks so a subclass overrides only
 * the events it needs.
 */
package works.jubilee.timetree.util;

import androidx.databinding.ObservableList;

public class ListChangedCallbackAdapter extends ObservableList.OnListChangedCallback {
    @Override
    public void onChanged(ObservableList sender) {

    }

    @Override
    public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {

    }

    @Override
    public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {

    }

    @Override
    public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {

    }

    @Override
    public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {

    }
}
