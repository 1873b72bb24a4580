/*
 * Binds a selectable purpose row. The root FrameLayout's selected state follows the item's
 * selected ObservableBoolean, and the title shows the string resource from the item's current
 * PurposeType. A click calls the item's onPurposeSelected. Besides the setter, the binding
 * registers listeners on the two observables in slots 0 and 1, so changing either one marks its
 * own dirty bit and triggers a rebind without a new setPurpose call. executeBindings takes and
 * clears the bits under the lock, registers the observables it reads and updates only the views
 * whose masks match.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.BR;

/**
 * Dirty bits are 0x1 for a selection change, 0x2 for a type change, 0x4 for a replaced purpose and
 * 0x8 for a full invalidation. executeBindings tests mask 0xd for the selection, 0xc for the
 * listener and 0xe for the title.
 */
public class ViewPurposeBinding extends ViewPurposeListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Kept across passes so that setValue can retarget it. It stays null until the first pass that
     * has a non-null purpose.
     */
    private PurposeClickListener mPurposeOnPurposeSelectedAndroidViewViewOnClickListener;

    public ViewPurposeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewPurposeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed to the superclass reserves the two observable slots used by
        // updateRegistration. mapBindings finds two views: the root in slot 0 and the title in
        // slot 1.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.rootContainer.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false, and a value that is not a PurposeItem throws
        // ClassCastException.
        if (BR.purpose == variableId) {
            setPurpose((works.jubilee.timetree.ui.diagnoseusage.PurposeItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPurpose(@Nullable works.jubilee.timetree.ui.diagnoseusage.PurposeItem Purpose) {
        // Bit 0x4 is included in every mask in executeBindings, so a new item refreshes the
        // selection, the listener and the title.
        this.mPurpose = Purpose;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.purpose);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for selected and 1 for type. Any
        // other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onSelectedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onTypeChanged((androidx.databinding.ObservableField<works.jubilee.timetree.constant.PurposeType>) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedChanged(androidx.databinding.ObservableBoolean Selected, int fieldId) {
        // Only a whole-value notification (the _all id) marks the row dirty. Returning true tells
        // the binding that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTypeChanged(androidx.databinding.ObservableField<works.jubilee.timetree.constant.PurposeType> Type, int fieldId) {
        // The same rule applies to the type field. Its bit 0x2 appears only in the 0xe mask, so
        // only the title is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        works.jubilee.timetree.ui.diagnoseusage.PurposeItem purpose = mPurpose;
        int purposeTypeGetTitleResourceId = 0;
        androidx.databinding.ObservableField<works.jubilee.timetree.constant.PurposeType> purposeType = null;
        works.jubilee.timetree.constant.PurposeType purposeTypeGet = null;
        androidx.databinding.ObservableBoolean purposeSelected = null;
        boolean purposeSelectedGet = false;
        PurposeClickListener purposeOnPurposeSelectedListener = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                    if (purpose != null) {
                        // read purpose.selected
                        purposeSelected = purpose.selected;
                    }
                    // Registration happens even when purposeSelected is null, which replaces
                    // whatever observable slot 0 watched before.
                    updateRegistration(0, purposeSelected);


                    if (purposeSelected != null) {
                        // read purpose.selected.get()
                        purposeSelectedGet = purposeSelected.get();
                    }
            }

            if ((dirtyFlags & 0xcL) != 0 && purpose != null) {
                    // the click listener is created once and reused for later purposes
                    if (mPurposeOnPurposeSelectedAndroidViewViewOnClickListener == null) {
                        mPurposeOnPurposeSelectedAndroidViewViewOnClickListener = new PurposeClickListener();
                    }
                    // With a null purpose this block is skipped and the local stays null, so the
                    // container's click listener is cleared below.
                    purposeOnPurposeSelectedListener = mPurposeOnPurposeSelectedAndroidViewViewOnClickListener.setValue(purpose);
            }

            if ((dirtyFlags & 0xeL) != 0) {



                    if (purpose != null) {
                        // read purpose.type
                        purposeType = purpose.type;
                    }
                    // Slot 1 is re-registered the same way, so a new item's type replaces the old
                    // one as the watched observable.
                    updateRegistration(1, purposeType);


                    if (purposeType != null) {
                        // read purpose.type.get()
                        purposeTypeGet = purposeType.get();
                    }
                    // Without a type, the resource id passed to setText stays 0.
                    if (purposeTypeGet != null) {
                        // read purpose.type.get().getTitleResourceId()
                        purposeTypeGetTitleResourceId = purposeTypeGet.getTitleResourceId();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // For example, a type-only change (0x2) skips this step and the listener and updates
            // only the title.
            this.rootContainer.setSelected(purposeSelectedGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.rootContainer.setOnClickListener(purposeOnPurposeSelectedListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.title.setText(purposeTypeGetTitleResourceId);
        }
    }
    /**
     * Click adapter for a single PurposeItem. setValue returns null for a null item, and that
     * result goes straight to setOnClickListener, so no listener without a target is installed.
     */
    public static class PurposeClickListener implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.diagnoseusage.PurposeItem value;
        public PurposeClickListener setValue(works.jubilee.timetree.ui.diagnoseusage.PurposeItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // In this binding the listener is attached only after setValue with a non-null item,
            // so value is set whenever a click arrives.
            this.value.onPurposeSelected(arg0);
        }
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
