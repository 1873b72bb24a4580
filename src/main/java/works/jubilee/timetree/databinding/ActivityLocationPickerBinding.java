/*
 * Declares the view fields for the location picker layout and the static entry points that create
 * them. Each inflate overload ends in DataBindingUtil.inflate with the same layout id, and each
 * bind overload ends in ViewDataBinding.bind with that id, so every path produces a binding for
 * that one layout. The overloads without a component use DataBindingUtil's default component.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityLocationPickerBinding extends ViewDataBinding {
    // views
    public final works.jubilee.timetree.ui.common.IconTextView actionBack;
    public final android.widget.FrameLayout content;

    /**
     * The localFieldCount passed by the subclass sizes the observer slots; the two views are
     * stored as final fields for callers to use directly.
     */
    protected ActivityLocationPickerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , works.jubilee.timetree.ui.common.IconTextView actionBack
        , android.widget.FrameLayout content
        ) {
        super(bindingComponent, root, localFieldCount);
        this.actionBack = actionBack;
        this.content = content;
    }

    public static ActivityLocationPickerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passing attachToRoot as given lets the caller decide whether the inflated layout is added to
     * root.
     */
    public static ActivityLocationPickerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityLocationPickerBinding>inflate(inflater, 2131427412, root, attachToRoot, bindingComponent);
    }
    public static ActivityLocationPickerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent is supplied and nothing is attached, so the caller must add the returned root view
     * itself.
     */
    public static ActivityLocationPickerBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityLocationPickerBinding>inflate(inflater, 2131427412, null, false, bindingComponent);
    }
    public static ActivityLocationPickerBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Checks that the given view belongs to this layout id before the cast, through the library's
     * bind.
     */
    public static ActivityLocationPickerBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        return (ActivityLocationPickerBinding) bind(bindingComponent, view, 2131427412);
    }
}
