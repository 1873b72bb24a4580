/*
 * Binds the intro profile edit layout to an IntroProfileEditActivity and wires a single click
 * callback, mCallback31, onto the complete action. The callback is created once in the
 * constructor. It is attached only on a full invalidation (bit 0x2). It reads mActivity at click
 * time, so setActivity only needs to flag bit 0x1. Views come from a five-slot array: slots 0 and
 * 1 are found by layout tags, and slots 2 to 4 by the ids in sViewsWithIds.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import works.jubilee.timetree.R;

/**
 * Activity intro profile edit.
 */
public class ActivityIntroProfileEditBindingImpl extends ActivityIntroProfileEditBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_root_container, 2);
        sViewsWithIds.put(R.id.action_title, 3);
        sViewsWithIds.put(R.id.root_container, 4);
    }
    /**
     * All bits are set until the constructor's invalidateAll sets the mask to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback31;

    public ActivityIntroProfileEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover index 0 (the root), index 1 (actionComplete) and the three id-mapped
        // views at 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityIntroProfileEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.actionComplete.setTag(null);
        this.mboundView0 =  (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback31 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 leads to the listener being attached, so a full invalidation is
                // what wires actionComplete.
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
        // 3 is the id of the "activity" variable
        if (3 == variableId) {
            // A null argument clears the activity, after which clicks do nothing. An object of
            // another type throws ClassCastException.
            setActivity((works.jubilee.timetree.ui.introprofileedit.IntroProfileEditActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable works.jubilee.timetree.ui.introprofileedit.IntroProfileEditActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Sets bit 0x1, which executeBindings does not test. Changing the activity therefore
            // reattaches nothing, and the callback picks up the new value on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this always reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so a concurrent setter's bit is either
            // seen now or left for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        works.jubilee.timetree.ui.introprofileedit.IntroProfileEditActivity activity = mActivity;
        // Example: after setActivity alone the mask is 0x1, and 0x1 & 0x2 = 0, so this block is
        // skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.actionComplete.setOnClickListener(mCallback31);
        }
    }
    /**
     * sourceId and the clicked view are not used, since the only callback here is the one on
     * actionComplete.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        works.jubilee.timetree.ui.introprofileedit.IntroProfileEditActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        activityJavaLangObjectNull = (activity) != (null);
        // With no activity set, the click is ignored instead of throwing. Checking the local copy
        // keeps the test and the call on the same reference.
        if (activityJavaLangObjectNull) {




            activity.onSaveButtonClicked();
        }
    }

}
