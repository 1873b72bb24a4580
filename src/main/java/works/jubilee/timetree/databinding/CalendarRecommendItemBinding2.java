/*
 * Binds one calendar recommendation to a card made of a thumbnail image and two text views,
 * reading three resource ids from the bound object and writing them into the views. Setting the
 * recommendation or calling invalidateAll raises a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the object lock, and it writes the views
 * only if either bit was set. No observable fields are tracked, so the views change only when a
 * recommendation is set or everything is invalidated.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CalendarRecommendItemBinding2 extends CalendarRecommendItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CalendarRecommendItemBinding2(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The bindings array has four slots: slot 0 is the root layout, and slots 1 to 3 are the
        // views handed to the superclass below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CalendarRecommendItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding listens to, so no registration
        // slots are kept.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
        );
        // Clearing each view's tag removes the marker that mapBindings used to find it.
        this.description.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.thumbnailImage.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first binding pass sees a complete
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because the invalidate-all bit on its own already
                // forces every view to be written.
                mDirtyFlags = 0x2L;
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
        // Only the calendarRecommend id is accepted; any other id leaves the binding untouched and
        // returns false.
        if (works.jubilee.timetree.AttrIds.calendarRecommend == variableId) {
            setCalendarRecommend((works.jubilee.timetree.repository.calendarrecommend.CalendarRecommend) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCalendarRecommend(@Nullable works.jubilee.timetree.repository.calendarrecommend.CalendarRecommend CalendarRecommend) {
        this.mCalendarRecommend = CalendarRecommend;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(works.jubilee.timetree.AttrIds.calendarRecommend);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags inside the lock means a change that arrives while the
            // views are being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidXTtCalendarRecommendCalendarRecommendBackgroundDrawableRes = 0;
        works.jubilee.timetree.repository.calendarrecommend.CalendarRecommend calendarRecommend = mCalendarRecommend;
        int androidXTtCalendarRecommendCalendarRecommendTitleStringRes = 0;
        int androidXTtCalendarRecommendCalendarRecommendDescriptionStringRes = 0;

        // 0x3 covers both the recommend bit and the invalidate-all bit. For example, after
        // setCalendarRecommend the flags are 0x1, and 0x1 & 0x3 is non-zero, so the ids are read.
        // With a null recommend all three ids stay 0.
        if ((dirtyFlags & 0x3L) != 0) {
                if (calendarRecommend != null) {
                    androidXTtCalendarRecommendCalendarRecommendBackgroundDrawableRes = calendarRecommend.getBackgroundDrawableRes();
                    androidXTtCalendarRecommendCalendarRecommendTitleStringRes = calendarRecommend.getTitleStringRes();
                    androidXTtCalendarRecommendCalendarRecommendDescriptionStringRes = calendarRecommend.getDescriptionStringRes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.description.setText(androidXTtCalendarRecommendCalendarRecommendDescriptionStringRes);
            this.name.setText(androidXTtCalendarRecommendCalendarRecommendTitleStringRes);
            this.thumbnailImage.setImageResource(androidXTtCalendarRecommendCalendarRecommendBackgroundDrawableRes);
        }
    }

    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): calendarRecommend
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
