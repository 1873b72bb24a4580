/*
 * Holds the RecyclerView and title TextView of the dialog_public_calendar_menu layout and offers
 * static ways to create that binding. Each inflate or bind overload without a DataBindingComponent
 * forwards to its twin with DataBindingUtil's default component. Those twins let DataBindingUtil
 * or ViewDataBinding.bind build the concrete binding, and cast it to this type.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class DialogNorroTiaMenuBinding extends ViewDataBinding
{
    @NonNull

    public final RecyclerView list;
    @NonNull

    public final TextView title;

    /**
     * Subclasses pass in the views they located, so the final public fields are set once and never
     * change. localFieldCount goes to the base class unchanged.
     */
    protected DialogNorroTiaMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView list, TextView title)
    {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
        this.title = title;
    }

    @NonNull
    public static DialogNorroTiaMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogNorroTiaMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent)
    {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies layout parameters.
        return (DialogNorroTiaMenuBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.dialog_public_calendar_menu, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogNorroTiaMenuBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogNorroTiaMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent)
    {
        // No parent is given, so the view is inflated detached and without parent layout
        // parameters.
        return (DialogNorroTiaMenuBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.dialog_public_calendar_menu, null, false, bindingComponent);
    }

    @NonNull
    public static DialogNorroTiaMenuBinding bind(@NonNull View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogNorroTiaMenuBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent)
    {
        // Binds an existing view tree inflated from dialog_public_calendar_menu; nothing new is
        // inflated.
        return (DialogNorroTiaMenuBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.dialog_public_calendar_menu);
    }
}
