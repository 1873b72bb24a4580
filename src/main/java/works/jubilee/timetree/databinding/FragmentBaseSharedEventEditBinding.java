/*
 * Holds typed references to each view of the shared-event edit layout, so callers reach them as
 * fields instead of looking each one up by id. The static inflate overloads inflate the layout
 * through DataBindingUtil, and the bind overloads wrap a view that is already inflated. Either
 * way, a concrete subclass finds the views and passes them to the protected constructor, which
 * stores each one exactly once. The class declares no variable setters, so a binding of this
 * layout carries only views.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.ColorSwitch;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.ProgressButton;
import works.jubilee.timetree.ui.eventedit.EventAtSingleTextView;
import works.jubilee.timetree.ui.feed.DetectableKeyboardEventLayout;
import works.jubilee.timetree.ui.sharedeventedit.ColorCircleSelectionView;

/**
 * Abstract so that the concrete binding can do the view lookup; every field is final and set only
 * in the constructor, so the views a binding refers to cannot change after it is built.
 */
public abstract class FragmentBaseSharedEventEditBinding extends ViewDataBinding {
    @NonNull
    public final HorizontalScrollView circleContainer;
    @NonNull
    public final ColorCircleSelectionView colorLabel;
    @NonNull
    public final EventAtSingleTextView endAt;
    @NonNull
    public final TextView eventAllDay;
    @NonNull
    public final ColorSwitch eventAllDayCheck;
    @NonNull
    public final LinearLayout eventAllDayContainer;
    @NonNull
    public final LinearLayout eventAtContainer;
    @NonNull
    public final RelativeLayout eventAttendeeContainer;
    @NonNull
    public final TextView eventAttendeeEdit;
    @NonNull
    public final RecyclerView eventAttendeeList;
    @NonNull
    public final View eventAttendeeSeparator;
    @NonNull
    public final LinearLayout eventContainer;
    @NonNull
    public final ProgressButton eventFooterButton;
    @NonNull
    public final TextView eventKeep;
    @NonNull
    public final ColorSwitch eventKeepCheck;
    @NonNull
    public final LinearLayout eventKeepContainer;
    @NonNull
    public final EditText eventLocation;
    @NonNull
    public final IconTextView eventLocationClear;
    @NonNull
    public final LinearLayout eventLocationContainer;
    @NonNull
    public final TextView eventLunar;
    @NonNull
    public final ColorSwitch eventLunarCheck;
    @NonNull
    public final LinearLayout eventLunarContainer;
    @NonNull
    public final EditText eventNote;
    @NonNull
    public final RelativeLayout eventNoteContainer;
    @NonNull
    public final TextView eventReminder;
    @NonNull
    public final IconTextView eventReminderClear;
    @NonNull
    public final LinearLayout eventReminderContainer;
    @NonNull
    public final EditText eventTitle;
    @NonNull
    public final LinearLayout eventTitleContainer;
    @NonNull
    public final EditText eventUrl;
    @NonNull
    public final IconTextView eventUrlClear;
    @NonNull
    public final LinearLayout eventUrlContainer;
    @NonNull
    public final IconTextView iconEventAllDay;
    @NonNull
    public final IconTextView iconEventAt;
    @NonNull
    public final IconTextView iconEventKeep;
    @NonNull
    public final IconTextView iconEventLocation;
    @NonNull
    public final IconTextView iconEventLunar;
    @NonNull
    public final IconTextView iconEventNote;
    @NonNull
    public final IconTextView iconEventReminder;
    @NonNull
    public final IconTextView iconEventUrl;
    /**
     * The top-level view of the layout; the concrete binding takes it from slot 0 of its lookup
     * results, where the root it was bound to is placed.
     */
    @NonNull
    public final DetectableKeyboardEventLayout rootContainer;
    /**
     * Same type as endAt, so the two can be swapped in a constructor call without any compile
     * error.
     */
    @NonNull
    public final EventAtSingleTextView startAt;
    /**
     * The parameters follow the fields' alphabetical order, and the subclass must pass views in
     * exactly this order; swapping two arguments of the same type, such as startAt and endAt,
     * would compile and wire the wrong views.
     */
    protected FragmentBaseSharedEventEditBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, HorizontalScrollView circleContainer, ColorCircleSelectionView colorLabel, EventAtSingleTextView endAt, TextView eventAllDay, ColorSwitch eventAllDayCheck, LinearLayout eventAllDayContainer, LinearLayout eventAtContainer, RelativeLayout eventAttendeeContainer, TextView eventAttendeeEdit, RecyclerView eventAttendeeList, View eventAttendeeSeparator, LinearLayout eventContainer, ProgressButton eventFooterButton, TextView eventKeep, ColorSwitch eventKeepCheck, LinearLayout eventKeepContainer, EditText eventLocation, IconTextView eventLocationClear, LinearLayout eventLocationContainer, TextView eventLunar, ColorSwitch eventLunarCheck, LinearLayout eventLunarContainer, EditText eventNote, RelativeLayout eventNoteContainer, TextView eventReminder, IconTextView eventReminderClear, LinearLayout eventReminderContainer, EditText eventTitle, LinearLayout eventTitleContainer, EditText eventUrl, IconTextView eventUrlClear, LinearLayout eventUrlContainer, IconTextView iconEventAllDay, IconTextView iconEventAt, IconTextView iconEventKeep, IconTextView iconEventLocation, IconTextView iconEventLunar, IconTextView iconEventNote, IconTextView iconEventReminder, IconTextView iconEventUrl, DetectableKeyboardEventLayout rootContainer, EventAtSingleTextView startAt) {
        // Must come first: the parent records the component and root and sizes its table of field
        // observers from localFieldCount before any field here is set.
        super(bindingComponent, root, localFieldCount);
        this.circleContainer = circleContainer;
        this.colorLabel = colorLabel;
        this.endAt = endAt;
        this.eventAllDay = eventAllDay;
        this.eventAllDayCheck = eventAllDayCheck;
        this.eventAllDayContainer = eventAllDayContainer;
        this.eventAtContainer = eventAtContainer;
        this.eventAttendeeContainer = eventAttendeeContainer;
        this.eventAttendeeEdit = eventAttendeeEdit;
        this.eventAttendeeList = eventAttendeeList;
        this.eventAttendeeSeparator = eventAttendeeSeparator;
        this.eventContainer = eventContainer;
        this.eventFooterButton = eventFooterButton;
        this.eventKeep = eventKeep;
        this.eventKeepCheck = eventKeepCheck;
        this.eventKeepContainer = eventKeepContainer;
        this.eventLocation = eventLocation;
        this.eventLocationClear = eventLocationClear;
        this.eventLocationContainer = eventLocationContainer;
        this.eventLunar = eventLunar;
        this.eventLunarCheck = eventLunarCheck;
        this.eventLunarContainer = eventLunarContainer;
        this.eventNote = eventNote;
        this.eventNoteContainer = eventNoteContainer;
        this.eventReminder = eventReminder;
        this.eventReminderClear = eventReminderClear;
        this.eventReminderContainer = eventReminderContainer;
        this.eventTitle = eventTitle;
        this.eventTitleContainer = eventTitleContainer;
        this.eventUrl = eventUrl;
        this.eventUrlClear = eventUrlClear;
        this.eventUrlContainer = eventUrlContainer;
        this.iconEventAllDay = iconEventAllDay;
        this.iconEventAt = iconEventAt;
        this.iconEventKeep = iconEventKeep;
        this.iconEventLocation = iconEventLocation;
        this.iconEventLunar = iconEventLunar;
        this.iconEventNote = iconEventNote;
        this.iconEventReminder = iconEventReminder;
        this.iconEventUrl = iconEventUrl;
        this.rootContainer = rootContainer;
        this.startAt = startAt;
    }

    /**
     * Delegates to the four-argument form with the app-wide default component, so a component
     * installed through DataBindingUtil.setDefaultComponent applies here.
     */
    @NonNull
    public static FragmentBaseSharedEventEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBaseSharedEventEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentBaseSharedEventEditBinding)DataBindingUtil.<FragmentBaseSharedEventEditBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_base_shared_event_edit, root, attachToRoot, bindingComponent);
    }
    /**
     * The no-parent variant; it delegates with the default component.
     */
    @NonNull
    public static FragmentBaseSharedEventEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBaseSharedEventEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentBaseSharedEventEditBinding)DataBindingUtil.<FragmentBaseSharedEventEditBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_base_shared_event_edit, null, false, bindingComponent);
    }
    /**
     * Builds the concrete binding straight from the view and passes a null component instead of
     * the default one, so its behaviour can differ from the two-argument overload, which sends the
     * layout id through ViewDataBinding.bind.
     */
    @NonNull
    public static FragmentBaseSharedEventEditBinding bind(@NonNull View view) {
        // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
        // own binding class binds it.
        return new FragmentBaseSharedEventEditBindingImpl(null, view);
    }
    /**
     * Uses the given component together with this layout's id; the view passed in should be the
     * root of this layout.
     */
    @NonNull
    public static FragmentBaseSharedEventEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentBaseSharedEventEditBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.fragment_base_shared_event_edit);
    }
}
