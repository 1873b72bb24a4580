/*
 * Implements the profile-edit action bar binding. The constructor finds four views in the inflated
 * tree, passes them to the base class and starts an initial bind. setActivity stores the activity,
 * sets dirty bit 0x1 and requests a rebind. executeBindings later takes a snapshot of mDirtyFlags
 * and clears it under the lock. If either known bit is set, it points the back and complete views'
 * click listeners at the activity's handlers. mDirtyFlags is shared by the setters and the binding
 * pass, so every read and write of it holds the lock on this object.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import works.jubilee.timetree.R;

public class ActionbarProfileEditBindingImpl extends ActionbarProfileEditBinding  {

    /**
     * The layout includes no other binding layouts, so there are no included-layout slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // action_title carries no binding expression, so mapBindings finds it by id and stores it
        // at slot 3. The other three views are found by their binding tags.
        sViewsWithIds.put(R.id.action_title, 3);
    }
    // variables
    @Nullable
    private OnClickListenerImpl mActivityOnCompleteButtonClickedAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mActivityOnBackButtonClickedAndroidViewViewOnClickListener;

    public ActionbarProfileEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 must cover the highest slot index used below, which is 3 for the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActionbarProfileEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable fields are tracked, which is why
        // onFieldChange never reacts. Slots in order: 1 is the back icon, 2 is complete, 0 is the
        // root container and 3 is the title.
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that were used to find these views. The title is left alone because it
        // was found by id.
        this.actionBack.setTag(null);
        this.actionComplete.setTag(null);
        this.actionRootContainer.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Makes sure the listeners are applied on the first pass even if setActivity is never
        // called; in that case both listeners are null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones starting value with flag 1. That flag falls inside
                // the 0x3 mask that executeBindings checks, so a full bind runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the "activity" variable
        if (3 == variableId) {
            // Any other object type throws ClassCastException here. For unknown ids the method
            // returns false and changes nothing.
            setActivity((works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0 marks the activity as changed. OR keeps any bits that are already pending.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers of this binding that the activity property (id 3) changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the snapshot and clearing under the lock means a setter that runs during this
        // pass sets a fresh bit and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field initialiation
        works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditActivity activity = mActivity;

        // Example: after setActivity(a), dirtyFlags is 0x1, and 0x1 & 0x3 is not zero, so the
        // listeners are bound to a. After invalidateAll, 0x2 & 0x3 also passes.
        if ((dirtyFlags & 0x3L) != 0) {

            android.view.View.OnClickListener androidViewViewOnClickListener = null;
            android.view.View.OnClickListener androidViewViewOnClickListener1 = null;

            // When activity is null both listeners stay null, and setting them below removes click
            // handling from both views.
            if (activity != null) {
                // read activity::onCompleteButtonClicked
                androidViewViewOnClickListener1 = (((mActivityOnCompleteButtonClickedAndroidViewViewOnClickListener == null) ? (mActivityOnCompleteButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnCompleteButtonClickedAndroidViewViewOnClickListener).setValue(activity));
                // read activity::onBackButtonClicked
                androidViewViewOnClickListener = (((mActivityOnBackButtonClickedAndroidViewViewOnClickListener == null) ? (mActivityOnBackButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActivityOnBackButtonClickedAndroidViewViewOnClickListener).setValue(activity));
            }
            if ((dirtyFlags & 0x3L) != 0) {

                // The back icon gets OnClickListenerImpl1, which calls onBackButtonClicked. The
                // complete text gets OnClickListenerImpl, which calls onCompleteButtonClicked.
                this.actionBack.setOnClickListener(androidViewViewOnClickListener);
                this.actionComplete.setOnClickListener(androidViewViewOnClickListener1);
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity that receives clicks. It is replaced on each rebind through setValue.
         */
        private works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditActivity value;
        /**
         * Returns null for a null activity, so the caller installs no listener; otherwise it
         * returns this same instance.
         */
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Only reached when value is non-null, because setValue(null) keeps this instance from
            // being installed. The clicked view is passed straight to the activity.
            this.value.onCompleteButtonClicked(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it forwards clicks to onBackButtonClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditActivity value;
        public OnClickListenerImpl1 setValue(works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBackButtonClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
