/*
 * Holds the views of a shared-event request card that nests a shared-event row, along with inflate
 * and bind factories for the view_shared_event_request_item layout. The nested row is exposed as
 * its own binding, sharedEvent, rather than as a view, so its fields are reached through it. The
 * constructor registers that nested binding as contained in this card. The inflate overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewSharedEventRequestItemBinding extends ViewDataBinding {

    public final works.jubilee.timetree.ui.common.ProgressButton accept;

    public final works.jubilee.timetree.ui.common.ProgressButton decline;

    public final works.jubilee.timetree.ui.common.ProfileImageView image;

    /**
     * Binding of the nested row; the subclass guarantees it is set, binding it from the
     * container's first child when the mapping did not supply it.
     */
    public final works.jubilee.timetree.databinding.ViewSharedEventListItemBinding sharedEvent;

    public final android.widget.TextView time;

    public final android.widget.TextView title;

    protected ViewSharedEventRequestItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        works.jubilee.timetree.ui.common.ProgressButton accept,
        works.jubilee.timetree.ui.common.ProgressButton decline,
        works.jubilee.timetree.ui.common.ProfileImageView image,
        works.jubilee.timetree.databinding.ViewSharedEventListItemBinding sharedEvent,
        android.widget.TextView time,
        android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accept = accept;
        this.decline = decline;
        this.image = image;
        this.sharedEvent = sharedEvent;
        // Must follow the assignment above. It registers the nested binding as contained, so the
        // row's rebind requests are routed through this card.
        setContainedBinding(this.sharedEvent);
        this.time = time;
        this.title = title;
    }

    public static ViewSharedEventRequestItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSharedEventRequestItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewSharedEventRequestItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_shared_event_request_item, root, attachToRoot, bindingComponent);
    }

    public static ViewSharedEventRequestItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSharedEventRequestItemBinding inflate(LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached; the caller must add getRoot() to a parent.
        return DataBindingUtil.<ViewSharedEventRequestItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_shared_event_request_item, null, false, bindingComponent);
    }

    public static ViewSharedEventRequestItemBinding bind(View view) {
        // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
        // own binding class binds it.
        return new ViewSharedEventRequestItemBindingImpl(null, view);
    }

    public static ViewSharedEventRequestItemBinding bind(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        return (ViewSharedEventRequestItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_shared_event_request_item);
    }
}
