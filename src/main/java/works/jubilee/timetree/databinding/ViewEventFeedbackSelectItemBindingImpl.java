/*
 * Binds a selectable item layout made of a ConstraintLayout root, a TextView and a plain View to
 * an EventFeedbackSelectItemViewModel and an EventFeedbackCategoryAdapter. Setters and observable
 * callbacks set bits in mDirtyFlags and request a rebind. executeBindings takes and clears those
 * bits, then updates the name text and the selection-dependent backgrounds, text size and
 * typeface. Clicks on the root go to the adapter together with the viewModel current at click
 * time, and the first pass after invalidateAll attaches that click listener.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

/**
 * Implements the click callback listener so that mCallback32 can route clicks into
 * _internalCallbackOnClick.
 */
public class ViewEventFeedbackSelectItemBindingImpl extends ViewEventFeedbackSelectItemBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so mapBindings finds the three views by their binding tags alone.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.view.View mboundView2;
    /**
     * Click listener with source id 1. It is attached to the root only when bit 0x10 is present.
     */
    private final android.view.View.OnClickListener mCallback32;

    /**
     * Bits: 0x1 viewModel.name changed, 0x2 isSelected changed, 0x4 adapter set, 0x8 viewModel
     * set, 0x10 full invalidation; guarded by this.
     */
    private long mDirtyFlags = -1L;
    public ViewEventFeedbackSelectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewEventFeedbackSelectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field id 0 is viewModel.name and id 1 is viewModel.isSelected, the reverse of the
        // edit-text item binding's order.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        mCallback32 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        // Replaces the initial -1 with bit 0x10 and schedules the first pass, which attaches the
        // click listener and applies every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 belongs to every mask executeBindings tests, so overwriting pending
                // bits loses no update.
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
        // Unknown ids return false. A value of the wrong type for id 31 or 41 fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        // variable ids: 31 = adapter, 41 = viewModel
        if (31 == variableId) {
            setAdapter((works.jubilee.timetree.ui.eventdetail.EventFeedbackCategoryAdapter) variable);
        }
        else if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.eventdetail.EventFeedbackSelectItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(works.jubilee.timetree.ui.eventdetail.EventFeedbackCategoryAdapter Adapter) {
        // The adapter is read only when a click arrives, so no mask tests bit 0x4 and a new
        // adapter changes no view.
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setViewModel(works.jubilee.timetree.ui.eventdetail.EventFeedbackSelectItemViewModel ViewModel) {
        // Bit 0x8 sits in masks 0x1b, 0x19 and 0x1a, so a new viewModel re-reads every value and
        // moves both registrations onto its fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        // field id 0: the observable as a whole changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 falls in masks 0x1b and 0x19, so only the name text is re-read and
                    // set.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSelected(androidx.databinding.ObservableBoolean ViewModelIsSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 falls in masks 0x1b and 0x1a, so only the selection styling is
                    // recomputed.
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
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared under the lock; changes arriving during the pass set new
            // bits and get another pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // adapter
        works.jubilee.timetree.ui.eventdetail.EventFeedbackCategoryAdapter adapter = mAdapter;
        // viewModel
        works.jubilee.timetree.ui.eventdetail.EventFeedbackSelectItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.name.get()
        java.lang.String viewModelNameGet = null;
        // viewModel.selectedBackground
        android.graphics.drawable.Drawable viewModelSelectedBackground = null;
        // viewModel.isSelected.get()
        boolean viewModelIsSelectedGet = false;
        // isSelected ? viewModel.checkSelected : checkDefault
        android.graphics.drawable.Drawable isSelectedViewModelCheckSelectedCheckDefault = null;
        // isSelected ? viewModel.selectedBackground : defaultBackground
        android.graphics.drawable.Drawable isSelectedViewModelSelectedBackgroundDefaultBackground = null;
        // isSelected ? selected text size : default text size
        float isSelectedTextSize = 0f;
        // viewModel.defaultBackground
        android.graphics.drawable.Drawable viewModelDefaultBackground = null;
        // viewModel.checkSelected
        android.graphics.drawable.Drawable viewModelCheckSelected = null;
        // viewModel.isSelected
        androidx.databinding.ObservableBoolean viewModelIsSelected = null;
        // viewModel.checkDefault
        android.graphics.drawable.Drawable viewModelCheckDefault = null;
        // isSelected ? bold : normal
        java.lang.String isSelectedBoldNormal = null;
        // viewModel.name
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;

        if ((dirtyFlags & 0x1bL) != 0) {


                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.name
                            viewModelName = viewModel.name;
                        }
                        // Registers the current name observable under local id 0. A null viewModel
                        // passes null, which drops the old registration and leaves the text null.
                        updateRegistration(0, viewModelName);


                        if (viewModelName != null) {
                            // read viewModel.name.get()
                            viewModelNameGet = viewModelName.get();
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {


                        // read viewModel.isSelected
                        viewModelIsSelected = viewModel.isSelected;
                    }
                    // Registers isSelected under local id 1; when it or the viewModel is missing,
                    // the selection reads as false.
                    updateRegistration(1, viewModelIsSelected);


                    if (viewModelIsSelected != null) {
                        // read viewModel.isSelected.get()
                        viewModelIsSelectedGet = viewModelIsSelected.get();
                    }


                    if((dirtyFlags & 0x1aL) != 0) {
                        // These local bits pick which drawables get read. For example, isSelected
                        // true adds 0x40 and 0x1000, so checkSelected and selectedBackground are
                        // fetched; false adds 0x20 and 0x800, so checkDefault and
                        // defaultBackground are fetched.
                        if(viewModelIsSelectedGet) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                        }
                    }


                        // read isSelected ? selected text size : default text size
                        isSelectedTextSize = this.name.getResources().getDimension((viewModelIsSelectedGet) ? (2131165409) : (2131165410));
                        // read isSelected ? bold : normal
                        isSelectedBoldNormal = ((viewModelIsSelectedGet) ? ("bold") : ("normal"));
                }
                // Only the drawable for the current state is read, and only when viewModel is
                // non-null.
                if ((dirtyFlags & 0x1000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.selectedBackground
                            viewModelSelectedBackground = viewModel.selectedBackground;
                        }
                }
                if ((dirtyFlags & 0x40L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.checkSelected
                            viewModelCheckSelected = viewModel.checkSelected;
                        }
                }
                if ((dirtyFlags & 0x800L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.defaultBackground
                            viewModelDefaultBackground = viewModel.defaultBackground;
                        }
                }
                if ((dirtyFlags & 0x20L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.checkDefault
                            viewModelCheckDefault = viewModel.checkDefault;
                        }
                }


                // With a null viewModel both picks are null, since no guarded read ran.
                if((dirtyFlags & 0x1aL) != 0) {
                    // read isSelected ? viewModel.checkSelected : checkDefault
                    isSelectedViewModelCheckSelectedCheckDefault = ((viewModelIsSelectedGet) ? (viewModelCheckSelected) : (viewModelCheckDefault));
                    // read isSelected ? viewModel.selectedBackground : defaultBackground
                    isSelectedViewModelSelectedBackgroundDefaultBackground = ((viewModelIsSelectedGet) ? (viewModelSelectedBackground) : (viewModelDefaultBackground));
                }
        }

        // Applies the selection styling together. The text size comes from a single getDimension
        // call on whichever dimension id the selection picked, in pixels.
        if ((dirtyFlags & 0x1aL) != 0) {

                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, isSelectedViewModelSelectedBackgroundDefaultBackground);
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, isSelectedViewModelCheckSelectedCheckDefault);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.name, isSelectedTextSize);
                works.jubilee.timetree.util.DataBindingUtils.setTypeface(this.name, isSelectedBoldNormal);
        }
        // Attached only on full invalidation; later viewModel or adapter changes keep the same
        // listener, which reads both fields when clicked.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(mCallback32);
        }
        // setText leaves the TextView alone when the content already matches.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelNameGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        works.jubilee.timetree.ui.eventdetail.EventFeedbackSelectItemViewModel viewModel = mViewModel;
        // adapter != null
        boolean adapterJavaLangObjectNull = false;
        // adapter
        works.jubilee.timetree.ui.eventdetail.EventFeedbackCategoryAdapter adapter = mAdapter;



        // With no adapter the click is ignored, while a null viewModel is still passed to
        // onCategorySelected.
        adapterJavaLangObjectNull = (adapter) != (null);
        if (adapterJavaLangObjectNull) {


            adapter.onCategorySelected(viewModel, callbackArg_0);
        }
    }
}
