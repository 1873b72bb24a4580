/*
 * Binds a TodayAlarmViewModel.TimeMenuItem to a clickable row that holds a radio button and a
 * title. Two LiveData fields are observed through slots 0 and 1: the title, resolved as a
 * StringResource against the root context, and selected. Selected sets the radio's checked and
 * enabled state, the title typeface and the row tint. A click on the row reaches
 * _internalCallbackOnClick, which calls onSelected on the current view model. Dirty bits are 0x1
 * for title, 0x2 for selected, 0x4 for the view model and 0x8 for a full invalidate.
 * executeBindings takes and clears them under the lock and redoes only the matching updates.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class RadioItemBinding extends AlarmPickerItemBinding implements works.jubilee.timetree.generated.callback.ClickCallback.ClickListener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id: all three come from tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback4;
    // Dirty flag
    private  long mDirtyFlags = -1L;

    public RadioItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the bindings array size: slot 0 is the row root, 1 the title and 2 the radio
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RadioItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observed slots: 0 for title and 1 for selected.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root layout is kept here because it takes the click listener and the background
        // tint.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radio.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new works.jubilee.timetree.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x8, so a full invalidate redoes every
                // update, including setting the click listener.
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
        boolean variableSet = true;
        if (works.jubilee.timetree.AttrIds.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.common.TodayAlarmViewModel.TimeMenuItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.common.TodayAlarmViewModel.TimeMenuItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both the title mask 0xd and the selected mask 0xe, so a new item
            // re-reads and re-observes both LiveData fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(works.jubilee.timetree.AttrIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<works.jubilee.timetree.stringresource.StringResource>) object, fieldId);
            case 1 :
                return onChangeViewModelSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<works.jubilee.timetree.stringresource.StringResource> ViewModelTitle, int fieldId) {
        // Only the _all id marks the title dirty. Any other id returns false.
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSelected, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGetString = null;
        works.jubilee.timetree.ui.common.TodayAlarmViewModel.TimeMenuItem viewModel = mViewModel;
        boolean viewModelSelectedGetValueBoolean = false;
        java.lang.Boolean viewModelSelectedGetValue = null;
        androidx.lifecycle.l0_2 viewModelSelected = null;
        java.lang.String viewModelSelectedViewTypefaceBOLDViewTypefaceNORMAL = null;
        int viewModelSelectedViewColorGradientBackgroundHighlightSurfaceViewColorGradientBackgroundDefaultSurface = 0;
        works.jubilee.timetree.stringresource.StringResource viewModelTitleGetValueStringResource = null;
        androidx.lifecycle.l0_2 viewModelTitle = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines the title's own change, a new view model and a full invalidate.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // This re-points slot 0 at the current title LiveData. LiveData is observed only
                // while a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValueStringResource = (works.jubilee.timetree.stringresource.StringResource) viewModelTitle.getValue();
                }


                // A missing item, LiveData or value leaves the string null, which clears the title
                // text.
                if (viewModelTitleGetValueStringResource != null) {
                    // read viewModel.title.getValue().getString(getRoot().getContext())
                    viewModelTitleGetString = viewModelTitleGetValueStringResource.getString(getRoot().getContext());
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.isSelected();
                }
                updateLiveDataRegistration(1, viewModelSelected);


                if (viewModelSelected != null) {
                    // read viewModel.selected.getValue()
                    viewModelSelectedGetValue = (java.lang.Boolean) viewModelSelected.getValue();
                }


                // safeUnbox turns a null Boolean into false. For example, a selected LiveData with
                // no value yet gives an unchecked, disabled radio, normal typeface and the
                // color_surface tint.
                viewModelSelectedGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedGetValue);
                if ((dirtyFlags & 0xeL) != 0) {
                    if(viewModelSelectedGetValueBoolean) {
                            dirtyFlags |= 0xa0L;
                    }
                    else {
                            dirtyFlags |= 0x50L;
                    }
                }



                // read viewModel.selected.getValue() ? "bold" : "normal"
                viewModelSelectedViewTypefaceBOLDViewTypefaceNORMAL = viewModelSelectedGetValueBoolean ? "bold" : "normal";
                // read viewModel.selected.getValue() ? @color/color_surface_light_middle : @color/color_surface
                viewModelSelectedViewColorGradientBackgroundHighlightSurfaceViewColorGradientBackgroundDefaultSurface = viewModelSelectedGetValueBoolean ? getColorFromResource(mboundView0, design.ColorIds.color_surface_light_middle) : getColorFromResource(mboundView0, design.ColorIds.color_surface);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The click listener is set only on a pass carrying bit 0x8, that is after
            // invalidateAll.
            this.mboundView0.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            works.jubilee.timetree.core.ui.util.ViewBindingsKt.backgroundTint(this.mboundView0, viewModelSelectedViewColorGradientBackgroundHighlightSurfaceViewColorGradientBackgroundDefaultSurface);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radio, viewModelSelectedGetValueBoolean);
            // The radio button is enabled only while selected is true, so it is disabled whenever
            // the row is unselected.
            this.radio.setEnabled(viewModelSelectedGetValueBoolean);
            works.jubilee.timetree.core.ui.util.ViewBindingsKt.setTypeface(this.title, viewModelSelectedViewTypefaceBOLDViewTypefaceNORMAL);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitleGetString);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        works.jubilee.timetree.ui.common.TodayAlarmViewModel.TimeMenuItem viewModel = mViewModel;



        // A click that comes before any view model is set is ignored.
        if (viewModel != null) {



            viewModel.onSelected();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.selected
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
