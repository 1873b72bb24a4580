/*
 * Exposes the views of a shared-event row as final fields: image, name, date, member strip, new
 * marker, keep label and their containers. It also provides inflate and bind factories for the
 * view_shared_event_list_item layout. The row has no binding variables, so callers fill the views
 * directly through these fields. The inflate overloads go through DataBindingUtil and use
 * DataBindingUtil.getDefaultComponent() when no component is given. The one-argument bind builds
 * the concrete binding directly, while the two-argument bind still goes through ViewDataBinding's
 * layout lookup.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewSharedEventListItemBinding extends ViewDataBinding {

    public final android.widget.TextView eventDate;

    public final works.jubilee.timetree.ui.globalmenu.OvalUsersView eventImage;

    /**
     * Root view of the row.
     */
    public final android.widget.LinearLayout eventItemContainer;

    public final android.widget.TextView eventKeep;

    public final works.jubilee.timetree.ui.sharedeventrequest.HorizontalSharedEventUsersView eventMembers;

    public final android.widget.TextView eventName;

    public final works.jubilee.timetree.ui.common.IconTextView eventNew;

    public final android.widget.LinearLayout eventTextContainer;

    /**
     * Parameters follow the alphabetical order of the field names, not the layout order. The
     * subclass supplies each one from a fixed slot, for example eventDate from slot 6 and
     * eventItemContainer from slot 0.
     */
    protected ViewSharedEventListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView eventDate,
        works.jubilee.timetree.ui.globalmenu.OvalUsersView eventImage,
        android.widget.LinearLayout eventItemContainer,
        android.widget.TextView eventKeep,
        works.jubilee.timetree.ui.sharedeventrequest.HorizontalSharedEventUsersView eventMembers,
        android.widget.TextView eventName,
        works.jubilee.timetree.ui.common.IconTextView eventNew,
        android.widget.LinearLayout eventTextContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eventDate = eventDate;
        this.eventImage = eventImage;
        this.eventItemContainer = eventItemContainer;
        this.eventKeep = eventKeep;
        this.eventMembers = eventMembers;
        this.eventName = eventName;
        this.eventNew = eventNew;
        this.eventTextContainer = eventTextContainer;
    }

    public static ViewSharedEventListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSharedEventListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewSharedEventListItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_shared_event_list_item, root, attachToRoot, bindingComponent);
    }

    public static ViewSharedEventListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSharedEventListItemBinding inflate(LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached; the caller must add the root to a parent.
        return DataBindingUtil.<ViewSharedEventListItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_shared_event_list_item, null, false, bindingComponent);
    }

    public static ViewSharedEventListItemBinding bind(View view) {
        // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
        // own binding class binds it.
        return new ViewSharedEventListItemBindingImpl(null, view);
    }

    public static ViewSharedEventListItemBinding bind(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        return (ViewSharedEventListItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_shared_event_list_item);
    }
}
