/*
 * Declares the view references for the fragment_calendar_create layout, including the included
 * toolbar's own binding, and a view-model field. The data binding library creates a concrete
 * subclass that implements `setViewModel` and the binding logic. Every static `inflate` and `bind`
 * overload funnels into `ViewDataBinding.inflateInternal` or `ViewDataBinding.bind` with this
 * layout's ID, using the default binding component when none is given. The returned object is cast
 * to this type.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import toolbarlayout.ToolbarBinding;

import works.jubilee.timetree.ui.calendar.ClickableScrollView;
import works.jubilee.timetree.ui.calendarcreate.CalendarCreateViewModel;
import works.jubilee.timetree.ui.common.ClearableEditText;
import works.jubilee.timetree.ui.common.OvenGlideImageView;
import works.jubilee.timetree.ui.common.SettingSectionLayout;

public abstract class CalendarCreateBinding extends ViewDataBinding {

    @NonNull
    public final SettingSectionLayout aboutCalendarSectionContainer;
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
    public final ClearableEditText titleSettingText;
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final View tooltipMarker;
    /**
     * Written by the subclass's `setViewModel` and read by `getViewModel`; it is null until a view
     * model is set.
     */
    protected CalendarCreateViewModel mViewModel;

    /**
     * `_localFieldCount` is passed to the superclass as the number of observable slots the
     * subclass uses; the view arguments are stored unchanged in the public fields.
     */
    protected CalendarCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SettingSectionLayout aboutCalendarSectionContainer,
        LinearLayout calendarTitleSettingContainer, LinearLayout calendarTitleSettingSectionContent,
        FrameLayout coverCalendarInfoContainer, LinearLayout coverEmptyIcon,
        OvenGlideImageView coverImage, RelativeLayout coverImageContainer,
        TextView coverImageNote, TextView coverImageTitle, ClickableScrollView coverNoteContainer,
        View coverShadow, ClearableEditText titleSettingText, ToolbarBinding toolbar,
        View tooltipMarker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutCalendarSectionContainer = aboutCalendarSectionContainer;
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
        this.titleSettingText = titleSettingText;
        this.toolbar = toolbar;
        this.tooltipMarker = tooltipMarker;
    }

    /**
     * The concrete subclass stores the view model in `mViewModel` and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable CalendarCreateViewModel viewModel);

    @Nullable
    public CalendarCreateViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static CalendarCreateBinding inflate(@NonNull LayoutInflater inflater) {

         // This overload inflates with no parent and without attaching.
         return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CalendarCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CalendarCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout is inflated through the data binding library with the given component; the
        // cast assumes the binding created for this layout is of this type.
        return ((CalendarCreateBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.R.layout.fragment_calendar_create, root, attachToRoot, bindingComponent));
    }

    @NonNull
    @Deprecated
    public static CalendarCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Like the overload above, but always with no parent and no attachment.
        return ((CalendarCreateBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.R.layout.fragment_calendar_create,  null, false, bindingComponent));
    }

    public static CalendarCreateBinding bind(@NonNull View view) {
        // Binds an already inflated view of this layout using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CalendarCreateBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {

        // The layout ID tells the library which binding class to create for the given view.
        return (CalendarCreateBinding)ViewDataBinding.bind(bindingComponent, view, works.jubilee.timetree.R.layout.fragment_calendar_create);
    }
}
