/*
 * Keeps the views of one activity layout in step with a PublicEventActivityModel through Android
 * data binding. Each observable field of the model is registered under its own local slot, and a
 * change in it sets one bit in a long of dirty flags. Setting the model or calling invalidateAll
 * sets bits that every update mask contains. The base class then runs executeBindings, which takes
 * and clears the flags under the lock, re-reads only the observables whose bits are set, and
 * pushes their values into views and custom view setters. Three small listener classes pass clicks
 * on to the model's analytics, close and more handlers.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.R;

import org.joda.time.DateTimeZone;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.publicevent.DraggableVerticalScrollView;
import works.jubilee.timetree.ui.publicevent.ResizableBottomView;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventActivityModel;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventContactView;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventDateView;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventDemographicsView;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventLocationView;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventMainView;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventMenuView;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventSummaryView;
import works.jubilee.timetree.util.DataBindingUtils;

/**
 * The dirty flags use one bit per observable slot: slot n sets bit 1L << n, for slots 0 through
 * 36. Bit 37 (0x2000000000) means the view model object was replaced, and bit 38 (0x4000000000)
 * means everything must be rebound. Every read and apply mask includes bits 37 and 38, which is
 * why each mask starts with 0x6. Bits 39 through 46 are set only on the local copy inside
 * executeBindings and never reach mDirtyFlags.
 */
public class ActivityPublicEventBindingImpl extends ActivityPublicEventBinding  {

    /**
     * Null because this layout has no included layouts for mapBindings to expand.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to the slot in the bindings array where mapBindings stores that view. Slots
     * 18 through 23 are filled this way. The lower slots come from the views mapBindings finds in
     * the layout without an entry here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each key is a view id value and each value is a slot index below the 24 that mapBindings
        // is told to allocate. Changing a slot number here without changing the matching index in
        // the private constructor casts the wrong view.
        sViewsWithIds.put(2131296952, 18);
        // This entry uses a resource reference rather than a literal id. Its slot 19 becomes the
        // LinearLayout passed first to the super constructor.
        sViewsWithIds.put(R.id.action_bar, 19);
        sViewsWithIds.put(2131296620, 20);
        sViewsWithIds.put(2131296664, 21);
        sViewsWithIds.put(2131296666, 22);
        sViewsWithIds.put(2131296665, 23);
    }
    // views
    private final View mboundView12;
    /**
     * These views have no field in the parent binding class, so they are held here only so that
     * executeBindings can set visibility, listeners, shadow radius and custom values on them.
     */
    private final IconTextView mboundView15;
    private final IconTextView mboundView16;
    private final PublicEventDateView mboundView8;
    private final PublicEventDemographicsView mboundView9;
    // listeners
    private OnClickListenerImpl mViewModelOnAnalyticsClickAndroidViewViewOnClickListener;
    /**
     * Click listeners cached across rebinds. Each one is created the first time a non-null view
     * model is bound, and later passes only swap in the current model through setValue instead of
     * allocating again.
     */
    private OnClickListenerImpl1 mViewModelOnCloseClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnMoreClickAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * Public entry point: mapBindings walks the root view and fills a 24-slot array using
     * sViewsWithIds. The private constructor then unpacks that array.
     */
    public ActivityPublicEventBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * The 37 passed to super is the number of local observable slots, which matches the ids 0
     * through 36 handled in onFieldChange. Each cast assumes the layout puts a view of that exact
     * type at that slot; a mismatch throws ClassCastException here, at construction time.
     */
    private ActivityPublicEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 37
            , (LinearLayout) bindings[19]
            , (IconTextView) bindings[13]
            , (TextView) bindings[14]
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[3]
            , (PublicEventContactView) bindings[11]
            , (RelativeLayout) bindings[20]
            , (RelativeLayout) bindings[17]
            , (IconTextView) bindings[21]
            , (LinearLayout) bindings[23]
            , (ImageView) bindings[22]
            , (ResizableBottomView) bindings[5]
            , (DraggableVerticalScrollView) bindings[18]
            , (PublicEventLocationView) bindings[10]
            , (RelativeLayout) bindings[1]
            , (PublicEventMenuView) bindings[6]
            , (RelativeLayout) bindings[0]
            , (PublicEventSummaryView) bindings[7]
            , (PublicEventMainView) bindings[4]
            );
        // Clears the tag on each captured view so that it no longer carries the marker mapBindings
        // used to find it. This leaves the tags free for other use once the binding holds direct
        // references.
        this.actionBarClose.setTag(null);
        this.actionBarTitle.setTag(null);
        this.background.setTag(null);
        this.backgroundCover.setTag(null);
        this.contact.setTag(null);
        this.deleteCover.setTag(null);
        this.infoContainer.setTag(null);
        this.location.setTag(null);
        this.mainContainer.setTag(null);
        // The views that are private to this class are unpacked and cleared in the same way as the
        // inherited ones.
        this.mboundView12 = (View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView15 = (IconTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (IconTextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView8 = (PublicEventDateView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (PublicEventDemographicsView) bindings[9];
        this.mboundView9.setTag(null);
        this.menu.setTag(null);
        this.rootContainer.setTag(null);
        this.summary.setTag(null);
        this.titleContainer.setTag(null);
        // Links this binding to the root view so that later lookups from the root return this
        // instance.
        setRootTag(root);
        // Replaces the initial -1L in mDirtyFlags with the full-rebind bit and schedules the first
        // pass. Views therefore get values even before any view model is set: nulls, zeros and
        // false.
        invalidateAll();
    }

    /**
     * Assigns bit 38 instead of OR-ing it, which drops any pending per-slot bits. This is harmless
     * because bit 38 is in every mask, so the next executeBindings re-reads and re-applies every
     * value. requestRebind then schedules that pass through the base class.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4000000000l;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is pending. This includes the state after construction or
     * invalidateAll, even when no view model has been set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 41, the same id that setViewModel announces, is accepted, and it is routed
     * to setViewModel. Any other id returns false and changes nothing. An object that is not a
     * PublicEventActivityModel throws ClassCastException on the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((PublicEventActivityModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before marking bit 37, so the pass that the flag triggers reads the new
     * model. A null model is accepted: the next pass reads defaults and removes every observable
     * registration. notifyPropertyChanged(41) tells listeners on this binding itself that the
     * variable changed.
     */
    @Override
    public void setViewModel(PublicEventActivityModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000000000l;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Called by the base class when an observable registered through updateRegistration changes.
     * localFieldId is the slot it was registered under, and each cast matches the type registered
     * in that slot in executeBindings. A true return makes the base class schedule a rebind; an
     * unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // For example, when mainLikeCount changes, the call arrives as slot 24 with
                // fieldId 0. markMainLikeCountDirty sets bit 0x1000000, and only the like-count
                // read block and setLikeCount run in the next pass.
                return markActionTitleDirty((ObservableField<String>) object, fieldId);
            case 1 :
                return markMainTitleDirty((ObservableField<String>) object, fieldId);
            case 2 :
                return markDateHolidayDirty((ObservableField<String>) object, fieldId);
            case 3 :
                return markBaseColorDirty((ObservableInt) object, fieldId);
            case 4 :
                return markLocationUrlDirty((ObservableField<String>) object, fieldId);
            case 5 :
                return markBackgroundTranslationYDirty((ObservableInt) object, fieldId);
            case 6 :
                return markSummaryImageUrlsDirty((ObservableArrayList<String>) object, fieldId);
            case 7 :
                return markDateStartAtDirty((ObservableLong) object, fieldId);
            case 8 :
                return markInfoHeightDirty((ObservableFloat) object, fieldId);
            case 9 :
                return markMainShowTitleDirty((ObservableBoolean) object, fieldId);
            case 10 :
                return markBackgroundScaleDirty((ObservableFloat) object, fieldId);
            case 11 :
                return markBackgroundHeightDirty((ObservableFloat) object, fieldId);
            case 12 :
                return markSummaryMessageDirty((ObservableField<String>) object, fieldId);
            case 13 :
                return markLocationAddressDirty((ObservableField<String>) object, fieldId);
            case 14 :
                return markDateAllDayDirty((ObservableBoolean) object, fieldId);
            case 15 :
                return markLocationAccessDirty((ObservableField<String>) object, fieldId);
            case 16 :
                return markInfoMaxHeightDirty((ObservableFloat) object, fieldId);
            case 17 :
                return markLocationNoteDirty((ObservableField<String>) object, fieldId);
            case 18 :
                return markBackgroundWidthDirty((ObservableFloat) object, fieldId);
            case 19 :
                return markMainShowTitleShadowDirty((ObservableBoolean) object, fieldId);
            case 20 :
                return markDateTimeZoneDirty((ObservableField<DateTimeZone>) object, fieldId);
            case 21 :
                return markMenuShowShadowDirty((ObservableBoolean) object, fieldId);
            case 22 :
                return markMainScheduledCountDirty((ObservableInt) object, fieldId);
            case 23 :
                return markDateEndAtDirty((ObservableLong) object, fieldId);
            case 24 :
                return markMainLikeCountDirty((ObservableInt) object, fieldId);
            case 25 :
                return markActionShowTitleDirty((ObservableBoolean) object, fieldId);
            case 26 :
                return markBackgroundImageDirty((ObservableField<Drawable>) object, fieldId);
            case 27 :
                return markDateEtcDirty((ObservableField<String>) object, fieldId);
            case 28 :
                return markContactNorroTiaIdDirty((ObservableLong) object, fieldId);
            case 29 :
                return markBackgroundAlphaDirty((ObservableFloat) object, fieldId);
            case 30 :
                return markMenuCheckLikeDirty((ObservableBoolean) object, fieldId);
            case 31 :
                return markDemographicsAgeDirty((ObservableField<String>) object, fieldId);
            case 32 :
                return markInfoMinHeightDirty((ObservableFloat) object, fieldId);
            case 33 :
                return markLocationTitleDirty((ObservableField<String>) object, fieldId);
            case 34 :
                return markActionShowAnalyticsDirty((ObservableBoolean) object, fieldId);
            case 35 :
                return markDemographicsGenderDirty((ObservableField<String>) object, fieldId);
            case 36 :
                return markBackgroundColorDirty((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the id observable fields report when their whole value changes. Any other
     * fieldId is ignored and returns false, so it causes no rebind. Slot 0 sets bit 0x1, which
     * refreshes the text of actionBarTitle.
     */
    private boolean markActionTitleDirty(ObservableField<String> ViewModelActionTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets bit 0x2, which re-reads mainTitle and passes it to PublicEventMainView.setTitle
     * on titleContainer.
     */
    private boolean markMainTitleDirty(ObservableField<String> ViewModelMainTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets bit 0x4, which feeds dateHoliday into PublicEventDateView.setHoliday on
     * mboundView8.
     */
    private boolean markDateHolidayDirty(ObservableField<String> ViewModelDateHoliday, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets bit 0x8. That bit re-runs two appliers: the contact init, which it shares with
     * slot 28, and the setColor calls on the location, date, demographics, menu and summary views.
     */
    private boolean markBaseColorDirty(ObservableInt ViewModelBaseColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets bit 0x10, which passes locationUrl to PublicEventLocationView.setUrl.
     */
    private boolean markLocationUrlDirty(ObservableField<String> ViewModelLocationUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets bit 0x20, which reapplies the vertical translation of the background image.
     */
    private boolean markBackgroundTranslationYDirty(ObservableInt ViewModelBackgroundTranslationY, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 sets bit 0x40. The whole observable list, not a value taken out of it, is passed to
     * PublicEventSummaryView.setImageUrls.
     */
    private boolean markSummaryImageUrlsDirty(ObservableArrayList<String> ViewModelSummaryImageUrls, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 sets bit 0x80, one of four bits that re-read all date inputs together for
     * PublicEventDateView.setDate.
     */
    private boolean markDateStartAtDirty(ObservableLong ViewModelDateStartAt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 sets bit 0x100, which reapplies the layout height of infoContainer.
     */
    private boolean markInfoHeightDirty(ObservableFloat ViewModelInfoHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 sets bit 0x200, which passes mainShowTitle to PublicEventMainView.setShowTitle.
     */
    private boolean markMainShowTitleDirty(ObservableBoolean ViewModelMainShowTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 sets bit 0x400, which applies backgroundScale to both the X and the Y scale of the
     * background.
     */
    private boolean markBackgroundScaleDirty(ObservableFloat ViewModelBackgroundScale, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 sets bit 0x800, which reapplies the layout height of the background view.
     */
    private boolean markBackgroundHeightDirty(ObservableFloat ViewModelBackgroundHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 sets bit 0x1000, which passes summaryMessage to PublicEventSummaryView.setMessage.
     */
    private boolean markSummaryMessageDirty(ObservableField<String> ViewModelSummaryMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 sets bit 0x2000, which passes locationAddress to PublicEventLocationView.setAddress.
     */
    private boolean markLocationAddressDirty(ObservableField<String> ViewModelLocationAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 sets bit 0x4000, one of the four date bits; an all-day change re-reads start, end
     * and time zone as well.
     */
    private boolean markDateAllDayDirty(ObservableBoolean ViewModelDateAllDay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 sets bit 0x8000, which passes locationAccess to PublicEventLocationView.setAccess.
     */
    private boolean markLocationAccessDirty(ObservableField<String> ViewModelLocationAccess, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 sets bit 0x10000, which applies ResizableBottomView.setMaxHeight to infoContainer.
     */
    private boolean markInfoMaxHeightDirty(ObservableFloat ViewModelInfoMaxHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 sets bit 0x20000, which passes locationNote to PublicEventLocationView.setNote.
     */
    private boolean markLocationNoteDirty(ObservableField<String> ViewModelLocationNote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18 sets bit 0x40000, which reapplies the layout width of the background view.
     */
    private boolean markBackgroundWidthDirty(ObservableFloat ViewModelBackgroundWidth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19 sets bit 0x80000, which passes mainShowTitleShadow to
     * PublicEventMainView.setShowTitleShadow.
     */
    private boolean markMainShowTitleShadowDirty(ObservableBoolean ViewModelMainShowTitleShadow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20 sets bit 0x100000, the time-zone member of the four date bits that drive setDate.
     */
    private boolean markDateTimeZoneDirty(ObservableField<DateTimeZone> ViewModelDateDateTimeZone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21 sets bit 0x200000, which recomputes the visibility of mboundView12 as VISIBLE or
     * GONE.
     */
    private boolean markMenuShowShadowDirty(ObservableBoolean ViewModelMenuShowShadow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 22 sets bit 0x400000, which passes mainScheduledCount to
     * PublicEventMainView.setScheduledCount.
     */
    private boolean markMainScheduledCountDirty(ObservableInt ViewModelMainScheduledCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 23 sets bit 0x800000, the end-time member of the four date bits.
     */
    private boolean markDateEndAtDirty(ObservableLong ViewModelDateEndAt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 24 sets bit 0x1000000, which passes mainLikeCount to PublicEventMainView.setLikeCount.
     */
    private boolean markMainLikeCountDirty(ObservableInt ViewModelMainLikeCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 25 sets bit 0x2000000, which recomputes the visibility of actionBarTitle as VISIBLE or
     * INVISIBLE.
     */
    private boolean markActionShowTitleDirty(ObservableBoolean ViewModelActionShowTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 26 sets bit 0x4000000. That bit re-applies the background drawable and the text shadow
     * radius of three icon views, because the radius depends on whether the drawable is null.
     */
    private boolean markBackgroundImageDirty(ObservableField<Drawable> ViewModelBackgroundImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 27 sets bit 0x8000000, which passes dateEtc to PublicEventDateView.setEtc.
     */
    private boolean markDateEtcDirty(ObservableField<String> ViewModelDateEtc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 28 sets bit 0x10000000, which re-runs PublicEventContactView.setInit together with the
     * current baseColor.
     */
    private boolean markContactNorroTiaIdDirty(ObservableLong ViewModelContactNorroTiaId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 29 sets bit 0x20000000, which reapplies the alpha of backgroundCover.
     */
    private boolean markBackgroundAlphaDirty(ObservableFloat ViewModelBackgroundAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 30 sets bit 0x40000000, which passes menuCheckLike to PublicEventMenuView.setCheckLike.
     */
    private boolean markMenuCheckLikeDirty(ObservableBoolean ViewModelMenuCheckLike, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 31 sets bit 0x80000000, which passes demographicsAge to
     * PublicEventDemographicsView.setBarInfo.
     */
    private boolean markDemographicsAgeDirty(ObservableField<String> ViewModelDemographicsAge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 32 sets bit 0x100000000. From here on the literals need the long suffix, because the
     * bits are above 31. It applies ResizableBottomView.setMinHeight to infoContainer.
     */
    private boolean markInfoMinHeightDirty(ObservableFloat ViewModelInfoMinHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 33 sets bit 0x200000000, which passes locationTitle to
     * PublicEventLocationView.setTitle.
     */
    private boolean markLocationTitleDirty(ObservableField<String> ViewModelLocationTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 34 sets bit 0x400000000, which recomputes the visibility of mboundView15 as VISIBLE or
     * GONE.
     */
    private boolean markActionShowAnalyticsDirty(ObservableBoolean ViewModelActionShowAnalytics, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 35 sets bit 0x800000000, which passes demographicsGender to
     * PublicEventDemographicsView.setPieInfo.
     */
    private boolean markDemographicsGenderDirty(ObservableField<String> ViewModelDemographicsGender, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 36 sets bit 0x1000000000, the highest slot bit, which converts backgroundColor to a
     * drawable for the background of mainContainer.
     */
    private boolean markBackgroundColorDirty(ObservableInt ViewModelBackgroundColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. First it reads: for each set bit, it fetches the observable from the
     * model, re-registers it and takes its value. Then it applies: each view setter whose mask
     * matches the same bits runs. mViewModel is read once into a local variable, so a concurrent
     * setViewModel cannot mix two models within one pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change that arrives while the pass runs
        // sets fresh bits in mDirtyFlags and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PublicEventActivityModel ViewModel = mViewModel;
        // These defaults are what the views receive when the model or one of its fields is null:
        // null for strings, lists and drawables, 0 for numbers and false for booleans.
        String ViewModelActionTitleGet = null;
        String ViewModelMainTitleGet = null;
        String ViewModelDateHolidayGet = null;
        int ViewModelBaseColorGet = 0;
        long ViewModelContactNorroTiaIdGet = 0l;
        String ViewModelLocationUrlGet = null;
        int ViewModelBackgroundTranslationYGet = 0;
        ObservableArrayList<String> ViewModelSummaryImageUrls = null;
        long ViewModelDateStartAtGet = 0l;
        boolean ViewModelDateAllDayGet = false;
        DateTimeZone ViewModelDateDateTimeZoneGet = null;
        long ViewModelDateEndAtGet = 0l;
        float ViewModelInfoHeightGet = 0;
        boolean ViewModelMainShowTitleGet = false;
        OnClickListenerImpl ViewModelOnAnalyticsClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 ViewModelOnCloseClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 ViewModelOnMoreClickAndroidViewViewOnClickListener = null;
        float ViewModelBackgroundScaleGet = 0;
        float ViewModelBackgroundHeightGet = 0;
        String ViewModelSummaryMessageGet = null;
        String ViewModelLocationAddressGet = null;
        String ViewModelLocationAccessGet = null;
        float ViewModelInfoMaxHeightGet = 0;
        String ViewModelLocationNoteGet = null;
        float ViewModelBackgroundWidthGet = 0;
        boolean ViewModelMainShowTitleShadowGet = false;
        int ViewModelMenuShowShadowVisibleInvisibleGone = 0;
        int ViewModelMainScheduledCountGet = 0;
        int ViewModelMainLikeCountGet = 0;
        int ActionBarTitleVisibleInvisibleGone = 0;
        Drawable ViewModelBackgroundImageGet = null;
        int ViewModelBackgroundShadowRadius = 0;
        String ViewModelDateEtcGet = null;
        float ViewModelBackgroundAlphaGet = 0;
        boolean ViewModelMenuCheckLikeGet = false;
        String ViewModelDemographicsAgeGet = null;
        float ViewModelInfoMinHeightGet = 0;
        String ViewModelLocationTitleGet = null;
        int ActionBarAnalyticsAndroidVisibilityVisibleInvisibleGone = 0;
        String ViewModelDemographicsGenderGet = null;
        int ViewModelBackgroundColorGet = 0;

        // 0x7fffffffff covers bits 0 through 38, so any pending slot, a model change or a full
        // invalidation enters the read phase.
        if ((dirtyFlags & 0x7fffffffffl) != 0) {


            // Each read block's mask is its own slot bit plus bits 37 and 38. For example,
            // 0x6000000001 is bit 0 together with the model and full-rebind bits.
            if ((dirtyFlags & 0x6000000001l) != 0) {
                        ObservableField<String> ViewModelActionTitle = null;

                        if (ViewModel != null) {
                            // read ViewModel.actionTitle
                            ViewModelActionTitle = ViewModel.actionTitle;
                        }
                        // Moves the listener for slot 0 onto the observable now held by the model.
                        // Passing null removes it, so that later changes to a replaced model's
                        // fields no longer reach onFieldChange.
                        updateRegistration(0, ViewModelActionTitle);


                        if (ViewModelActionTitle != null) {
                            // read ViewModel.actionTitle.get()
                            ViewModelActionTitleGet = ViewModelActionTitle.get();
                        }
            }
            if ((dirtyFlags & 0x6000000002l) != 0) {
                        ObservableField<String> ViewModelMainTitle = null;

                        if (ViewModel != null) {
                            // read ViewModel.mainTitle
                            ViewModelMainTitle = ViewModel.mainTitle;
                        }
                        updateRegistration(1, ViewModelMainTitle);


                        if (ViewModelMainTitle != null) {
                            // read ViewModel.mainTitle.get()
                            ViewModelMainTitleGet = ViewModelMainTitle.get();
                        }
            }
            if ((dirtyFlags & 0x6000000004l) != 0) {
                        ObservableField<String> ViewModelDateHoliday = null;

                        if (ViewModel != null) {
                            // read ViewModel.dateHoliday
                            ViewModelDateHoliday = ViewModel.dateHoliday;
                        }
                        updateRegistration(2, ViewModelDateHoliday);


                        if (ViewModelDateHoliday != null) {
                            // read ViewModel.dateHoliday.get()
                            ViewModelDateHolidayGet = ViewModelDateHoliday.get();
                        }
            }
            // baseColor and contactNorroTiaId share one block because setInit needs both. For
            // example, with only bit 28 set, the mask 0x6010000008 matches, both values are
            // re-read, and setInit runs, but the five setColor calls under mask 0x6000000008 do
            // not run.
            if ((dirtyFlags & 0x6010000008l) != 0) {
                        ObservableInt ViewModelBaseColor = null;
                        ObservableLong ViewModelContactNorroTiaId = null;

                        if (ViewModel != null) {
                            // read ViewModel.baseColor
                            ViewModelBaseColor = ViewModel.baseColor;
                            // read ViewModel.contactNorroTiaId
                            ViewModelContactNorroTiaId = ViewModel.contactNorroTiaId;
                        }
                        updateRegistration(3, ViewModelBaseColor);
                        updateRegistration(28, ViewModelContactNorroTiaId);


                        if (ViewModelBaseColor != null) {
                            // read ViewModel.baseColor.get()
                            ViewModelBaseColorGet = ViewModelBaseColor.get();
                        }
                        if (ViewModelContactNorroTiaId != null) {
                            // read ViewModel.contactNorroTiaId.get()
                            ViewModelContactNorroTiaIdGet = ViewModelContactNorroTiaId.get();
                        }
            }
            if ((dirtyFlags & 0x6000000010l) != 0) {
                        ObservableField<String> ViewModelLocationUrl = null;

                        if (ViewModel != null) {
                            // read ViewModel.locationUrl
                            ViewModelLocationUrl = ViewModel.locationUrl;
                        }
                        updateRegistration(4, ViewModelLocationUrl);


                        if (ViewModelLocationUrl != null) {
                            // read ViewModel.locationUrl.get()
                            ViewModelLocationUrlGet = ViewModelLocationUrl.get();
                        }
            }
            if ((dirtyFlags & 0x6000000020l) != 0) {
                        ObservableInt ViewModelBackgroundTranslationY = null;

                        if (ViewModel != null) {
                            // read ViewModel.backgroundTranslationY
                            ViewModelBackgroundTranslationY = ViewModel.backgroundTranslationY;
                        }
                        updateRegistration(5, ViewModelBackgroundTranslationY);


                        if (ViewModelBackgroundTranslationY != null) {
                            // read ViewModel.backgroundTranslationY.get()
                            ViewModelBackgroundTranslationYGet = ViewModelBackgroundTranslationY.get();
                        }
            }
            // There is no get() here: the list itself is registered in slot 6 and handed to the
            // summary view, so it stays null when the model is null.
            if ((dirtyFlags & 0x6000000040l) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.summaryImageUrls
                            ViewModelSummaryImageUrls = ViewModel.summaryImageUrls;
                        }
                        updateRegistration(6, ViewModelSummaryImageUrls);
            }
            // 0x6000904080 joins bits 7, 14, 20 and 23, so a change to any one of start, all-day,
            // time zone or end re-reads all four. setDate receives them as one set.
            if ((dirtyFlags & 0x6000904080l) != 0) {
                        ObservableLong ViewModelDateStartAt = null;
                        ObservableBoolean ViewModelDateAllDay = null;
                        ObservableField<DateTimeZone> ViewModelDateDateTimeZone = null;
                        ObservableLong ViewModelDateEndAt = null;

                        if (ViewModel != null) {
                            // read ViewModel.dateStartAt
                            ViewModelDateStartAt = ViewModel.dateStartAt;
                            // read ViewModel.dateAllDay
                            ViewModelDateAllDay = ViewModel.dateAllDay;
                            // read ViewModel.dateDateTimeZone
                            ViewModelDateDateTimeZone = ViewModel.dateDateTimeZone;
                            // read ViewModel.dateEndAt
                            ViewModelDateEndAt = ViewModel.dateEndAt;
                        }
                        updateRegistration(7, ViewModelDateStartAt);
                        updateRegistration(14, ViewModelDateAllDay);
                        updateRegistration(20, ViewModelDateDateTimeZone);
                        updateRegistration(23, ViewModelDateEndAt);


                        if (ViewModelDateStartAt != null) {
                            // read ViewModel.dateStartAt.get()
                            ViewModelDateStartAtGet = ViewModelDateStartAt.get();
                        }
                        if (ViewModelDateAllDay != null) {
                            // read ViewModel.dateAllDay.get()
                            ViewModelDateAllDayGet = ViewModelDateAllDay.get();
                        }
                        if (ViewModelDateDateTimeZone != null) {
                            // read ViewModel.dateDateTimeZone.get()
                            ViewModelDateDateTimeZoneGet = ViewModelDateDateTimeZone.get();
                        }
                        if (ViewModelDateEndAt != null) {
                            // read ViewModel.dateEndAt.get()
                            ViewModelDateEndAtGet = ViewModelDateEndAt.get();
                        }
            }
            if ((dirtyFlags & 0x6000000100l) != 0) {
                        ObservableFloat ViewModelInfoHeight = null;

                        if (ViewModel != null) {
                            // read ViewModel.infoHeight
                            ViewModelInfoHeight = ViewModel.infoHeight;
                        }
                        updateRegistration(8, ViewModelInfoHeight);


                        if (ViewModelInfoHeight != null) {
                            // read ViewModel.infoHeight.get()
                            ViewModelInfoHeightGet = ViewModelInfoHeight.get();
                        }
            }
            if ((dirtyFlags & 0x6000000200l) != 0) {
                        ObservableBoolean ViewModelMainShowTitle = null;

                        if (ViewModel != null) {
                            // read ViewModel.mainShowTitle
                            ViewModelMainShowTitle = ViewModel.mainShowTitle;
                        }
                        updateRegistration(9, ViewModelMainShowTitle);


                        if (ViewModelMainShowTitle != null) {
                            // read ViewModel.mainShowTitle.get()
                            ViewModelMainShowTitleGet = ViewModelMainShowTitle.get();
                        }
            }
            // Listeners are rebuilt only when the model is replaced or everything is invalidated,
            // because they depend on the model object and not on any observable value.
            if ((dirtyFlags & 0x6000000000l) != 0) {



                // Inside this guard the model is non-null, so each setValue returns the cached
                // listener. When the model is null, the three locals stay null and the apply phase
                // detaches the click listeners.
                if (ViewModel != null) {
                    // read (ViewModel)::onAnalyticsClick
                    ViewModelOnAnalyticsClickAndroidViewViewOnClickListener = (((mViewModelOnAnalyticsClickAndroidViewViewOnClickListener == null) ? (mViewModelOnAnalyticsClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnAnalyticsClickAndroidViewViewOnClickListener).setValue(ViewModel));
                    // read (ViewModel)::onCloseClick
                    ViewModelOnCloseClickAndroidViewViewOnClickListener = (((mViewModelOnCloseClickAndroidViewViewOnClickListener == null) ? (mViewModelOnCloseClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnCloseClickAndroidViewViewOnClickListener).setValue(ViewModel));
                    // read (ViewModel)::onMoreClick
                    ViewModelOnMoreClickAndroidViewViewOnClickListener = (((mViewModelOnMoreClickAndroidViewViewOnClickListener == null) ? (mViewModelOnMoreClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnMoreClickAndroidViewViewOnClickListener).setValue(ViewModel));
                }
            }
            if ((dirtyFlags & 0x6000000400l) != 0) {
                        ObservableFloat ViewModelBackgroundScale = null;

                        if (ViewModel != null) {
                            // read ViewModel.backgroundScale
                            ViewModelBackgroundScale = ViewModel.backgroundScale;
                        }
                        updateRegistration(10, ViewModelBackgroundScale);


                        if (ViewModelBackgroundScale != null) {
                            // read ViewModel.backgroundScale.get()
                            ViewModelBackgroundScaleGet = ViewModelBackgroundScale.get();
                        }
            }
            if ((dirtyFlags & 0x6000000800l) != 0) {
                        ObservableFloat ViewModelBackgroundHeight = null;

                        if (ViewModel != null) {
                            // read ViewModel.backgroundHeight
                            ViewModelBackgroundHeight = ViewModel.backgroundHeight;
                        }
                        updateRegistration(11, ViewModelBackgroundHeight);


                        if (ViewModelBackgroundHeight != null) {
                            // read ViewModel.backgroundHeight.get()
                            ViewModelBackgroundHeightGet = ViewModelBackgroundHeight.get();
                        }
            }
            if ((dirtyFlags & 0x6000001000l) != 0) {
                        ObservableField<String> ViewModelSummaryMessage = null;

                        if (ViewModel != null) {
                            // read ViewModel.summaryMessage
                            ViewModelSummaryMessage = ViewModel.summaryMessage;
                        }
                        updateRegistration(12, ViewModelSummaryMessage);


                        if (ViewModelSummaryMessage != null) {
                            // read ViewModel.summaryMessage.get()
                            ViewModelSummaryMessageGet = ViewModelSummaryMessage.get();
                        }
            }
            if ((dirtyFlags & 0x6000002000l) != 0) {
                        ObservableField<String> ViewModelLocationAddress = null;

                        if (ViewModel != null) {
                            // read ViewModel.locationAddress
                            ViewModelLocationAddress = ViewModel.locationAddress;
                        }
                        updateRegistration(13, ViewModelLocationAddress);


                        if (ViewModelLocationAddress != null) {
                            // read ViewModel.locationAddress.get()
                            ViewModelLocationAddressGet = ViewModelLocationAddress.get();
                        }
            }
            if ((dirtyFlags & 0x6000008000l) != 0) {
                        ObservableField<String> ViewModelLocationAccess = null;

                        if (ViewModel != null) {
                            // read ViewModel.locationAccess
                            ViewModelLocationAccess = ViewModel.locationAccess;
                        }
                        updateRegistration(15, ViewModelLocationAccess);


                        if (ViewModelLocationAccess != null) {
                            // read ViewModel.locationAccess.get()
                            ViewModelLocationAccessGet = ViewModelLocationAccess.get();
                        }
            }
            if ((dirtyFlags & 0x6000010000l) != 0) {
                        ObservableFloat ViewModelInfoMaxHeight = null;

                        if (ViewModel != null) {
                            // read ViewModel.infoMaxHeight
                            ViewModelInfoMaxHeight = ViewModel.infoMaxHeight;
                        }
                        updateRegistration(16, ViewModelInfoMaxHeight);


                        if (ViewModelInfoMaxHeight != null) {
                            // read ViewModel.infoMaxHeight.get()
                            ViewModelInfoMaxHeightGet = ViewModelInfoMaxHeight.get();
                        }
            }
            if ((dirtyFlags & 0x6000020000l) != 0) {
                        ObservableField<String> ViewModelLocationNote = null;

                        if (ViewModel != null) {
                            // read ViewModel.locationNote
                            ViewModelLocationNote = ViewModel.locationNote;
                        }
                        updateRegistration(17, ViewModelLocationNote);


                        if (ViewModelLocationNote != null) {
                            // read ViewModel.locationNote.get()
                            ViewModelLocationNoteGet = ViewModelLocationNote.get();
                        }
            }
            if ((dirtyFlags & 0x6000040000l) != 0) {
                        ObservableFloat ViewModelBackgroundWidth = null;

                        if (ViewModel != null) {
                            // read ViewModel.backgroundWidth
                            ViewModelBackgroundWidth = ViewModel.backgroundWidth;
                        }
                        updateRegistration(18, ViewModelBackgroundWidth);


                        if (ViewModelBackgroundWidth != null) {
                            // read ViewModel.backgroundWidth.get()
                            ViewModelBackgroundWidthGet = ViewModelBackgroundWidth.get();
                        }
            }
            if ((dirtyFlags & 0x6000080000l) != 0) {
                        ObservableBoolean ViewModelMainShowTitleShadow = null;

                        if (ViewModel != null) {
                            // read ViewModel.mainShowTitleShadow
                            ViewModelMainShowTitleShadow = ViewModel.mainShowTitleShadow;
                        }
                        updateRegistration(19, ViewModelMainShowTitleShadow);


                        if (ViewModelMainShowTitleShadow != null) {
                            // read ViewModel.mainShowTitleShadow.get()
                            ViewModelMainShowTitleShadowGet = ViewModelMainShowTitleShadow.get();
                        }
            }
            // The boolean is declared inside the block because only the visibility derived from it
            // is needed later.
            if ((dirtyFlags & 0x6000200000l) != 0) {
                        ObservableBoolean ViewModelMenuShowShadow = null;
                        boolean ViewModelMenuShowShadowGet = false;

                        if (ViewModel != null) {
                            // read ViewModel.menuShowShadow
                            ViewModelMenuShowShadow = ViewModel.menuShowShadow;
                        }
                        updateRegistration(21, ViewModelMenuShowShadow);


                        if (ViewModelMenuShowShadow != null) {
                            // read ViewModel.menuShowShadow.get()
                            ViewModelMenuShowShadowGet = ViewModelMenuShowShadow.get();
                        }
                // Records which branch was taken, bit 40 for true and bit 39 for false, on the
                // local copy only; the apply masks below do not test these bits.
                if((dirtyFlags & 0x6000200000l) != 0) {
                    if(ViewModelMenuShowShadowGet) {
                            dirtyFlags |= 0x10000000000l;
                    } else {
                            dirtyFlags |= 0x8000000000l;
                    }
                }


                        // read ViewModel.menuShowShadow.get() ? View.VISIBLE : View.GONE
                        ViewModelMenuShowShadowVisibleInvisibleGone = ((ViewModelMenuShowShadowGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x6000400000l) != 0) {
                        ObservableInt ViewModelMainScheduledCount = null;

                        if (ViewModel != null) {
                            // read ViewModel.mainScheduledCount
                            ViewModelMainScheduledCount = ViewModel.mainScheduledCount;
                        }
                        updateRegistration(22, ViewModelMainScheduledCount);


                        if (ViewModelMainScheduledCount != null) {
                            // read ViewModel.mainScheduledCount.get()
                            ViewModelMainScheduledCountGet = ViewModelMainScheduledCount.get();
                        }
            }
            if ((dirtyFlags & 0x6001000000l) != 0) {
                        ObservableInt ViewModelMainLikeCount = null;

                        if (ViewModel != null) {
                            // read ViewModel.mainLikeCount
                            ViewModelMainLikeCount = ViewModel.mainLikeCount;
                        }
                        updateRegistration(24, ViewModelMainLikeCount);


                        if (ViewModelMainLikeCount != null) {
                            // read ViewModel.mainLikeCount.get()
                            ViewModelMainLikeCountGet = ViewModelMainLikeCount.get();
                        }
            }
            if ((dirtyFlags & 0x6002000000l) != 0) {
                        ObservableBoolean ViewModelActionShowTitle = null;
                        boolean ViewModelActionShowTitleGet = false;

                        if (ViewModel != null) {
                            // read ViewModel.actionShowTitle
                            ViewModelActionShowTitle = ViewModel.actionShowTitle;
                        }
                        updateRegistration(25, ViewModelActionShowTitle);


                        if (ViewModelActionShowTitle != null) {
                            // read ViewModel.actionShowTitle.get()
                            ViewModelActionShowTitleGet = ViewModelActionShowTitle.get();
                        }
                // Marks the branch in bit 42 for true or bit 41 for false, again only in the local
                // flags.
                if((dirtyFlags & 0x6002000000l) != 0) {
                    if(ViewModelActionShowTitleGet) {
                            dirtyFlags |= 0x40000000000l;
                    } else {
                            dirtyFlags |= 0x20000000000l;
                    }
                }


                        // read ViewModel.actionShowTitle.get() ? View.VISIBLE : View.INVISIBLE
                        ActionBarTitleVisibleInvisibleGone = ((ViewModelActionShowTitleGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            if ((dirtyFlags & 0x6004000000l) != 0) {
                        ObservableField<Drawable> ViewModelBackgroundImage = null;

                        if (ViewModel != null) {
                            // read ViewModel.backgroundImage
                            ViewModelBackgroundImage = ViewModel.backgroundImage;
                        }
                        updateRegistration(26, ViewModelBackgroundImage);


                        if (ViewModelBackgroundImage != null) {
                            // read ViewModel.backgroundImage.get()
                            ViewModelBackgroundImageGet = ViewModelBackgroundImage.get();
                        }


                        // read ViewModel.backgroundImage.get() == null
                        boolean ViewModelBackgroundImageGetNull = (ViewModelBackgroundImageGet) == (null);
                // Marks the branch in bit 46 for a null drawable or bit 45 otherwise, only in the
                // local flags.
                if((dirtyFlags & 0x6004000000l) != 0) {
                    if(ViewModelBackgroundImageGetNull) {
                            dirtyFlags |= 0x400000000000l;
                    } else {
                            dirtyFlags |= 0x200000000000l;
                    }
                }


                        // read ViewModel.backgroundImage.get() == null ? 0 : 12
                        ViewModelBackgroundShadowRadius = ((ViewModelBackgroundImageGetNull) ? (0) : (12));
            }
            if ((dirtyFlags & 0x6008000000l) != 0) {
                        ObservableField<String> ViewModelDateEtc = null;

                        if (ViewModel != null) {
                            // read ViewModel.dateEtc
                            ViewModelDateEtc = ViewModel.dateEtc;
                        }
                        updateRegistration(27, ViewModelDateEtc);


                        if (ViewModelDateEtc != null) {
                            // read ViewModel.dateEtc.get()
                            ViewModelDateEtcGet = ViewModelDateEtc.get();
                        }
            }
            if ((dirtyFlags & 0x6020000000l) != 0) {
                        ObservableFloat ViewModelBackgroundAlpha = null;

                        if (ViewModel != null) {
                            // read ViewModel.backgroundAlpha
                            ViewModelBackgroundAlpha = ViewModel.backgroundAlpha;
                        }
                        updateRegistration(29, ViewModelBackgroundAlpha);


                        if (ViewModelBackgroundAlpha != null) {
                            // read ViewModel.backgroundAlpha.get()
                            ViewModelBackgroundAlphaGet = ViewModelBackgroundAlpha.get();
                        }
            }
            if ((dirtyFlags & 0x6040000000l) != 0) {
                        ObservableBoolean ViewModelMenuCheckLike = null;

                        if (ViewModel != null) {
                            // read ViewModel.menuCheckLike
                            ViewModelMenuCheckLike = ViewModel.menuCheckLike;
                        }
                        updateRegistration(30, ViewModelMenuCheckLike);


                        if (ViewModelMenuCheckLike != null) {
                            // read ViewModel.menuCheckLike.get()
                            ViewModelMenuCheckLikeGet = ViewModelMenuCheckLike.get();
                        }
            }
            if ((dirtyFlags & 0x6080000000l) != 0) {
                        ObservableField<String> ViewModelDemographicsAge = null;

                        if (ViewModel != null) {
                            // read ViewModel.demographicsAge
                            ViewModelDemographicsAge = ViewModel.demographicsAge;
                        }
                        updateRegistration(31, ViewModelDemographicsAge);


                        if (ViewModelDemographicsAge != null) {
                            // read ViewModel.demographicsAge.get()
                            ViewModelDemographicsAgeGet = ViewModelDemographicsAge.get();
                        }
            }
            if ((dirtyFlags & 0x6100000000l) != 0) {
                        ObservableFloat ViewModelInfoMinHeight = null;

                        if (ViewModel != null) {
                            // read ViewModel.infoMinHeight
                            ViewModelInfoMinHeight = ViewModel.infoMinHeight;
                        }
                        updateRegistration(32, ViewModelInfoMinHeight);


                        if (ViewModelInfoMinHeight != null) {
                            // read ViewModel.infoMinHeight.get()
                            ViewModelInfoMinHeightGet = ViewModelInfoMinHeight.get();
                        }
            }
            if ((dirtyFlags & 0x6200000000l) != 0) {
                        ObservableField<String> ViewModelLocationTitle = null;

                        if (ViewModel != null) {
                            // read ViewModel.locationTitle
                            ViewModelLocationTitle = ViewModel.locationTitle;
                        }
                        updateRegistration(33, ViewModelLocationTitle);


                        if (ViewModelLocationTitle != null) {
                            // read ViewModel.locationTitle.get()
                            ViewModelLocationTitleGet = ViewModelLocationTitle.get();
                        }
            }
            if ((dirtyFlags & 0x6400000000l) != 0) {
                        ObservableBoolean ViewModelActionShowAnalytics = null;
                        boolean ViewModelActionShowAnalyticsGet = false;

                        if (ViewModel != null) {
                            // read ViewModel.actionShowAnalytics
                            ViewModelActionShowAnalytics = ViewModel.actionShowAnalytics;
                        }
                        updateRegistration(34, ViewModelActionShowAnalytics);


                        if (ViewModelActionShowAnalytics != null) {
                            // read ViewModel.actionShowAnalytics.get()
                            ViewModelActionShowAnalyticsGet = ViewModelActionShowAnalytics.get();
                        }
                // Marks the branch in bit 44 for true or bit 43 for false, only in the local
                // flags.
                if((dirtyFlags & 0x6400000000l) != 0) {
                    if(ViewModelActionShowAnalyticsGet) {
                            dirtyFlags |= 0x100000000000l;
                    } else {
                            dirtyFlags |= 0x80000000000l;
                    }
                }


                        // read ViewModel.actionShowAnalytics.get() ? View.VISIBLE : View.GONE
                        ActionBarAnalyticsAndroidVisibilityVisibleInvisibleGone = ((ViewModelActionShowAnalyticsGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x6800000000l) != 0) {
                        ObservableField<String> ViewModelDemographicsGender = null;

                        if (ViewModel != null) {
                            // read ViewModel.demographicsGender
                            ViewModelDemographicsGender = ViewModel.demographicsGender;
                        }
                        updateRegistration(35, ViewModelDemographicsGender);


                        if (ViewModelDemographicsGender != null) {
                            // read ViewModel.demographicsGender.get()
                            ViewModelDemographicsGenderGet = ViewModelDemographicsGender.get();
                        }
            }
            // 0x7000000000 is bit 36 plus bits 37 and 38. It is the only mask whose top digit is
            // 7, because slot 36 sits directly below the model bit.
            if ((dirtyFlags & 0x7000000000l) != 0) {
                        ObservableInt ViewModelBackgroundColor = null;

                        if (ViewModel != null) {
                            // read ViewModel.backgroundColor
                            ViewModelBackgroundColor = ViewModel.backgroundColor;
                        }
                        updateRegistration(36, ViewModelBackgroundColor);


                        if (ViewModelBackgroundColor != null) {
                            // read ViewModel.backgroundColor.get()
                            ViewModelBackgroundColorGet = ViewModelBackgroundColor.get();
                        }
            }
        }
        // Apply phase. The close listener is attached to both actionBarClose and deleteCover, so
        // both run the same model handler. Null listeners from a null model detach all four views.
        if ((dirtyFlags & 0x6000000000l) != 0) {

            this.actionBarClose.setOnClickListener(ViewModelOnCloseClickAndroidViewViewOnClickListener);
            this.deleteCover.setOnClickListener(ViewModelOnCloseClickAndroidViewViewOnClickListener);
            this.mboundView15.setOnClickListener(ViewModelOnAnalyticsClickAndroidViewViewOnClickListener);
            this.mboundView16.setOnClickListener(ViewModelOnMoreClickAndroidViewViewOnClickListener);
        }
        // The drawable and the shadow radius derived from it are applied together under the same
        // mask, so they cannot disagree.
        if ((dirtyFlags & 0x6004000000l) != 0) {

            TextViewBindingAdapter.setShadowRadius(this.actionBarClose, ViewModelBackgroundShadowRadius);
            ImageViewBindingAdapter.setImageDrawable(this.background, ViewModelBackgroundImageGet);
            TextViewBindingAdapter.setShadowRadius(this.mboundView15, ViewModelBackgroundShadowRadius);
            TextViewBindingAdapter.setShadowRadius(this.mboundView16, ViewModelBackgroundShadowRadius);
        }
        // The action title text and its visibility use separate masks, so toggling visibility does
        // not reset the text.
        if ((dirtyFlags & 0x6000000001l) != 0) {

            TextViewBindingAdapter.setText(this.actionBarTitle, ViewModelActionTitleGet);
        }
        if ((dirtyFlags & 0x6002000000l) != 0) {

            this.actionBarTitle.setVisibility(ActionBarTitleVisibleInvisibleGone);
        }
        // Width and height of the background are applied under separate bits, so a change to one
        // does not rewrite the other.
        if ((dirtyFlags & 0x6000040000l) != 0) {

            DataBindingUtils.setLayoutWidth(this.background, ViewModelBackgroundWidthGet);
        }
        if ((dirtyFlags & 0x6000000800l) != 0) {

            DataBindingUtils.setLayoutHeight(this.background, ViewModelBackgroundHeightGet);
        }
        if ((dirtyFlags & 0x6000000400l) != 0) {

            // Guarded by the build SDK level at 11, the level from which View offers setScaleX,
            // setScaleY, setTranslationY and setAlpha. On lower levels these values are skipped.
            if((getBuildSdkInt() >= 11)) {
                this.background.setScaleX(ViewModelBackgroundScaleGet);
                this.background.setScaleY(ViewModelBackgroundScaleGet);
            }
        }
        if ((dirtyFlags & 0x6000000020l) != 0) {

            if((getBuildSdkInt() >= 11)) {
                // The int read from the model is widened to float for setTranslationY.
                this.background.setTranslationY(ViewModelBackgroundTranslationYGet);
            }
        }
        if ((dirtyFlags & 0x6020000000l) != 0) {

            if((getBuildSdkInt() >= 11)) {
                this.backgroundCover.setAlpha(ViewModelBackgroundAlphaGet);
            }
        }
        // Runs for a change in either baseColor or contactNorroTiaId and always passes both
        // current values.
        if ((dirtyFlags & 0x6010000008l) != 0) {

            PublicEventContactView.setInit(this.contact, ViewModelBaseColorGet, ViewModelContactNorroTiaIdGet);
        }
        // infoContainer takes its height, maximum height and minimum height from three independent
        // slots, 8, 16 and 32, each applied only when its own bit is set.
        if ((dirtyFlags & 0x6000000100l) != 0) {

            DataBindingUtils.setLayoutHeight(this.infoContainer, ViewModelInfoHeightGet);
        }
        if ((dirtyFlags & 0x6000010000l) != 0) {

            ResizableBottomView.setMaxHeight(this.infoContainer, ViewModelInfoMaxHeightGet);
        }
        if ((dirtyFlags & 0x6100000000l) != 0) {

            ResizableBottomView.setMinHeight(this.infoContainer, ViewModelInfoMinHeightGet);
        }
        if ((dirtyFlags & 0x6000008000l) != 0) {

            PublicEventLocationView.setAccess(this.location, ViewModelLocationAccessGet);
        }
        if ((dirtyFlags & 0x6000002000l) != 0) {

            PublicEventLocationView.setAddress(this.location, ViewModelLocationAddressGet);
        }
        // Only bit 3 reaches these five setColor calls. They run after setInit in the same pass
        // when both are dirty, which keeps the views on the same base color.
        if ((dirtyFlags & 0x6000000008l) != 0) {

            PublicEventLocationView.setColor(this.location, ViewModelBaseColorGet);
            PublicEventDateView.setColor(this.mboundView8, ViewModelBaseColorGet);
            PublicEventDemographicsView.setColor(this.mboundView9, ViewModelBaseColorGet);
            PublicEventMenuView.setColor(this.menu, ViewModelBaseColorGet);
            PublicEventSummaryView.setColor(this.summary, ViewModelBaseColorGet);
        }
        // The location view gets six inputs, color, note, title, url, access and address, each
        // under its own mask, so one changed field does not re-run the other setters.
        if ((dirtyFlags & 0x6000020000l) != 0) {

            PublicEventLocationView.setNote(this.location, ViewModelLocationNoteGet);
        }
        if ((dirtyFlags & 0x6200000000l) != 0) {

            PublicEventLocationView.setTitle(this.location, ViewModelLocationTitleGet);
        }
        if ((dirtyFlags & 0x6000000010l) != 0) {

            PublicEventLocationView.setUrl(this.location, ViewModelLocationUrlGet);
        }
        // The int color is turned into a drawable first, because ViewBindingAdapter.setBackground
        // takes a Drawable.
        if ((dirtyFlags & 0x7000000000l) != 0) {

            ViewBindingAdapter.setBackground(this.mainContainer, Converters.convertColorToDrawable(ViewModelBackgroundColorGet));
        }
        // Applies the visibility computed in the menuShowShadow read block. With a null model it
        // gets View.GONE, because the boolean stays false.
        if ((dirtyFlags & 0x6000200000l) != 0) {

            this.mboundView12.setVisibility(ViewModelMenuShowShadowVisibleInvisibleGone);
        }
        // mboundView15 also receives the analytics click listener and the shadow radius, each
        // under its own mask, so these three settings are updated independently.
        if ((dirtyFlags & 0x6400000000l) != 0) {

            this.mboundView15.setVisibility(ActionBarAnalyticsAndroidVisibilityVisibleInvisibleGone);
        }
        if ((dirtyFlags & 0x6008000000l) != 0) {

            PublicEventDateView.setEtc(this.mboundView8, ViewModelDateEtcGet);
        }
        if ((dirtyFlags & 0x6000000004l) != 0) {

            PublicEventDateView.setHoliday(this.mboundView8, ViewModelDateHolidayGet);
        }
        // Receives the four date values read in the same pass. With a null model it receives 0, 0,
        // false and a null time zone.
        if ((dirtyFlags & 0x6000904080l) != 0) {

            PublicEventDateView.setDate(this.mboundView8, ViewModelDateStartAtGet, ViewModelDateEndAtGet, ViewModelDateAllDayGet, ViewModelDateDateTimeZoneGet);
        }
        if ((dirtyFlags & 0x6080000000l) != 0) {

            PublicEventDemographicsView.setBarInfo(this.mboundView9, ViewModelDemographicsAgeGet);
        }
        if ((dirtyFlags & 0x6800000000l) != 0) {

            PublicEventDemographicsView.setPieInfo(this.mboundView9, ViewModelDemographicsGenderGet);
        }
        if ((dirtyFlags & 0x6040000000l) != 0) {

            PublicEventMenuView.setCheckLike(this.menu, ViewModelMenuCheckLikeGet);
        }
        // Passes the observable list itself, which may be null when the model or the field is
        // null.
        if ((dirtyFlags & 0x6000000040l) != 0) {

            PublicEventSummaryView.setImageUrls(this.summary, ViewModelSummaryImageUrls);
        }
        if ((dirtyFlags & 0x6000001000l) != 0) {

            PublicEventSummaryView.setMessage(this.summary, ViewModelSummaryMessageGet);
        }
        // The four PublicEventMainView setters on titleContainer run under separate bits, so a
        // like-count change leaves the title, the scheduled count and the shadow untouched.
        if ((dirtyFlags & 0x6001000000l) != 0) {

            PublicEventMainView.setLikeCount(this.titleContainer, ViewModelMainLikeCountGet);
        }
        if ((dirtyFlags & 0x6000400000l) != 0) {

            PublicEventMainView.setScheduledCount(this.titleContainer, ViewModelMainScheduledCountGet);
        }
        if ((dirtyFlags & 0x6000000200l) != 0) {

            PublicEventMainView.setShowTitle(this.titleContainer, ViewModelMainShowTitleGet);
        }
        if ((dirtyFlags & 0x6000080000l) != 0) {

            PublicEventMainView.setShowTitleShadow(this.titleContainer, ViewModelMainShowTitleShadowGet);
        }
        // The main title is applied last in the pass. Each applier here depends only on values
        // read above, so the order matters only between setInit and the setColor calls.
        if ((dirtyFlags & 0x6000000002l) != 0) {

            PublicEventMainView.setTitle(this.titleContainer, ViewModelMainTitleGet);
        }
    }
    /**
     * Forwards clicks to the model's onAnalyticsClick. It holds a reference to the model that
     * setValue replaces on each rebind.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private PublicEventActivityModel value;
        public OnClickListenerImpl setValue(PublicEventActivityModel value) {
            this.value = value;
            // Returning null for a null model makes the caller attach no listener, so onClick only
            // runs while value is non-null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Delegates straight to the model and passes the clicked view through unchanged.
            this.value.onAnalyticsClick(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards to onCloseClick. It is attached to both
     * actionBarClose and deleteCover.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private PublicEventActivityModel value;
        public OnClickListenerImpl1 setValue(PublicEventActivityModel value) {
            this.value = value;
            // A null model yields null, which detaches the close listener from both views.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onCloseClick(arg0); 
        }
    }
    /**
     * Same pattern again, forwarding clicks on mboundView16 to the model's onMoreClick.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        private PublicEventActivityModel value;
        public OnClickListenerImpl2 setValue(PublicEventActivityModel value) {
            this.value = value;
            // A null model yields null, which detaches the listener from mboundView16.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onMoreClick(arg0); 
        }
    }
}
