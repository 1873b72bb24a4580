/*
 * Declares the binding type for a layout that exposes a close icon (actionClose) and a restart
 * text button (restartButton). It offers static inflate and bind overloads; the shorter ones fill
 * in DataBindingUtil's default component, and all of them pass the same layout resource id.
 * ActivityRequiredPrimaryCalendarIdBindingImpl locates the two views and passes them to the
 * constructor.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ActivityRequiredPrimaryCalendarIdBinding extends ViewDataBinding {

    /**
     * Close icon, exposed so the screen can attach its own click handling.
     */
    public final IconTextView actionClose;
    public final TextView restartButton;

    /**
     * The two views are handed in already located; this class only stores them.
     */
    protected ActivityRequiredPrimaryCalendarIdBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , IconTextView actionClose, TextView restartButton
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.actionClose = actionClose;
        this.restartButton = restartButton;
    }

    public static ActivityRequiredPrimaryCalendarIdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRequiredPrimaryCalendarIdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return ((ActivityRequiredPrimaryCalendarIdBinding)DataBindingUtil.inflate(inflater, 2131427428, root, attachToRoot, bindingComponent));
    }

    public static ActivityRequiredPrimaryCalendarIdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRequiredPrimaryCalendarIdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The inflated root stays detached because there is no parent and attachToRoot is false.
        return ((ActivityRequiredPrimaryCalendarIdBinding)DataBindingUtil.inflate(inflater, 2131427428, null, false, bindingComponent));
    }

    public static ActivityRequiredPrimaryCalendarIdBinding bind(View view) {
        // Wraps an existing view inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRequiredPrimaryCalendarIdBinding bind(View view, DataBindingComponent bindingComponent) {
        // Delegates to ViewDataBinding's static bind with this layout id.
        return ((ActivityRequiredPrimaryCalendarIdBinding)bind(bindingComponent, view, 2131427428));
    }

}
