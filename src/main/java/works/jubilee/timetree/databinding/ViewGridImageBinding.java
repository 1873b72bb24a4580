/*
 * Typed holder for an image-grid layout with five ImageViews, a FrameLayout and a TextView, plus
 * static inflate and bind factories for it. Each factory without a component uses
 * DataBindingUtil's default. Every factory passes the same layout resource id, and the concrete
 * subclass supplies the views.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ViewGridImageBinding extends ViewDataBinding {
    public final ImageView image1;
    public final ImageView image2;
    public final ImageView image3;
    public final ImageView image4;
    public final ImageView image5;
    public final FrameLayout image5Container;
    public final TextView remainText;

    /**
     * Parameter order runs image1 to image5, then image5Container, then remainText. The subclass
     * must pass views in this order, whatever their slots are.
     */
    protected ViewGridImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView image1, ImageView image2, ImageView image3, ImageView image4, ImageView image5, FrameLayout image5Container, TextView remainText) {
        super(bindingComponent, root, localFieldCount);

        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image5Container = image5Container;
        this.remainText = remainText;
    }

    public static ViewGridImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the caller adds the view
        // itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewGridImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot
            , DataBindingComponent component) {
        return (ViewGridImageBinding)DataBindingUtil.<ViewGridImageBinding>inflate(inflater, 2131427721, root, attachToRoot, component);
    }

    public static ViewGridImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewGridImageBinding inflate(LayoutInflater inflater
            , DataBindingComponent component) {
        // A null parent means root layout params from the layout are not resolved against a
        // container.
        return (ViewGridImageBinding)DataBindingUtil.<ViewGridImageBinding>inflate(inflater, 2131427721, null, false, component);
    }

    public static ViewGridImageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewGridImageBinding bind(View view, DataBindingComponent component) {
        // Uses the component-based lookup; the cast assumes the view belongs to this layout.
        return (ViewGridImageBinding)bind(component, view, 2131427721);
    }
}
