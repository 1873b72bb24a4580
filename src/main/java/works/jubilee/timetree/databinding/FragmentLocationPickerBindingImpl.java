/*
 * Binds the location picker fragment's layout to a LocationPickerViewModel. setViewModel, called
 * directly or through setVariable with id 41, stores the model, raises dirty flag 0x1, announces
 * id 41 and requests a rebind; invalidateAll sets flag 0x2 instead. On the next executeBindings,
 * either flag makes it install a text watcher on the input field whose on-text-changed callback
 * forwards to the model's onInputTextChanged. The listener object is cached in a field and
 * re-pointed at whichever model is current, so repeated binds reuse one instance.
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.R;
import android.view.View;

public class FragmentLocationPickerBindingImpl extends FragmentLocationPickerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; only the list is found by id and takes slot 2, while the
        // input (slot 1) and the root (slot 0) are found by their tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // This R is the one imported from androidx.preference, so the key is that library's list
        // id.
        sViewsWithIds.put(R.id.list, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // cached listener for viewModel::onInputTextChanged
    private OnTextChangedImpl mViewModelOnInputTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged;

    public FragmentLocationPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentLocationPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 observed local fields there is nothing for onFieldChange to dispatch, so it
        // always returns false.
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.input.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1 in the mapping below; it makes executeBindings call setTextWatcher
                // even when no model has been set.
                mDirtyFlags = 0x2L;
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
        // 41 is the same id that setViewModel passes to notifyPropertyChanged; a value of another
        // type throws ClassCastException at the cast, and any other id returns false.
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.locationpicker.LocationPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.locationpicker.LocationPickerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORed in, so a pending 0x2 from invalidateAll survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        works.jubilee.timetree.ui.locationpicker.LocationPickerViewModel viewModel = mViewModel;
        androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged viewModelOnInputTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged viewModelOnInputTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged viewModelOnInputTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterBeforeTextChanged = null;

        // Mask 0x3 covers both flags: after only setViewModel the snapshot is 0x1, after only
        // invalidateAll it is 0x2, and either gives a non-zero result.
        if ((dirtyFlags & 0x3L) != 0) {



                // When the model is null, the on-text-changed listener stays null, so all three
                // callbacks passed below are null.
                if (viewModel != null) {
                    // read viewModel::onInputTextChanged
                    viewModelOnInputTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mViewModelOnInputTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewModelOnInputTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mViewModelOnInputTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The before- and after-text callbacks are always null and no inverse listener is
            // given, so only on-text-changed reaches the model and nothing writes the text back.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.input, viewModelOnInputTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterBeforeTextChanged, viewModelOnInputTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged, viewModelOnInputTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private works.jubilee.timetree.ui.locationpicker.LocationPickerViewModel value;
        /**
         * Returns null for a null model so the caller passes no listener instead of one that has
         * no target.
         */
        public OnTextChangedImpl setValue(works.jubilee.timetree.ui.locationpicker.LocationPickerViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count){
            // value is the model from the latest setValue call; the four arguments are forwarded
            // unchanged.
            value.onInputTextChanged(s, start, before, count); 
        }
    }
}
