/*
 * Binds the multiple-image selection fragment layout to its fragment and view model. The fragment
 * supplies the title click handler through one reusable listener. The view model's title text
 * fills the title button, and its directory-selecting flag picks an up or down triangle icon.
 * Setters and observable changes set bits in mDirtyFlags, and executeBindings clears them and
 * updates only the views those bits cover.
 */
package works.jubilee.timetree.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.databinding.adapters.TextViewBindingAdapter;
import compat.resources.ResourceCompat;
import app.resources3.DrawableIds;
import works.jubilee.timetree.AttrIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment;
import works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel;

public class ImageMultipleSelectBinding extends ImageMultipleSelectFragmentBinding {

    /**
     * This layout has no included layouts.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The toolbar and image list are found by id into slots 2 and 3. Slot 0 is the root and
        // slot 1 is the title, both untagged in the constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar, 2);
        sViewsWithIds.put(ViewIds.image_list, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    private TitleClickListener mTitleClickListener;

    public ImageMultipleSelectBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImageMultipleSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 observable slots match onFieldChange: slot 0 is the directory-selecting flag and
        // slot 1 is the title field.
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[3]
            , (MaterialButton) bindings[1]
            , (MaterialToolbar) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidate bit. Every branch mask in executeBindings (0x14,
                // 0x19, 0x1a) includes it, so assigning it alone still redraws everything.
                mDirtyFlags = 0x10L;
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
        // Only the fragment and viewModel variables are accepted; any other id returns false.
        if (AttrIds.fragment == variableId) {
            setFragment((ImageMultipleSelectFragment) variable);
        }
        else if (AttrIds.viewModel == variableId) {
            setViewModel((ImageMultipleSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable ImageMultipleSelectFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // The fragment bit 0x4 only opens the click-listener branch (mask 0x14).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(AttrIds.fragment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ImageMultipleSelectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The view model bit 0x8 opens both the icon branch (0x19) and the title branch
            // (0x1a).
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(AttrIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeImageDirectorySelecting((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImageDirectorySelecting(ObservableBoolean ImageDirectorySelecting, int fieldId) {
        // An _all change of the directory-selecting flag marks bit 0x1; other field ids are
        // ignored.
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        // An _all change of the title field marks bit 0x2; other field ids are ignored.
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes that arrive during this pass
            // set bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelImageDirectorySelecting = false;
        ObservableBoolean viewModelIsImageDirectorySelecting = null;
        ImageMultipleSelectFragment fragment = mFragment;
        Drawable viewModelImageDirectorySelectingViewTitleAndroidContentContextGetDrawableViewModelImageDirectorySelectingIc_rounded_triangle_upIc_rounded_triangle_down = null;
        ImageMultipleSelectViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<String> viewModelTitle = null;
        String viewModelTitleGet = null;
        TitleClickListener titleClickListenerSetValueFragment = null;

        // 0x14 is the fragment bit 0x4 plus the full bit 0x10. With a null fragment the listener
        // local stays null, so the title's click listener is cleared.
        if ((dirtyFlags & 0x14L) != 0) {



                if (fragment != null) {
                    // read fragment::onTitleClicked
                    if (mTitleClickListener == null) {
                        mTitleClickListener = new TitleClickListener();
                    }
                    titleClickListenerSetValueFragment = mTitleClickListener.setValue(fragment);
            }
        }
        // 0x1b is the union of the two inner masks: the two observables (0x1, 0x2), the view model
        // (0x8) and a full invalidate (0x10).
        if ((dirtyFlags & 0x1bL) != 0) {


                // 0x19 is flag observable 0x1, view model 0x8 and full 0x10. If only the title
                // field fires, the flags are 0x2, and 0x2 & 0x19 is 0, so the icon is neither
                // reread nor reset.
                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isImageDirectorySelecting
                            viewModelIsImageDirectorySelecting = viewModel.isImageDirectorySelecting();
                        }
                        updateRegistration(0, viewModelIsImageDirectorySelecting);


                        if (viewModelIsImageDirectorySelecting != null) {
                            // read viewModel.isImageDirectorySelecting.get()
                            viewModelImageDirectorySelecting = viewModelIsImageDirectorySelecting.get();
                        }
                    // 0x40 for true and 0x20 for false go only into the local copy. With no model
                    // the flag stays false, so the down triangle is loaded.
                    if((dirtyFlags & 0x19L) != 0) {
                        if(viewModelImageDirectorySelecting) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                        // read viewModel.isImageDirectorySelecting ? @drawable/ic_rounded_triangle_up : @drawable/ic_rounded_triangle_down
                        viewModelImageDirectorySelectingViewTitleAndroidContentContextGetDrawableViewModelImageDirectorySelectingIc_rounded_triangle_upIc_rounded_triangle_down = ResourceCompat.getDrawable(title.getContext(), viewModelImageDirectorySelecting ? DrawableIds.ic_rounded_triangle_up : DrawableIds.ic_rounded_triangle_down);
                }
                // 0x1a is title field 0x2, view model 0x8 and full 0x10. After setViewModel the
                // flags are 0x8, so both this branch and the icon branch run.
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.getTitle();
                        }
                        // Re-registering slot 1 moves the watch to the current title field, or
                        // drops it when there is none.
                        updateRegistration(1, viewModelTitle);


                        if (viewModelTitle != null) {
                            // read viewModel.title.get()
                            viewModelTitleGet = viewModelTitle.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x14L) != 0) {

            this.title.setOnClickListener(titleClickListenerSetValueFragment);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // With a null model or a null title field, null text is set on the title.
            TextViewBindingAdapter.setText(this.title, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.title.setIcon(viewModelImageDirectorySelectingViewTitleAndroidContentContextGetDrawableViewModelImageDirectorySelectingIc_rounded_triangle_upIc_rounded_triangle_down);
        }
    }
    /**
     * Holds the current fragment and forwards each title click to its onTitleClicked.
     */
    public static class TitleClickListener implements android.view.View.OnClickListener{
        private ImageMultipleSelectFragment value;
        @Override
        public void onClick(android.view.View view) { 
            this.value.onTitleClicked(view); 
        }
        public TitleClickListener setValue(ImageMultipleSelectFragment value) { 
            this.value = value; 
            // Returning null for a null fragment gives the caller no listener, rather than one
            // that would call through a null value.
            return value == null ? null : this; 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
