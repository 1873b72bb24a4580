/*
 * Binds a country row to its view model: the name text, the text colour, and a click listener on
 * the root row. setViewModel and the three observable callbacks set bits in mDirtyFlags.
 * executeBindings takes and clears those bits under the lock and reads only the parts whose bit,
 * or the view model's own bit, is set. It re-registers each observable it reads in local field
 * slot 0 (color), 1 (name) or 2 (enable), so later changes come back through onFieldChange. The
 * text colour is the model's colour when enable is true and a colour resource otherwise.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

public class ViewMemorialdaySelectItemCountryBindingImpl extends ViewMemorialdaySelectItemCountryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the check box is found by id, in slot 2; the root and the name view take slots 0
        // and 1, and all three stay below the count of 3 given to mapBindings.
        sViewsWithIds.put(works.jubilee.timetree.R.id.check, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;

    public ViewMemorialdaySelectItemCountryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewMemorialdaySelectItemCountryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local field slots that updateRegistration and onFieldChange use.
        super(bindingComponent, root, 3
            , (works.jubilee.timetree.ui.common.ColorfulCheckBox) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the catch-all bit, and every mask tested in executeBindings includes it,
                // so this rebinds the text, the colour and the listener.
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
        // 41 is the id this binding takes for the view model, the same id passed to
        // notifyPropertyChanged; any other id returns false and stores nothing.
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.globalsetting.MemorialdaySelectItemCountryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.globalsetting.MemorialdaySelectItemCountryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of every mask in executeBindings, so a new view model refreshes the
            // name, the listener and the colour.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration (0 color, 1 name, 2 enable); true
        // tells the caller that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelColor((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEnable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelColor(androidx.databinding.ObservableInt ViewModelColor, int fieldId) {
        // Only fieldId 0 marks the colour dirty; any other id returns false without touching the
        // flags.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnable(androidx.databinding.ObservableBoolean ViewModelEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String viewModelNameGet = null;
        works.jubilee.timetree.ui.globalsetting.MemorialdaySelectItemCountryViewModel viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelColor = null;
        int viewModelColorGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
        androidx.databinding.ObservableBoolean viewModelEnable = null;
        android.view.View.OnClickListener viewModelOnClickAndroidViewViewOnClickListener = null;
        int viewModelColorInt1 = 0;
        boolean viewModelEnableGet = false;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1f covers bits 0 to 4; bits 5 and 6 are set during this pass in the local copy and are
        // never stored.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1a means name, view model or catch-all. A name change alone leaves dirtyFlags at
            // 0x2, so only this block and the setText below run.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.name;
                }
                // Re-registers slot 1 on the current name field so its later changes reach
                // onChangeViewModelName.
                updateRegistration(1, viewModelName);

                if (viewModelName != null) {
                    // read viewModel.name.get()
                    viewModelNameGet = viewModelName.get();
                }
            }
            // Without a view model the listener stays null, and the row's click listener is
            // cleared below.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                    // read viewModel::onClick
                viewModelOnClickAndroidViewViewOnClickListener = (((mViewModelOnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickAndroidViewViewOnClickListener).setValue(viewModel));
            }
            // 0x1d means colour, enable, view model or catch-all, because the text colour depends
            // on both colour and enable.
            if ((dirtyFlags & 0x1dL) != 0) {
                if(viewModel != null) {
                    // read viewModel.enable
                    viewModelEnable = viewModel.enable;
                }
                updateRegistration(2, viewModelEnable);

                if (viewModelEnable != null) {
                    // read viewModel.enable.get()
                    viewModelEnableGet = viewModelEnable.get();
                }
                // Turns the enable value into bit 6 (true) or bit 5 (false) in the local copy, so
                // the colour is read below only when it will be used.
                if((dirtyFlags & 0x1dL) != 0) {
                    if(viewModelEnableGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
        }
        // When enable is true and only the colour changed, dirtyFlags is 0x1, the 0x1d block adds
        // 0x40, and the colour is read and registered in slot 0. When enable is false the colour
        // is neither read nor re-registered.
        if ((dirtyFlags & 0x40L) != 0) {

                // read viewModel.color
                viewModelColor = ((viewModel != null) ? viewModel.color : null);
                updateRegistration(0, viewModelColor);

                // read viewModel.color.get()
                viewModelColorGet = ((viewModelColor != null) ? viewModelColor.get() : 0);
        }
        // When enable is false, viewModelColorGet stays 0 and is not used.
        if ((dirtyFlags & 0x1dL) != 0) {

                // enabled: viewModel.color, disabled: a fixed color resource
                viewModelColorInt1 = (viewModelEnableGet ? viewModelColorGet : getColorFromResource(this.name, 2131099867));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // A null listener removes any earlier click handler from the row.
            this.mboundView0.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Runs only when the name, the view model or the catch-all bit is set.
            TextViewBindingAdapter.setText(this.name, viewModelNameGet);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            this.name.setTextColor(viewModelColorInt1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.color
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel.enable
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.enable.get() is false
        flag 6 (0x40L): viewModel.enable.get() is true
    flag mapping end*/
    // Listeners
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to, replaced by setValue at each pass.
         */
        private works.jubilee.timetree.ui.globalsetting.MemorialdaySelectItemCountryViewModel value;
        /**
         * Returns null for a null value, so the binding installs no listener. Otherwise it returns
         * this same instance, so a listener already on the row follows the new value.
         */
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.globalsetting.MemorialdaySelectItemCountryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Relies on setValue having given a non-null value, the only case in which the binding
            // installs this listener.
            this.value.onClick(arg0); 
        }
    }
}
