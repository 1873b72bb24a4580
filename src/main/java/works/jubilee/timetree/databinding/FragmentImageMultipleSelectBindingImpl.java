/*
 * Implements the image multi-select binding by recording pending work as bits in mDirtyFlags and
 * applying it in executeBindings. Setting the fragment or view model sets a bit and requests a
 * rebind. So does a change reported by one of the four registered view-model observables: image
 * selected, title, color and directory selecting. executeBindings then copies and clears the
 * flags, reads only the values whose bits are set, re-registers those observables, and pushes the
 * results into the views. The add and camera buttons use fixed callbacks that find the view model
 * at click time, while close and title get listeners that wrap the current fragment.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import android.view.View;

public class FragmentImageMultipleSelectBindingImpl extends FragmentImageMultipleSelectBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: actionRootContainer goes to slot 5 and
        // image_list to slot 6. The other slots are filled from tags that mapBindings reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.actionRootContainer, 5);
        sViewsWithIds.put(works.jubilee.timetree.R.id.image_list, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mFragmentOnTitleClickedAndroidViewViewOnClickListener;
    /**
     * Cached with its title counterpart so each rebind reuses the same listener objects and only
     * swaps the fragment they wrap.
     */
    private OnClickListenerImpl1 mFragmentOnCloseButtonClickedAndroidViewViewOnClickListener;

    public FragmentImageMultipleSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 is the size of the bindings array, slots 0 to 6, which the private constructor
        // indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentImageMultipleSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, matching cases 0 to 3 in onFieldChange. The slot
        // order is 0 root, 1 close, 2 title, 3 camera, 4 add, 5 actionRootContainer, 6 imageList.
        super(bindingComponent, root, 4
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (works.jubilee.timetree.ui.event.CompatibleIconTextButtonView) bindings[3]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags mapBindings used to locate these views, so the views carry no leftover
        // binding tags.
        this.add.setTag(null);
        this.camera.setTag(null);
        this.close.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 2);
        // Source ids 1 and 2 are the cases dispatched in _internalCallbackOnClick: 1 is the camera
        // button and 2 is the add button.
        mCallback8 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        // Runs after the callbacks exist, so the first executeBindings can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 imageSelected, 0x2 title, 0x4 color, 0x8
                // imageDirectorySelecting, 0x10 fragment, 0x20 viewModel, 0x40 full rebind.
                // Assigning rather than OR-ing replaces the all-ones start value with the single
                // full-rebind bit.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns false for a variable id this layout does not declare, so a caller can tell the
        // value was not accepted.
        if (works.jubilee.timetree.BR.fragment == variableId) {
            setFragment((works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment) variable);
        }
        else if (works.jubilee.timetree.BR.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // The fragment bit is covered by mask 0x50, so the next pass re-creates only the close
            // and title listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(works.jubilee.timetree.BR.fragment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The view-model bit is part of every view-model mask (0x61, 0x62, 0x64 and 0x68), so
            // a new view model makes all four observables be re-read and re-registered.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(works.jubilee.timetree.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so 0 to 3 map
        // to imageSelected, title, color and directory selecting.
        switch (localFieldId) {
            case 0 :
                return onImageSelectedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onImageDirectorySelectingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onImageSelectedChanged(androidx.databinding.ObservableBoolean ImageSelected, int fieldId) {
        // Only a whole-object change counts; any other field id returns false, and then no rebind
        // follows from it.
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onColorChanged(androidx.databinding.ObservableInt Color, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onImageDirectorySelectingChanged(androidx.databinding.ObservableBoolean ImageDirectorySelecting, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes arriving during this pass
        // set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.color
        androidx.databinding.ObservableInt viewModelColor = null;
        // viewModel
        works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel viewModel = mViewModel;
        // viewModel.color.get()
        int viewModelColorGet = 0;
        // fragment.onTitleClicked(v)
        android.view.View.OnClickListener fragmentOnTitleClickedAndroidViewViewOnClickListener1 = null;
        // fragment.onCloseButtonClicked(v)
        android.view.View.OnClickListener fragmentOnCloseButtonClickedAndroidViewViewOnClickListener = null;
        // viewModel.title
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        // fragment
        works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment fragment = mFragment;
        // viewModel.imageSelected
        androidx.databinding.ObservableBoolean viewModelImageSelected = null;
        // viewModel.title.get()
        java.lang.String viewModelTitleGet = null;
        // fragment != null
        boolean fragmentJavaLangObjectNull1 = false;
        // viewModel.imageSelected.get()
        boolean viewModelImageSelectedGet = false;
        // viewModel.imageDirectorySelecting
        androidx.databinding.ObservableBoolean viewModelImageDirectorySelecting = null;
        // !viewModel.imageSelected.get()
        boolean viewModelImageSelectedGetViewModelImag = false;
        // viewModel.imageDirectorySelecting.get()
        boolean viewModelImageDirectorySelectingGet = false;
        android.graphics.drawable.Drawable titleViewAndroidDrawableImageRepeatToText = null;

        // 0x50 is the fragment bit or the full rebind. With a null fragment both listener locals
        // stay null, and the views' click listeners are cleared further down.
        if ((dirtyFlags & 0x50L) != 0) {
            fragmentJavaLangObjectNull1 = (fragment) != (null);
            if (fragmentJavaLangObjectNull1) {


                // setValue is only reached with a non-null fragment here, so the cached listener
                // always wraps a fragment when it is attached.
                fragmentOnTitleClickedAndroidViewViewOnClickListener1 = (((mFragmentOnTitleClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnTitleClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnTitleClickedAndroidViewViewOnClickListener).setValue(fragment));


                fragmentOnCloseButtonClickedAndroidViewViewOnClickListener = (((mFragmentOnCloseButtonClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnCloseButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mFragmentOnCloseButtonClickedAndroidViewViewOnClickListener).setValue(fragment));
            }
        }
        // 0x6f combines every view-model-related bit with the full-rebind bit. A change to the
        // fragment alone (0x10) skips this whole block.
        if ((dirtyFlags & 0x6fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.imageSelected
                        viewModelImageSelected = viewModel.isImageSelected();
                    }
                    // Re-registers slot 0 against the current observable. When the view model is
                    // null, this passes null, and the slot stops listening.
                    updateRegistration(0, viewModelImageSelected);


                    if (viewModelImageSelected != null) {
                        // read viewModel.imageSelected.get()
                        viewModelImageSelectedGet = viewModelImageSelected.get();
                    }
                    // read !viewModel.imageSelected.get()
                    viewModelImageSelectedGetViewModelImag = !viewModelImageSelectedGet;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.color
                        viewModelColor = viewModel.getColor();
                    }
                    // Until a view model supplies a color, the value stays 0, and 0 is what gets
                    // applied as the text color of add, camera and close.
                    updateRegistration(2, viewModelColor);


                    if (viewModelColor != null) {
                        // read viewModel.color.get()
                        viewModelColorGet = viewModelColor.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.imageDirectorySelecting
                        viewModelImageDirectorySelecting = viewModel.isImageDirectorySelecting();
                    }
                    updateRegistration(3, viewModelImageDirectorySelecting);


                    if (viewModelImageDirectorySelecting != null) {
                        // read viewModel.imageDirectorySelecting.get()
                        viewModelImageDirectorySelectingGet = viewModelImageDirectorySelecting.get();
                    }
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelImageDirectorySelectingGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // title's right drawable depends on whether a directory is being selected
                    titleViewAndroidDrawableImageRepeatToText = viewModelImageDirectorySelectingGet ? getDrawableFromResource(title, 2131230997) : getDrawableFromResource(title, 2131230996);
            }
        }
            // Only the full-rebind bit attaches these callbacks. They read mViewModel on each
            // click, so a later view-model change needs no re-attachment.
            if ((dirtyFlags & 0x40L) != 0) {
                this.add.setOnClickListener(mCallback9);
                this.camera.setOnClickListener(mCallback8);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                // read viewModel.color.get()
                this.add.setTextColor(viewModelColorGet);
                // read viewModel.color.get()
                this.camera.setTextColor(viewModelColorGet);
                // read viewModel.color.get()
                this.close.setTextColor(viewModelColorGet);
            }
            if ((dirtyFlags & 0x61L) != 0) {
                // read viewModel.imageSelected.get()
                works.jubilee.timetree.util.ViewBindingAdapterKt.visibleOrGone(this.add, viewModelImageSelectedGet);
                // read !viewModel.imageSelected.get()
                works.jubilee.timetree.util.ViewBindingAdapterKt.visibleOrGone(this.camera, viewModelImageSelectedGetViewModelImag);
            }
            // Passes null when the fragment is null, which removes any earlier close and title
            // listeners.
            if ((dirtyFlags & 0x50L) != 0) {
                // read fragment.onCloseButtonClicked(v)
                this.close.setOnClickListener(fragmentOnCloseButtonClickedAndroidViewViewOnClickListener);
                // read fragment.onTitleClicked(v)
                this.title.setOnClickListener(fragmentOnTitleClickedAndroidViewViewOnClickListener1);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.title, titleViewAndroidDrawableImageRepeatToText);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                // Passes a null string when there is no view model or title observable.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitleGet);
            }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull0 = false;
        // viewModel
        works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel viewModel0 = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel
        works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel viewModel = mViewModel;

        // Both locals read mViewModel at click time. If it is null, the click does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {
                    viewModel.launchCamera();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull0 = (viewModel0) != (null);
                if (viewModelJavaLangObjectNull0) {
                    viewModel0.addSelectedImages();
                }
                break;
            }
        }
    }
    // Listeners
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment value;
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment value) {
            this.value = value;
            // Returning null for a null fragment means the caller gets no listener to attach.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the fragment captured by the last setValue call.
            this.value.onTitleClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment value;
        public OnClickListenerImpl1 setValue(works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCloseButtonClicked(arg0); 
        }
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Created once in the constructor and never replaced, since the dispatch depends only on the
     * source id.
     */
    private final android.view.View.OnClickListener mCallback8;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
