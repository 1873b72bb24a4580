/*
 * Abstract binding for the debug_activity_public_calendar_search layout. It exposes that layout's
 * EditText and Button as public final fields and offers static ways to obtain a binding. Each
 * inflate overload without a component delegates to the one taking the default
 * DataBindingComponent, which lets DataBindingUtil inflate the layout and build the binding. The
 * bind overloads wrap a view that is already inflated, and the concrete subclass supplies the
 * views through the protected constructor.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class DebugActivityNorroTiaSearchBinding extends ViewDataBinding {

    // views
    public final android.widget.EditText norroTiaId;
    public final android.widget.Button search;

    protected DebugActivityNorroTiaSearchBinding(DataBindingComponent bindingComponent, View root_view, int localFieldCount
        , android.widget.EditText norroTiaId
        , android.widget.Button search
     ) {
        super(bindingComponent, root_view, localFieldCount);
        this.norroTiaId = norroTiaId;
        this.search = search;
    }


    public static DebugActivityNorroTiaSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * root may be null. attachToRoot true adds the inflated layout to root, while false uses root
     * only for layout parameters.
     */
    public static DebugActivityNorroTiaSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DebugActivityNorroTiaSearchBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.debug_activity_public_calendar_search, root, attachToRoot, bindingComponent);
    }
    public static DebugActivityNorroTiaSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the caller must attach the returned root
     * view itself.
     */
    public static DebugActivityNorroTiaSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (DebugActivityNorroTiaSearchBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.debug_activity_public_calendar_search, null, false, bindingComponent);
    }
    public static DebugActivityNorroTiaSearchBinding bind(@NonNull View view) {
        // The app module's layouts are in no data-binding mapper: the layout's own Impl binds it.
        return new DebugActivityNorroTiaSearchBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
    /**
     * Goes through ViewDataBinding's bind with this layout id and casts the result, unlike the
     * one-argument overload, which constructs the Impl directly.
     */
    public static DebugActivityNorroTiaSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DebugActivityNorroTiaSearchBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.debug_activity_public_calendar_search);
    }
}
