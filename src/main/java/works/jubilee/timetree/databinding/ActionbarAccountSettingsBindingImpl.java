/*
 * Connects two views to AccountDetailActivity: the back button to onActionBarBackButtonClicked and
 * the edit-profile text to onActionBarEditButtonClicked. setActivity sets bit 1 and invalidateAll
 * sets bit 2 of a mask guarded by synchronized(this). executeBindings reacts to either bit through
 * mask 3. Each button has its own listener holder, created lazily and retargeted with setValue on
 * later passes. With a null activity, both views get a null listener. Both setters run under one
 * condition, so the two views are always updated in the same pass.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.accountdetail.AccountDetailActivity;
import works.jubilee.timetree.ui.common.IconTextView;

public class ActionbarAccountSettingsBindingImpl extends ActionbarAccountSettingsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1;
    /**
     * Holder for the edit-profile listener, created on the first pass that sees a non-null
     * activity and reused afterwards.
     */
    private ActionbarAccountSettingsBindingImpl.OnClickListenerImpl mActivityOnActionBarEditButtonClickedAndroidViewViewOnClickListener;
    /**
     * Holder for the back listener, with the same lazy creation and reuse as the edit holder.
     */
    private ActionbarAccountSettingsBindingImpl.OnClickListenerImpl1 mActivityOnActionBarBackButtonClickedAndroidViewViewOnClickListener;

    public ActionbarAccountSettingsBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Three slots are mapped: 0 is the root container, 1 the back button and 2 the
        // edit-profile text view, as the private constructor's casts expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes
                , sViewsWithIds));
    }

    private ActionbarAccountSettingsBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings
    ) {
        super(bindingComponent, root, 0, ((IconTextView) (bindings[1]))
                , ((TextView) (bindings[2])), ((RelativeLayout) (bindings[0])));
        this.actionBack.setTag(null);
        this.actionEditProfile.setTag(null);
        this.actionRootContainer.setTag(null);
        setRootTag(root);
        // Sets the flags to 2, so the first pass attaches listeners, or nulls when no activity has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs; any bit 1 already pending is overwritten, but bit 2
            // alone still passes the mask 3 check.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; other ids return false and leave the binding unchanged.
        if (3 == variableId) {
            setActivity(((AccountDetailActivity) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(final AccountDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // The flag is updated before the rebind request, so the pass that follows sees bit 1.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking the snapshot and clearing it under the lock lets a concurrent setActivity
            // leave its bit for the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        final AccountDetailActivity Activity = mActivity;
        final ActionbarAccountSettingsBindingImpl.OnClickListenerImpl1 ActivityOnActionBarBackButtonClickedAndroidViewViewOnClickListener
        ;
        final ActionbarAccountSettingsBindingImpl.OnClickListenerImpl ActivityOnActionBarEditButtonClickedAndroidViewViewOnClickListener
                ;
        // Example: setActivity(a) makes the flags 1, and 1 & 3 is nonzero, so both holders receive
        // a and are attached. setActivity(null) then makes the flags 1 again, takes the else
        // branch and detaches both listeners.
        if (((dirtyFlags & 3)) != 0) {
            if (((Activity) != null)) {
                if (((mActivityOnActionBarEditButtonClickedAndroidViewViewOnClickListener) == null)) {
                    mActivityOnActionBarEditButtonClickedAndroidViewViewOnClickListener = new ActionbarAccountSettingsBindingImpl.OnClickListenerImpl();
                }
                ActivityOnActionBarEditButtonClickedAndroidViewViewOnClickListener = mActivityOnActionBarEditButtonClickedAndroidViewViewOnClickListener.setValue(Activity);
                // Created independently of the edit holder, so each view keeps a listener object
                // of its own.
                if (((mActivityOnActionBarBackButtonClickedAndroidViewViewOnClickListener) == null)) {
                    mActivityOnActionBarBackButtonClickedAndroidViewViewOnClickListener = new ActionbarAccountSettingsBindingImpl.OnClickListenerImpl1();
                }
                ActivityOnActionBarBackButtonClickedAndroidViewViewOnClickListener = mActivityOnActionBarBackButtonClickedAndroidViewViewOnClickListener.setValue(Activity);
            } else {
                ActivityOnActionBarEditButtonClickedAndroidViewViewOnClickListener = null;
                ActivityOnActionBarBackButtonClickedAndroidViewViewOnClickListener = null;
            }
        } else {
            // Gives the locals a value on a path where the setters below do not run, since they
            // share the same condition.
            ActivityOnActionBarEditButtonClickedAndroidViewViewOnClickListener = null;
            ActivityOnActionBarBackButtonClickedAndroidViewViewOnClickListener = null;
        }
        // Both views are updated together on every dirty pass, so they always point at the same
        // activity.
        if ((dirtyFlags & 3) != 0) {
            this.actionBack.setOnClickListener(ActivityOnActionBarBackButtonClickedAndroidViewViewOnClickListener);
            this.actionEditProfile.setOnClickListener(ActivityOnActionBarEditButtonClickedAndroidViewViewOnClickListener);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        private AccountDetailActivity value;

        /**
         * Returning null for a null activity keeps executeBindings from attaching a listener whose
         * onClick would dereference null.
         */
        public ActionbarAccountSettingsBindingImpl.OnClickListenerImpl setValue(final AccountDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(final View arg0) {
            // Forwards the clicked edit-profile view to the activity.
            value.onActionBarEditButtonClicked(arg0);
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private AccountDetailActivity value;

        public ActionbarAccountSettingsBindingImpl.OnClickListenerImpl1 setValue(final AccountDetailActivity value) {
            this.value = value;
            // Same null handling as the edit holder: a null activity yields no listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(final View arg0) {
            // Forwards the clicked back button view to the activity. Value is non-null whenever
            // executeBindings attached this object.
            this.value.onActionBarBackButtonClicked(arg0);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object variable, final int fieldId) {
        // No observable fields are tracked, so field changes never mark the binding dirty.
        return false;
    }
}
