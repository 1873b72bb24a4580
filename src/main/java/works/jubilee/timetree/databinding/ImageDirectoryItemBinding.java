/*
 * Binds one image-directory row. It copies the directory's cover image URI, bucket display name
 * and locale-formatted file count into the row, and it dims the cover and shows the radio dot when
 * the item is selected. The container is painted with the supplied color for a selected row and
 * with the surface color otherwise. Each setter records a bit in mDirtyFlags and asks for a
 * rebind; executeBindings later takes and clears those bits under the lock and updates only the
 * views whose masks match. A click on the container goes through one callback that hands the
 * current directory item to the current dialog, both read at click time rather than at bind time.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.text.NumberFormat;

import works.jubilee.timetree.BR;
import works.jubilee.timetree.generated.callback.ClickCallback;

import app.res.ColorResources;
import bindingadapters.BackgroundBindingAdapter;
import bindingadapters.ColorStateListUtils;
import bindingadapters.TextBindingAdapter;

/**
 * Dirty bits are 0x1 for the dialog, 0x2 for the color, 0x4 for the directory item and 0x8 for a
 * full invalidation. While any bit is set, hasPendingBindings returns true, until the next
 * executeBindings clears them.
 */
public class ImageDirectoryItemBinding extends ImageDirectoryListItemBinding implements ClickCallback.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final works.jubilee.timetree.ui.common.OvenGlideImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * This is the only click listener for the container. It is created once in the constructor
     * with source id 1 and attached only on a full invalidation (bit 0x8), so binding a new item
     * never replaces it.
     */
    private final android.view.View.OnClickListener mCallback3;

    public ImageDirectoryItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps five views: slot 0 is the container, 1 the cover image, 2 the name text, 3 the
        // count text and 4 the radio dot. No id map is given, so the views are found through their
        // binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ImageDirectoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            );
        // Each view's binding tag is cleared once the view is held in a field, and setRootTag then
        // records this binding on the root.
        this.container.setTag(null);
        this.mboundView1 = (works.jubilee.timetree.ui.common.OvenGlideImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.radioDot.setTag(null);
        setRootTag(root);
        mCallback3 = new works.jubilee.timetree.generated.callback.ClickCallback(this, 1);
        // Marks everything dirty, so the first pass sets every view, including the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs because bit 0x8 alone stands for all values: every
                // mask tested in executeBindings (0xe, 0xc and 0x8) includes it.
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
        // An unknown id changes nothing and returns false. A value of the wrong type throws
        // ClassCastException, and a null color throws NullPointerException when it is unboxed for
        // setColor.
        boolean variableSet = true;
        if (BR.dialog == variableId) {
            setDialog((works.jubilee.timetree.ui.imageselect.ImageDirectoryDialog) variable);
        }
        else if (BR.color == variableId) {
            setColor((java.lang.Integer) variable);
        }
        else if (BR.directoryItem == variableId) {
            setDirectoryItem((works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel.ImageDirectoryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable works.jubilee.timetree.ui.imageselect.ImageDirectoryDialog Dialog) {
        // The dialog is read only when the container is clicked, so bit 0x1 by itself updates no
        // view in executeBindings, although a rebind is still requested.
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }
    @Override
    public void setColor(int Color) {
        // A color change (0x2) reaches only the background branch, because the 0xe mask covers it
        // and the 0xc branches do not.
        this.mColor = Color;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.color);
        super.requestRebind();
    }
    @Override
    public void setDirectoryItem(@Nullable works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel.ImageDirectoryItem DirectoryItem) {
        // An item change (0x4) refreshes every view that reads the item: the background, the cover
        // alpha and image, both texts and the radio dot.
        this.mDirectoryItem = DirectoryItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.directoryItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields are registered, so field notifications never mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared in one locked step. A setter that runs during this pass
            // sets fresh bits and schedules another rebind, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int Color = mColor;
        works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel.ImageDirectoryItem DirectoryItem = mDirectoryItem;

        java.lang.String directoryDisplayName = null;
        boolean directoryItemIsSelected = false;
        java.lang.String fileCountString = null;
        float mboundView1JavaLangFloatFalse9MboundView1JavaLangFloatTrue10 = 0;
        long directoryFileCount = 0;
        android.net.Uri directoryImageUri = null;
        works.jubilee.timetree.repository.file.ImageDirectory directoryDirectory = null;

        if ((dirtyFlags & 0xeL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                // With a null item or a null directory, the name and URI stay null and the count
                // stays 0, so the views receive a null name, a null URI and the count text "0".
                if (DirectoryItem != null) {
                    // read DirectoryItem.directory
                    directoryDirectory = DirectoryItem.getDirectory();
                }
                if (directoryDirectory != null) {
                    // read DirectoryItem.directory.bucketDisplayName
                    directoryDisplayName = directoryDirectory.getBucketDisplayName();
                    // read DirectoryItem.directory.fileCount
                    directoryFileCount = directoryDirectory.getFileCount();
                    // read DirectoryItem.directory.imageUri
                    directoryImageUri = directoryDirectory.getImageUri();
                }
                // read java.text.NumberFormat.getNumberInstance().format(DirectoryItem.directory.fileCount)
                fileCountString = NumberFormat.getNumberInstance().format(directoryFileCount);
            }
            // Selection is read under the wider 0xe mask because, on a color-only change, the
            // background choice still depends on it.
            if (DirectoryItem != null) {
                // read DirectoryItem.selected
                directoryItemIsSelected = DirectoryItem.isSelected();
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(directoryItemIsSelected) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(directoryItemIsSelected) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                // read directoryItemIsSelected ? 0.5f : 1f
                mboundView1JavaLangFloatFalse9MboundView1JavaLangFloatTrue10 = directoryItemIsSelected ? (0.5f) : (1f);
            }
        }

        if ((dirtyFlags & 0xeL) != 0) {
            // the given color marks the selected directory; others use the surface color
            if (!directoryItemIsSelected) {
                Color = ViewDataBinding.getColorFromResource(this.container, ColorResources.color_surface);
            }
        }
        else {
            // With none of bits 0x2, 0x4 or 0x8 set, the color is never used, since the background
            // update below checks the same mask.
            Color = 0;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BackgroundBindingAdapter.setBackground(this.container, ColorStateListUtils.convertColorToDrawable(Color));
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.container.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Alpha is applied only when the build reports API level 11 or higher.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.mboundView1.setAlpha(mboundView1JavaLangFloatFalse9MboundView1JavaLangFloatTrue10);
            }
            this.mboundView1.setImageUri(directoryImageUri);
            TextBindingAdapter.setText(this.mboundView2, directoryDisplayName);
            TextBindingAdapter.setText(this.mboundView3, fileCountString);
            // The radio dot is visible for a selected item and gone otherwise.
            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(this.radioDot, directoryItemIsSelected);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel.ImageDirectoryItem DirectoryItem = mDirectoryItem;
        works.jubilee.timetree.ui.imageselect.ImageDirectoryDialog Dialog = mDialog;
        // Dialog != null
        boolean DialogJavaLangObjectNull = (Dialog) != (null);
        // With no dialog set, a click does nothing. The item is passed even when it is null, and
        // sourceId is not checked because this binding creates only the one callback, with id 1.
        if (DialogJavaLangObjectNull) {
            Dialog.onDirectorySelected(DirectoryItem);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll runs after this initializer
     * and narrows it to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
