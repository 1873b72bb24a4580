/*
 * Binds a clickable LinearLayout row, an arrow, a banner image and a message to a
 * NoticeListItemPickupViewModel: color tints the arrow, image fills the banner, message sets the
 * text, and onClick handles row clicks. Each of the three observables has its own dirty bit, with
 * 0x8 for the view model and 0x10 for a full rebind. setViewModel and the change callbacks only
 * set bits and request a rebind. executeBindings then takes and clears the bits, updates only the
 * views whose masks match, and reuses one OnClickListenerImpl to carry the current view model.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

public class ViewNoticeListItemPickupBindingImpl extends ViewNoticeListItemPickupBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;

    public ViewNoticeListItemPickupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four bound views: index 0 is the row, 1 the banner, 2 the message and 3 the arrow; the
        // constructor below passes them to the base fields in a different order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewNoticeListItemPickupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 for color, 1 for message and 2 for image.
        super(bindingComponent, root, 3
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.arrow.setTag(null);
        this.entryBanner.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is set alone because every mask tested in executeBindings (0x19, 0x1a,
                // 0x1c, 0x18) includes it.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 41 is accepted; any other id returns false and leaves the binding unchanged.
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.globalsetting.NoticeListItemPickupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.globalsetting.NoticeListItemPickupViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 appears in all four masks, so a new view model re-reads every observable and
            // rebuilds the click listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot carries a different observable type, and each cast must match what
        // executeBindings registered in that slot.
        switch (localFieldId) {
            case 0 :
                return onColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onMessageChanged((androidx.databinding.ObservableField<android.text.Spanned>) object, fieldId);
            case 2 :
                return onImageChanged((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onColorChanged(androidx.databinding.ObservableInt ViewModelColor, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the whole value changing, marks color dirty; other field ids return
            // false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onMessageChanged(androidx.databinding.ObservableField<android.text.Spanned> ViewModelMessage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onImageChanged(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelImage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so concurrent changes schedule another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        works.jubilee.timetree.ui.globalsetting.NoticeListItemPickupViewModel ViewModel = mViewModel;
        // viewModel != null
        boolean ViewModelJavaLangObjectNull = false;
        // viewModel.color
        androidx.databinding.ObservableInt ViewModelColor = null;
        int viewModelColorGet = 0;
        // viewModel.message
        androidx.databinding.ObservableField<android.text.Spanned> ViewModelMessage = null;
        // viewModel.message.get()
        android.text.Spanned ViewModelMessageGet = null;
        // viewModel.image
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelImage = null;
        // viewModel.image.get()
        android.graphics.drawable.Drawable ViewModelImageGet = null;
        // viewModel::onClick
        android.view.View.OnClickListener ViewModelOnClickAndroidViewViewOnClickListener = null;

        // 0x1f covers every flag; color is read here so the 0x19 block can register it whatever
        // caused this pass.
        if ((dirtyFlags & 0x1fL) != 0) {


            ViewModelJavaLangObjectNull = (ViewModel) != (null);
            if (ViewModelJavaLangObjectNull) {




                ViewModelColor = ViewModel.color;
            }
        }
        // 0x19 = color (0x1) | viewModel (0x8) | full (0x10). For example, a message-only change
        // gives 0x2; 0x2 & 0x19 and 0x2 & 0x1c are both 0, and only 0x2 & 0x1a is non-zero, so
        // just the message text is updated.
        if ((dirtyFlags & 0x19L) != 0) {

                // Registering null clears slot 0, so an old view model's color stops causing
                // rebinds.
                updateRegistration(0, ViewModelColor);


                // With no view model or field, viewModelColorGet stays 0, and 0 becomes the
                // arrow's text color.
                if (ViewModelColor != null) {
                    // read viewModel.color.get()
                    viewModelColorGet = ViewModelColor.get();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {


                if (ViewModel != null) {
                    // read viewModel.message
                    ViewModelMessage = ViewModel.message;
                }
                // Slot 1 now follows the current message field, or nothing when it is null.
                updateRegistration(1, ViewModelMessage);


                if (ViewModelMessage != null) {
                    // read viewModel.message.get()
                    ViewModelMessageGet = ViewModelMessage.get();
                }
        }
        // 0x1c = image (0x4) | viewModel | full, so only image changes, a new view model or a full
        // rebind reload the banner.
        if ((dirtyFlags & 0x1cL) != 0) {


                if (ViewModel != null) {
                    // read viewModel.image
                    ViewModelImage = ViewModel.image;
                }
                updateRegistration(2, ViewModelImage);


                if (ViewModelImage != null) {
                    // read viewModel.image.get()
                    ViewModelImageGet = ViewModelImage.get();
                }
        }
        // 0x18 = viewModel | full: the click listener changes only when the view model is replaced
        // or everything is invalidated.
        if ((dirtyFlags & 0x18L) != 0) {



                    // The listener object is created once and reused. setValue returns null for a
                    // null model, and that null then clears the row's listener.
                    if (ViewModel != null) {
                        // read viewModel::onClick
                        ViewModelOnClickAndroidViewViewOnClickListener = (((mViewModelOnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickAndroidViewViewOnClickListener).setValue(ViewModel));
                    }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            this.arrow.setTextColor(viewModelColorGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // When the view model or its image is missing, the banner receives a null drawable.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.entryBanner, ViewModelImageGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView0.setOnClickListener(ViewModelOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, ViewModelMessageGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.globalsetting.NoticeListItemPickupViewModel value;
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.globalsetting.NoticeListItemPickupViewModel value) {
            this.value = value;
            // Returns null when value is null, so the caller installs no listener rather than one
            // holding a null model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is non-null whenever this object is installed, because only a non-null
            // setValue returns this.
            this.value.onClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.color
        flag 1 (0x2L): viewModel.message
        flag 2 (0x4L): viewModel.image
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
