/*
 * Binds a layout made of a root LinearLayout and a toolbar holding a back icon and a title, plus
 * one NotificationActivity variable. The constructor maps four view slots and creates a click
 * callback with id 1. The first executeBindings pass installs that callback on the back icon. A
 * click comes back through _internalCallbackOnClick, which reads the current activity and finishes
 * it if one has been set.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import works.jubilee.timetree.generated.callback.OnClickListener;

import works.jubilee.timetree.R;

public class ActivityNotificationBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * These views have ids but no binding expressions. The toolbar takes slot 2 and the title slot
     * 3, after the tagged slots 0 and 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.action_title, 3);
    }
    // views
    public final works.jubilee.timetree.ui.common.IconTextView actionBack;
    public final android.widget.TextView actionTitle;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.RelativeLayout toolbar;
    private works.jubilee.timetree.ui.NotificationActivity mActivity;
    /**
     * A single listener that forwards each click to _internalCallbackOnClick with callback id 1.
     */
    private final android.view.View.OnClickListener mCallback3;
    
    /**
     * Bit 0x2 marks the initial pass that attaches the click listener, and bit 0x1 is set by
     * setActivity. The -1 start value is replaced by markDirty in the constructor.
     */
    private long mDirtyFlags = -1;
    
    public ActivityNotificationBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actionBack = ((works.jubilee.timetree.ui.common.IconTextView) bindings[1]);
        this.actionBack.setTag(null);
        this.actionTitle = ((android.widget.TextView) bindings[3]);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.toolbar = ((android.widget.RelativeLayout) bindings[2]);
        setRootTag(root);
        this.mCallback3 = new OnClickListener(this, 1);
        // rebind dirty flags
        markDirty();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public void invalidateAll() {
        markDirty();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Its value is cast to NotificationActivity, so a value of
        // another type throws ClassCastException.
        if (1 == variableId) {
            setActivity((works.jubilee.timetree.ui.NotificationActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    protected boolean onFieldChange(int variableId, Object variable, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        works.jubilee.timetree.ui.NotificationActivity activity = mActivity;

        // The listener is attached only when bit 0x2 is set, which only markDirty does.
        // setActivity sets only 0x1, so the listener is not reattached; the callback reads
        // mActivity at click time instead.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionBack.setOnClickListener(mCallback3);
        }
    }
    public static ActivityNotificationBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_notification_0".equals(view.getTag())) { 
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNotificationBinding(bindingComponent, view);
    }
    @Override
    public final void _internalCallbackOnClick(int _internalCallbackId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        works.jubilee.timetree.ui.NotificationActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // With no activity set, a click does nothing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {

            activity.finish();
        }
    }
    /**
     * Stores the activity, sets bit 0x1, notifies observers of property id 1 and schedules a
     * rebind.
     */
    public void setActivity(works.jubilee.timetree.ui.NotificationActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
