/*
 * Declares the views of the event-activity channel item layout as final fields: message, time
 * separator, container, badge, profile icon, time and user name. It also holds a view-model slot
 * whose setter the subclass implements. Static factories inflate the layout or bind an existing
 * view. The concrete binding reads the model stored in mViewModel on each pass and writes the
 * message, icon, time and name from it.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.eventdetail.EventActivityListChannelItemViewModel;

public abstract class ViewEventActivityListChannelItemBinding extends ViewDataBinding {
    /**
     * localFieldCount is the number of observable slots the subclass watches; the views arrive
     * already located from the inflated tree.
     */
    protected ViewEventActivityListChannelItemBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, TextView actionMessage, TextView actionTimeSeparator, RelativeLayout activityContainer, ImageView badge, ProfileImageView icon, TextView time, TextView userName) {
        super(bindingComponent, root, localFieldCount);
        this.actionMessage = actionMessage;
        this.actionTimeSeparator = actionTimeSeparator;
        this.activityContainer = activityContainer;
        this.badge = badge;
        this.icon = icon;
        this.time = time;
        this.userName = userName;
    }
    public final TextView actionMessage;

    public final TextView actionTimeSeparator;

    public final RelativeLayout activityContainer;

    public final ImageView badge;

    public final ProfileImageView icon;

    public final TextView time;

    public final TextView userName;

    /**
     * The implementation stores the model in mViewModel, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(EventActivityListChannelItemViewModel viewModel);

    /**
     * Returns the last model set, or null before any is set.
     */
    public EventActivityListChannelItemViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Protected so the concrete binding can assign it in setViewModel and read it in
     * executeBindings.
     */
    protected EventActivityListChannelItemViewModel mViewModel;

    public static ViewEventActivityListChannelItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewEventActivityListChannelItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters.
        return (ViewEventActivityListChannelItemBinding)androidx.databinding.DataBindingUtil
            .<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_event_activity_list_channel_item,
                root, attachToRoot, bindingComponent);
    }
    public static ViewEventActivityListChannelItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewEventActivityListChannelItemBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached.
        return (ViewEventActivityListChannelItemBinding)androidx.databinding.DataBindingUtil
            .<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_event_activity_list_channel_item,
                null, false, bindingComponent);
    }
    public static ViewEventActivityListChannelItemBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewEventActivityListChannelItemBinding bind(View view,
            DataBindingComponent bindingComponent) {
        // Looks up the binding for an existing view by this layout id and casts it to this type.
        return (ViewEventActivityListChannelItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_event_activity_list_channel_item);
    }

}
