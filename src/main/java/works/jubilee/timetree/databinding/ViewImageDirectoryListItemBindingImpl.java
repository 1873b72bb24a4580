/*
 * Binds one image-folder row to an ImageDirectory, a highlight color and an Adapter, and forwards
 * row clicks to that adapter. Each setter stores its value, sets its own bit in mDirtyFlags and
 * asks for a rebind. executeBindings then reads and clears those bits under the lock and refreshes
 * only the views that depend on the changed values. Selection drives the background color, the
 * thumbnail's alpha and whether the radio dot is shown. The adapter is only read when the row is
 * clicked, so changing it alone updates no view.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.imageselect.ImageDirectorySelectDialogFragment;
import works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel;

public class ViewImageDirectoryListItemBindingImpl extends ViewImageDirectoryListItemBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null because this layout has no included layouts and no views that are found
     * by id alone, so mapBindings fills the array only from the five bound views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final works.jubilee.timetree.ui.common.OvenGlideImageView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;

    // OnClickListener
    private final android.view.View.OnClickListener mCallback;

    /**
     * Bit 0x1 marks imageDirectory, 0x2 color, 0x4 adapter and 0x8 a full rebind. The field starts
     * as -1L (every bit set), but the constructor's invalidateAll replaces that with 0x8. Every
     * read and write happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ViewImageDirectoryListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 5 is the size of the bindings array: index 0 is the container, 1 the thumbnail, 2
        // and 3 the two texts and 4 the radio dot, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewImageDirectoryListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable fields are registered for this row, which is
        // why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            );
        this.container.setTag(null);
        this.mboundView1 = (works.jubilee.timetree.ui.common.OvenGlideImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.radioDot.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        // Runs last so that the first executeBindings sees every view reference and mCallback
        // already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 alone matches every mask in executeBindings (0xb,
                // 0x9 and 0x8), so the next pass rewrites every view and attaches the click
                // listener.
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // These ids are the same ones each setter passes to notifyPropertyChanged. Any other id
        // returns false, which tells the caller that this layout has no such variable.
        if (37 == variableId) {
            setImageDirectory((works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel.ImageDirectory) variable);
        }
        else if (4 == variableId) {
            // The cast unboxes the Integer, so passing null here throws NullPointerException.
            setColor((Integer) variable);
        }
        else if (31 == variableId) {
            setAdapter((works.jubilee.timetree.ui.imageselect.ImageDirectorySelectDialogFragment.Adapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImageDirectory(ImageMultipleSelectViewModel.ImageDirectory ImageDirectory) {
        this.mImageDirectory = ImageDirectory;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // requestRebind only schedules executeBindings. Several setters called before that pass
        // run merge their bits into a single update.
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    public void setColor(int Color) {
        this.mColor = Color;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setAdapter(ImageDirectorySelectDialogFragment.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x4 is in none of the masks in executeBindings, so a new adapter triggers a pass
            // that changes no view. The click handler reads mAdapter directly.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A setter that runs during the
            // binding pass therefore leaves its bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // imageDirectory
        ImageMultipleSelectViewModel.ImageDirectory imageDirectory = mImageDirectory;
        // color
        int color = mColor;
        // adapter
        ImageDirectorySelectDialogFragment.Adapter adapter = mAdapter;
        // imageDirectoryisSelected
        boolean imageDirectoryisSelected = false;
        // imageDirectoryThumb
        java.lang.String imageDirectoryThumb = null;
        // imageDirectoryGetCount
        int imageDirectoryGetCount = 0;
        // textNumberFormatGetNumberIns
        java.text.NumberFormat textNumberFormatGetNumberIns = null;
        // imageDirectoryName
        java.lang.String imageDirectoryName = null;
        // RadioDotViewVISIBLEGONE
        int radioDotViewVISIBLEGONE = 0;
        // textNumberFormatGetNumberIns
        java.lang.String textNumberFormatGetNumberIns1 = null;
        // imageDirectorySelectedAlpha05F
        float imageDirectorySelectedAlpha05F = 0f;
        // containerColorConvertColorT
        int containerColorConvertColorT = 0;

        // 0xb combines imageDirectory (0x1), color (0x2) and full rebind (0x8), the only changes
        // that can alter a view.
        if ((dirtyFlags & 0xbL) != 0) {

            // Thumbnail, name and count depend only on imageDirectory, so 0x9 (imageDirectory or
            // full rebind) guards them. A color change alone skips this block.
            if ((dirtyFlags & 0x9L) != 0) {

                // When imageDirectory is null, thumbnail and name stay null and the count stays 0,
                // so the count text becomes "0".
                if (imageDirectory != null) {
                    // read imageDirectory.thumbnail
                    imageDirectoryThumb = imageDirectory.getThumbnail();
                    // read imageDirectory.getCount()
                    imageDirectoryGetCount = imageDirectory.getCount();
                    // read imageDirectory.name
                    imageDirectoryName = imageDirectory.getName();
                }


                // read NumberFormat.getNumberInstance().format(imageDirectory.getCount())
                textNumberFormatGetNumberIns = java.text.NumberFormat.getNumberInstance();
                // getNumberInstance uses the default locale, so under a US English locale a count
                // of 1234 is shown as "1,234".
                textNumberFormatGetNumberIns1 = textNumberFormatGetNumberIns.format(imageDirectoryGetCount);
            }
            // Selection is read under the wider 0xb mask because the background needs it even when
            // only the color changed. For example, setColor alone (0x2) still reads isSelected.
            if (imageDirectory != null) {
                // read imageDirectory.isSelected()
                imageDirectoryisSelected = imageDirectory.isSelected();
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(imageDirectoryisSelected) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xbL) != 0) {
                if(imageDirectoryisSelected) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // A selected row takes the bound color and any other row takes the light_gray
                // resource. For example, setColor on an unselected row recomputes the background
                // but it stays gray.
                if ((dirtyFlags & 0xbL) != 0) {

                        // read imageDirectory.isSelected() ? color : getColorFromResource(container, R.color.light_gray)
                        containerColorConvertColorT = (imageDirectoryisSelected) ? color : getColorFromResource(container, works.jubilee.timetree.R.color.light_gray);
                }
            // A selected row dims its thumbnail to 0.5 alpha and shows the radio dot. An
            // unselected row keeps alpha 1.0 and its dot is GONE.
            if((dirtyFlags & 0x9L) != 0) {

                    // read imageDirectory.isSelected() ? 0.5f : 1.0f
                    imageDirectorySelectedAlpha05F = (imageDirectoryisSelected) ? (float) 0.5f : (float) 1.0f;
                    // read imageDirectory.isSelected() ? View.VISIBLE : View.GONE
                    radioDotViewVISIBLEGONE = (imageDirectoryisSelected) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }

        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, androidx.databinding.adapters.Converters.convertColorToDrawable(containerColorConvertColorT));
        }
        // Only a full rebind attaches the listener, so in practice it is attached once, in the
        // first pass after construction.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.container.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 11
            if(getBuildSdkInt() >= 11) {

                this.mboundView1.setAlpha(imageDirectorySelectedAlpha05F);
            }
            works.jubilee.timetree.ui.common.OvenGlideImageView.setImageUrl(this.mboundView1, imageDirectoryThumb);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, imageDirectoryName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, textNumberFormatGetNumberIns1);
            this.radioDot.setVisibility(radioDotViewVISIBLEGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {


        // localize variables for thread safety
        // adapter
        ImageDirectorySelectDialogFragment.Adapter adapter = mAdapter;
        // imageDirectory
        ImageMultipleSelectViewModel.ImageDirectory imageDirectory = mImageDirectory;
        // adapter != null
        boolean adapterJavaLangObjectNull = false;



        // Adapter and directory are read when the click happens, not at bind time. With no adapter
        // the click does nothing, and a null directory is passed on as it is.
        adapterJavaLangObjectNull = (adapter) != (null);
        if (adapterJavaLangObjectNull) {



            adapter.onItemSelected(imageDirectory);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }
}
