/*
 * Declares the bound views and view model of the keep-item layout: a card container, an image
 * inside its container, title and note texts, and a tag frame holding three KeepItemTagView
 * instances. Subclasses supply setViewModel. The static inflate and bind overloads create or
 * attach the binding for view_keep_item.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import android.view.View;

/**
 * Callers use these public final fields to reach the views directly. Only setViewModel feeds data
 * into the layout.
 */
public abstract class ViewKeepItemBinding extends androidx.databinding.ViewDataBinding {
    // views
    public final android.widget.ImageView image;
    public final android.widget.RelativeLayout imageContainer;
    public final androidx.cardview.widget.CardView mainContainer;
    public final android.widget.TextView note;
    public final android.widget.FrameLayout tag;
    public final works.jubilee.timetree.ui.keep.KeepItemTagView tagCalendar;
    public final works.jubilee.timetree.ui.keep.KeepItemTagView tagLabel;
    public final works.jubilee.timetree.ui.keep.KeepItemTagView tagPublicEvent;
    public final android.widget.TextView title;
    // variables
    protected works.jubilee.timetree.ui.keep.KeepItemViewModel mViewModel;

    /**
     * Each view is stored once at construction and never reassigned, so the references stay valid
     * for the life of the binding.
     */
    protected ViewKeepItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.widget.ImageView image
        , android.widget.RelativeLayout imageContainer
        , androidx.cardview.widget.CardView mainContainer
        , android.widget.TextView note
        , android.widget.FrameLayout tag
        , works.jubilee.timetree.ui.keep.KeepItemTagView tagCalendar
        , works.jubilee.timetree.ui.keep.KeepItemTagView tagLabel
        , works.jubilee.timetree.ui.keep.KeepItemTagView tagPublicEvent
        , android.widget.TextView title
    ) {
        // localFieldCount is passed through unchanged and tells the base class how many observable
        // fields a subclass will track.
        super(bindingComponent, root_, localFieldCount);
        this.image = image;
        this.imageContainer = imageContainer;
        this.mainContainer = mainContainer;
        this.note = note;
        this.tag = tag;
        this.tagCalendar = tagCalendar;
        this.tagLabel = tagLabel;
        this.tagPublicEvent = tagPublicEvent;
        this.title = title;
    }

    /**
     * Returns whatever the subclass's setViewModel last stored, or null before it is called.
     */
    public works.jubilee.timetree.ui.keep.KeepItemViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations are expected to store the value in mViewModel so that getViewModel returns
     * it.
     */
    public abstract void setViewModel(works.jubilee.timetree.ui.keep.KeepItemViewModel ViewModel);

    /**
     * Uses DataBindingUtil.getDefaultComponent() when no component is given.
     */
    public static ViewKeepItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewKeepItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewKeepItemBinding)DataBindingUtil.<ViewKeepItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_keep_item, root, attachToRoot, bindingComponent);
    }
    public static ViewKeepItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewKeepItemBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // This overload passes a null parent and attachToRoot false, so the caller must add the
        // returned root view to a parent itself.
        return (ViewKeepItemBinding)DataBindingUtil.<ViewKeepItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_keep_item, null, false, bindingComponent);
    }
    public static ViewKeepItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewKeepItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from view_keep_item.
        return (ViewKeepItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_keep_item);
    }
}
