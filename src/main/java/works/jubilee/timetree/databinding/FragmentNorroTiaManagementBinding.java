/*
 * Typed handle on the views of the fragment_public_calendar_management layout, plus two bindable
 * variables: a view model and a fragment. The static inflate and bind methods pass that layout id
 * to DataBindingUtil or ViewDataBinding.bind and cast the result to this type, so the object they
 * return is a concrete subclass. The constructor stores each view once in a final field.
 * setViewModel and setFragment are left to that subclass, and the getters only read back the
 * protected fields.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.ColorSwitch;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.OvenGlideImageView;
import works.jubilee.timetree.ui.norrotia.OvalColorView;
import works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementFragment;
import works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementViewModel;

public abstract class FragmentNorroTiaManagementBinding extends ViewDataBinding {
    /**
     * Each view field below is final and is assigned once in the constructor from the argument of
     * the same name, so callers read it directly instead of looking it up by id.
     */
    @NonNull
    public final RelativeLayout actionRootContainer;
    @NonNull
    public final OvalColorView appearanceColorSelected;
    @NonNull
    public final IconTextView back;
    @NonNull
    public final TextView colorLabel;
    @NonNull
    public final IconTextView colorNext;
    @NonNull
    public final OvenGlideImageView coverImage;
    @NonNull
    public final IconTextView create;
    @NonNull
    public final IconTextView deleteNext;
    @NonNull
    public final OvenGlideImageView iconImage;
    @NonNull
    public final IconTextView memberNext;
    @NonNull
    public final ColorSwitch notificationToggle;
    @NonNull
    public final TextView textColor;
    @NonNull
    public final TextView textDelete;
    @NonNull
    public final TextView textDescription;
    @NonNull
    public final TextView textMember;
    @NonNull
    public final TextView textNotification;
    @NonNull
    public final TextView title;
    /**
     * Bindable variable returned by getViewModel; nothing in this class assigns it, so it stays
     * null until a subclass stores a value.
     */
    @Bindable
    protected NorroTiaManagementViewModel mViewModel;
    /**
     * Same arrangement as mViewModel, for the fragment returned by getFragment.
     */
    @Bindable
    protected NorroTiaManagementFragment mFragment;

    /**
     * The view arguments come in a fixed order that the subclass must follow, because each one is
     * assigned by position to the field of the same name; _localFieldCount goes unchanged to
     * ViewDataBinding together with the component and root.
     */
    protected FragmentNorroTiaManagementBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root,
            int _localFieldCount, RelativeLayout actionRootContainer, OvalColorView appearanceColorSelected,
            IconTextView back, TextView colorLabel, IconTextView colorNext, OvenGlideImageView coverImage,
            IconTextView create, IconTextView deleteNext, OvenGlideImageView iconImage,
            IconTextView memberNext, ColorSwitch notificationToggle, TextView textColor,
            TextView textDelete, TextView textDescription, TextView textMember,
            TextView textNotification, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionRootContainer = actionRootContainer;
        this.appearanceColorSelected = appearanceColorSelected;
        this.back = back;
        this.colorLabel = colorLabel;
        this.colorNext = colorNext;
        this.coverImage = coverImage;
        this.create = create;
        this.deleteNext = deleteNext;
        this.iconImage = iconImage;
        this.memberNext = memberNext;
        this.notificationToggle = notificationToggle;
        this.textColor = textColor;
        this.textDelete = textDelete;
        this.textDescription = textDescription;
        this.textMember = textMember;
        this.textNotification = textNotification;
        this.title = title;
    }

    /**
     * Abstract so the concrete subclass decides how the value is stored and rebound; the parameter
     * accepts null.
     */
    public abstract void setViewModel(@Nullable NorroTiaManagementViewModel viewModel);

    /**
     * Returns the field as it stands, so it reflects whatever the subclass's setter last stored.
     */
    @Nullable
    public NorroTiaManagementViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setFragment(@Nullable NorroTiaManagementFragment fragment);

    @Nullable
    public NorroTiaManagementFragment getFragment() {
        return mFragment;
    }

    /**
     * Convenience overload that supplies DataBindingUtil's default component.
     */
    @NonNull
    public static FragmentNorroTiaManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates fragment_public_calendar_management under root, attaching only when attachToRoot is
     * true, and casts the binding that DataBindingUtil creates to this type.
     */
    @NonNull
    public static FragmentNorroTiaManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (FragmentNorroTiaManagementBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_public_calendar_management, root, attachToRoot, component);
    }
    /**
     * Delegates to the two-argument inflate below with the default component.
     */
    @NonNull
    public static FragmentNorroTiaManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and no attaching, so the caller must add the returned root view
     * to a hierarchy itself.
     */
    @NonNull
    public static FragmentNorroTiaManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (FragmentNorroTiaManagementBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_public_calendar_management, null, false, component);
    }
    /**
     * For a view that has already been inflated from this layout; uses the default component.
     */
    public static FragmentNorroTiaManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Builds the binding for an existing view through ViewDataBinding.bind with this layout id,
     * then casts the result to this type.
     */
    public static FragmentNorroTiaManagementBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (FragmentNorroTiaManagementBinding)bind(component, view, works.jubilee.timetree.R.layout.fragment_public_calendar_management);
    }
}
