/*
 * Gives typed access to the nine child views of the chat event component layout: a marker, a
 * title, a date, a constraint barrier, an attendee container with three profile icons, and an
 * attendee count. Static factories inflate the layout or wrap an existing view. The overloads
 * without a component argument fetch DataBindingUtil's default component and delegate to the
 * deprecated ones, which pass ChatLayouts.view_chat_component_event to ViewDataBinding and cast
 * the result. The concrete subclass fills every field once through the protected constructor.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.features.chat.ChatLayouts;

public abstract class ViewChatComponentEventBinding extends ViewDataBinding {

    /**
     * The three attendee icons are separate fields rather than a list, so callers address each
     * slot directly.
     */
    @NonNull
    public final works.jubilee.timetree.components.profileicon.ui.ProfileIcon attendee1;

    @NonNull
    public final works.jubilee.timetree.components.profileicon.ui.ProfileIcon attendee2;

    @NonNull
    public final works.jubilee.timetree.components.profileicon.ui.ProfileIcon attendee3;

    @NonNull
    public final ConstraintLayout attendeeContainer;

    /**
     * A text view kept next to the attendee icons inside attendeeContainer's layout.
     */
    @NonNull
    public final TextView attendeeCount;

    /**
     * A ConstraintLayout Barrier is a helper that positions siblings and draws nothing; it is
     * exposed like the other children.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView date;

    /**
     * A plain View typed as View, so only the base View API is available on it.
     */
    @NonNull
    public final View marker;

    @NonNull
    public final TextView title;

    /**
     * The parameters are in field-name order. A subclass must map each of its slots to the
     * matching parameter, because two ProfileIcon or TextView slots swapped would still compile.
     */
    protected ViewChatComponentEventBinding(Object _bindingComponent, View _root, int _localFieldCount
        , works.jubilee.timetree.components.profileicon.ui.ProfileIcon attendee1, works.jubilee.timetree.components.profileicon.ui.ProfileIcon attendee2
        , works.jubilee.timetree.components.profileicon.ui.ProfileIcon attendee3, ConstraintLayout attendeeContainer
        , TextView attendeeCount, Barrier barrier, TextView date, View marker, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attendee1 = attendee1;
        this.attendee2 = attendee2;
        this.attendee3 = attendee3;
        this.attendeeContainer = attendeeContainer;
        this.attendeeCount = attendeeCount;
        this.barrier = barrier;
        this.date = date;
        this.marker = marker;
        this.title = title;
    }

    /**
     * Binds a view that was already inflated from this layout, using the default component.
     */
    public static ViewChatComponentEventBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewChatComponentEventBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewChatComponentEventBinding bind(@NonNull View view, Object bindingComponent) {
        // The layout id selects which binding ViewDataBinding creates, which is why the cast to
        // this type holds.
        return (ViewChatComponentEventBinding)ViewDataBinding.bind(bindingComponent, view, ChatLayouts.view_chat_component_event);
    }

    @Deprecated
    @NonNull
    public static ViewChatComponentEventBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        return (ViewChatComponentEventBinding)ViewDataBinding.<ViewChatComponentEventBinding>inflateInternal(inflater, ChatLayouts.view_chat_component_event, root,
                    attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewChatComponentEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewChatComponentEventBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent: the root comes back detached, and no parent layout params are
        // applied.
        return (ViewChatComponentEventBinding)ViewDataBinding.<ViewChatComponentEventBinding>inflateInternal(inflater, ChatLayouts.view_chat_component_event, null, false, bindingComponent);
    }

}
