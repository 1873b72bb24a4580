/*
 * Declares the abstract binding for a layout with two text views, main and sub, and offers inflate
 * and bind factories that all resolve to the same layout id. The overloads without a component
 * fill in DataBindingUtil's default component. The ones that take a component go straight to the
 * library's inflateInternal or bind with that layout id.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class EventAtSingleTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView main;

    @NonNull
    public final TextView sub;

    /**
     * The local field count comes from the concrete subclass and tells the base class how many
     * observable slots to keep.
     */
    protected EventAtSingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView main, TextView sub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.main = main;
        this.sub = sub;
    }

    @NonNull
    public static EventAtSingleTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventAtSingleTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EventAtSingleTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EventAtSingleTextBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_event_at_singel_text, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static EventAtSingleTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and false attach mean the returned root is detached.
        return ViewDataBinding.<EventAtSingleTextBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_event_at_singel_text, null, false, component);
    }

    public static EventAtSingleTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EventAtSingleTextBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout, which the library matches by
        // the layout id given here.
        return (EventAtSingleTextBinding)bind(component, view, works.jubilee.timetree.LayoutIds.view_event_at_singel_text);
    }
}
