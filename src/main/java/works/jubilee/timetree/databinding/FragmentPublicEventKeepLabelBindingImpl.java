/*
 * Binds a PublicEventKeepLabelFragmentModel to the keep-label layout. The model's labelColor sets
 * the text color of mboundView2, showScrollShadow shows or hides bottomShadow, and onSubmitClick
 * handles taps on submitContainer. Each change sets a bit in mDirtyFlags and requests a rebind;
 * this happens in setViewModel, in the observable callbacks routed through onFieldChange, and in
 * invalidateAll. executeBindings then takes those bits under the lock, clears them, and updates
 * only the views whose inputs are marked. The constructor calls invalidateAll, so the first pass
 * binds every view.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.publiceventdetail.PublicEventKeepLabelFragmentModel;
import works.jubilee.timetree.ui.searchevent.SlideBottomView;

public class FragmentPublicEventKeepLabelBindingImpl extends FragmentPublicEventKeepLabelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps two view ids to slots 4 and 5 of the bindings array; the private constructor casts
     * those slots to the TextView and RecyclerView it passes to the base class.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131297107, 4);
        sViewsWithIds.put(2131297010, 5);
    }
    // views
    private final TextView mboundView2;
    // listeners
    private OnClickListenerImpl mViewModelOnSubmitClickAndroidViewViewOnClickListener;

    public FragmentPublicEventKeepLabelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 6-slot array with the views found under root. sIncludes is null
        // because this layout has no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPublicEventKeepLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding registers: local id 0 is
        // labelColor and local id 1 is showScrollShadow, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (View) bindings[3]
            , (RecyclerView) bindings[5]
            , (SlideBottomView) bindings[0]
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[1]
            );
        // Clears the tags that mapBindings used to locate the bound views.
        this.bottomShadow.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.menu.setTag(null);
        this.submitContainer.setTag(null);
        setRootTag(root);
        // Forces a complete first bind before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone already falls inside every mask in
                // executeBindings (0xd, 0xc and 0xe), so every view is rewritten on the next pass.
                mDirtyFlags = 0x8L;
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
        // Id 41 is the viewModel variable, the same id that setViewModel passes to
        // notifyPropertyChanged; any other id returns false so the caller knows the value was not
        // taken.
        if (41 == variableId) {
            setViewModel((PublicEventKeepLabelFragmentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(PublicEventKeepLabelFragmentModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in masks 0xd, 0xc and 0xe, so swapping the model re-reads all three
            // inputs and moves the observable registrations onto the new model's fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index that executeBindings passed to updateRegistration; it returns
        // true only when a dirty bit was set, and only that case leads to a rebind.
        switch (localFieldId) {
            case 0 :
                return onLabelColorChanged((ObservableInt) object, fieldId);
            case 1 :
                return onShowScrollShadowChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onLabelColorChanged(ObservableInt ViewModelLabelColor, int fieldId) {
        // Field id 0 means the observable's whole value changed, so labelColor is marked dirty
        // (bit 0x1).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowScrollShadowChanged(ObservableBoolean ViewModelShowScrollShadow, int fieldId) {
        // Same rule as for labelColor, but the change marks bit 0x2, which only the
        // shadow-visibility branch (mask 0xe) reads.
        if (fieldId == 0) {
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
            // The flags are copied and reset under the same lock the setters use, so a change that
            // arrives during the bind sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelLabelColorGet = 0;
        View.OnClickListener viewModelOnSubmitClickAndroidViewViewOnClickListener = null;
        PublicEventKeepLabelFragmentModel viewModel = mViewModel;
        int viewModelShowScrollShadowUntranslatedVisibilityInt0Int4 = 0;
        ObservableBoolean viewModelShowScrollShadow = null;
        ObservableInt viewModelLabelColor = null;
        boolean viewModelShowScrollShadowGet = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd covers labelColor (0x1), viewModel (0x4) and the full-invalidate bit (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.labelColor
                    viewModelLabelColor = viewModel.labelColor;
                }
                // Called even when the observable is null, so the listener on an old model's field
                // is dropped; with no model the text color stays 0.
                updateRegistration(0, viewModelLabelColor);

                if (viewModelLabelColor != null) {
                    // read viewModel.labelColor.get()
                    viewModelLabelColorGet = viewModelLabelColor.get();
                }
            }
            // The one OnClickListenerImpl is reused across binds. If viewModel is null, the local
            // stays null and submitContainer loses its listener.
            if ((dirtyFlags & 0xcL) != 0) {

                    // read (viewModel) ? (viewModel::onSubmitClick) : (null)

                if (viewModel != null) {
                    // read viewModel::onSubmitClick
                    viewModelOnSubmitClickAndroidViewViewOnClickListener = (((mViewModelOnSubmitClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSubmitClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnSubmitClickAndroidViewViewOnClickListener)).setValue(viewModel);
                }
            }
            // Mask 0xe covers showScrollShadow (0x2), viewModel (0x4) and full invalidate (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.showScrollShadow
                    viewModelShowScrollShadow = viewModel.showScrollShadow;
                }
                updateRegistration(1, viewModelShowScrollShadow);

                if (viewModelShowScrollShadow != null) {
                    // read viewModel.showScrollShadow.get()
                    viewModelShowScrollShadowGet = viewModelShowScrollShadow.get();
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModelShowScrollShadowGet) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }

                    // read (viewModel.showScrollShadow) ? (0) : (View.INVISIBLE)
                    viewModelShowScrollShadowUntranslatedVisibilityInt0Int4 = ((viewModelShowScrollShadowGet) ? (0) : (View.INVISIBLE));
            }
        }
        // A value of true gives 0 (View.VISIBLE). A value of false, or a missing model, gives
        // View.INVISIBLE, which hides the shadow but keeps its layout space.
        if ((dirtyFlags & 0xeL) != 0) {

            this.bottomShadow.setVisibility(viewModelShowScrollShadowUntranslatedVisibilityInt0Int4);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView2.setTextColor(viewModelLabelColorGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // A null listener here clears any earlier click handler.
            this.submitContainer.setOnClickListener(viewModelOnSubmitClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * Holds the model that receives clicks; setValue replaces it on each bind.
         */
        private PublicEventKeepLabelFragmentModel value;
        public OnClickListenerImpl setValue(PublicEventKeepLabelFragmentModel value) {
            this.value = value;
            // Returns null for a null model, so the binding installs no listener rather than one
            // with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onSubmitClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.labelColor
        flag 1 (0x2L): viewModel.showScrollShadow
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
