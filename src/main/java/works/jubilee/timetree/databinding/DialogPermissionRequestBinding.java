/*
 * Exposes the button, description and title views of the dialog_permission_request layout and
 * provides static factories for it. The three-argument inflate, the one-argument inflate and the
 * one-argument bind supply DataBindingUtil's default component. They forward to overloads that
 * take a component. Those overloads ask DataBindingUtil or ViewDataBinding.bind for the concrete
 * binding and cast it.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public abstract class DialogPermissionRequestBinding extends ViewDataBinding
{
    @NonNull

    public final Button button;
    @NonNull

    public final TextView description;
    @NonNull

    public final TextView title;

    /**
     * Stores the views a subclass found. The fields are final, so they cannot be repointed after
     * construction.
     */
    protected DialogPermissionRequestBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, Button button, TextView description, TextView title)
    {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.description = description;
        this.title = title;
    }

    @NonNull
    public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent)
    {
        // root may be null; then no parent layout parameters apply and attachToRoot has no effect.
        return (DialogPermissionRequestBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.dialog_permission_request, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent)
    {
        // Behaves like passing a null root and false, but with a caller-chosen component.
        return (DialogPermissionRequestBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.dialog_permission_request, null, false, bindingComponent);
    }

    @NonNull
    public static DialogPermissionRequestBinding bind(@NonNull View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPermissionRequestBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent)
    {
        // Uses the base-class lookup keyed by this layout's id.
        return (DialogPermissionRequestBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.dialog_permission_request);
    }
}
