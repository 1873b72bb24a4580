/*
 * Exposes the single ChatComponentEventView of the calendar activity event item layout, together
 * with static factories that inflate that layout or bind a view already inflated from it. The
 * overloads without a component argument use DataBindingUtil's default component and delegate to
 * the deprecated ones. Those pass ChatLayouts.view_chat_calendar_activity_event_item to
 * ViewDataBinding and cast the result to this type.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.features.chat.ChatLayouts;

public abstract class ViewChatCalendarActivityEventItemBinding extends ViewDataBinding {

    @NonNull
    public final works.jubilee.timetree.chat.ui.component.ChatComponentEventView calendarActivityEvent;

    /**
     * The event view is stored as given. A subclass must pass the matching child of _root, because
     * nothing here checks it.
     */
    protected ViewChatCalendarActivityEventItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , works.jubilee.timetree.chat.ui.component.ChatComponentEventView calendarActivityEvent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendarActivityEvent = calendarActivityEvent;
    }

    /**
     * Binds a view that was already inflated from this layout, using the default component.
     */
    public static ViewChatCalendarActivityEventItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewChatCalendarActivityEventItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewChatCalendarActivityEventItemBinding bind(@NonNull View view, Object bindingComponent) {
        // The layout id decides which binding class ViewDataBinding builds, which is what makes
        // this cast hold.
        return (ViewChatCalendarActivityEventItemBinding)ViewDataBinding.bind(bindingComponent, view, ChatLayouts.view_chat_calendar_activity_event_item);
    }

    @Deprecated
    @NonNull
    public static ViewChatCalendarActivityEventItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        return (ViewChatCalendarActivityEventItemBinding)ViewDataBinding.<ViewChatCalendarActivityEventItemBinding>inflateInternal(inflater, ChatLayouts.view_chat_calendar_activity_event_item, root,
                    attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewChatCalendarActivityEventItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewChatCalendarActivityEventItemBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToRoot false returns a detached root with no parent layout
        // params applied.
        return (ViewChatCalendarActivityEventItemBinding)ViewDataBinding.<ViewChatCalendarActivityEventItemBinding>inflateInternal(inflater, ChatLayouts.view_chat_calendar_activity_event_item, null, false, bindingComponent);
    }

}
