/*
 * Declares the typed handle to the image multiple-select activity layout, whose only exposed view
 * is the root LinearLayout. Every inflate overload ends in DataBindingUtil.inflate with this
 * layout's resource id. The overloads that take no DataBindingComponent pass DataBindingUtil's
 * default one, and bind attaches to a view that is already inflated instead of creating one.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class ActivityImageMulitpleSelectBinding extends ViewDataBinding {
    /**
     * Final and set once in the constructor, so it refers to the same view for the whole life of
     * the binding.
     */
    public final LinearLayout rootContainer;

    protected ActivityImageMulitpleSelectBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout rootContainer) {
        super(bindingComponent, root, localFieldCount);
        this.rootContainer = rootContainer;
    }
    public static ActivityImageMulitpleSelectBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityImageMulitpleSelectBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityImageMulitpleSelectBinding)DataBindingUtil.<ActivityImageMulitpleSelectBinding>inflate(inflater, works.jubilee.timetree.R.layout.activity_image_mulitple_select, root, attachToRoot, bindingComponent);
    }
    /**
     * Passes a null parent and attachToRoot false, so the returned root view is not attached to
     * any ViewGroup and the caller must add it, for example with setContentView.
     */
    public static ActivityImageMulitpleSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityImageMulitpleSelectBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        return (ActivityImageMulitpleSelectBinding)DataBindingUtil.<ActivityImageMulitpleSelectBinding>inflate(inflater, works.jubilee.timetree.R.layout.activity_image_mulitple_select, null, false, bindingComponent);
    }
    public static ActivityImageMulitpleSelectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Hands the view and the layout id to ViewDataBinding.bind, which expects the view to come
     * from that layout; the cast assumes the result is this type.
     */
    public static ActivityImageMulitpleSelectBinding bind(View view,
            DataBindingComponent bindingComponent) {
        return (ActivityImageMulitpleSelectBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.activity_image_mulitple_select);
    }
}
