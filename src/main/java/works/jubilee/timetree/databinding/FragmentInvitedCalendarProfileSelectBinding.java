/*
 * Holds typed references to the views of fragment_invited_calendar_profile_select: an account
 * profile image and name, a calendar profile image and name, the root ConstraintLayout and a
 * MaterialToolbar. Static factories bind an existing view or inflate that layout. The short forms
 * fill in DataBindingUtil's default component and delegate to the deprecated forms, which pass the
 * layout id to ViewDataBinding and cast the result. A concrete subclass supplies the views through
 * the protected constructor.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.ProfileImageView;

public abstract class FragmentInvitedCalendarProfileSelectBinding extends ViewDataBinding {
    @NonNull
    public final ProfileImageView accountProfileImage;
    @NonNull
    public final TextView accountProfileName;
    @NonNull
    public final ShapeableImageView calendarProfileImage;
    @NonNull
    public final TextView calendarProfileName;
    @NonNull
    public final ConstraintLayout rootContainer;
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Each view argument fills the field of the same name. The fields are final, so the binding
     * keeps the same views for its whole life. The local field count goes to ViewDataBinding
     * unchanged.
     */
    protected FragmentInvitedCalendarProfileSelectBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ProfileImageView accountProfileImage,
            TextView accountProfileName, ShapeableImageView calendarProfileImage,
            TextView calendarProfileName, ConstraintLayout rootContainer, MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountProfileImage = accountProfileImage;
        this.accountProfileName = accountProfileName;
        this.calendarProfileImage = calendarProfileImage;
        this.calendarProfileName = calendarProfileName;
        this.rootContainer = rootContainer;
        this.toolbar = toolbar;
    }

    public static FragmentInvitedCalendarProfileSelectBinding bind(@NonNull View view) {
        // Uses the default component, so a component set through DataBindingUtil applies without
        // the caller passing one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInvitedCalendarProfileSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentInvitedCalendarProfileSelectBinding bind(@NonNull View view, Object bindingComponent) {
        // The view is bound as fragment_invited_calendar_profile_select, so it has to be that
        // layout's root for the cast to succeed.
        return (FragmentInvitedCalendarProfileSelectBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.fragment_invited_calendar_profile_select);
    }

    @Deprecated
    @NonNull
    public static FragmentInvitedCalendarProfileSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToParent, Object bindingComponent) {
        // With attachToParent false the container only supplies layout parameters, and the caller
        // adds the returned root itself.
        return (FragmentInvitedCalendarProfileSelectBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_invited_calendar_profile_select, container, attachToParent, bindingComponent);
    }

    @NonNull
    public static FragmentInvitedCalendarProfileSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no container. The result has no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentInvitedCalendarProfileSelectBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent)  {
        // A null container with attachToParent false returns a root that is not attached to any
        // parent, and the caller places it.
        return (FragmentInvitedCalendarProfileSelectBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_invited_calendar_profile_select, null, false, bindingComponent);
    }
}
