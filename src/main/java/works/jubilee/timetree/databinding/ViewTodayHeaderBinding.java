/*
 * Holds typed references to six views as public final fields and offers static factories that
 * build the binding, either by inflating through DataBindingUtil or by attaching to an existing
 * view. Each overload without a DataBindingComponent forwards to its sibling with the default
 * component. Every inflate and bind overload passes the same id constant, so every path yields
 * this binding type. A subclass supplies the located views through the protected constructor.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

public abstract class ViewTodayHeaderBinding extends androidx.databinding.ViewDataBinding  {

    public final android.widget.TextView creditPhotographer;
    public final android.widget.TextView creditSeparator;
    public final android.widget.TextView creditUnsplash;
    public final android.widget.TextView date;
    public final works.jubilee.timetree.ui.feed.ParallaxImageView image;
    public final android.widget.TextView message;

    /**
     * Receives views a subclass has already located and only stores them; localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected ViewTodayHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView creditPhotographer
        , android.widget.TextView creditSeparator
        , android.widget.TextView creditUnsplash
        , android.widget.TextView date
        , works.jubilee.timetree.ui.feed.ParallaxImageView image
        , android.widget.TextView message
    ) {
        super(bindingComponent, root, localFieldCount);
        this.creditPhotographer = creditPhotographer;
        this.creditSeparator = creditSeparator;
        this.creditUnsplash = creditUnsplash;
        this.date = date;
        this.image = image;
        this.message = message;
    }

    /**
     * Forwards with the default component; when attachToRoot is true the inflated view is added to
     * root.
     */
    public static ViewTodayHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewTodayHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ViewTodayHeaderBinding>inflate(inflater, 2131427807, root, attachToRoot, bindingComponent);
    }
    public static ViewTodayHeaderBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false, so the returned root view is attached nowhere and the caller
     * must add it.
     */
    public static ViewTodayHeaderBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ViewTodayHeaderBinding>inflate(inflater, 2131427807, null, false, bindingComponent);
    }
    public static ViewTodayHeaderBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewTodayHeaderBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // Uses the same id constant as inflate, so a binding fetched for an already inflated view
        // has the same type as a freshly inflated one.
        return (ViewTodayHeaderBinding) bind(bindingComponent, view, 2131427807);
    }
}
