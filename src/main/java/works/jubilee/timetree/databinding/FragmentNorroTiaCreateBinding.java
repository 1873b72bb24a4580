/*
 * Declares the typed binding for one fragment layout: static inflate and bind helpers that all use
 * the same layout id, two variables (a NorroTiaCreateFragment and a NorroTiaCreateViewModel) whose
 * setters a subclass supplies, and twelve public view fields fixed at construction. Callers
 * inflate or bind to get an instance, then call setFragment and setViewModel. The getters return
 * whatever the subclass last stored in mFragment and mViewModel.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.OvenGlideImageView;
import works.jubilee.timetree.ui.norrotia.OvalColorView;
import works.jubilee.timetree.ui.publiccalendarcreate.NorroTiaCreateFragment;
import works.jubilee.timetree.ui.publiccalendarcreate.NorroTiaCreateViewModel;

public abstract class FragmentNorroTiaCreateBinding extends ViewDataBinding {

// [Static for Inflate]
public static FragmentNorroTiaCreateBinding inflate (LayoutInflater inflater) {
    // Overloads without a component fall back to DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
}
public static FragmentNorroTiaCreateBinding inflate (LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // With no parent, the view is inflated unattached. The cast assumes the layout maps to this
    // binding type.
    return (FragmentNorroTiaCreateBinding)DataBindingUtil.inflate(inflater, 2131427584, null, false, bindingComponent);
}
public static FragmentNorroTiaCreateBinding inflate (LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
public static FragmentNorroTiaCreateBinding inflate (LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return (FragmentNorroTiaCreateBinding)DataBindingUtil.inflate(inflater, 2131427584, root, attachToRoot, bindingComponent);
}

// [Static for Bind]
public static FragmentNorroTiaCreateBinding bind (View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
}
public static FragmentNorroTiaCreateBinding bind (View view, DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (FragmentNorroTiaCreateBinding)bind(bindingComponent, view, 2131427584);
}

// [Properties] for <variable>
    protected NorroTiaCreateFragment mFragment;
    /**
     * Stays null until the subclass's setter stores a value.
     */
    protected NorroTiaCreateViewModel mViewModel;

/**
 * Subclasses decide how a new model reaches the views; getViewModel only returns the stored field.
 */
public abstract void setViewModel (NorroTiaCreateViewModel value);
public NorroTiaCreateViewModel getViewModel () {
    return mViewModel;
}
public abstract void setFragment (NorroTiaCreateFragment value);
public NorroTiaCreateFragment getFragment () {
    return mFragment;
}

    // [Properties] for <id>
    public final RelativeLayout actionRootContainer;
    public final OvalColorView appearanceColorSelected;
    public final IconTextView back;
    public final IconTextView calendarIdNext;
    public final TextView colorLabel;
    public final IconTextView colorNext;
    public final OvenGlideImageView coverImage;
    public final TextView create;
    public final OvenGlideImageView iconImage;
    public final TextView textColor;
    public final TextView textDescription;
    public final TextView title;

    // [Constructor]
    protected FragmentNorroTiaCreateBinding (
        DataBindingComponent bindingComponent, View root, int localFieldCount, RelativeLayout actionRootContainer, OvalColorView appearanceColorSelected, IconTextView back, IconTextView calendarIdNext, TextView colorLabel, IconTextView colorNext, OvenGlideImageView coverImage, TextView create, OvenGlideImageView iconImage, TextView textColor, TextView textDescription, TextView title) {
        // localFieldCount sizes the base class's table of observable registrations, one per
        // observed field.
        super(bindingComponent, root, localFieldCount);
        // Each view is assigned once here; the fields are final, so later code can rely on them
        // not changing.
        this.actionRootContainer = actionRootContainer;
        this.appearanceColorSelected = appearanceColorSelected;
        this.back = back;
        this.calendarIdNext = calendarIdNext;
        this.colorLabel = colorLabel;
        this.colorNext = colorNext;
        this.coverImage = coverImage;
        this.create = create;
        this.iconImage = iconImage;
        this.textColor = textColor;
        this.textDescription = textDescription;
        this.title = title;
    }
}
