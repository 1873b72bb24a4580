/*
 * Binds a single-select view model to a layout with a description text and a tappable button area
 * above a list. Each observable the view model exposes has its own dirty bit. setViewModel, the
 * field-change handlers and invalidateAll only set bits and schedule a rebind. executeBindings
 * later takes and clears the bits under the lock and refreshes only the views whose bits are set.
 * The list view is found by id and never bound here, and mDirtyFlags is the state all methods
 * share, guarded by synchronizing on the binding.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.BR;
import works.jubilee.timetree.R;

import bindingadapters.BackgroundBindingAdapter;
import bindingadapters.TextBindingAdapter;

public class ButtonDescriptionBinding extends SingleSelectDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no binding expression are mapped by id, so the list lands at
        // index 3 of the bindings array, after the three bound views at indices 0 to 2.
        sViewsWithIds.put(R.id.list, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    // variables
    private ButtonDescriptionBinding.ViewModelClickListener mViewModelClickListener;

    public ButtonDescriptionBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four is the size of the array mapBindings fills: the root LinearLayout at 0, the
        // description text at 1, the button container at 2 and the list at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ButtonDescriptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two is the number of observable fields the binding can watch, matching local field ids 0
        // (button background) and 1 (description) used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // The tags are cleared once mapBindings has placed each view in the array.
        this.description.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Links this binding to its root view so the binding can be found from the view later.
        setRootTag(root);
        // Starts with everything pending, so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set, but every mask tested in executeBindings includes it, so a
                // full pass refreshes the text, the background and the click listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known and other ids return false; a value of the wrong
        // type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.common.SingleSelectItemsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.common.SingleSelectItemsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is part of all three masks, so a new view model rereads the background, the
            // description and the listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Ids 0 and 1 are the slots passed to updateRegistration in executeBindings.
                return onChangeViewModelButtonBg((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeViewModelDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelButtonBg(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelButtonBg, int fieldId) {
        // An ObservableField reports set() with BR._all, so any new value marks bit 0x1. Returning
        // true lets the base class schedule the rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelDescription, int fieldId) {
        // Same rule for the description field, which uses bit 0x2.
        if (fieldId == BR._all) {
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
        // Flags are copied and cleared under the lock, so a change that lands during the pass sets
        // a fresh bit and is handled by a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDescriptionGet = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelButtonBg = null;
        android.graphics.drawable.Drawable viewModelButtonBgViewModelButtonBgGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDescription = null;
        android.view.View.OnClickListener viewModelViewModelClickListener = null;
        works.jubilee.timetree.ui.common.SingleSelectItemsViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8, so the background is reread when its field fired, the view model
            // changed or everything was invalidated. For example, a description change alone sets
            // 0x2, which fails this test and passes only the 0xe test.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonBg
                        viewModelButtonBg = viewModel.getButtonBg();
                    }
                    // Registering even a null field moves slot 0 to the current field, so a field
                    // from an earlier view model no longer triggers rebinds.
                    updateRegistration(0, viewModelButtonBg);


                    if (viewModelButtonBg != null) {
                        // read viewModel.buttonBg.get()
                        viewModelButtonBgViewModelButtonBgGet = viewModelButtonBg.get();
                    }
            }
            // 0xc covers only the view model bit and full invalidation, since the listener depends
            // on neither observable field. One listener is created lazily and reused, and setValue
            // points it at the current view model.
            if (((dirtyFlags & 0xcL) != 0) && (viewModel != null)) {
                    // read (viewModel::onClick)
                    viewModelViewModelClickListener = (((mViewModelClickListener == null) ? (mViewModelClickListener = new ViewModelClickListener()) : mViewModelClickListener).setValue(viewModel));
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.description
                        viewModelDescription = viewModel.getDescription();
                    }
                    updateRegistration(1, viewModelDescription);


                    if (viewModelDescription != null) {
                        // read viewModel.description.get()
                        viewModelDescriptionGet = viewModelDescription.get();
                    }
            }
        }
        // With a null view model or field, viewModelDescriptionGet stays null and null goes to the
        // text adapter.
        if ((dirtyFlags & 0xeL) != 0) {

            TextBindingAdapter.setText(this.description, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            BackgroundBindingAdapter.setBackground(this.mboundView2, viewModelButtonBgViewModelButtonBgGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // When the view model is null the listener local stays null, so any earlier click
            // listener is removed.
            this.mboundView2.setOnClickListener(viewModelViewModelClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ViewModelClickListener implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.common.SingleSelectItemsViewModel value;
        public ViewModelClickListener setValue(works.jubilee.timetree.ui.common.SingleSelectItemsViewModel viewModel) {
            this.value = viewModel;
            // Returns null for a null view model so no listener gets installed; executeBindings
            // only calls it with a non-null one.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.buttonBg
        flag 1 (0x2L): viewModel.description
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
