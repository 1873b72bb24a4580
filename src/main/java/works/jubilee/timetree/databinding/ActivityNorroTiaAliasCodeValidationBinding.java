/*
 * Gives typed access to the root LinearLayout of the alias-code validation layout and offers
 * static ways to obtain it. The inflate overloads pass the same layout id to
 * DataBindingUtil.inflate, and the bind overloads pass it to ViewDataBinding.bind. The shorter
 * overloads add DataBindingUtil's default component and delegate to the full versions.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityNorroTiaAliasCodeValidationBinding extends ViewDataBinding {
    // views
    public final android.widget.LinearLayout rootContainer;

    /**
     * Subclasses supply the observer slot count and the already-located root container.
     */
    protected ActivityNorroTiaAliasCodeValidationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout rootContainer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootContainer = rootContainer;
    }

    public static ActivityNorroTiaAliasCodeValidationBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Hands root and attachToRoot straight to DataBindingUtil, so attaching is entirely the
     * caller's choice.
     */
    public static ActivityNorroTiaAliasCodeValidationBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityNorroTiaAliasCodeValidationBinding>inflate(inflater, 2131427416, root, attachToRoot, bindingComponent);
    }
    public static ActivityNorroTiaAliasCodeValidationBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment; the caller adds the result to a view tree.
     */
    public static ActivityNorroTiaAliasCodeValidationBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityNorroTiaAliasCodeValidationBinding>inflate(inflater, 2131427416, null, false, bindingComponent);
    }
    public static ActivityNorroTiaAliasCodeValidationBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an existing view tree of this layout and casts the result to this type.
     */
    public static ActivityNorroTiaAliasCodeValidationBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        return (ActivityNorroTiaAliasCodeValidationBinding) bind(bindingComponent, view, 2131427416);
    }
}
