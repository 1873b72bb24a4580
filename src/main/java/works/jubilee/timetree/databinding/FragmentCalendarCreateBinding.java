/*
 * Exposes typed references to the views of the calendar-creation layout, plus two bound variables:
 * a CreateCalendarViewModel and the CreateCalendarFragment. The inflate and bind overloads go
 * through DataBindingUtil with this layout's id. The resulting concrete subclass finds the views,
 * passes them to the protected constructor, and implements the abstract setters that receive the
 * variables. The getters return mViewModel and mFragment, so each stays null until something
 * assigns it.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.calendar.ClickableScrollView;
import works.jubilee.timetree.ui.calendarcreate.CreateCalendarFragment;
import works.jubilee.timetree.ui.calendarcreate.CreateCalendarViewModel;
import works.jubilee.timetree.ui.common.ClearableEditText;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.OvenGlideImageView;
import works.jubilee.timetree.ui.common.SettingSectionLayout;
import works.jubilee.timetree.ui.norrotia.OvalColorView;

public abstract class FragmentCalendarCreateBinding extends ViewDataBinding {
    @NonNull
    public final SettingSectionLayout aboutCalendarSectionContainer;
    @NonNull
    public final IconTextView actionCreate;
    @NonNull
    public final RelativeLayout actionRootContainer;
    @Nullable
    public final IconTextView appearanceColorIcon;
    @Nullable
    public final OvalColorView appearanceColorSelected;
    @Nullable
    public final TextView appearanceColorText;
    @NonNull
    public final IconTextView back;
    @NonNull
    public final LinearLayout calendarNoteSettingContainer;
    @NonNull
    public final SettingSectionLayout calendarThemeSectionContainer;
    @NonNull
    public final LinearLayout calendarThemeSettingContainer;
    @Nullable
    public final LinearLayout calendarThemeSettingSectionContent;
    @NonNull
    public final LinearLayout calendarTitleSettingContainer;
    @NonNull
    public final LinearLayout calendarTitleSettingSectionContent;
    @NonNull
    public final FrameLayout coverCalendarInfoContainer;
    @NonNull
    public final LinearLayout coverEmptyIcon;
    @NonNull
    public final OvenGlideImageView coverImage;
    @NonNull
    public final RelativeLayout coverImageContainer;
    @NonNull
    public final TextView coverImageNote;
    @NonNull
    public final TextView coverImageTitle;
    @NonNull
    public final ClickableScrollView coverNoteContainer;
    @NonNull
    public final View coverShadow;
    @NonNull
    public final ClearableEditText noteSettingText;
    @NonNull
    public final TextView title;
    @NonNull
    public final ClearableEditText titleSettingText;
    @Nullable
    public final View tooltipMarker;
    /**
     * Hold the variables for the concrete subclass; the matching getters return them as stored,
     * and both are null until assigned.
     */
    protected CreateCalendarViewModel mViewModel;
    protected CreateCalendarFragment mFragment;
    protected FragmentCalendarCreateBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, SettingSectionLayout aboutCalendarSectionContainer, IconTextView actionCreate, RelativeLayout actionRootContainer, IconTextView appearanceColorIcon, OvalColorView appearanceColorSelected, TextView appearanceColorText, IconTextView back, LinearLayout calendarNoteSettingContainer, SettingSectionLayout calendarThemeSectionContainer, LinearLayout calendarThemeSettingContainer, LinearLayout calendarThemeSettingSectionContent, LinearLayout calendarTitleSettingContainer, LinearLayout calendarTitleSettingSectionContent, FrameLayout coverCalendarInfoContainer, LinearLayout coverEmptyIcon, OvenGlideImageView coverImage, RelativeLayout coverImageContainer, TextView coverImageNote, TextView coverImageTitle, ClickableScrollView coverNoteContainer, View coverShadow, ClearableEditText noteSettingText, TextView title, ClearableEditText titleSettingText, View tooltipMarker) {
        super(bindingComponent, root, localFieldCount);
        this.aboutCalendarSectionContainer = aboutCalendarSectionContainer;
        this.actionCreate = actionCreate;
        this.actionRootContainer = actionRootContainer;
        this.appearanceColorIcon = appearanceColorIcon;
        this.appearanceColorSelected = appearanceColorSelected;
        this.appearanceColorText = appearanceColorText;
        this.back = back;
        this.calendarNoteSettingContainer = calendarNoteSettingContainer;
        this.calendarThemeSectionContainer = calendarThemeSectionContainer;
        this.calendarThemeSettingContainer = calendarThemeSettingContainer;
        this.calendarThemeSettingSectionContent = calendarThemeSettingSectionContent;
        this.calendarTitleSettingContainer = calendarTitleSettingContainer;
        this.calendarTitleSettingSectionContent = calendarTitleSettingSectionContent;
        this.coverCalendarInfoContainer = coverCalendarInfoContainer;
        this.coverEmptyIcon = coverEmptyIcon;
        this.coverImage = coverImage;
        this.coverImageContainer = coverImageContainer;
        this.coverImageNote = coverImageNote;
        this.coverImageTitle = coverImageTitle;
        this.coverNoteContainer = coverNoteContainer;
        this.coverShadow = coverShadow;
        this.noteSettingText = noteSettingText;
        this.title = title;
        this.titleSettingText = titleSettingText;
        this.tooltipMarker = tooltipMarker;
    }
    /**
     * Implemented by the concrete binding; getViewModel shows a new value only if that
     * implementation assigns mViewModel.
     */
    public abstract void setViewModel(@Nullable CreateCalendarViewModel viewModel);
    /**
     * Returns the stored model as is, null before any value is assigned.
     */
    @Nullable
    public CreateCalendarViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Implemented by the concrete binding; getFragment shows the value only if that implementation
     * assigns mFragment.
     */
    public abstract void setFragment(@Nullable CreateCalendarFragment fragment);
    @Nullable
    public CreateCalendarFragment getFragment() {
        return mFragment;
    }
    /**
     * Delegates with the app-wide default component, so one installed through
     * DataBindingUtil.setDefaultComponent applies.
     */
    @NonNull
    public static FragmentCalendarCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCalendarCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentCalendarCreateBinding)DataBindingUtil.<FragmentCalendarCreateBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_calendar_create, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCalendarCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The no-parent variant, using the default component.
     */
    @NonNull
    public static FragmentCalendarCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentCalendarCreateBinding)DataBindingUtil.<FragmentCalendarCreateBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_calendar_create, null, false, bindingComponent);
    }
    /**
     * Delegates to the two-argument form with the default component, so both bind paths go through
     * the same lookup by layout id.
     */
    @NonNull
    public static FragmentCalendarCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCalendarCreateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentCalendarCreateBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.fragment_calendar_create);
    }
}
