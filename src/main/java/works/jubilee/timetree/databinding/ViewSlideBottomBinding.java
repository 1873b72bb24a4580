/*
 * Exposes the main RelativeLayout of the view_slide_bottom layout as a final field and offers
 * inflate and bind factories for that layout. No variables are bound here, so the class holds no
 * data and callers work on mainContainer directly. Each overload without a DataBindingComponent
 * forwards to its counterpart with DataBindingUtil.getDefaultComponent(). Every factory ends in a
 * DataBindingUtil or ViewDataBinding call keyed by the layout resource.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewSlideBottomBinding extends ViewDataBinding {

    public final android.widget.RelativeLayout mainContainer;

    protected ViewSlideBottomBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        android.widget.RelativeLayout mainContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainContainer = mainContainer;
    }

    public static ViewSlideBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSlideBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewSlideBottomBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_slide_bottom, root, attachToRoot, bindingComponent);
    }

    public static ViewSlideBottomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSlideBottomBinding inflate(LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached; the caller must add getRoot() to a hierarchy.
        return DataBindingUtil.<ViewSlideBottomBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_slide_bottom, null, false, bindingComponent);
    }

    public static ViewSlideBottomBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSlideBottomBinding bind(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast succeeds only when view is the root of a view_slide_bottom layout.
        return (ViewSlideBottomBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_slide_bottom);
    }
}
