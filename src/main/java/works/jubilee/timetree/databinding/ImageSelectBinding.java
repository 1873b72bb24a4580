/*
 * Concrete binding for the "open album" row of the image directory list. Its root ConstraintLayout
 * forwards clicks to ImageDirectoryDialog.onOpenAlbumClicked. Dirty bit 0x1 marks a new dialog and
 * bit 0x2 marks a full invalidation. executeBindings acts only on 0x2, where it attaches the
 * single click callback to the root. Clicks read mDialog when they happen, so changing the dialog
 * needs no rebind of any view.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ViewIds;

public class ImageSelectBinding extends ViewImageDirectoryListItemOpenAlbumBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ViewIds.icon to slot 1 of the bindings array. Slot 0 is always the root, giving the two
     * slots that mapBindings fills.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.icon, 1);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback6;

    public ImageSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ImageSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields, so onFieldChange never has anything to report.
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that later binding lookups on that view find
        // it.
        setRootTag(root);
        // Source id 1 identifies this callback, which is the only one, so _internalCallbackOnClick
        // ignores sourceId.
        mCallback6 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than OR-ing it in, which drops any pending 0x1 but still
                // forces the listener setup in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, for example 0x1 right after setDialog.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (works.jubilee.timetree.BR.dialog == variableId) {
            setDialog((works.jubilee.timetree.ui.imageselect.ImageDirectoryDialog) variable);
        }
        else {
            // Any id other than BR.dialog is reported back as not handled.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(works.jubilee.timetree.ui.imageselect.ImageDirectoryDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(works.jubilee.timetree.BR.dialog);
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
            // Copies and clears the flags under the lock, so changes made during this pass
            // schedule another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback6);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        works.jubilee.timetree.ui.imageselect.ImageDirectoryDialog dialog = mDialog;
        // dialog != null
        boolean dialogJavaLangObjectNull = false;



        dialogJavaLangObjectNull = (dialog) != (null);
        // Clicks before a dialog is set, or after it is cleared to null, do nothing.
        if (dialogJavaLangObjectNull) {



            dialog.onOpenAlbumClicked();
        }
    }
    /**
     * Starts with every bit set, though the constructor's invalidateAll narrows this to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
