/*
 * Binds a PublicEventOverViewEditViewModel and a PublicEventOverviewEditFragment to the overview
 * edit layout. The EditText mboundView4 carries the overview text both ways and takes its max
 * length from the model's limit, while mboundView5 shows a counter built from the text length and
 * the model's formatted limit. Four icon views take the model's color; camera and gallery hide
 * when onlyOverviewText is true, and mboundView3 shows only while imagePathList is non-empty.
 * Back, camera and gallery clicks go to fragment methods, and create goes through the shared
 * OnClickListener callback to viewModel.done(). Seven bits in mDirtyFlags cover four observables,
 * the fragment, the model and full invalidation; executeBindings updates only views whose mask is
 * hit. Typed text flows back through the inverse listener into overview.set, which marks bit 0x2
 * and rebinds the counter.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.R;

import works.jubilee.timetree.generated.callback.OnClickListener;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.publiceventoverviewedit.PublicEventOverViewEditViewModel;
import works.jubilee.timetree.ui.publiceventoverviewedit.PublicEventOverviewEditFragment;
import works.jubilee.timetree.util.ObservableFieldWithDefault;

public class FragmentPublicEventOverviewEditBindingImpl extends FragmentPublicEventOverviewEditBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four views bound only by id fill slots 8 to 11, which the constructor casts to
     * actionRootContainer, title, imageList and label.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131296329, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(com.zendesk.sdk.R.id.image_list, 10);
        sViewsWithIds.put(2131297008, 11);
    }
    // views
    private final LinearLayout mboundView0;
    /**
     * Views with no id, reachable only through these fields.
     */
    private final LinearLayout mboundView3;
    private final EditText mboundView4;
    private final TextView mboundView5;
    // listeners
    private OnClickListenerImpl mFragmentOnBackButtonClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mFragmentOnCameraButtonClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mFragmentOnGalleryButtonClickedAndroidViewViewOnClickListener;
    /**
     * Created once in the constructor with source id 1; a click calls _internalCallbackOnClick,
     * which reads mViewModel at click time.
     */
    private final View.OnClickListener mCallback1;
    /**
     * Runs when the user edits mboundView4 and writes the current text into the model's overview
     * field. The edit is dropped when either the model or its overview field is null.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mViewModel.overview.get()
            //         is mViewModel.overview.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(mboundView4);
            // mViewModel.overview
            ObservableFieldWithDefault<java.lang.String> viewModelOverview = null;
            // mViewModel.overview != null
            boolean viewModelOverviewJavaLangObjectNull = false;
            // mViewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // mViewModel
            PublicEventOverViewEditViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelOverview = viewModel.getOverview();

                viewModelOverviewJavaLangObjectNull = (viewModelOverview) != (null);
                if (viewModelOverviewJavaLangObjectNull) {




                    // Setting the field fires onOverviewChanged (local id 1), which marks 0x2 so
                    // the counter text is recomputed.
                    viewModelOverview.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };

    public FragmentPublicEventOverviewEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: 0 to 7 are tagged views, and 8 to 11 are the id-only views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentPublicEventOverviewEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 matches the four observables registered in executeBindings: onlyOverviewText,
        // overview, color and imagePathList.
        super(bindingComponent, root, 4
            , (RelativeLayout) bindings[8]
            , (IconTextView) bindings[1]
            , (IconTextView) bindings[7]
            , (TextView) bindings[2]
            , (IconTextView) bindings[6]
            , (RecyclerView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            );
        this.back.setTag(null);
        this.camera.setTag(null);
        this.create.setTag(null);
        this.gallery.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 appears in every mask used in executeBindings (0x50, 0x6f, 0x61, 0x60,
                // 0x62, 0x64, 0x68, 0x40), so it alone forces a full bind.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 36 is the fragment variable and id 41 is the view model, matching the ids each setter
        // passes to notifyPropertyChanged.
        if (36 == variableId) {
            setFragment((PublicEventOverviewEditFragment) variable);
        }
        else if (41 == variableId) {
            setViewModel((PublicEventOverViewEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(PublicEventOverviewEditFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x10 appears only in mask 0x50, so a new fragment re-binds just the back, camera
            // and gallery listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setViewModel(PublicEventOverViewEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every view-model mask but not in 0x50 or 0x40, so all model-derived
            // views are refreshed while the fragment listeners, create's callback and the text
            // watcher stay as they are.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the order of updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onOnlyOverviewTextChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onOverviewChanged((ObservableFieldWithDefault) object, fieldId);
            case 2 :
                return onColorChanged((ObservableInt) object, fieldId);
            case 3 :
                return onImagePathListChanged((ObservableArrayList<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onOnlyOverviewTextChanged(ObservableBoolean ViewModelOnlyOverviewText, int fieldId) {
        // Field id 0 means the whole value changed; each handler below does the same thing for its
        // own bit (0x2, 0x4, 0x8).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onOverviewChanged(ObservableFieldWithDefault<java.lang.String> ViewModelOverview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onColorChanged(ObservableInt ViewModelColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onImagePathListChanged(ObservableArrayList<java.lang.String> ViewModelImagePathList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so changes that arrive mid-bind set fresh bits
            // for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PublicEventOverviewEditFragment fragment = mFragment;
        View.OnClickListener fragmentOnBackButtonClickedAndroidViewViewOnClickListener = null;
        int viewModelOverviewNestedCbMaxLength = 0;
        ObservableInt viewModelColor = null;
        ObservableFieldWithDefault<java.lang.String> viewModelOverview = null;
        java.lang.String viewModelOverviewJavaLangStringOverviewTextLengthViewModelOverviewNestedCbJavaLangStringNestedLength = null;
        View.OnClickListener fragmentOnGalleryButtonClickedAndroidViewViewOnClickListener = null;
        ObservableBoolean viewModelOnlyOverviewText = null;
        int viewModelColorIntGet = 0;
        java.lang.String viewModelOverviewGet = null;
        View.OnClickListener fragmentOnCameraButtonClickedAndroidViewViewOnClickListener = null;
        int viewModelOnlyOverviewTextViewModelImagePathListSizeInt0Int8 = 0;
        int viewModelOverviewGetJavaLangStringNested = 0;
        int viewModelImagePathListSize = 0;
        PublicEventOverViewEditViewModel viewModel = mViewModel;
        ObservableArrayList<java.lang.String> viewModelImagePathList = null;
        boolean viewModelOnlyOverviewTextGet = false;
        java.lang.String viewModelFormatedLimitCount = null;
        int viewModelOnlyOverviewTextViewModelImagePathListSizeInt0Int81 = 0;

        // Only a new fragment or a full invalidate re-creates the listener values. The three
        // listener objects are cached, and setValue(null) returns null, which clears the handlers.
        if ((dirtyFlags & 0x50L) != 0) {

            if (fragment != null) {
                // read fragment::onBackButtonClicked
                fragmentOnBackButtonClickedAndroidViewViewOnClickListener = (((mFragmentOnBackButtonClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnBackButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnBackButtonClickedAndroidViewViewOnClickListener)).setValue(fragment);
                // read fragment::onCameraButtonClicked
                fragmentOnCameraButtonClickedAndroidViewViewOnClickListener = (((mFragmentOnCameraButtonClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnCameraButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mFragmentOnCameraButtonClickedAndroidViewViewOnClickListener)).setValue(fragment);
                // read fragment::onGalleryButtonClicked
                fragmentOnGalleryButtonClickedAndroidViewViewOnClickListener = (((mFragmentOnGalleryButtonClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnGalleryButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mFragmentOnGalleryButtonClickedAndroidViewViewOnClickListener)).setValue(fragment);
            }
        }
        // Mask 0x6f is any model input (0xf), a new model (0x20) or full invalidate (0x40).
        if ((dirtyFlags & 0x6fL) != 0) {


            // 8 is View.GONE: when onlyOverviewText is true, camera and gallery are removed; when
            // it is false, or there is no model, they become 0 (VISIBLE).
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read mViewModel.onlyOverviewText
                    viewModelOnlyOverviewText = viewModel.getOnlyOverviewText();
                }
                updateRegistration(0, viewModelOnlyOverviewText);


                if (viewModelOnlyOverviewText != null) {
                    // read mViewModel.onlyOverviewText.get()
                    viewModelOnlyOverviewTextGet = viewModelOnlyOverviewText.get();
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModelOnlyOverviewTextGet) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }

                    // read mViewModel.onlyOverviewText.get() ? 8 : 0
                    viewModelOnlyOverviewTextViewModelImagePathListSizeInt0Int8 = ((viewModelOnlyOverviewTextGet) ? (8) : (0));
            }
            // limit is not observable, so it is re-read only when the model is replaced or on a
            // full invalidate.
            if ((dirtyFlags & 0x60L) != 0) {



                if (viewModel != null) {
                    // read mViewModel.limit
                    viewModelOverviewNestedCbMaxLength = viewModel.getLimit();
                }
            }
            // A null model or null text leaves the length at 0. For example, text "abc" passes 3
            // as the first format argument and the model's formatted limit as the second.
            if ((dirtyFlags & 0x62L) != 0) {


                if (viewModel != null) {
                    // read mViewModel.overview
                    viewModelOverview = viewModel.getOverview();
                    // read mViewModel.formatedLimitCount
                    viewModelFormatedLimitCount = viewModel.getFormatedLimitCount();
                }
                updateRegistration(1, viewModelOverview);


                if (viewModelOverview != null) {
                    // read mViewModel.overview.get()
                    viewModelOverviewGet = viewModelOverview.get();
                }


                // read mViewModel.overview.get().length()
                viewModelOverviewGetJavaLangStringNested = 0;
                if (viewModelOverviewGet != null) {
                    // read mViewModel.overview.get().length()
                    viewModelOverviewGetJavaLangStringNested = viewModelOverviewGet.length();
                }


                // character count and limit formatted into the counter text
                viewModelOverviewJavaLangStringOverviewTextLengthViewModelOverviewNestedCbJavaLangStringNestedLength = mboundView5.getResources().getString(2131624210, Integer.valueOf(viewModelOverviewGetJavaLangStringNested), viewModelFormatedLimitCount);
            }
            // One color value is applied to back, camera, create and gallery.
            if ((dirtyFlags & 0x64L) != 0) {


                if (viewModel != null) {
                    // read mViewModel.color
                    viewModelColor = viewModel.getColor();
                }
                updateRegistration(2, viewModelColor);


                if (viewModelColor != null) {
                    // read mViewModel.color.get()
                    viewModelColorIntGet = viewModelColor.get();
                }
            }
            // For example, a list of two paths gives 0 (VISIBLE) for mboundView3, while an empty
            // or missing list gives 8 (GONE).
            if ((dirtyFlags & 0x68L) != 0) {


                if (viewModel != null) {
                    // read mViewModel.imagePathList
                    viewModelImagePathList = viewModel.getImagePathList();
                }
                updateRegistration(3, viewModelImagePathList);


                // read mViewModel.imagePathList.size()
                viewModelImagePathListSize = 0;
                if (viewModelImagePathList != null) {
                    // read mViewModel.imagePathList.size()
                    viewModelImagePathListSize = viewModelImagePathList.size();
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    if ((viewModelImagePathListSize) > (0)) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }

                    // read (mViewModel.imagePathList.size()) > (0) ? 0 : 8
                    viewModelOnlyOverviewTextViewModelImagePathListSizeInt0Int81 = (((viewModelImagePathListSize)>(0)) ? (0) : (8));
            }
        }
        // A null fragment leaves these locals null, which removes the click handlers.
        if ((dirtyFlags & 0x50L) != 0) {

            this.back.setOnClickListener(fragmentOnBackButtonClickedAndroidViewViewOnClickListener);
            this.camera.setOnClickListener(fragmentOnCameraButtonClickedAndroidViewViewOnClickListener);
            this.gallery.setOnClickListener(fragmentOnGalleryButtonClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.back.setTextColor(viewModelColorIntGet);
            this.camera.setTextColor(viewModelColorIntGet);
            this.create.setTextColor(viewModelColorIntGet);
            this.gallery.setTextColor(viewModelColorIntGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.camera.setVisibility(viewModelOnlyOverviewTextViewModelImagePathListSizeInt0Int8);
            this.gallery.setVisibility(viewModelOnlyOverviewTextViewModelImagePathListSizeInt0Int8);
        }
        // Only a full invalidate installs these two. Neither depends on a variable at bind time,
        // because both read mViewModel when they fire.
        if ((dirtyFlags & 0x40L) != 0) {

            this.create.setOnClickListener(mCallback1);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.mboundView3.setVisibility(viewModelOnlyOverviewTextViewModelImagePathListSizeInt0Int81);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            TextViewBindingAdapter.setMaxLength(this.mboundView4, viewModelOverviewNestedCbMaxLength);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, viewModelOverviewGet);
            // Writes the counter string built in the 0x62 branch.
            TextViewBindingAdapter.setText(this.mboundView5, viewModelOverviewJavaLangStringOverviewTextLengthViewModelOverviewNestedCbJavaLangStringNestedLength);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // mViewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // mViewModel
        PublicEventOverViewEditViewModel viewModel = mViewModel;



        // With no model the click does nothing. sourceId is not checked, because mCallback1 with
        // id 1 is the only callback this class creates.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.done();
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * Target fragment for back clicks; setValue replaces it on each fragment bind.
         */
        private PublicEventOverviewEditFragment value;
        public OnClickListenerImpl setValue(PublicEventOverviewEditFragment value) {
            this.value = value;
            // A null fragment yields no listener rather than one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onBackButtonClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private PublicEventOverviewEditFragment value;
        /**
         * Same pattern as OnClickListenerImpl, routing to onCameraButtonClicked.
         */
        public OnClickListenerImpl1 setValue(PublicEventOverviewEditFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onCameraButtonClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        private PublicEventOverviewEditFragment value;
        /**
         * Same pattern again, routing to onGalleryButtonClicked.
         */
        public OnClickListenerImpl2 setValue(PublicEventOverviewEditFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onGalleryButtonClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.onlyOverviewText
        flag 1 (0x2L): viewModel.overview
        flag 2 (0x4L): viewModel.color
        flag 3 (0x8L): viewModel.imagePathList
        flag 4 (0x10L): fragment
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
