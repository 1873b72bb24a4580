/*
 * Keeps a home memo item's views in step with an EventMemoViewModel by watching thirteen
 * observable properties of the model, each with its own listener slot and dirty bit. A property
 * change reaches onFieldChange, which sets that property's bit; setViewModel sets bit 13 and
 * invalidateAll sets bit 14. executeBindings takes and clears the flags under the lock, re-reads
 * and re-registers only the properties whose masks match, and then pushes those values into the
 * views. The flags field is the only state shared between callback threads and the binding pass,
 * so every access to it holds the object lock.
 */
package works.jubilee.timetree.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.AttrIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.ui.home.EventMemoViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class EventDetailBinding2 extends HomeMemoItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The content container is found by its view id at slot 10 and has no bound value, so it
        // is not in the tag-clearing list below.
        sViewsWithIds.put(ViewIds.content_container, 10);
    }

    /**
     * All bits set at first, so a binding that has never executed reports pending work.
     */
    private long mDirtyFlags = -1L;
    public EventDetailBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven view slots, 0 to 10, one for each view passed to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private EventDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 here is the number of observable listener slots, matching the local field ids 0
        // to 12 that onFieldChange switches on and executeBindings registers.
        super(bindingComponent, root, 13
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (works.jubilee.timetree.ui.calendar.HorizontalUsersView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // The views captured from their layout tags get those tags reset to null once they are
        // held in fields.
        this.calendarName.setTag(null);
        this.checkListContainer.setTag(null);
        this.completedIcon.setTag(null);
        this.completedInfoContainer.setTag(null);
        this.completedLabel.setTag(null);
        this.members.setTag(null);
        this.memo.setTag(null);
        this.newBadge.setTag(null);
        this.rootContainer.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // The first pass binds every view because invalidateAll sets bit 14, which every mask in
        // executeBindings includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 14 (0x4000) alone is enough to run every block, because each mask includes
                // it; for example, 0x4000 & 0x6001 is 0x4000, which is nonzero, so completedText
                // is re-read.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable id is accepted; any other id leaves the binding unchanged
        // and returns false.
        if (AttrIds.viewModel == variableId) {
            setViewModel((EventMemoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(EventMemoViewModel ViewModel) {
        // The field is assigned before bit 13 (0x2000) is set, so the pass that follows reads the
        // new model; every mask includes 0x2000, so all thirteen properties are re-read and
        // re-registered against it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        // Notifies anything observing this binding's viewModel property, separately from
        // scheduling the view update.
        notifyPropertyChanged(AttrIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot number that executeBindings passes to updateRegistration,
        // so the numbering here must stay in line with those calls: 0 completedText through 12
        // completedInfoVisible.
        switch (localFieldId) {
            case 0 :
                return onCompletedTextChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onAttendeesVisibleChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onCalendarNameChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onColorChanged((ObservableInt) object, fieldId);
            case 4 :
                return onCompletedInfoBgChanged((ObservableField<Drawable>) object, fieldId);
            case 5 :
                return onCalendarNameVisibleChanged((ObservableBoolean) object, fieldId);
            case 6 :
                return onNewBadgeVisibleChanged((ObservableBoolean) object, fieldId);
            case 7 :
                return onMemoVisibleChanged((ObservableBoolean) object, fieldId);
            case 8 :
                return onMemoChanged((ObservableField<String>) object, fieldId);
            case 9 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 10 :
                return onCheckListVisibleChanged((ObservableBoolean) object, fieldId);
            case 11 :
                return onAttendeesChanged((ObservableList<CalendarUser>) object, fieldId);
            case 12 :
                return onCompletedInfoVisibleChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported with the _all id marks the property dirty and returns true, which
     * signals that a rebind is needed; any other id returns false and leaves the flags untouched.
     */
    private boolean onCompletedTextChanged(ObservableField<String> CompletedText, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onAttendeesVisibleChanged(ObservableBoolean AttendeesVisible, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCalendarNameChanged(ObservableField<String> CalendarName, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Color has a single bit, 0x8, but the pass that follows applies it to two views, the
     * completed icon and the title.
     */
    private boolean onColorChanged(ObservableInt Color, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onCompletedInfoBgChanged(ObservableField<Drawable> CompletedInfoBg, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onCalendarNameVisibleChanged(ObservableBoolean CalendarNameVisible, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onNewBadgeVisibleChanged(ObservableBoolean NewBadgeVisible, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onMemoVisibleChanged(ObservableBoolean MemoVisible, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onMemoChanged(ObservableField<String> Memo, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onCheckListVisibleChanged(ObservableBoolean CheckListVisible, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change on the attendees list sets bit 11 (0x800), which makes the next pass hand the list
     * to bindUsers again.
     */
    private boolean onAttendeesChanged(ObservableList<CalendarUser> Attendees, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 12 (0x1000) is the highest property bit; together with bits 13 and 14 it forms the
     * 0x7000 mask used for completed-info visibility.
     */
    private boolean onCompletedInfoVisibleChanged(ObservableBoolean CompletedInfoVisible, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a change that arrives during
            // the pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCompletedTextGet = null;
        android.graphics.drawable.Drawable viewModelCompletedInfoBgGet = null;
        java.lang.String viewModelMemoGet = null;
        int viewModelColorGet = 0;
        boolean viewModelMemoVisibleGet = false;
        java.lang.String viewModelCalendarNameGet = null;
        boolean viewModelAttendeesVisibleGet = false;
        boolean viewModelCheckListVisibleGet = false;
        boolean viewModelNewBadgeVisibleGet = false;
        java.lang.String viewModelTitleGet = null;
        boolean viewModelCompletedInfoVisibleGet = false;
        boolean viewModelCalendarNameVisibleGet = false;
        // The model is read once into a local, so the whole pass works from one model even if
        // setViewModel runs meanwhile.
        EventMemoViewModel viewModel = mViewModel;
        // Declared outside the read blocks because the list itself, not a value taken from it, is
        // passed to bindUsers in the second phase.
        androidx.databinding.ObservableList<works.jubilee.timetree.db.CalendarUser> viewModelAttendees = null;

        // 0x7fff covers bits 0 through 14, so the read phase is skipped only when nothing is
        // dirty.
        if ((dirtyFlags & 0x7fffL) != 0) {


                // Each mask joins one property bit with 0x6000 (bit 13 for a new model, bit 14 for
                // invalidateAll); for example, a change only to title gives dirtyFlags 0x200, so
                // only the 0x6200 block runs.
                if ((dirtyFlags & 0x6001L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelCompletedText = null;
                    if (viewModel != null) {
                        // read viewModel.completedText
                        viewModelCompletedText = viewModel.getCompletedText();
                    }
                    // Points listener slot 0 at whatever wrapper the current model returns, so a
                    // newly set model's field is the one watched from now on.
                    updateRegistration(0, viewModelCompletedText);


                    // When there is no model or no wrapper, the local keeps its default (null,
                    // false or 0), and that default is what the view receives.
                    if (viewModelCompletedText != null) {
                        // read viewModel.completedText.get()
                        viewModelCompletedTextGet = viewModelCompletedText.get();
                    }
                }
                if ((dirtyFlags & 0x6002L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelIsAttendeesVisible = null;
                    if (viewModel != null) {
                        // read viewModel.isAttendeesVisible
                        viewModelIsAttendeesVisible = viewModel.isAttendeesVisible();
                    }
                    updateRegistration(1, viewModelIsAttendeesVisible);


                    if (viewModelIsAttendeesVisible != null) {
                        // read viewModel.isAttendeesVisible.get()
                        viewModelAttendeesVisibleGet = viewModelIsAttendeesVisible.get();
                    }
                }
                if ((dirtyFlags & 0x6004L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelCalendarName = null;
                    if (viewModel != null) {
                        // read viewModel.calendarName
                        viewModelCalendarName = viewModel.getCalendarName();
                    }
                    updateRegistration(2, viewModelCalendarName);


                    if (viewModelCalendarName != null) {
                        // read viewModel.calendarName.get()
                        viewModelCalendarNameGet = viewModelCalendarName.get();
                    }
                }
                // The color defaults to 0 when there is no model or no wrapper, and that 0 is what
                // both text views get.
                if ((dirtyFlags & 0x6008L) != 0) {
                    androidx.databinding.ObservableInt viewModelColor = null;
                    if (viewModel != null) {
                        // read viewModel.color
                        viewModelColor = viewModel.getColor();
                    }
                    updateRegistration(3, viewModelColor);


                    if (viewModelColor != null) {
                        // read viewModel.color.get()
                        viewModelColorGet = viewModelColor.get();
                    }
                }
                if ((dirtyFlags & 0x6010L) != 0) {
                    androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelCompletedInfoBg = null;
                    if (viewModel != null) {
                        // read viewModel.completedInfoBg
                        viewModelCompletedInfoBg = viewModel.getCompletedInfoBg();
                    }
                    updateRegistration(4, viewModelCompletedInfoBg);


                    if (viewModelCompletedInfoBg != null) {
                        // read viewModel.completedInfoBg.get()
                        viewModelCompletedInfoBgGet = viewModelCompletedInfoBg.get();
                    }
                }
                if ((dirtyFlags & 0x6020L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelIsCalendarNameVisible = null;
                    if (viewModel != null) {
                        // read viewModel.isCalendarNameVisible
                        viewModelIsCalendarNameVisible = viewModel.isCalendarNameVisible();
                    }
                    updateRegistration(5, viewModelIsCalendarNameVisible);


                    if (viewModelIsCalendarNameVisible != null) {
                        // read viewModel.isCalendarNameVisible.get()
                        viewModelCalendarNameVisibleGet = viewModelIsCalendarNameVisible.get();
                    }
                }
                if ((dirtyFlags & 0x6040L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelIsNewBadgeVisible = null;
                    if (viewModel != null) {
                        // read viewModel.isNewBadgeVisible
                        viewModelIsNewBadgeVisible = viewModel.isNewBadgeVisible();
                    }
                    updateRegistration(6, viewModelIsNewBadgeVisible);


                    if (viewModelIsNewBadgeVisible != null) {
                        // read viewModel.isNewBadgeVisible.get()
                        viewModelNewBadgeVisibleGet = viewModelIsNewBadgeVisible.get();
                    }
                }
                if ((dirtyFlags & 0x6080L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelIsMemoVisible = null;
                    if (viewModel != null) {
                        // read viewModel.isMemoVisible
                        viewModelIsMemoVisible = viewModel.isMemoVisible();
                    }
                    updateRegistration(7, viewModelIsMemoVisible);


                    if (viewModelIsMemoVisible != null) {
                        // read viewModel.isMemoVisible.get()
                        viewModelMemoVisibleGet = viewModelIsMemoVisible.get();
                    }
                }
                if ((dirtyFlags & 0x6100L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelMemo = null;
                    if (viewModel != null) {
                        // read viewModel.memo
                        viewModelMemo = viewModel.getMemo();
                    }
                    updateRegistration(8, viewModelMemo);


                    if (viewModelMemo != null) {
                        // read viewModel.memo.get()
                        viewModelMemoGet = viewModelMemo.get();
                    }
                }
                if ((dirtyFlags & 0x6200L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateRegistration(9, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
                }
                if ((dirtyFlags & 0x6400L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelIsCheckListVisible = null;
                    if (viewModel != null) {
                        // read viewModel.isCheckListVisible
                        viewModelIsCheckListVisible = viewModel.isCheckListVisible();
                    }
                    updateRegistration(10, viewModelIsCheckListVisible);


                    if (viewModelIsCheckListVisible != null) {
                        // read viewModel.isCheckListVisible.get()
                        viewModelCheckListVisibleGet = viewModelIsCheckListVisible.get();
                    }
                }
                // Unlike the other properties, the attendees list is registered and passed on as
                // is, without calling get on it.
                if ((dirtyFlags & 0x6800L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.attendees
                        viewModelAttendees = viewModel.getAttendees();
                    }
                    updateRegistration(11, viewModelAttendees);
                }
                // 0x7000 is bit 12 plus the two forcing bits, the same pattern as the other masks
                // even though no lower bits are involved.
                if ((dirtyFlags & 0x7000L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelIsCompletedInfoVisible = null;
                    if (viewModel != null) {
                        // read viewModel.isCompletedInfoVisible
                        viewModelIsCompletedInfoVisible = viewModel.isCompletedInfoVisible();
                    }
                    updateRegistration(12, viewModelIsCompletedInfoVisible);


                    if (viewModelIsCompletedInfoVisible != null) {
                        // read viewModel.isCompletedInfoVisible.get()
                        viewModelCompletedInfoVisibleGet = viewModelIsCompletedInfoVisible.get();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6004L) != 0) {

            // Each setter below is guarded by the same mask as its read above, so a view is
            // written only when its value was freshly read; without this guard, the default locals
            // of unread properties would overwrite current views.
            TextViewBindingAdapter.setText(this.calendarName, viewModelCalendarNameGet);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(this.calendarName, viewModelCalendarNameVisibleGet);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(this.checkListContainer, viewModelCheckListVisibleGet);
        }
        // One color value drives the text color of both the completed icon and the title.
        if ((dirtyFlags & 0x6008L) != 0) {

            this.completedIcon.setTextColor(viewModelColorGet);
            this.title.setTextColor(viewModelColorGet);
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            // The completed-info container is updated in two separate steps: its background under
            // bit 4 here and its visibility under bit 12 next.
            ViewBindingAdapter.setBackground(this.completedInfoContainer, viewModelCompletedInfoBgGet);
        }
        if ((dirtyFlags & 0x7000L) != 0) {

            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(this.completedInfoContainer, viewModelCompletedInfoVisibleGet);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            TextViewBindingAdapter.setText(this.completedLabel, viewModelCompletedTextGet);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            // Receives the list object itself, which is null when there is no model.
            works.jubilee.timetree.ui.calendar.CalendarUserBindingKt.bindUsers(this.members, viewModelAttendees);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            // The members view's contents and visibility are driven by separate bits, 11 and 1, so
            // one can change without touching the other.
            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(this.members, viewModelAttendeesVisibleGet);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            TextViewBindingAdapter.setText(this.memo, viewModelMemoGet);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(this.memo, viewModelMemoVisibleGet);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(this.newBadge, viewModelNewBadgeVisibleGet);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            // The title text is set here, while its color is set in the earlier 0x6008 block, so a
            // title change alone never touches the color.
            TextViewBindingAdapter.setText(this.title, viewModelTitleGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): completedText
        flag 1 (0x2L): isAttendeesVisible
        flag 2 (0x4L): calendarName
        flag 3 (0x8L): color
        flag 4 (0x10L): completedInfoBg
        flag 5 (0x20L): isCalendarNameVisible
        flag 6 (0x40L): isNewBadgeVisible
        flag 7 (0x80L): isMemoVisible
        flag 8 (0x100L): memo
        flag 9 (0x200L): title
        flag 10 (0x400L): isCheckListVisible
        flag 11 (0x800L): attendees
        flag 12 (0x1000L): isCompletedInfoVisible
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): null
    flag mapping end*/
}
