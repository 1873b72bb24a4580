/*
 * Typed holder for an image-directory list item with a container LinearLayout and a radio-dot
 * ImageView. It also carries three variables: an int color, a dialog adapter and an
 * ImageDirectory. The getters return the protected fields. The setters are abstract, so storing a
 * value and any rebind it causes happen in the concrete subclass. Factories inflate or bind
 * through DataBindingUtil with one layout resource id, using the default component when none is
 * given.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import works.jubilee.timetree.ui.imageselect.ImageDirectorySelectDialogFragment;
import works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel;

public abstract class ViewImageDirectoryListItemBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final ImageView radioDot;
    /**
     * The color is 0 until setColor runs; the adapter and directory stay null until their setters
     * run.
     */
    protected int mColor;
    protected ImageDirectorySelectDialogFragment.Adapter mAdapter;
    protected ImageMultipleSelectViewModel.ImageDirectory mImageDirectory;

    /**
     * The container and radio dot are set once here from views the subclass has located; the three
     * variables are not set by this constructor.
     */
    protected ViewImageDirectoryListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout container, ImageView radioDot) {
        super(bindingComponent, root, localFieldCount);

        this.container = container;
        this.radioDot = radioDot;
    }

    /**
     * Returns the last value the subclass stored, or null if setImageDirectory has not run.
     */
    public ImageMultipleSelectViewModel.ImageDirectory getImageDirectory() {
        return mImageDirectory;
    }
    public ImageDirectorySelectDialogFragment.Adapter getAdapter() {
        return mAdapter;
    }
    /**
     * Returns 0 before any setColor call, since an int field defaults to zero.
     */
    public int getColor() {
        return mColor;
    }
    public static ViewImageDirectoryListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default-component overload forwards with DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewImageDirectoryListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot
            , DataBindingComponent component) {
        // With attachToRoot true, the inflated item is added to root; with false, root only
        // supplies layout params.
        return (ViewImageDirectoryListItemBinding)DataBindingUtil.<ViewImageDirectoryListItemBinding>inflate(inflater, 2131427724, root, attachToRoot, component);
    }

    public static ViewImageDirectoryListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewImageDirectoryListItemBinding inflate(LayoutInflater inflater
            , DataBindingComponent component) {
        // A null parent returns a detached item, and its root layout params are not resolved
        // against a container.
        return (ViewImageDirectoryListItemBinding)DataBindingUtil.<ViewImageDirectoryListItemBinding>inflate(inflater, 2131427724, null, false, component);
    }

    public static ViewImageDirectoryListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewImageDirectoryListItemBinding bind(View view, DataBindingComponent component) {
        // Uses the component-based lookup; the cast assumes the view was inflated from this
        // layout.
        return (ViewImageDirectoryListItemBinding)bind(component, view, 2131427724);
    }

    /**
     * The concrete subclass decides how the value is kept and when the views reflect it; the
     * matching getter reads the protected field.
     */
    public abstract void setImageDirectory(ImageMultipleSelectViewModel.ImageDirectory imageDirectory);
    public abstract void setAdapter(ImageDirectorySelectDialogFragment.Adapter adapter);
    /**
     * A plain int, so a caller cannot pass null, and 0 is indistinguishable from never having been
     * set.
     */
    public abstract void setColor(int color);
}
