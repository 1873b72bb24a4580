/*
 * Holds the root container of a share-list row and the ShareDialogItem shown in it, and provides
 * inflate and bind factories tied to the view_share_list_item layout through DataBindingUtil.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(). setItem is left to the
 * subclass, which stores mItem and schedules the refresh of title, icon and click handling, while
 * getItem reads the stored item back.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewShareListItemBinding extends ViewDataBinding {

    /**
     * Root of the row; the concrete binding also makes it the click target that forwards to the
     * item.
     */
    public final android.widget.LinearLayout rootContainer;

    /**
     * Null until setItem is called; while null, the row shows empty texts and ignores clicks.
     */
    protected works.jubilee.timetree.ui.common.ShareDialogViewModel.ShareDialogItem mItem;

    protected ViewShareListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        android.widget.LinearLayout rootContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootContainer = rootContainer;
    }

    public abstract void setItem(works.jubilee.timetree.ui.common.ShareDialogViewModel.ShareDialogItem item);

    public works.jubilee.timetree.ui.common.ShareDialogViewModel.ShareDialogItem getItem() {
        return mItem;
    }

    public static ViewShareListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewShareListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewShareListItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_share_list_item, root, attachToRoot, bindingComponent);
    }

    public static ViewShareListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewShareListItemBinding inflate(LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // Creates a detached row; the caller attaches binding.getRoot() itself.
        return DataBindingUtil.<ViewShareListItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_share_list_item, null, false, bindingComponent);
    }

    public static ViewShareListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewShareListItemBinding bind(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        return (ViewShareListItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_share_list_item);
    }
}
