/*
 * Connects the back button to AccountRegistrationActivity.onBackButtonClicked. setActivity sets
 * bit 1 and invalidateAll sets bit 2 of a mask guarded by synchronized(this). executeBindings
 * reacts to either bit through mask 3. When an activity is bound, it reuses one
 * OnClickListenerImpl retargeted at the current activity and sets it on the back button; when none
 * is bound, it sets null. Keeping the holder across passes avoids allocating a new listener on
 * each rebind.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import works.jubilee.timetree.ui.accountregistration.AccountRegistrationActivity;
import works.jubilee.timetree.ui.common.IconTextView;

public class ActionbarAccountRegistrationBindingImpl extends ActionbarAccountRegistrationBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1;
    /**
     * Created lazily on the first pass that has a non-null activity, then reused; setValue
     * retargets it to the newest activity.
     */
    private ActionbarAccountRegistrationBindingImpl.OnClickListenerImpl mActivityOnBackButtonClickedAndroidViewViewOnClickListener;

    public ActionbarAccountRegistrationBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes
                , sViewsWithIds));
    }

    private ActionbarAccountRegistrationBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings
    ) {
        super(bindingComponent, root, 0, ((IconTextView) (bindings[1]))
                , ((RelativeLayout) (bindings[0])));
        this.actionBack.setTag(null);
        this.actionRootContainer.setTag(null);
        setRootTag(root);
        // Leaves the flags at 2, so the first pass runs the listener branch even with no activity
        // and sets a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only variable id 3 is accepted; any other id returns false and changes nothing.
        if (3 == variableId) {
            setActivity(((AccountRegistrationActivity) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(final AccountRegistrationActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // The flag is set under the lock before the rebind request, so the next pass is sure to
        // see bit 1.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot is taken and cleared under the lock. A setActivity racing with this
            // pass therefore leaves bit 1 set for the following pass.
            mDirtyFlags = 0;
        }
        final AccountRegistrationActivity Activity = mActivity;
        final ActionbarAccountRegistrationBindingImpl.OnClickListenerImpl ActivityOnBackButtonClickedAndroidViewViewOnClickListener
                ;
        // Example: setActivity(a) makes the flags 1. Since 1 & 3 is nonzero, the holder receives a
        // and is set on the back button. A later setActivity(null) takes the null branch and
        // removes the listener.
        if (((dirtyFlags & 3)) != 0) {
            if (((Activity) != null)) {
                if (((mActivityOnBackButtonClickedAndroidViewViewOnClickListener) == null)) {
                    mActivityOnBackButtonClickedAndroidViewViewOnClickListener = new ActionbarAccountRegistrationBindingImpl.OnClickListenerImpl();
                }
                ActivityOnBackButtonClickedAndroidViewViewOnClickListener = mActivityOnBackButtonClickedAndroidViewViewOnClickListener.setValue(Activity);
            } else {
                ActivityOnBackButtonClickedAndroidViewViewOnClickListener = null;
            }
        } else {
            // Gives the local a value on a path where the setter below does not run, since both
            // use the same condition.
            ActivityOnBackButtonClickedAndroidViewViewOnClickListener = null;
        }
        // The listener is touched only on passes where setActivity or invalidateAll marked the
        // binding dirty.
        if ((dirtyFlags & 3) != 0) {
            this.actionBack.setOnClickListener(ActivityOnBackButtonClickedAndroidViewViewOnClickListener);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        private AccountRegistrationActivity value;

        /**
         * Returning null for a null activity means the caller attaches no listener rather than one
         * whose onClick would dereference null.
         */
        public ActionbarAccountRegistrationBindingImpl.OnClickListenerImpl setValue(final AccountRegistrationActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(final View arg0) {
            // Forwards the clicked view to the activity. Value is non-null whenever
            // executeBindings attached this object.
            this.value.onBackButtonClicked(arg0);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object variable, final int fieldId) {
        // No observable fields are tracked, so this never reports a change.
        return false;
    }
}
