/*
 * Binds one row of the daily calendar list from four variables: a CalendarDataHolder and three
 * nullable Boolean flags for expansion, a recommendation block and a habituation tooltip. Each
 * setter stores its value, sets one dirty bit and requests a rebind. executeBindings then takes a
 * snapshot of the bits, clears them and reruns only the sections whose mask shares a set bit, with
 * 0x10 forcing every section. During a pass, derived bits are ORed into the local copy of the
 * flags so that later steps read only the holder values they need. The constructor maps the
 * inflated views into a 22-slot array, hands them to the superclass and schedules the first full
 * bind.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.BackgroundBindingAdapter;
import binding.ColorStateListUtils;
import app.resources3.DrawableIds;
import app.res.ColorResources;
import app.res.DimenResources;
import app.resource.DimensionRes;
import works.jubilee.timetree.AttrIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.core.ui.util.ViewBindingsKt;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.ui.calendarmonthly.CalendarDataHolder;
import works.jubilee.timetree.ui.calendarmonthly.CalendarEventViews;

public class DailyCalendarItemBinding2 extends DailyCalendarItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots 15 to 21 of the bindings array, so mapBindings can place these
     * views by id and the constructor can read them back by index.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Dirty flags: 0x1 isHabituationAdded, 0x2 isRecommendAdded, 0x4 calendarData, 0x8 isExpanded, 0x10 all.
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.marker_container, 15);
        sViewsWithIds.put(ViewIds.event_container, 16);
        sViewsWithIds.put(ViewIds.title_container, 17);
        sViewsWithIds.put(ViewIds.guideline, 18);
        sViewsWithIds.put(ViewIds.gift_animation, 19);
        sViewsWithIds.put(ViewIds.barrier, 20);
        sViewsWithIds.put(ViewIds.attendees, 21);
    }

    public DailyCalendarItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The view tree is collected into an array of 22 slots, indices 0 to 21, and each index
        // below must match the slot mapBindings filled for that view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private DailyCalendarItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                                      @NonNull Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0,
                (android.widget.ImageView) bindings[9],
                (androidx.compose.ui.platform.ComposeView) bindings[11],
                (androidx.compose.ui.platform.ComposeView) bindings[21],
                (androidx.constraintlayout.widget.Barrier) bindings[20],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.widget.TextView) bindings[4],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[16],
                (works.jubilee.timetree.ui.common.IconTextView) bindings[13],
                (android.widget.RelativeLayout) bindings[12],
                (androidx.compose.ui.platform.ComposeView) bindings[19],
                (androidx.constraintlayout.widget.Guideline) bindings[18],
                (android.widget.TextView) bindings[10],
                (android.widget.ImageView) bindings[5],
                (android.widget.LinearLayout) bindings[15],
                (androidx.compose.ui.platform.ComposeView) bindings[14],
                (android.widget.ImageView) bindings[8],
                (android.widget.ImageView) bindings[7],
                (android.view.View) bindings[1],
                (android.widget.TextView) bindings[3],
                (android.widget.LinearLayout) bindings[2],
                (android.widget.TextView) bindings[6],
                (android.widget.LinearLayout) bindings[17]);
        // Clears the tags that mapBindings used to locate these views, so the tags no longer point
        // into the layout's binding data.
        this.attachmentFilesIcon.setTag(null);
        this.attendeeTooltipHabituation.setTag(null);
        this.dailyCalendarItem.setTag(null);
        this.endAt.setTag(null);
        this.expandIcon.setTag(null);
        this.expandIconContainer.setTag(null);
        this.latestEventActivity.setTag(null);
        this.marker.setTag(null);
        this.recommendContainer.setTag(null);
        this.recurrenceIcon.setTag(null);
        this.reminderIcon.setTag(null);
        this.shadow.setTag(null);
        this.startAt.setTag(null);
        this.timeContainer.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so a freshly built row
        // is fully bound even before any setter is called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags start at -1, so this reports pending work until the first executeBindings
            // clears them.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every section mask tested in executeBindings, so this single bit
            // makes each section run on the next pass.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The copy and reset happen under the lock, so a setter that runs while views are
            // being bound sets its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        Boolean isHabituationAdded = mIsHabituationAdded;
        Boolean isRecommendAdded = mIsRecommendAdded;
        CalendarDataHolder calendarData = mCalendarData;
        Boolean isExpanded = mIsExpanded;

        float isRecommendAddedHeight = 0f;
        // 0x12 matches a change to isRecommendAdded (0x2) or a full rebind (0x10).
        if ((dirtyFlags & 0x12L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset flag gives the plain item
            // height.
            final boolean isRecommendAddedSafeUnboxed = ViewDataBinding.safeUnbox(isRecommendAdded);

            if ((dirtyFlags & 0x12L) != 0) {
                if (isRecommendAddedSafeUnboxed) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            isRecommendAddedHeight = this.dailyCalendarItem.getResources().getDimension(
                    isRecommendAddedSafeUnboxed ? DimensionRes.daily_event_recommend_item_height
                            : DimensionRes.daily_item_height);
        }

        String isExpandedExpandIconAndroidStringUnfoldLessExpandIconAndroidStringUnfoldMore = null;
        boolean isRepetitiveSummary = false;
        boolean shouldShowShadow = false;
        int displayColor = 0;
        boolean valueOvenEventHasRecurrences = false;
        boolean isNotRepetitiveItem = false;
        boolean isNotRepetitiveSummary = false;
        int backgroundColor = 0;

        // 0x14 matches a change to calendarData (0x4) or a full rebind. With a null holder every
        // value keeps its default, so the background is transparent, the time container is visible
        // and the marker tint is 0.
        if ((dirtyFlags & 0x14L) != 0) {
            boolean isRepetitiveItem = false;
            OvenEvent valueOvenEvent = null;

            if (calendarData != null) {
                isRepetitiveItem = calendarData.isRepetitiveItem();
                displayColor = calendarData.getDisplayColor();
                isRepetitiveSummary = calendarData.isRepetitiveSummary();
                shouldShowShadow = calendarData.getShouldShowShadow();
                valueOvenEvent = calendarData.getOvenEvent();
            }

            if ((dirtyFlags & 0x14L) != 0) {
                if (isRepetitiveItem) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            // Repetitive items get the light surface colour and all other rows stay transparent.
            if (isRepetitiveItem) {
                backgroundColor = ViewDataBinding.getColorFromResource(this.dailyCalendarItem, ColorResources.color_surface_light);
            } else {
                backgroundColor = ViewDataBinding.getColorFromResource(this.dailyCalendarItem, ColorResources.transparent);
            }

            isNotRepetitiveItem = !isRepetitiveItem;
            isNotRepetitiveSummary = !isRepetitiveSummary;

            if ((dirtyFlags & 0x14L) != 0) {
                if (isNotRepetitiveSummary) {
                    // 0x101400 sets 0x400, 0x1000 and 0x100000, which allow the attachment,
                    // reminder and recurrence lookups below. For a repetitive summary those
                    // lookups stay off and their values remain false.
                    dirtyFlags |= 0x101400L;
                } else {
                    dirtyFlags |= 0x80A00L;
                }
            }

            // A null event counts as having no recurrences, which sets 0x8000 below.
            if (valueOvenEvent != null) {
                valueOvenEventHasRecurrences = valueOvenEvent.hasRecurrences();
            }

            if ((dirtyFlags & 0x14L) != 0) {
                // No recurrences sets 0x8000, and the reminder lookup then runs so hasTitleIcon
                // can fall back on reminders.
                if (valueOvenEventHasRecurrences) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        }

        // 0x18 matches a change to isExpanded (0x8) or a full rebind, and a null value counts as
        // collapsed.
        if ((dirtyFlags & 0x18L) != 0) {
            final boolean isExpandedSafeUnboxed = ViewDataBinding.safeUnbox(isExpanded);

            if ((dirtyFlags & 0x18L) != 0) {
                if (isExpandedSafeUnboxed) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }

            if (isExpandedSafeUnboxed) {
                // Expanded rows show the ic_unfold_less text and collapsed ones show
                // ic_unfold_more.
                isExpandedExpandIconAndroidStringUnfoldLessExpandIconAndroidStringUnfoldMore = this.expandIcon.getResources().getString(DrawableIds.ic_unfold_less);
            } else {
                isExpandedExpandIconAndroidStringUnfoldLessExpandIconAndroidStringUnfoldMore = this.expandIcon.getResources().getString(DrawableIds.ic_unfold_more);
            }
        }

        boolean calendarDataHasAttachmentFiles = false;
        if ((dirtyFlags & 0x400L) != 0 && calendarData != null) {
            calendarDataHasAttachmentFiles = calendarData.getHasAttachmentFiles();
        }

        boolean calendarDataHasRecurrences = false;
        if ((dirtyFlags & 0x100000L) != 0 && calendarData != null) {
            calendarDataHasRecurrences = calendarData.getHasRecurrences();
        }

        boolean calendarDataHasReminders = false;
        // 0x9000 is 0x1000 (not a summary) or 0x8000 (event has no recurrences), and these are the
        // two cases that use the reminder value.
        if ((dirtyFlags & 0x9000L) != 0 && calendarData != null) {
            calendarDataHasReminders = calendarData.getHasReminders();
        }

        boolean attachmentFilesIconVisible = false;
        boolean recurrenceIconVisible = false;
        boolean reminderIconVisible = false;
        float marginTitleAndroidDimenSpace4dpMarginTitleAndroidDimenSpace0dp = 0;

        // Each of the three title icons can show only when the row is not a repetitive summary.
        if ((dirtyFlags & 0x14L) != 0) {
            attachmentFilesIconVisible = isNotRepetitiveSummary ? calendarDataHasAttachmentFiles : false;
            reminderIconVisible = isNotRepetitiveSummary ? calendarDataHasReminders : false;
            // Example: if the event has no recurrences but the holder has reminders, hasTitleIcon
            // is true and the title's end padding becomes space_4dp. With neither it becomes
            // space_0dp.
            boolean hasTitleIcon = valueOvenEventHasRecurrences ? true : calendarDataHasReminders;
            recurrenceIconVisible = isNotRepetitiveSummary ? calendarDataHasRecurrences : false;

            if ((dirtyFlags & 0x14L) != 0) {
                if (hasTitleIcon) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }

            if (hasTitleIcon) {
                marginTitleAndroidDimenSpace4dpMarginTitleAndroidDimenSpace0dp = this.title.getResources().getDimension(DimenResources.space_4dp);
            } else {
                marginTitleAndroidDimenSpace4dpMarginTitleAndroidDimenSpace0dp = this.title.getResources().getDimension(DimenResources.space_0dp);
            }
        }

        // Pushes every value derived from calendarData to the views, and the CalendarEventViews
        // helpers receive the holder itself, which may be null.
        if ((dirtyFlags & 0x14L) != 0) {
            ViewBindingsKt.visibleOrGone(this.attachmentFilesIcon, attachmentFilesIconVisible);
            BackgroundBindingAdapter.setBackground(this.dailyCalendarItem, ColorStateListUtils.convertColorToDrawable(backgroundColor));
            CalendarEventViews.endAtFrom(this.endAt, calendarData);
            ViewBindingsKt.visibleOrGone(this.expandIconContainer, isRepetitiveSummary);
            CalendarEventViews.latestEventActivityMessage(this.latestEventActivity, calendarData);
            ViewBindingsKt.imageTintColor(this.marker, displayColor);
            ViewBindingsKt.visibleOrGone(this.recurrenceIcon, recurrenceIconVisible);
            ViewBindingsKt.visibleOrGone(this.reminderIcon, reminderIconVisible);
            ViewBindingsKt.visibleOrGone(this.shadow, shouldShowShadow);
            CalendarEventViews.startAtFrom(this.startAt, calendarData);
            ViewBindingsKt.visibleOrGone(this.timeContainer, isNotRepetitiveItem);
            BackgroundBindingAdapter.setPaddingEnd(this.title, marginTitleAndroidDimenSpace4dpMarginTitleAndroidDimenSpace0dp);
            CalendarEventViews.displayTitle(this.title, calendarData);
            CalendarEventViews.titleBadge(this.title, calendarData);
        }

        // Runs on a change to isHabituationAdded (0x1) or a full rebind, and passes the nullable
        // Boolean straight to visibleOrGone.
        if ((dirtyFlags & 0x11L) != 0) {
            ViewBindingsKt.visibleOrGone(this.attendeeTooltipHabituation, isHabituationAdded);
        }

        // Height and recommend container visibility share the 0x12 mask, so they always change
        // together.
        if ((dirtyFlags & 0x12L) != 0) {
            ViewBindingsKt.setLayoutHeight(this.dailyCalendarItem, isRecommendAddedHeight);
            ViewBindingsKt.visibleOrGone(this.recommendContainer, isRecommendAdded);
        }

        // The text was chosen in the 0x18 block above and is applied only when that block ran.
        if ((dirtyFlags & 0x18L) != 0) {
            this.expandIcon.setText(isExpandedExpandIconAndroidStringUnfoldLessExpandIconAndroidStringUnfoldMore);
        }
    }

    /**
     * Each of the four setters follows the same order: store the value, set its own dirty bit
     * under the lock, notify observers of the property, then schedule executeBindings.
     */
    @Override
    public void setIsHabituationAdded(@Nullable Boolean isHabituationAdded) {
        this.mIsHabituationAdded = isHabituationAdded;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(AttrIds.isHabituationAdded);

        super.requestRebind();
    }
    @Override
    public void setIsRecommendAdded(@Nullable Boolean isRecommendAdded) {
        this.mIsRecommendAdded = isRecommendAdded;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(AttrIds.isRecommendAdded);

        super.requestRebind();
    }
    @Override
    public void setCalendarData(@Nullable CalendarDataHolder calendarData) {
        this.mCalendarData = calendarData;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }

        notifyPropertyChanged(AttrIds.calendarData);

        super.requestRebind();
    }
    @Override
    public void setIsExpanded(@Nullable Boolean isExpanded) {
        this.mIsExpanded = isExpanded;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }

        notifyPropertyChanged(AttrIds.isExpanded);

        super.requestRebind();
    }

    /**
     * Routes a generic variable id to its typed setter. A value of the wrong type fails its cast
     * with ClassCastException, and an unknown id returns false without touching any state.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (AttrIds.isHabituationAdded == variableId) {
            setIsHabituationAdded((Boolean) value);
        } else if (AttrIds.isRecommendAdded == variableId) {
            setIsRecommendAdded((Boolean) value);
        } else if (AttrIds.calendarData == variableId) {
            setCalendarData((CalendarDataHolder) value);
        } else if (AttrIds.isExpanded == variableId) {
            setIsExpanded((Boolean) value);
        } else {
            return false;
        }
        return true;
    }
}
