/*
 * Declares the binding for view_notice_list_item_pickup, exposing three views (the arrow
 * IconTextView, the entryBanner ImageView and the message TextView) and holding a
 * NoticeListItemPickupViewModel. The subclass supplies the views through the protected constructor
 * and implements setViewModel, while getViewModel returns the stored reference. The static inflate
 * and bind overloads route to DataBindingUtil with R.layout.view_notice_list_item_pickup, using
 * the default component when none is given.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewNoticeListItemPickupBinding extends ViewDataBinding {
    /**
     * These three fields are final and assigned once in the constructor, from views the subclass
     * takes out of its mapped array.
     */
    public final works.jubilee.timetree.ui.common.IconTextView arrow;
    public final android.widget.ImageView entryBanner;
    public final android.widget.TextView message;
    // variables
    protected works.jubilee.timetree.ui.globalsetting.NoticeListItemPickupViewModel mViewModel;

    protected ViewNoticeListItemPickupBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , works.jubilee.timetree.ui.common.IconTextView arrow
        , android.widget.ImageView entryBanner
        , android.widget.TextView message
    ) {
        super(bindingComponent, root, localFieldCount);
        this.arrow = arrow;
        this.entryBanner = entryBanner;
        this.message = message;
    }
    /**
     * The subclass implementation stores the model, flags it dirty and requests a rebind, which
     * refreshes all three views.
     */
    public abstract void setViewModel(works.jubilee.timetree.ui.globalsetting.NoticeListItemPickupViewModel ViewModel);
    public works.jubilee.timetree.ui.globalsetting.NoticeListItemPickupViewModel getViewModel() {
        // Returns whatever setViewModel last stored, which may be null.
        return mViewModel;
    }

    public static ViewNoticeListItemPickupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewNoticeListItemPickupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent component) {
        return androidx.databinding.DataBindingUtil.<ViewNoticeListItemPickupBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_notice_list_item_pickup, root, attachToRoot, component);
    }
    public static ViewNoticeListItemPickupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewNoticeListItemPickupBinding inflate(LayoutInflater inflater, androidx.databinding.DataBindingComponent component) {
        // A null parent with attachToRoot false means the view is inflated but not attached.
        return androidx.databinding.DataBindingUtil.<ViewNoticeListItemPickupBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_notice_list_item_pickup, null, false, component);
    }
    public static ViewNoticeListItemPickupBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewNoticeListItemPickupBinding bind(android.view.View view, androidx.databinding.DataBindingComponent component) {
        // The cast assumes the view was inflated from view_notice_list_item_pickup.
        return (ViewNoticeListItemPickupBinding)bind(component, view, works.jubilee.timetree.R.layout.view_notice_list_item_pickup);
    }
}
