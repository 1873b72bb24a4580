/*
 * Declares the typed binding for another fragment layout. Static inflate and bind helpers all
 * resolve to one layout id, and one NorroTiaHomeFragmentModel variable is set through an abstract
 * setter. Sixteen public final view fields are filled by the constructor. Callers obtain an
 * instance through inflate or bind, then hand it a model; a subclass turns that model into view
 * updates, and getViewModel returns what it stored.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.publiccalendardetail.InterceptNestedScrollView;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel;

public abstract class FragmentNorroTiaHomeBinding extends ViewDataBinding {

// [Static for Inflate]
public static FragmentNorroTiaHomeBinding inflate (LayoutInflater inflater) {
    // Without a component, DataBindingUtil's default component is used, and the call ends in the
    // four-argument form with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
}
public static FragmentNorroTiaHomeBinding inflate (LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // The view is inflated unattached, and the cast assumes this layout maps to this binding type.
    return (FragmentNorroTiaHomeBinding)DataBindingUtil.inflate(inflater, 2131427585, null, false, bindingComponent);
}
public static FragmentNorroTiaHomeBinding inflate (LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
public static FragmentNorroTiaHomeBinding inflate (LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return (FragmentNorroTiaHomeBinding)DataBindingUtil.inflate(inflater, 2131427585, root, attachToRoot, bindingComponent);
}

// [Static for Bind]
public static FragmentNorroTiaHomeBinding bind (View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
}
public static FragmentNorroTiaHomeBinding bind (View view, DataBindingComponent bindingComponent) {
    // Binds an existing view from this layout rather than inflating a new one.
    return (FragmentNorroTiaHomeBinding)bind(bindingComponent, view, 2131427585);
}

// [Properties] for <variable>
    protected NorroTiaHomeFragmentModel mViewModel;

/**
 * A subclass implements this and decides how the model reaches the views.
 */
public abstract void setViewModel (NorroTiaHomeFragmentModel value);
/**
 * Returns the stored model, which is null until setViewModel has stored one.
 */
public NorroTiaHomeFragmentModel getViewModel () {
    return mViewModel;
}

    // [Properties] for <id>
    public final LinearLayout actionBar;
    /**
     * Each of these fields is set once in the constructor and cannot be reassigned afterwards.
     */
    public final IconTextView actionBarClose;
    public final IconTextView actionBarMenu;
    public final IconTextView actionBarShare;
    public final TextView actionBarTitle;
    public final ImageView background;
    public final InterceptNestedScrollView bottomSheet;
    public final LinearLayout emptyContainer;
    public final LinearLayout latestContainer;
    public final ViewPager newPager;
    public final LinearLayout nextContainer;
    public final ViewPager nextPager;
    public final LinearLayout prevContainer;
    public final ViewPager prevPager;
    public final RelativeLayout subscribe;
    public final LinearLayout summaryContainer;

    // [Constructor]
    protected FragmentNorroTiaHomeBinding (
        DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout actionBar, IconTextView actionBarClose, IconTextView actionBarMenu, IconTextView actionBarShare, TextView actionBarTitle, ImageView background, InterceptNestedScrollView bottomSheet, LinearLayout emptyContainer, LinearLayout latestContainer, ViewPager newPager, LinearLayout nextContainer, ViewPager nextPager, LinearLayout prevContainer, ViewPager prevPager, RelativeLayout subscribe, LinearLayout summaryContainer) {
        // localFieldCount tells the base class how many observable fields it must track
        // registrations for.
        super(bindingComponent, root, localFieldCount);
        // Each argument is stored unchanged, in the same order as the parameter list.
        this.actionBar = actionBar;
        this.actionBarClose = actionBarClose;
        this.actionBarMenu = actionBarMenu;
        this.actionBarShare = actionBarShare;
        this.actionBarTitle = actionBarTitle;
        this.background = background;
        this.bottomSheet = bottomSheet;
        this.emptyContainer = emptyContainer;
        this.latestContainer = latestContainer;
        this.newPager = newPager;
        this.nextContainer = nextContainer;
        this.nextPager = nextPager;
        this.prevContainer = prevContainer;
        this.prevPager = prevPager;
        this.subscribe = subscribe;
        this.summaryContainer = summaryContainer;
    }
}
