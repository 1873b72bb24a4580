/*
 * Drives the image row of the event activity list: a progress bar and a retry image are shown or
 * gone according to two sync flags. Each flag setter stores its value, sets a dirty bit under the
 * object lock and requests a rebind. executeBindings then takes and clears the bits and updates
 * only the views whose bits are set.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.R;

import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.ui.eventdetail.CommentImageView;
import works.jubilee.timetree.util.ViewBindingAdapterKt;

public class ViewEventActivityListImageItemBindingImpl extends ViewEventActivityListImageItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are slots of the bindings array that mapBindings fills;
        // slots 0 to 2 are the views whose tags the constructor clears.
        sViewsWithIds.put(2131296934, 3);
        sViewsWithIds.put(R.id.image, 4);
    }
    // 0x1: isSyncUnsync, 0x2: isSyncFailed, 0x8: full rebind
    private long mDirtyFlags = -1L;

    public ViewEventActivityListImageItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewEventActivityListImageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (CommentImageView) bindings[4]
            , (FrameLayout) bindings[3]
            , (ProgressBar) bindings[1]
            , (ImageView) bindings[2]
            );
        this.activityContainer.setTag(null);
        this.progress.setTag(null);
        this.retry.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass applies both visibility flags even if no
        // setter is ever called.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Uses the same ids the setters pass to notifyPropertyChanged, and any other id returns
        // false; a null value for either boolean id throws on unboxing.
        if (30 == variableId) {
            setIsSyncUnsync((boolean) variable);
        }
        else if (5 == variableId) {
            setIsSyncFailed((boolean) variable);
        }
        else if (14 == variableId) {
            setEventActivity((OvenEventActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSyncUnsync(boolean IsSyncUnsync) {
        this.mIsSyncUnsync = IsSyncUnsync;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setIsSyncFailed(boolean IsSyncFailed) {
        this.mIsSyncFailed = IsSyncFailed;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setEventActivity(OvenEventActivity EventActivity) {
        // Only stores the reference: no bit is set, no rebind is requested, and executeBindings
        // never reads it.
        this.mEventActivity = EventActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under one lock means a setter running after this point sets its
            // bit again and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isSyncUnsync = mIsSyncUnsync;
        boolean isSyncFailed = mIsSyncFailed;

        // 0x9 is the unsync bit plus the full-rebind bit, and 0xa is the failed bit plus it. After
        // setIsSyncFailed(true) alone the flags are 0x2: 0x2 & 0x9 is 0, so progress is untouched,
        // while 0x2 & 0xa is 0x2, so retry is updated.
        if ((dirtyFlags & 0x9L) != 0) {

                ViewBindingAdapterKt.visibleOrGone(this.progress, isSyncUnsync);
        }
        if ((dirtyFlags & 0xaL) != 0) {

                ViewBindingAdapterKt.visibleOrGone(this.retry, isSyncFailed);
        }
    }
}
