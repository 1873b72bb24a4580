/*
 * Declares the typed view holder for the memorial-day selection dialog, exposing its list and
 * title views. Unlike the other bindings here, it never asks DataBindingUtil for the binding: each
 * inflate overload inflates the layout with LayoutInflater and wraps the view in a new
 * DialogMemorialdaySelectBindingImpl, and bind wraps a given view the same way. Overloads without
 * a DataBindingComponent fill in the default one.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.R;

public abstract class DialogMemorialdaySelectBinding extends ViewDataBinding {
    public final RecyclerView list;
    public final TextView title;

    protected DialogMemorialdaySelectBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView list, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
        this.title = title;
    }

    public static DialogMemorialdaySelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogMemorialdaySelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflating without attaching and adding the view afterwards still lets LayoutInflater
        // build layout parameters from root, while the method keeps hold of the inflated view
        // instead of the parent.
        View view = inflater.inflate(R.layout.dialog_memorialday_select, root, false);
        // A null root skips attaching even when attachToRoot is true, and no error is raised.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new DialogMemorialdaySelectBindingImpl(bindingComponent, view);
    }

    public static DialogMemorialdaySelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogMemorialdaySelectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
        // own binding class binds it.
        return new DialogMemorialdaySelectBindingImpl(bindingComponent, inflater.inflate(R.layout.dialog_memorialday_select, null, false));
    }

    public static DialogMemorialdaySelectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogMemorialdaySelectBinding bind(View view, DataBindingComponent bindingComponent) {
        // Builds a new binding object on every call.
        return new DialogMemorialdaySelectBindingImpl(bindingComponent, view);
    }
}
