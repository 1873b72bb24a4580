/*
 * Binds the event editing screen's views to an EventEditViewModel with Android data binding, in
 * both directions. Each observable field read from the view model has a local id from 0 to 51 and
 * the same bit in mDirtyFlags. Bit 52 marks a replaced view model and bit 53 a full invalidation,
 * and most steps test their own bit together with those two. onFieldChanged and setViewModel only
 * set bits, which leads to a rebind request. executeBindings later takes and clears the bits,
 * re-reads the affected fields while re-registering listeners on them, writes the values into
 * views, and finally runs the two included bindings. In the other direction, six
 * InverseBindingListener fields copy the state of four switches and two text inputs back into
 * view-model fields.
 */
package works.jubilee.timetree.databinding;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import org.joda.time.DateTimeZone;

import works.jubilee.timetree.BR;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.core.ui.util.ViewBindingsKt;
import works.jubilee.timetree.core.ui.widget.MapAttachmentBindingsKt;
import works.jubilee.timetree.core.ui.widget.OgpAttachmentBindingsKt;
import works.jubilee.timetree.db.Ogp;
import works.jubilee.timetree.db.OvenCheckListItem;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.ColorSwitch;
import works.jubilee.timetree.ui.eventdetail.CheckListBindingsKt;
import works.jubilee.timetree.ui.eventedit.EventAtTextView;
import works.jubilee.timetree.ui.eventedit.EventEditViewModel;
import works.jubilee.timetree.ui.eventedit.EventLocation;
import works.jubilee.timetree.util.CallbackObservableField;
import works.jubilee.timetree.util.DerivedObservableField;

/**
 * The base class owns most view references and both included bindings. This subclass adds seven
 * views of its own, the six inverse listeners, the dirty-flag state and the logic that moves
 * values between the view model and the views.
 */
public class EventEditFragmentBinding extends BaseEventEditBinding {

    /**
     * Tells mapBindings which of the 85 slots host an included layout and where each included
     * binding is stored. It is built once in the static block and shared by every instance.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 74 to 84 for views that have an id but carry no binding expression,
     * so mapBindings finds them by id. The constructor therefore never clears their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * This field and the six view fields after it are bound only in this class. The constructor
     * casts them out of slots 13, 14, 15, 16, 27, 70 and 71 after the base constructor has taken
     * its own views.
     */
    @NonNull
    private final IconTextView eventStartIcon;
    @NonNull
    private final EventAtTextView eventStartAtText;
    @NonNull
    private final IconTextView eventEndIcon;
    @NonNull
    private final EventAtTextView eventEndAtText;
    @NonNull
    private final TextView eventCalendarTextView;
    @NonNull
    private final IconTextView eventNoHistoryIcon;
    @NonNull
    private final View historyDivider;
    // Inverse Binding Event Handlers
    private InverseBindingListener eventAllDayCheckChecked = new InverseBindingListener() {
        // Fires when the all-day switch's checked state changes, once executeBindings has attached
        // it on a full invalidation. It reads the switch first. It then writes that value into the
        // view model's all-day field only if both the view model and the field exist; otherwise
        // the user's change is dropped and the model keeps its old value.
        @Override
        public void onChange() {
            // Inverse of mViewModel.getEventIsAllDay()
            //         is mViewModel.getEventIsAllDay().set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = eventAllDayCheck.isChecked();
            // mViewModel.getEventIsAllDay()
            works.jubilee.timetree.util.CallbackObservableField<java.lang.Boolean> mViewModelEventIsAllDay = null;
            // mViewModel != null
            boolean mViewModelJavaLangObjectNull = false;
            // mViewModel.getEventIsAllDay() != null
            boolean mViewModelEventIsAllDayJavaLangObjectNull = false;
            // mViewModel
            EventEditViewModel mViewModel = EventEditFragmentBinding.this.mViewModel;



            // The view model is read through the outer instance at the moment the switch changes.
            // A view model set later with setViewModel is therefore picked up without attaching
            // the listener again.
            mViewModelJavaLangObjectNull = (mViewModel) != (null);
            if (mViewModelJavaLangObjectNull) {


                // The getter is called on every change rather than cached, so the write lands in
                // whatever all-day field the current view model returns at that moment.
                mViewModelEventIsAllDay = mViewModel.getEventIsAllDay();

                // The field returned by the getter is checked as well. A view model whose all-day
                // field is null leaves the switch state unsynced instead of throwing.
                mViewModelEventIsAllDayJavaLangObjectNull = (mViewModelEventIsAllDay) != (null);
                if (mViewModelEventIsAllDayJavaLangObjectNull) {




                    // The same field is registered under local id 20. If setting it notifies
                    // listeners, onFieldChanged schedules a rebind that writes the value back to
                    // the switch. CompoundButtonBindingAdapter.setChecked only touches the switch
                    // when its state differs, which ends that round trip.
                    mViewModelEventIsAllDay.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for the day-count switch, with the same two null guards as the all-day
     * listener. Its target is the DerivedObservableField from isDayCountEnabled(), the same object
     * read back under local id 40 to set this switch's checked state.
     */
    private InverseBindingListener eventDayCountCheckChecked = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mViewModel.isDayCountEnabled()
            //         is mViewModel.isDayCountEnabled().set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = eventDayCountCheck.isChecked();
            // mViewModel != null
            boolean mViewModelJavaLangObjectNull = false;
            // mViewModel.isDayCountEnabled()
            works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelIsDayCountEnabled = null;
            // mViewModel
            EventEditViewModel mViewModel = EventEditFragmentBinding.this.mViewModel;
            // mViewModel.isDayCountEnabled() != null
            boolean mViewModelIsDayCountEnabledJavaLangObjectNull = false;



            mViewModelJavaLangObjectNull = (mViewModel) != (null);
            if (mViewModelJavaLangObjectNull) {


                mViewModelIsDayCountEnabled = mViewModel.isDayCountEnabled();

                mViewModelIsDayCountEnabledJavaLangObjectNull = (mViewModelIsDayCountEnabled) != (null);
                if (mViewModelIsDayCountEnabledJavaLangObjectNull) {




                    mViewModelIsDayCountEnabled.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for the keep switch. It writes into getEventIsKeep(), which local id 11
     * reads back to drive three things: the switch, the keep text's selected state and the keep
     * icon's enabled state. One toggle can therefore update all three after the rebind.
     */
    private InverseBindingListener eventKeepCheckChecked = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mViewModel.getEventIsKeep()
            //         is mViewModel.getEventIsKeep().set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = eventKeepCheck.isChecked();
            // mViewModel.getEventIsKeep()
            works.jubilee.timetree.util.CallbackObservableField<java.lang.Boolean> mViewModelEventIsKeep = null;
            // mViewModel != null
            boolean mViewModelJavaLangObjectNull = false;
            // mViewModel.getEventIsKeep() != null
            boolean mViewModelEventIsKeepJavaLangObjectNull = false;
            // mViewModel
            EventEditViewModel mViewModel = EventEditFragmentBinding.this.mViewModel;



            mViewModelJavaLangObjectNull = (mViewModel) != (null);
            if (mViewModelJavaLangObjectNull) {


                mViewModelEventIsKeep = mViewModel.getEventIsKeep();

                mViewModelEventIsKeepJavaLangObjectNull = (mViewModelEventIsKeep) != (null);
                if (mViewModelEventIsKeepJavaLangObjectNull) {




                    mViewModelEventIsKeep.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for the lunar switch. Its target, local id 28, is also an input of both
     * date texts. If the write notifies, the next pass re-formats the start and end texts with the
     * new lunar flag, as well as updating the lunar switch, text and icon.
     */
    private InverseBindingListener eventLunarCheckChecked = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mViewModel.getEventIsLunarStyle()
            //         is mViewModel.getEventIsLunarStyle().set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = eventLunarCheck.isChecked();
            // mViewModel.getEventIsLunarStyle()
            works.jubilee.timetree.util.CallbackObservableField<java.lang.Boolean> mViewModelEventIsLunarStyle = null;
            // mViewModel != null
            boolean mViewModelJavaLangObjectNull = false;
            // mViewModel.getEventIsLunarStyle() != null
            boolean mViewModelEventIsLunarStyleJavaLangObjectNull = false;
            // mViewModel
            EventEditViewModel mViewModel = EventEditFragmentBinding.this.mViewModel;



            mViewModelJavaLangObjectNull = (mViewModel) != (null);
            if (mViewModelJavaLangObjectNull) {


                mViewModelEventIsLunarStyle = mViewModel.getEventIsLunarStyle();

                mViewModelEventIsLunarStyleJavaLangObjectNull = (mViewModelEventIsLunarStyle) != (null);
                if (mViewModelEventIsLunarStyleJavaLangObjectNull) {




                    mViewModelEventIsLunarStyle.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for the title input, attached as the after-text-changed hook of a
     * TextWatcher. TextViewBindingAdapter.getTextString returns the current text as a String,
     * which is stored into a CharSequence field. With no view model or no title field, the edit is
     * not recorded.
     */
    private InverseBindingListener eventTitleText = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mViewModel.getEventTitle()
            //         is mViewModel.getEventTitle().set((java.lang.CharSequence) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(eventTitle);
            // mViewModel
            EventEditViewModel mViewModel = EventEditFragmentBinding.this.mViewModel;
            // mViewModel != null
            boolean mViewModelJavaLangObjectNull = false;
            // mViewModel.getEventTitle()
            works.jubilee.timetree.util.CallbackObservableField<java.lang.CharSequence> mViewModelEventTitle = null;
            // mViewModel.getEventTitle() != null
            boolean mViewModelEventTitleJavaLangObjectNull = false;



            mViewModelJavaLangObjectNull = (mViewModel) != (null);
            if (mViewModelJavaLangObjectNull) {


                mViewModelEventTitle = mViewModel.getEventTitle();

                mViewModelEventTitleJavaLangObjectNull = (mViewModelEventTitle) != (null);
                if (mViewModelEventTitleJavaLangObjectNull) {




                    // When a rebind follows, TextViewBindingAdapter.setText compares the field's
                    // text with what the input already shows and skips the write when they match.
                    // Typing is therefore not interrupted by the input being reset to its own
                    // text.
                    mViewModelEventTitle.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for the URL input, built like the title listener but writing a String into
     * getEventUrl(). That field is read back under local id 27 and applied to the same input.
     */
    private InverseBindingListener eventUrlEditTextText = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mViewModel.getEventUrl()
            //         is mViewModel.getEventUrl().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(eventUrlEditText);
            // mViewModel
            EventEditViewModel mViewModel = EventEditFragmentBinding.this.mViewModel;
            // mViewModel != null
            boolean mViewModelJavaLangObjectNull = false;
            // mViewModel.getEventUrl() != null
            boolean mViewModelEventUrlJavaLangObjectNull = false;
            // mViewModel.getEventUrl()
            works.jubilee.timetree.util.CallbackObservableField<java.lang.String> mViewModelEventUrl = null;



            mViewModelJavaLangObjectNull = (mViewModel) != (null);
            if (mViewModelJavaLangObjectNull) {


                mViewModelEventUrl = mViewModel.getEventUrl();

                mViewModelEventUrlJavaLangObjectNull = (mViewModelEventUrl) != (null);
                if (mViewModelEventUrlJavaLangObjectNull) {




                    mViewModelEventUrl.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Pending work as a bitmask. Bits 0 to 51 match the local ids in onFieldChanged, bit 52
     * (0x10000000000000) means a new view model and bit 53 (0x20000000000000) a full invalidation.
     * It starts at -1, with every bit set, until invalidateAll at the end of the constructor
     * replaces it with bit 53. Later reads and writes all happen under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    static {
        // Reserves 85 slots: 0 to 71 for views in the layout's binding table, 72 and 73 for the
        // two included bindings, and 74 to 84 for views found only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(85);
        // The view in slot 7 hosts the timezone layout. Its binding is stored in slot 72 and
        // passed to the base class as eventTimezone.
        sIncludes.setIncludes(7
            , new String[] {"view_event_edit_timezone"}
            , new int[] {72}
            , new int[] {LayoutIds.view_event_edit_timezone});
        // The view in slot 69 hosts the chips layout, whose binding goes into slot 73 and reaches
        // the base class as actions.
        sIncludes.setIncludes(69
            , new String[] {"base_event_edit_chips"}
            , new int[] {73}
            , new int[] {LayoutIds.base_event_edit_chips});
        // Id-only views get the slots after the two includes, so they never share an index with a
        // tagged view or an included binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.event_title_container, 74);
        sViewsWithIds.put(ViewIds.no_history_title, 75);
        sViewsWithIds.put(ViewIds.start_at, 76);
        sViewsWithIds.put(ViewIds.end_at, 77);
        sViewsWithIds.put(ViewIds.icon_event_calendar_arrow, 78);
        sViewsWithIds.put(ViewIds.icon_event_label_arrow, 79);
        sViewsWithIds.put(ViewIds.event_attendee_list, 80);
        sViewsWithIds.put(ViewIds.icon_event_attendee_arrow, 81);
        sViewsWithIds.put(ViewIds.event_note_label, 82);
        sViewsWithIds.put(ViewIds.event_file_attachment_title, 83);
        sViewsWithIds.put(ViewIds.event_file_attachment_list, 84);
    }

    /**
     * Public constructor. mapBindings walks the inflated root once, filling an 85-entry array from
     * binding tags, the include table and the id table. The private constructor then takes every
     * view and child binding from that array.
     */
    public EventEditFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 85, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the mapped array. Each slot number used here must agree with the layout's tags and
     * the two static tables; a mismatch fails the cast with ClassCastException or binds the wrong
     * view.
     */
    private EventEditFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 52 is the count of local observable ids, matching the cases 0 to 51 in onFieldChanged.
        // The casts that follow hand the base class the views it keeps, in its parameter order,
        // starting with the chips binding from slot 73.
        super(bindingComponent, root, 52
            , (works.jubilee.timetree.databinding.BaseEventEditChipsBinding) bindings[73]
            , (android.widget.FrameLayout) bindings[77]
            , (works.jubilee.timetree.ui.common.ColorSwitch) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[80]
            , (android.widget.LinearLayout) bindings[25]
            , (works.jubilee.timetree.ui.eventdetail.OvenDetailCheckListView) bindings[66]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[65]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[62]
            , (android.widget.TextView) bindings[64]
            , (android.widget.LinearLayout) bindings[7]
            , (works.jubilee.timetree.ui.common.ColorSwitch) bindings[44]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.TextView) bindings[43]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.ImageView) bindings[68]
            , (androidx.recyclerview.widget.RecyclerView) bindings[84]
            , (android.widget.TextView) bindings[83]
            , (works.jubilee.timetree.ui.common.ColorSwitch) bindings[24]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (android.widget.TextView) bindings[47]
            , (works.jubilee.timetree.ui.common.ColorSwitch) bindings[20]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (works.jubilee.timetree.core.ui.widget.MapAttachmentView) bindings[50]
            , (android.widget.FrameLayout) bindings[49]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[60]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[59]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[61]
            , (works.jubilee.timetree.core.ui.widget.OgpAttachmentView) bindings[56]
            , (android.widget.FrameLayout) bindings[55]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[36]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[40]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.TextView) bindings[39]
            , (works.jubilee.timetree.databinding.ViewEventEditTimezoneBinding) bindings[72]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[74]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (android.widget.EditText) bindings[53]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[9]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[32]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[81]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[26]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[78]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[63]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[42]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[22]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[29]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[79]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[46]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[18]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[58]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[34]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[38]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[52]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[75]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[76]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        // Makes the chips binding a child of this binding before tags are cleared and the first
        // invalidation runs.
        this.setContainedBinding(actions);
        // Clearing the tag removes the binding marker that mapBindings used to find the view. The
        // id-only views from slots 74 to 84 never had such a marker and are left out of this list.
        this.eventAllDayCheck.setTag(null);
        this.eventAllDayContainer.setTag(null);
        this.eventAllDayText.setTag(null);
        this.eventAtContainer.setTag(null);
        this.eventAttendeeContainer.setTag(null);
        this.eventCalendarContainer.setTag(null);
        this.eventCheckList.setTag(null);
        this.eventCheckListClear.setTag(null);
        this.eventCheckListContainer.setTag(null);
        this.eventCheckListText.setTag(null);
        this.eventContainer.setTag(null);
        this.eventDayCountCheck.setTag(null);
        this.eventDayCountContainer.setTag(null);
        this.eventDayCountText.setTag(null);
        this.eventFileAttachmentContainer.setTag(null);
        this.eventFileAttachmentIcon.setTag(null);
        this.eventKeepCheck.setTag(null);
        this.eventKeepContainer.setTag(null);
        this.eventKeepText.setTag(null);
        this.eventLabelContainer.setTag(null);
        this.eventLabelText.setTag(null);
        this.eventLocationClear.setTag(null);
        this.eventLocationContainer.setTag(null);
        this.eventLocationText.setTag(null);
        this.eventLunarCheck.setTag(null);
        this.eventLunarContainer.setTag(null);
        this.eventLunarText.setTag(null);
        this.eventMapAttachment.setTag(null);
        this.eventMapAttachmentContainer.setTag(null);
        this.eventNoteArrow.setTag(null);
        this.eventNoteClear.setTag(null);
        this.eventNoteContainer.setTag(null);
        this.eventNoteText.setTag(null);
        this.eventOgpAttachment.setTag(null);
        this.eventOgpAttachmentContainer.setTag(null);
        this.eventReminderClear.setTag(null);
        this.eventReminderContainer.setTag(null);
        this.eventReminderText.setTag(null);
        this.eventRruleClear.setTag(null);
        this.eventRruleContainer.setTag(null);
        this.eventRruleText.setTag(null);
        // The timezone binding becomes a child in the same way. Both children are later
        // invalidated and executed alongside this binding.
        this.setContainedBinding(eventTimezone);
        this.eventTitle.setTag(null);
        this.eventTitleLayout.setTag(null);
        this.eventUrlClear.setTag(null);
        this.eventUrlContainer.setTag(null);
        this.eventUrlEditText.setTag(null);
        this.historyList.setTag(null);
        this.iconEventAllDay.setTag(null);
        this.iconEventAttendee.setTag(null);
        this.iconEventCalendar.setTag(null);
        this.iconEventCheckList.setTag(null);
        this.iconEventDayCount.setTag(null);
        this.iconEventKeep.setTag(null);
        this.iconEventLabel.setTag(null);
        this.iconEventLocation.setTag(null);
        this.iconEventLunar.setTag(null);
        this.iconEventNote.setTag(null);
        this.iconEventReminder.setTag(null);
        this.iconEventRrule.setTag(null);
        this.iconEventUrl.setTag(null);
        // The base constructor does not receive these views, so each one is cast from the array
        // here and its marker cleared.
        this.eventStartIcon = (works.jubilee.timetree.ui.common.IconTextView) bindings[13];
        this.eventStartIcon.setTag(null);
        this.eventStartAtText = (works.jubilee.timetree.ui.eventedit.EventAtTextView) bindings[14];
        this.eventStartAtText.setTag(null);
        this.eventEndIcon = (works.jubilee.timetree.ui.common.IconTextView) bindings[15];
        this.eventEndIcon.setTag(null);
        this.eventEndAtText = (works.jubilee.timetree.ui.eventedit.EventAtTextView) bindings[16];
        this.eventEndAtText.setTag(null);
        this.eventCalendarTextView = (android.widget.TextView) bindings[27];
        this.eventCalendarTextView.setTag(null);
        this.eventNoHistoryIcon = (works.jubilee.timetree.ui.common.IconTextView) bindings[70];
        this.eventNoHistoryIcon.setTag(null);
        this.historyDivider = (android.view.View) bindings[71];
        this.historyDivider.setTag(null);
        this.noHistory.setTag(null);
        this.noHistoryMarker.setTag(null);
        this.optionalContainer.setTag(null);
        this.rootContainer.setTag(null);
        this.toolbar.setTag(null);
        // Stores this binding on the root view so the binding can be found again from the root.
        setRootTag(root);
        // Replaces the initial -1 with bit 53 alone, invalidates both children and requests the
        // first pass. That pass fetches every field and, through the bit-53 step, attaches the
        // inverse listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only the own-flag read happens under the lock. The two included bindings are asked
        // afterwards, and any one with pending work makes the whole result true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (eventTimezone.hasPendingBindings()) {
            return true;
        }
        if (actions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted, and it is routed through setViewModel with a cast. An
        // object of the wrong type throws ClassCastException, while null is passed through. Any
        // other id returns false and changes nothing.
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((works.jubilee.timetree.ui.eventedit.EventEditViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.eventedit.EventEditViewModel ViewModel) {
        // The reference is stored before the flag is raised, so a pass triggered by this call
        // already sees the new object. Bit 52 re-runs every read step, fetching each field from
        // the new view model, and updateRegistration there detaches listeners from the old
        // instance's fields. A null view model is allowed; every field then reads as null, false
        // or 0.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10000000000000L;
        }
        // Observers of this binding hear that the viewModel property changed. requestRebind then
        // schedules a pass instead of binding immediately.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included bindings receive the same lifecycle owner, so all three bindings share one
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        eventTimezone.setLifecycleOwner(lifecycleOwner);
        actions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed. Bit 53 is enough because every other read and apply
                // step also tests it through 0x30000000000000, and the listener step tests it
                // alone, so any bits already pending are covered.
                mDirtyFlags = 0x20000000000000L;
        }
        // Children are invalidated too, because this binding's bit 53 does not reach into their
        // flags.
        eventTimezone.invalidateAll();
        actions.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChanged(int localFieldId, Object object, int fieldId) {
        // Called with the local id under which updateRegistration attached an observable. The
        // switch sends each id to a handler that casts the object to the type registered under
        // that id. A true result makes the framework request a rebind, and an id outside 0 to 51
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLabelVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeAccentColor((works.jubilee.timetree.util.DerivedObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeMapAttachmentVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeDayCountText((works.jubilee.timetree.util.DerivedObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeEventHasLocation((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeEventNote((works.jubilee.timetree.util.CallbackObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeBaseColor((works.jubilee.timetree.util.DerivedObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeEventAtVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeOgpVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeNoHistoryVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeRruleText((works.jubilee.timetree.util.DerivedObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeEventIsKeep((works.jubilee.timetree.util.CallbackObservableField<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeFileAttachmentVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeEventTitle((works.jubilee.timetree.util.CallbackObservableField<java.lang.CharSequence>) object, fieldId);
            case 14 :
                return onChangeEventCheckListText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeEventEndAt((works.jubilee.timetree.util.DerivedObservableField<java.lang.Long>) object, fieldId);
            case 16 :
                return onChangeEventOgpObject((works.jubilee.timetree.util.DerivedObservableField<works.jubilee.timetree.db.Ogp>) object, fieldId);
            case 17 :
                return onChangeStateListBackGroundColor((works.jubilee.timetree.util.DerivedObservableField<android.graphics.drawable.StateListDrawable>) object, fieldId);
            case 18 :
                return onChangeCheckListVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 19 :
                return onChangeLocationVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 20 :
                return onChangeEventIsAllDay((works.jubilee.timetree.util.CallbackObservableField<java.lang.Boolean>) object, fieldId);
            case 21 :
                return onChangeRruleVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 22 :
                return onChangeCalendarVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 23 :
                return onChangeNoteVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 24 :
                return onChangeEventHasNote((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 25 :
                return onChangeEventCheckListItems((works.jubilee.timetree.util.DerivedObservableField<java.util.List<works.jubilee.timetree.db.OvenCheckListItem>>) object, fieldId);
            case 26 :
                return onChangeUrlVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 27 :
                return onChangeEventUrl((works.jubilee.timetree.util.CallbackObservableField<java.lang.String>) object, fieldId);
            case 28 :
                return onChangeEventIsLunarStyle((works.jubilee.timetree.util.CallbackObservableField<java.lang.Boolean>) object, fieldId);
            case 29 :
                return onChangeEventTitleHint((works.jubilee.timetree.util.DerivedObservableField<java.lang.CharSequence>) object, fieldId);
            case 30 :
                return onChangeReminderVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            // Ids 31 and 34 belong to the included chips and timezone bindings rather than to
            // view-model fields. Their bits are left out of the read mask in executeBindings, so
            // they lead to no field reads.
            case 31 :
                return onChangeActions((works.jubilee.timetree.databinding.BaseEventEditChipsBinding) object, fieldId);
            case 32 :
                return onChangeReminderClearVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 33 :
                return onChangeAddOptionVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 34 :
                return onChangeEventTimezone((works.jubilee.timetree.databinding.ViewEventEditTimezoneBinding) object, fieldId);
            case 35 :
                return onChangeCheckListClearVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 36 :
                return onChangeRruleClearVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 37 :
                return onChangeLunarVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 38 :
                return onChangeEventLabelText((works.jubilee.timetree.util.DerivedObservableField<java.lang.String>) object, fieldId);
            case 39 :
                return onChangeEventCalendarText((works.jubilee.timetree.util.DerivedObservableField<java.lang.String>) object, fieldId);
            case 40 :
                return onChangeDayCountEnabled((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 41 :
                return onChangeNoHistoryMarkerDrawable((works.jubilee.timetree.util.DerivedObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 42 :
                return onChangeAttendeeVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 43 :
                return onChangeKeepVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 44 :
                return onChangeDayCountVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 45 :
                return onChangeHistoryVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 46 :
                return onChangeEventStartAt((works.jubilee.timetree.util.DerivedObservableField<java.lang.Long>) object, fieldId);
            case 47 :
                return onChangeAllDayVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 48 :
                return onChangeEventDateTimeZone((works.jubilee.timetree.util.DerivedObservableField<org.joda.time.DateTimeZone>) object, fieldId);
            case 49 :
                return onChangeEventLocation((works.jubilee.timetree.util.DerivedObservableField<works.jubilee.timetree.ui.eventedit.EventLocation>) object, fieldId);
            case 50 :
                return onChangeReminderText((works.jubilee.timetree.util.DerivedObservableField<java.lang.String>) object, fieldId);
            case 51 :
                return onChangeUrlClearVisible((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    // mViewModel.labelVisible
    private boolean onChangeLabelVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mLabelVisible, int fieldId) {
        // Only whole-object notifications (BR._all) set a bit; a notification for a specific
        // property id returns false and schedules nothing. Here bit 0 re-runs the label-visibility
        // read and the label container's visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.accentColor
    private boolean onChangeAccentColor(works.jubilee.timetree.util.DerivedObservableField<java.lang.Integer> mViewModelAccentColor, int fieldId) {
        // Bit 1 (0x2) feeds a single apply step that tints the file-attachment icon and the
        // toolbar and colours sixteen icon texts.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.isMapAttachmentVisible()
    private boolean onChangeMapAttachmentVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelIsMapAttachmentVisible, int fieldId) {
        // Bit 2 (0x4) only affects the map attachment container's visibility. The map content
        // itself follows the location field at bit 49.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.dayCountText
    private boolean onChangeDayCountText(works.jubilee.timetree.util.DerivedObservableField<java.lang.Integer> mViewModelDayCountText, int fieldId) {
        // Bit 3 (0x8) re-reads the day-count text value and sets it on the day-count text view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.eventHasLocation
    private boolean onChangeEventHasLocation(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelEventHasLocation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.eventNote
    private boolean onChangeEventNote(works.jubilee.timetree.util.CallbackObservableField<java.lang.String> mViewModelEventNote, int fieldId) {
        // Bit 5 (0x20) only refreshes the note text. Whether the note text, clear button and arrow
        // are shown follows bit 24.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.baseColor
    private boolean onChangeBaseColor(works.jubilee.timetree.util.DerivedObservableField<java.lang.Integer> mViewModelBaseColor, int fieldId) {
        // Bit 6 (0x40) re-colours the four switches from the base colour.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.eventAtVisible
    private boolean onChangeEventAtVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelEventAtVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.ogpVisible
    private boolean onChangeOgpVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelOgpVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.noHistoryVisible
    private boolean onChangeNoHistoryVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelNoHistoryVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.rruleText
    private boolean onChangeRruleText(works.jubilee.timetree.util.DerivedObservableField<java.lang.String> mViewModelRruleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.eventIsKeep
    private boolean onChangeEventIsKeep(works.jubilee.timetree.util.CallbackObservableField<java.lang.Boolean> mViewModelEventIsKeep, int fieldId) {
        // Bit 11 (0x800) drives the keep switch, the keep text's selected state and the keep
        // icon's enabled state together.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.fileAttachmentVisible
    private boolean onChangeFileAttachmentVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelFileAttachmentVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.eventTitle
    private boolean onChangeEventTitle(works.jubilee.timetree.util.CallbackObservableField<java.lang.CharSequence> mViewModelEventTitle, int fieldId) {
        // Bit 13 (0x2000) pushes the title into the input. The placeholder hint is handled
        // separately, at bit 29.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.eventCheckListText
    private boolean onChangeEventCheckListText(androidx.databinding.ObservableField<java.lang.String> mViewModelEventCheckListText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.eventEndAt
    private boolean onChangeEventEndAt(works.jubilee.timetree.util.DerivedObservableField<java.lang.Long> mViewModelEventEndAt, int fieldId) {
        // Bit 15 (0x8000), the end time, is part of two read masks. It re-reads the end time and
        // also the all-day, lunar and time-zone values that the end text needs, while the
        // start-time read and the start text skip it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.eventOgpObject
    private boolean onChangeEventOgpObject(works.jubilee.timetree.util.DerivedObservableField<works.jubilee.timetree.db.Ogp> mViewModelEventOgpObject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.stateListBackGroundColor
    private boolean onChangeStateListBackGroundColor(works.jubilee.timetree.util.DerivedObservableField<android.graphics.drawable.StateListDrawable> mViewModelStateListBackGroundColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.checkListVisible
    private boolean onChangeCheckListVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelCheckListVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.locationVisible
    private boolean onChangeLocationVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelLocationVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.eventIsAllDay
    private boolean onChangeEventIsAllDay(works.jubilee.timetree.util.CallbackObservableField<java.lang.Boolean> mViewModelEventIsAllDay, int fieldId) {
        // Bit 20 (0x100000) reaches further than the all-day switch. It is in the read masks for
        // the start time, the end time and the combined all-day, lunar and time-zone step, so both
        // date texts are re-formatted.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.rruleVisible
    private boolean onChangeRruleVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelRruleVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.calendarVisible
    private boolean onChangeCalendarVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelCalendarVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.noteVisible
    private boolean onChangeNoteVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelNoteVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.eventHasNote
    private boolean onChangeEventHasNote(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelEventHasNote, int fieldId) {
        // Bit 24 (0x1000000) re-reads whether a note exists and flips the arrow against the clear
        // button and note text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.eventCheckListItems
    private boolean onChangeEventCheckListItems(works.jubilee.timetree.util.DerivedObservableField<java.util.List<works.jubilee.timetree.db.OvenCheckListItem>> mViewModelEventCheckListItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.urlVisible
    private boolean onChangeUrlVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelUrlVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.eventUrl
    private boolean onChangeEventUrl(works.jubilee.timetree.util.CallbackObservableField<java.lang.String> mViewModelEventUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.eventIsLunarStyle
    private boolean onChangeEventIsLunarStyle(works.jubilee.timetree.util.CallbackObservableField<java.lang.Boolean> mViewModelEventIsLunarStyle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 28 (0x10000000) updates the lunar switch, text and icon and, like bit
                    // 20, re-formats both date texts.
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.eventTitleHint
    private boolean onChangeEventTitleHint(works.jubilee.timetree.util.DerivedObservableField<java.lang.CharSequence> mViewModelEventTitleHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.reminderVisible
    private boolean onChangeReminderVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelReminderVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }
    // actions
    private boolean onChangeActions(works.jubilee.timetree.databinding.BaseEventEditChipsBinding actions, int fieldId) {
        // Bit 31 (0x80000000) is excluded from the read mask and tested by no apply step. A pass
        // triggered by it only reaches the closing executeBindingsOn calls.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.reminderClearVisible
    private boolean onChangeReminderClearVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelReminderClearVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.addOptionVisible
    private boolean onChangeAddOptionVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelAddOptionVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }
    // eventTimezone
    private boolean onChangeEventTimezone(works.jubilee.timetree.databinding.ViewEventEditTimezoneBinding eventTimezone, int fieldId) {
        // Bit 34 (0x400000000) is handled the same way as bit 31, with no field reads and no view
        // writes of its own.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.checkListClearVisible
    private boolean onChangeCheckListClearVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelCheckListClearVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.rruleClearVisible
    private boolean onChangeRruleClearVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelRruleClearVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.lunarVisible
    private boolean onChangeLunarVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelLunarVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.eventLabelText
    private boolean onChangeEventLabelText(works.jubilee.timetree.util.DerivedObservableField<java.lang.String> mViewModelEventLabelText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.eventCalendarText
    private boolean onChangeEventCalendarText(works.jubilee.timetree.util.DerivedObservableField<java.lang.String> mViewModelEventCalendarText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.isDayCountEnabled()
    private boolean onChangeDayCountEnabled(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelIsDayCountEnabled, int fieldId) {
        // Bit 40 (0x10000000000) sets the day-count switch from the same field that its inverse
        // listener writes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.noHistoryMarkerDrawable
    private boolean onChangeNoHistoryMarkerDrawable(works.jubilee.timetree.util.DerivedObservableField<android.graphics.drawable.Drawable> mViewModelNoHistoryMarkerDrawable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.attendeeVisible
    private boolean onChangeAttendeeVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelAttendeeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.keepVisible
    private boolean onChangeKeepVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelKeepVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.dayCountVisible
    private boolean onChangeDayCountVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelDayCountVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.historyVisible
    private boolean onChangeHistoryVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelHistoryVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.eventStartAt
    private boolean onChangeEventStartAt(works.jubilee.timetree.util.DerivedObservableField<java.lang.Long> mViewModelEventStartAt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 46 (0x400000000000), the start time, is in the start-time mask and the
                    // combined mask but not the end-time mask, so only the start text is
                    // re-formatted.
                    mDirtyFlags |= 0x400000000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.allDayVisible
    private boolean onChangeAllDayVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelAllDayVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.eventDateTimeZone
    private boolean onChangeEventDateTimeZone(works.jubilee.timetree.util.DerivedObservableField<org.joda.time.DateTimeZone> mViewModelEventDateTimeZone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 48 (0x1000000000000), the time zone, is in both date-text masks, so a
                    // new zone re-formats start and end together.
                    mDirtyFlags |= 0x1000000000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.eventLocation
    private boolean onChangeEventLocation(works.jubilee.timetree.util.DerivedObservableField<works.jubilee.timetree.ui.eventedit.EventLocation> mViewModelEventLocation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 49 (0x2000000000000) refreshes the location text and the map attachment
                    // from one EventLocation read.
                    mDirtyFlags |= 0x2000000000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.reminderText
    private boolean onChangeReminderText(works.jubilee.timetree.util.DerivedObservableField<java.lang.String> mViewModelReminderText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000000000L;
            }
            return true;
        }
        return false;
    }
    // mViewModel.urlClearVisible
    private boolean onChangeUrlClearVisible(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> mViewModelUrlClearVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 51 (0x8000000000000) is the highest field bit. Bits 52 and 53 above it
                    // stand for the view model and full invalidation.
                    mDirtyFlags |= 0x8000000000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared inside the lock. A notification that arrives while this
        // pass runs sets fresh bits and requests another rebind, so a later pass handles it
        // instead of it being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read into a local once, so every step in this pass works against the
        // same object even if setViewModel runs meanwhile.
        EventEditViewModel viewModel = this.mViewModel;
        // These defaults stand for a missing value: null for objects, false for booleans and 0 for
        // numbers and colours. A value stays at its default when its read step is skipped, but
        // each apply step runs only under bits that also ran the reads it uses.
        Boolean labelVisible = null;
        int accentColor = 0;
        Boolean mapAttachmentVisible = null;
        int dayCountText = 0;
        Boolean eventHasLocation = null;
        String eventNote = null;
        int baseColor = 0;
        Boolean eventAtVisible = null;
        Boolean ogpVisible = null;
        Boolean noHistoryVisible = null;
        String rruleText = null;
        boolean eventIsKeep = false;
        Boolean fileAttachmentVisible = null;
        CharSequence eventTitleValue = null;
        String eventCheckListTextValue = null;
        long eventEndAt = 0L;
        Ogp eventOgpObject = null;
        StateListDrawable stateListBackGroundColor = null;
        Boolean checkListVisible = null;
        Boolean locationVisible = null;
        boolean eventIsAllDay = false;
        boolean eventIsLunarStyle = false;
        DateTimeZone eventDateTimeZone = null;
        Boolean rruleVisible = null;
        Boolean calendarVisible = null;
        Boolean noteVisible = null;
        Boolean eventHasNote = null;
        boolean eventHasNoNote = false;
        List<OvenCheckListItem> eventCheckListItems = null;
        Boolean urlVisible = null;
        String eventUrl = null;
        CharSequence eventTitleHint = null;
        Boolean reminderVisible = null;
        Boolean reminderClearVisible = null;
        Boolean addOptionVisible = null;
        Boolean checkListClearVisible = null;
        Boolean rruleClearVisible = null;
        Boolean lunarVisible = null;
        String eventLabelTextValue = null;
        String eventCalendarText = null;
        boolean dayCountEnabled = false;
        Drawable noHistoryMarkerDrawable = null;
        Boolean attendeeVisible = null;
        Boolean keepVisible = null;
        Boolean dayCountVisible = null;
        Boolean historyVisible = null;
        long eventStartAt = 0L;
        Boolean allDayVisible = null;
        Double locationLat = null;
        Double locationLon = null;
        String location = null;
        String reminderText = null;
        Boolean urlClearVisible = null;

        // the actions and eventTimezone flags do not need any view model values
        if ((dirtyFlags & 0x3ffffb7fffffffL) != 0) {
            // 0x3ffffb7fffffffL is bits 0 to 53 with 31 and 34 cleared. Each step below tests its
            // own field bit plus 0x30000000000000, fetches the field from the view model (null
            // when there is none), registers it under its local id and reads its value.
            if ((dirtyFlags & 0x30000000000001L) != 0) {
                DerivedObservableField<Boolean> labelVisibleField = null;
                if (viewModel != null) {
                    labelVisibleField = viewModel.isLabelVisible();
                }
                // Registering on every pass is what moves the listener to the new view model's
                // field after setViewModel. Passing null removes the listener for that id, and
                // registering the same field again keeps the existing one.
                updateRegistration(0, labelVisibleField);
                if (labelVisibleField != null) {
                    labelVisible = labelVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30000000000002L) != 0) {
                DerivedObservableField<Integer> accentColorField = null;
                if (viewModel != null) {
                    accentColorField = viewModel.getAccentColor();
                }
                updateRegistration(1, accentColorField);
                // safeUnbox turns a missing Integer into 0, so with no view model or field the
                // colour steps receive 0.
                accentColor = ViewDataBinding.safeUnbox(accentColorField != null ? accentColorField.get() : null);
            }
            if ((dirtyFlags & 0x30000000000004L) != 0) {
                DerivedObservableField<Boolean> mapAttachmentVisibleField = null;
                if (viewModel != null) {
                    mapAttachmentVisibleField = viewModel.isMapAttachmentVisible();
                }
                updateRegistration(2, mapAttachmentVisibleField);
                if (mapAttachmentVisibleField != null) {
                    mapAttachmentVisible = mapAttachmentVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30000000000008L) != 0) {
                DerivedObservableField<Integer> dayCountTextField = null;
                if (viewModel != null) {
                    dayCountTextField = viewModel.getDayCountText();
                }
                updateRegistration(3, dayCountTextField);
                // dayCountText is an Integer that reaches TextView.setText(int), the
                // string-resource overload. The value is therefore treated as a resource id rather
                // than as a number to display.
                dayCountText = ViewDataBinding.safeUnbox(dayCountTextField != null ? dayCountTextField.get() : null);
            }
            if ((dirtyFlags & 0x30000000000010L) != 0) {
                DerivedObservableField<Boolean> eventHasLocationField = null;
                if (viewModel != null) {
                    eventHasLocationField = viewModel.getEventHasLocation();
                }
                updateRegistration(4, eventHasLocationField);
                if (eventHasLocationField != null) {
                    eventHasLocation = eventHasLocationField.get();
                }
            }
            if ((dirtyFlags & 0x30000000000020L) != 0) {
                CallbackObservableField<String> eventNoteField = null;
                if (viewModel != null) {
                    eventNoteField = viewModel.getEventNote();
                }
                updateRegistration(5, eventNoteField);
                if (eventNoteField != null) {
                    eventNote = eventNoteField.get();
                }
            }
            if ((dirtyFlags & 0x30000000000040L) != 0) {
                DerivedObservableField<Integer> baseColorField = null;
                if (viewModel != null) {
                    baseColorField = viewModel.getBaseColor();
                }
                updateRegistration(6, baseColorField);
                baseColor = ViewDataBinding.safeUnbox(baseColorField != null ? baseColorField.get() : null);
            }
            if ((dirtyFlags & 0x30000000000080L) != 0) {
                DerivedObservableField<Boolean> eventAtVisibleField = null;
                if (viewModel != null) {
                    eventAtVisibleField = viewModel.isEventAtVisible();
                }
                updateRegistration(7, eventAtVisibleField);
                if (eventAtVisibleField != null) {
                    eventAtVisible = eventAtVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30000000000100L) != 0) {
                DerivedObservableField<Boolean> ogpVisibleField = null;
                if (viewModel != null) {
                    ogpVisibleField = viewModel.isOgpVisible();
                }
                updateRegistration(8, ogpVisibleField);
                if (ogpVisibleField != null) {
                    ogpVisible = ogpVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30000000000200L) != 0) {
                DerivedObservableField<Boolean> noHistoryVisibleField = null;
                if (viewModel != null) {
                    noHistoryVisibleField = viewModel.isNoHistoryVisible();
                }
                updateRegistration(9, noHistoryVisibleField);
                if (noHistoryVisibleField != null) {
                    noHistoryVisible = noHistoryVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30000000000400L) != 0) {
                DerivedObservableField<String> rruleTextField = null;
                if (viewModel != null) {
                    rruleTextField = viewModel.getRruleText();
                }
                updateRegistration(10, rruleTextField);
                if (rruleTextField != null) {
                    rruleText = rruleTextField.get();
                }
            }
            if ((dirtyFlags & 0x30000000000800L) != 0) {
                CallbackObservableField<Boolean> eventIsKeepField = null;
                if (viewModel != null) {
                    eventIsKeepField = viewModel.getEventIsKeep();
                }
                updateRegistration(11, eventIsKeepField);
                // A missing keep value unboxes to false, which leaves the keep switch unchecked
                // and the keep icon disabled.
                eventIsKeep = ViewDataBinding.safeUnbox(eventIsKeepField != null ? eventIsKeepField.get() : null);
            }
            if ((dirtyFlags & 0x30000000001000L) != 0) {
                DerivedObservableField<Boolean> fileAttachmentVisibleField = null;
                if (viewModel != null) {
                    fileAttachmentVisibleField = viewModel.isFileAttachmentVisible();
                }
                updateRegistration(12, fileAttachmentVisibleField);
                if (fileAttachmentVisibleField != null) {
                    fileAttachmentVisible = fileAttachmentVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30000000002000L) != 0) {
                CallbackObservableField<CharSequence> eventTitleField = null;
                if (viewModel != null) {
                    eventTitleField = viewModel.getEventTitle();
                }
                updateRegistration(13, eventTitleField);
                // The title is read as a CharSequence and passed unconverted to the input in the
                // apply phase.
                if (eventTitleField != null) {
                    eventTitleValue = eventTitleField.get();
                }
            }
            if ((dirtyFlags & 0x30000000004000L) != 0) {
                // The check-list text is a plain androidx ObservableField rather than one of the
                // custom field types, but it is registered and read the same way.
                ObservableField<String> eventCheckListTextField = null;
                if (viewModel != null) {
                    eventCheckListTextField = viewModel.getEventCheckListText();
                }
                updateRegistration(14, eventCheckListTextField);
                if (eventCheckListTextField != null) {
                    eventCheckListTextValue = eventCheckListTextField.get();
                }
            }
            // Bits 20, 28 and 48 (all-day, lunar, time zone) sit in this mask next to bit 15
            // because they re-format the end text, and setEventAt must receive the real end time
            // in that pass; without this read eventEndAt would stay 0L. Example: all-day flips,
            // bit 20 is set, and this step, the start-time step and the combined step all run.
            if ((dirtyFlags & 0x31000010108000L) != 0) {
                DerivedObservableField<Long> eventEndAtField = null;
                if (viewModel != null) {
                    eventEndAtField = viewModel.getEventEndAt();
                }
                updateRegistration(15, eventEndAtField);
                eventEndAt = ViewDataBinding.safeUnbox(eventEndAtField != null ? eventEndAtField.get() : null);
            }
            if ((dirtyFlags & 0x30000000010000L) != 0) {
                DerivedObservableField<Ogp> eventOgpObjectField = null;
                if (viewModel != null) {
                    eventOgpObjectField = viewModel.getEventOgpObject();
                }
                updateRegistration(16, eventOgpObjectField);
                if (eventOgpObjectField != null) {
                    eventOgpObject = eventOgpObjectField.get();
                }
            }
            if ((dirtyFlags & 0x30000000020000L) != 0) {
                DerivedObservableField<StateListDrawable> stateListBackGroundColorField = null;
                if (viewModel != null) {
                    stateListBackGroundColorField = viewModel.getStateListBackGroundColor();
                }
                updateRegistration(17, stateListBackGroundColorField);
                if (stateListBackGroundColorField != null) {
                    stateListBackGroundColor = stateListBackGroundColorField.get();
                }
            }
            if ((dirtyFlags & 0x30000000040000L) != 0) {
                DerivedObservableField<Boolean> checkListVisibleField = null;
                if (viewModel != null) {
                    checkListVisibleField = viewModel.isCheckListVisible();
                }
                updateRegistration(18, checkListVisibleField);
                if (checkListVisibleField != null) {
                    checkListVisible = checkListVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30000000080000L) != 0) {
                DerivedObservableField<Boolean> locationVisibleField = null;
                if (viewModel != null) {
                    locationVisibleField = viewModel.isLocationVisible();
                }
                updateRegistration(19, locationVisibleField);
                if (locationVisibleField != null) {
                    locationVisible = locationVisibleField.get();
                }
            }
            // Reads the three inputs shared by both date texts together. Mask 0x31400010108000
            // adds bits 15 (end) and 46 (start) to their own bits 20, 28 and 48, because a change
            // to either time re-runs a setEventAt call that needs them. Example: only the end time
            // changes (0x8000). This step and the end-time step run, but the start-time mask
            // 0x31400010100000 lacks bit 15, so the start text is left alone.
            if ((dirtyFlags & 0x31400010108000L) != 0) {
                CallbackObservableField<Boolean> eventIsAllDayField = null;
                CallbackObservableField<Boolean> eventIsLunarStyleField = null;
                DerivedObservableField<DateTimeZone> eventDateTimeZoneField = null;
                if (viewModel != null) {
                    eventIsAllDayField = viewModel.getEventIsAllDay();
                    eventIsLunarStyleField = viewModel.getEventIsLunarStyle();
                    eventDateTimeZoneField = viewModel.getEventDateTimeZone();
                }
                // All three fields are registered even when only one changed; a field already
                // registered under its id keeps its listener.
                updateRegistration(20, eventIsAllDayField);
                updateRegistration(28, eventIsLunarStyleField);
                updateRegistration(48, eventDateTimeZoneField);
                Boolean eventIsAllDayGet = eventIsAllDayField != null ? eventIsAllDayField.get() : null;
                Boolean eventIsLunarStyleGet = eventIsLunarStyleField != null ? eventIsLunarStyleField.get() : null;
                if (eventDateTimeZoneField != null) {
                    eventDateTimeZone = eventDateTimeZoneField.get();
                }
                // Missing all-day or lunar values unbox to false, while a missing time zone stays
                // null and is passed on as is to setEventAt.
                eventIsAllDay = ViewDataBinding.safeUnbox(eventIsAllDayGet);
                eventIsLunarStyle = ViewDataBinding.safeUnbox(eventIsLunarStyleGet);
            }
            if ((dirtyFlags & 0x30000000200000L) != 0) {
                DerivedObservableField<Boolean> rruleVisibleField = null;
                if (viewModel != null) {
                    rruleVisibleField = viewModel.isRruleVisible();
                }
                updateRegistration(21, rruleVisibleField);
                if (rruleVisibleField != null) {
                    rruleVisible = rruleVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30000000400000L) != 0) {
                DerivedObservableField<Boolean> calendarVisibleField = null;
                if (viewModel != null) {
                    calendarVisibleField = viewModel.isCalendarVisible();
                }
                updateRegistration(22, calendarVisibleField);
                if (calendarVisibleField != null) {
                    calendarVisible = calendarVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30000000800000L) != 0) {
                DerivedObservableField<Boolean> noteVisibleField = null;
                if (viewModel != null) {
                    noteVisibleField = viewModel.isNoteVisible();
                }
                updateRegistration(23, noteVisibleField);
                if (noteVisibleField != null) {
                    noteVisible = noteVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30000001000000L) != 0) {
                DerivedObservableField<Boolean> eventHasNoteField = null;
                if (viewModel != null) {
                    eventHasNoteField = viewModel.getEventHasNote();
                }
                updateRegistration(24, eventHasNoteField);
                if (eventHasNoteField != null) {
                    eventHasNote = eventHasNoteField.get();
                }
                // The negation happens after unboxing, so a null answer counts as no note. Null
                // becomes false and eventHasNoNote becomes true, while the clear button and note
                // text receive the raw null.
                eventHasNoNote = !ViewDataBinding.safeUnbox(eventHasNote);
            }
            if ((dirtyFlags & 0x30000002000000L) != 0) {
                DerivedObservableField<List<OvenCheckListItem>> eventCheckListItemsField = null;
                if (viewModel != null) {
                    eventCheckListItemsField = viewModel.getEventCheckListItems();
                }
                updateRegistration(25, eventCheckListItemsField);
                if (eventCheckListItemsField != null) {
                    eventCheckListItems = eventCheckListItemsField.get();
                }
            }
            if ((dirtyFlags & 0x30000004000000L) != 0) {
                DerivedObservableField<Boolean> urlVisibleField = null;
                if (viewModel != null) {
                    urlVisibleField = viewModel.isUrlVisible();
                }
                updateRegistration(26, urlVisibleField);
                if (urlVisibleField != null) {
                    urlVisible = urlVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30000008000000L) != 0) {
                CallbackObservableField<String> eventUrlField = null;
                if (viewModel != null) {
                    eventUrlField = viewModel.getEventUrl();
                }
                updateRegistration(27, eventUrlField);
                if (eventUrlField != null) {
                    eventUrl = eventUrlField.get();
                }
            }
            if ((dirtyFlags & 0x30000020000000L) != 0) {
                DerivedObservableField<CharSequence> eventTitleHintField = null;
                if (viewModel != null) {
                    eventTitleHintField = viewModel.getEventTitleHint();
                }
                updateRegistration(29, eventTitleHintField);
                if (eventTitleHintField != null) {
                    // The hint is read as a CharSequence and ends up as the title layout's
                    // placeholder.
                    eventTitleHint = eventTitleHintField.get();
                }
            }
            if ((dirtyFlags & 0x30000040000000L) != 0) {
                DerivedObservableField<Boolean> reminderVisibleField = null;
                if (viewModel != null) {
                    reminderVisibleField = viewModel.isReminderVisible();
                }
                updateRegistration(30, reminderVisibleField);
                if (reminderVisibleField != null) {
                    reminderVisible = reminderVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30000100000000L) != 0) {
                DerivedObservableField<Boolean> reminderClearVisibleField = null;
                if (viewModel != null) {
                    reminderClearVisibleField = viewModel.isReminderClearVisible();
                }
                updateRegistration(32, reminderClearVisibleField);
                if (reminderClearVisibleField != null) {
                    reminderClearVisible = reminderClearVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30000200000000L) != 0) {
                DerivedObservableField<Boolean> addOptionVisibleField = null;
                if (viewModel != null) {
                    addOptionVisibleField = viewModel.isAddOptionVisible();
                }
                updateRegistration(33, addOptionVisibleField);
                if (addOptionVisibleField != null) {
                    addOptionVisible = addOptionVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30000800000000L) != 0) {
                DerivedObservableField<Boolean> checkListClearVisibleField = null;
                if (viewModel != null) {
                    checkListClearVisibleField = viewModel.isCheckListClearVisible();
                }
                updateRegistration(35, checkListClearVisibleField);
                if (checkListClearVisibleField != null) {
                    checkListClearVisible = checkListClearVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30001000000000L) != 0) {
                DerivedObservableField<Boolean> rruleClearVisibleField = null;
                if (viewModel != null) {
                    rruleClearVisibleField = viewModel.isRruleClearVisible();
                }
                updateRegistration(36, rruleClearVisibleField);
                if (rruleClearVisibleField != null) {
                    rruleClearVisible = rruleClearVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30002000000000L) != 0) {
                DerivedObservableField<Boolean> lunarVisibleField = null;
                if (viewModel != null) {
                    lunarVisibleField = viewModel.isLunarVisible();
                }
                updateRegistration(37, lunarVisibleField);
                if (lunarVisibleField != null) {
                    lunarVisible = lunarVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30004000000000L) != 0) {
                DerivedObservableField<String> eventLabelTextField = null;
                if (viewModel != null) {
                    eventLabelTextField = viewModel.getEventLabelText();
                }
                updateRegistration(38, eventLabelTextField);
                if (eventLabelTextField != null) {
                    eventLabelTextValue = eventLabelTextField.get();
                }
            }
            if ((dirtyFlags & 0x30008000000000L) != 0) {
                DerivedObservableField<String> eventCalendarTextField = null;
                if (viewModel != null) {
                    eventCalendarTextField = viewModel.getEventCalendarText();
                }
                updateRegistration(39, eventCalendarTextField);
                if (eventCalendarTextField != null) {
                    eventCalendarText = eventCalendarTextField.get();
                }
            }
            if ((dirtyFlags & 0x30010000000000L) != 0) {
                DerivedObservableField<Boolean> dayCountEnabledField = null;
                if (viewModel != null) {
                    dayCountEnabledField = viewModel.isDayCountEnabled();
                }
                updateRegistration(40, dayCountEnabledField);
                // A missing day-count flag unboxes to false, so the switch is set unchecked.
                dayCountEnabled = ViewDataBinding.safeUnbox(dayCountEnabledField != null ? dayCountEnabledField.get() : null);
            }
            if ((dirtyFlags & 0x30020000000000L) != 0) {
                DerivedObservableField<Drawable> noHistoryMarkerDrawableField = null;
                if (viewModel != null) {
                    noHistoryMarkerDrawableField = viewModel.getNoHistoryMarkerDrawable();
                }
                updateRegistration(41, noHistoryMarkerDrawableField);
                if (noHistoryMarkerDrawableField != null) {
                    noHistoryMarkerDrawable = noHistoryMarkerDrawableField.get();
                }
            }
            if ((dirtyFlags & 0x30040000000000L) != 0) {
                DerivedObservableField<Boolean> attendeeVisibleField = null;
                if (viewModel != null) {
                    attendeeVisibleField = viewModel.isAttendeeVisible();
                }
                updateRegistration(42, attendeeVisibleField);
                if (attendeeVisibleField != null) {
                    attendeeVisible = attendeeVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30080000000000L) != 0) {
                DerivedObservableField<Boolean> keepVisibleField = null;
                if (viewModel != null) {
                    keepVisibleField = viewModel.isKeepVisible();
                }
                updateRegistration(43, keepVisibleField);
                if (keepVisibleField != null) {
                    keepVisible = keepVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30100000000000L) != 0) {
                DerivedObservableField<Boolean> dayCountVisibleField = null;
                if (viewModel != null) {
                    dayCountVisibleField = viewModel.isDayCountVisible();
                }
                updateRegistration(44, dayCountVisibleField);
                if (dayCountVisibleField != null) {
                    dayCountVisible = dayCountVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x30200000000000L) != 0) {
                DerivedObservableField<Boolean> historyVisibleField = null;
                if (viewModel != null) {
                    historyVisibleField = viewModel.isHistoryVisible();
                }
                updateRegistration(45, historyVisibleField);
                if (historyVisibleField != null) {
                    historyVisible = historyVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x31400010100000L) != 0) {
                DerivedObservableField<Long> eventStartAtField = null;
                if (viewModel != null) {
                    eventStartAtField = viewModel.getEventStartAt();
                }
                updateRegistration(46, eventStartAtField);
                // The start-time mask mirrors the end-time mask, with bit 46 in place of bit 15. A
                // missing start time unboxes to 0L.
                eventStartAt = ViewDataBinding.safeUnbox(eventStartAtField != null ? eventStartAtField.get() : null);
            }
            if ((dirtyFlags & 0x30800000000000L) != 0) {
                DerivedObservableField<Boolean> allDayVisibleField = null;
                if (viewModel != null) {
                    allDayVisibleField = viewModel.isAllDayVisible();
                }
                updateRegistration(47, allDayVisibleField);
                if (allDayVisibleField != null) {
                    allDayVisible = allDayVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x32000000000000L) != 0) {
                DerivedObservableField<EventLocation> eventLocationField = null;
                if (viewModel != null) {
                    eventLocationField = viewModel.getEventLocation();
                }
                updateRegistration(49, eventLocationField);
                EventLocation eventLocation = null;
                if (eventLocationField != null) {
                    eventLocation = eventLocationField.get();
                }
                // Without an EventLocation, the place text, latitude and longitude all stay null
                // and are passed on as null to the location text and the map attachment.
                if (eventLocation != null) {
                    locationLon = eventLocation.getLon();
                    location = eventLocation.getLocation();
                    locationLat = eventLocation.getLat();
                }
            }
            if ((dirtyFlags & 0x34000000000000L) != 0) {
                DerivedObservableField<String> reminderTextField = null;
                if (viewModel != null) {
                    reminderTextField = viewModel.getReminderText();
                }
                updateRegistration(50, reminderTextField);
                if (reminderTextField != null) {
                    reminderText = reminderTextField.get();
                }
            }
            if ((dirtyFlags & 0x38000000000000L) != 0) {
                DerivedObservableField<Boolean> urlClearVisibleField = null;
                if (viewModel != null) {
                    urlClearVisibleField = viewModel.isUrlClearVisible();
                }
                updateRegistration(51, urlClearVisibleField);
                if (urlClearVisibleField != null) {
                    urlClearVisible = urlClearVisibleField.get();
                }
            }
        }

        // Apply phase. The chips binding is handed the view model only when the model is replaced
        // or everything is invalidated; field changes never re-send it.
        if ((dirtyFlags & 0x30000000000000L) != 0) {
            actions.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x30000000100000L) != 0) {
            // One all-day value sets three views: the switch's checked state, the text's selected
            // state and the icon's enabled state.
            CompoundButtonBindingAdapter.setChecked(this.eventAllDayCheck, eventIsAllDay);
            ViewBindingsKt.bindSelected(this.eventAllDayText, eventIsAllDay);
            this.iconEventAllDay.setEnabled(eventIsAllDay);
        }
        if ((dirtyFlags & 0x30000000000040L) != 0) {
            // All four switches take the same base colour, which is 0 when the colour is missing.
            ColorSwitch.setBaseColor(this.eventAllDayCheck, baseColor);
            ColorSwitch.setBaseColor(this.eventDayCountCheck, baseColor);
            ColorSwitch.setBaseColor(this.eventKeepCheck, baseColor);
            ColorSwitch.setBaseColor(this.eventLunarCheck, baseColor);
        }
        // Bit 53 alone gates this step, so the listeners are attached on the constructor's full
        // invalidation and not again on a view-model change. They need no reattachment because
        // each one reads mViewModel when it fires.
        if ((dirtyFlags & 0x20000000000000L) != 0) {
            // null is passed as the plain OnCheckedChangeListener, so each switch gets only its
            // inverse listener.
            CompoundButtonBindingAdapter.setListeners(this.eventAllDayCheck, null, eventAllDayCheckChecked);
            CompoundButtonBindingAdapter.setListeners(this.eventDayCountCheck, null, eventDayCountCheckChecked);
            CompoundButtonBindingAdapter.setListeners(this.eventKeepCheck, null, eventKeepCheckChecked);
            CompoundButtonBindingAdapter.setListeners(this.eventLunarCheck, null, eventLunarCheckChecked);
            // Only the after-change hook is set on the two text inputs; the before-change and
            // on-change hooks are null.
            TextViewBindingAdapter.setTextWatcher(this.eventTitle, null, null, null, eventTitleText);
            TextViewBindingAdapter.setTextWatcher(this.eventUrlEditText, null, null, null, eventUrlEditTextText);
        }
        if ((dirtyFlags & 0x30800000000000L) != 0) {
            // The visibility helpers receive boxed Booleans that are null whenever the field or
            // view model is missing, because such values never pass through safeUnbox.
            ViewBindingsKt.visibleOrGone(this.eventAllDayContainer, allDayVisible);
        }
        if ((dirtyFlags & 0x30000000000080L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventAtContainer, eventAtVisible);
        }
        if ((dirtyFlags & 0x30040000000000L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventAttendeeContainer, attendeeVisible);
        }
        if ((dirtyFlags & 0x30000000400000L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventCalendarContainer, calendarVisible);
        }
        if ((dirtyFlags & 0x30000002000000L) != 0) {
            // The check-list items go to a shared binding helper, which receives null when the
            // field or view model is missing.
            CheckListBindingsKt.bindCheckListItems(this.eventCheckList, eventCheckListItems);
        }
        if ((dirtyFlags & 0x30000800000000L) != 0) {
            // The check list and its clear button share checkListClearVisible, while the
            // surrounding container follows checkListVisible at bit 18.
            ViewBindingsKt.visibleOrGone(this.eventCheckList, checkListClearVisible);
            ViewBindingsKt.visibleOrGone(this.eventCheckListClear, checkListClearVisible);
        }
        if ((dirtyFlags & 0x30000000040000L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventCheckListContainer, checkListVisible);
        }
        if ((dirtyFlags & 0x30000000004000L) != 0) {
            TextViewBindingAdapter.setText(this.eventCheckListText, eventCheckListTextValue);
        }
        if ((dirtyFlags & 0x30010000000000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.eventDayCountCheck, dayCountEnabled);
        }
        if ((dirtyFlags & 0x30100000000000L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventDayCountContainer, dayCountVisible);
        }
        if ((dirtyFlags & 0x30000000000008L) != 0) {
            // Uses the resource-id overload noted in the read step, so the displayed text comes
            // from resources.
            this.eventDayCountText.setText(dayCountText);
        }
        if ((dirtyFlags & 0x30000000001000L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventFileAttachmentContainer, fileAttachmentVisible);
        }
        if ((dirtyFlags & 0x30000000000002L) != 0) {
            // A single accent colour tints the attachment icon, colours the icon texts (including
            // the start, end and no-history icons) and tints the toolbar.
            ViewBindingsKt.imageTintColor(this.eventFileAttachmentIcon, accentColor);
            this.iconEventAllDay.setTextColor(accentColor);
            this.iconEventAttendee.setTextColor(accentColor);
            this.iconEventCalendar.setTextColor(accentColor);
            this.iconEventCheckList.setTextColor(accentColor);
            this.iconEventDayCount.setTextColor(accentColor);
            this.iconEventKeep.setTextColor(accentColor);
            this.iconEventLabel.setTextColor(accentColor);
            this.iconEventLocation.setTextColor(accentColor);
            this.iconEventLunar.setTextColor(accentColor);
            this.iconEventNote.setTextColor(accentColor);
            this.iconEventReminder.setTextColor(accentColor);
            this.iconEventRrule.setTextColor(accentColor);
            this.iconEventUrl.setTextColor(accentColor);
            this.eventStartIcon.setTextColor(accentColor);
            this.eventEndIcon.setTextColor(accentColor);
            this.eventNoHistoryIcon.setTextColor(accentColor);
            ViewBindingsKt.toolbarTint(this.toolbar, accentColor);
        }
        if ((dirtyFlags & 0x30000000000800L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.eventKeepCheck, eventIsKeep);
            ViewBindingsKt.bindSelected(this.eventKeepText, eventIsKeep);
            this.iconEventKeep.setEnabled(eventIsKeep);
        }
        if ((dirtyFlags & 0x30080000000000L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventKeepContainer, keepVisible);
        }
        if ((dirtyFlags & 0x30000000000001L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventLabelContainer, labelVisible);
        }
        if ((dirtyFlags & 0x30004000000000L) != 0) {
            TextViewBindingAdapter.setText(this.eventLabelText, eventLabelTextValue);
        }
        if ((dirtyFlags & 0x30000000000010L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventLocationClear, eventHasLocation);
        }
        if ((dirtyFlags & 0x30000000080000L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventLocationContainer, locationVisible);
        }
        // Mask 0x32000000000000 is bit 49 plus bits 52 and 53, the same as its read step, so the
        // text and the map always get values from this pass's read.
        if ((dirtyFlags & 0x32000000000000L) != 0) {
            TextViewBindingAdapter.setText(this.eventLocationText, location);
            MapAttachmentBindingsKt.bindLocation(this.eventMapAttachment, location, locationLat, locationLon);
        }
        if ((dirtyFlags & 0x30000010000000L) != 0) {
            // The lunar text is both enabled and selected by the lunar flag, unlike the all-day
            // and keep texts, which only get the selected state.
            CompoundButtonBindingAdapter.setChecked(this.eventLunarCheck, eventIsLunarStyle);
            this.eventLunarText.setEnabled(eventIsLunarStyle);
            ViewBindingsKt.bindSelected(this.eventLunarText, eventIsLunarStyle);
            this.iconEventLunar.setEnabled(eventIsLunarStyle);
        }
        if ((dirtyFlags & 0x30002000000000L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventLunarContainer, lunarVisible);
        }
        if ((dirtyFlags & 0x30000000000004L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventMapAttachmentContainer, mapAttachmentVisible);
        }
        if ((dirtyFlags & 0x30000001000000L) != 0) {
            // The arrow gets the negated flag while the clear button and note text get the
            // original, so once a note flag is present they follow opposite values.
            ViewBindingsKt.visibleOrGone(this.eventNoteArrow, eventHasNoNote);
            ViewBindingsKt.visibleOrGone(this.eventNoteClear, eventHasNote);
            ViewBindingsKt.visibleOrGone(this.eventNoteText, eventHasNote);
        }
        if ((dirtyFlags & 0x30000000800000L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventNoteContainer, noteVisible);
        }
        // Note text (bit 5) and its visibility (bit 24) are refreshed independently, so changing
        // the note alone does not re-evaluate whether it is shown.
        if ((dirtyFlags & 0x30000000000020L) != 0) {
            TextViewBindingAdapter.setText(this.eventNoteText, eventNote);
        }
        if ((dirtyFlags & 0x30000000010000L) != 0) {
            OgpAttachmentBindingsKt.bindOgp(this.eventOgpAttachment, eventOgpObject);
        }
        if ((dirtyFlags & 0x30000000000100L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventOgpAttachmentContainer, ogpVisible);
        }
        if ((dirtyFlags & 0x30000100000000L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventReminderClear, reminderClearVisible);
        }
        if ((dirtyFlags & 0x30000040000000L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventReminderContainer, reminderVisible);
        }
        if ((dirtyFlags & 0x34000000000000L) != 0) {
            TextViewBindingAdapter.setText(this.eventReminderText, reminderText);
        }
        if ((dirtyFlags & 0x30001000000000L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventRruleClear, rruleClearVisible);
        }
        if ((dirtyFlags & 0x30000000200000L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventRruleContainer, rruleVisible);
        }
        if ((dirtyFlags & 0x30000000000400L) != 0) {
            TextViewBindingAdapter.setText(this.eventRruleText, rruleText);
        }
        if ((dirtyFlags & 0x30000000002000L) != 0) {
            TextViewBindingAdapter.setText(this.eventTitle, eventTitleValue);
        }
        if ((dirtyFlags & 0x30000020000000L) != 0) {
            // The hint is set as the TextInputLayout's placeholder text rather than as the input's
            // own hint.
            this.eventTitleLayout.setPlaceholderText(eventTitleHint);
        }
        if ((dirtyFlags & 0x38000000000000L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventUrlClear, urlClearVisible);
        }
        if ((dirtyFlags & 0x30000004000000L) != 0) {
            ViewBindingsKt.visibleOrGone(this.eventUrlContainer, urlVisible);
        }
        if ((dirtyFlags & 0x30000008000000L) != 0) {
            // The URL input is written from the same field its inverse listener fills. The
            // adapter's equal-text check keeps an edit from resetting the input when the value
            // comes back.
            TextViewBindingAdapter.setText(this.eventUrlEditText, eventUrl);
        }
        if ((dirtyFlags & 0x30200000000000L) != 0) {
            // The history list and its divider share one visibility value.
            ViewBindingsKt.visibleOrGone(this.historyList, historyVisible);
            ViewBindingsKt.visibleOrGone(this.historyDivider, historyVisible);
        }
        if ((dirtyFlags & 0x31400010100000L) != 0) {
            // Both date texts use the same static helper, passing a time value, the all-day flag,
            // the lunar flag and the time zone. Separate masks let a change to one endpoint leave
            // the other text untouched.
            EventAtTextView.setEventAt(this.eventStartAtText, eventStartAt, eventIsAllDay, eventIsLunarStyle, eventDateTimeZone);
        }
        if ((dirtyFlags & 0x31000010108000L) != 0) {
            EventAtTextView.setEventAt(this.eventEndAtText, eventEndAt, eventIsAllDay, eventIsLunarStyle, eventDateTimeZone);
        }
        if ((dirtyFlags & 0x30008000000000L) != 0) {
            // The calendar text goes to one of the views held only by this class.
            TextViewBindingAdapter.setText(this.eventCalendarTextView, eventCalendarText);
        }
        if ((dirtyFlags & 0x30000000020000L) != 0) {
            // The no-history row's background and its visibility come from different fields with
            // different bits, so either can change without the other.
            ViewBindingAdapter.setBackground(this.noHistory, stateListBackGroundColor);
        }
        if ((dirtyFlags & 0x30000000000200L) != 0) {
            ViewBindingsKt.visibleOrGone(this.noHistory, noHistoryVisible);
        }
        if ((dirtyFlags & 0x30020000000000L) != 0) {
            // Background drawable for the no-history marker; a missing drawable is passed as null.
            ViewBindingAdapter.setBackground(this.noHistoryMarker, noHistoryMarkerDrawable);
        }
        if ((dirtyFlags & 0x30000200000000L) != 0) {
            // The optional container's visibility follows addOptionVisible, bit 33.
            ViewBindingsKt.visibleOrGone(this.optionalContainer, addOptionVisible);
        }
        // Included bindings run last, after this binding's views are set. They are called on every
        // pass, including one triggered only by bit 31 or 34.
        executeBindingsOn(eventTimezone);
        executeBindingsOn(actions);
    }
}
