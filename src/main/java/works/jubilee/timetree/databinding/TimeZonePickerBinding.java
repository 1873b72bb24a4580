/*
 * Binds the time zone picker layout to a TimeZonePickerViewModel2 so that each text change in the
 * input field is forwarded to the view model's onInputTextChanged. Two dirty bits drive this:
 * setViewModel sets 0x1 and invalidateAll sets 0x2. executeBindings copies and clears both under
 * the lock before acting, so a change that arrives mid-bind is kept for the next pass. On either
 * bit it reuses one cached InputTextChangedListener, points it at the current view model and
 * installs it on the input through TextBindingAdapter.setTextWatcher; with no view model, null is
 * passed as the listener.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;

import adapters.TextBindingAdapter;
import works.jubilee.timetree.AttrIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.ClearableEditText;

public class TimeZonePickerBinding extends TimeZonePickerActivityBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Created lazily on the first bind with a non-null view model and reused afterwards; only its
     * target view model is replaced.
     */
    @Nullable
    private InputTextChangedListener mViewModelOnInputTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // maps view ids to their slot in the bindings array
        sViewsWithIds.put(ViewIds.toolbar, 2);
        sViewsWithIds.put(ViewIds.divider, 3);
        sViewsWithIds.put(ViewIds.list, 4);
    }

    public TimeZonePickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TimeZonePickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent constructor: divider, input, list, toolbar, which are slots
        // 3, 1, 4 and 2.
        super(bindingComponent, root, 0
        , (MaterialDivider) bindings[3]
        , (ClearableEditText) bindings[1]
        , (RecyclerView) bindings[4]
        , (MaterialToolbar) bindings[2]
        );
        // The input carried a tag so that it could be mapped; the tag is cleared now that the view
        // has its slot.
        this.input.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind, while assignment sets 0x1; executeBindings treats
                // either bit the same way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id falls to false, so the caller learns that this binding has no such
        // variable.
        if (AttrIds.viewModel == variableId) {
            // The cast throws ClassCastException if the object is of another type.
            setViewModel((works.jubilee.timetree.ui.timezonepicker.TimeZonePickerViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.timezonepicker.TimeZonePickerViewModel2 ViewModel) {
        // Stored before the flag is raised, so a bind triggered by the flag reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding that the view model changed;
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(AttrIds.viewModel);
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
            // Copy then clear while holding the lock, so any flag raised after this point survives
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        works.jubilee.timetree.ui.timezonepicker.TimeZonePickerViewModel2 viewModel = mViewModel;
        InputTextChangedListener viewModelOnInputTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;

        // The mask 0x3 tests both bits. For example, flags are 0x2 after construction and 0x3 once
        // setViewModel follows, and either value enters this branch.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                if (mViewModelOnInputTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                    mViewModelOnInputTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new InputTextChangedListener();
                }
                // setValue returns the listener itself for a non-null model, so the local variable
                // holds the cached object.
                viewModelOnInputTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = mViewModelOnInputTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(viewModel);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // When viewModel is null, the local variable is still null here and null is passed as
            // the listener.
            TextBindingAdapter.setTextWatcher(this.input, null, viewModelOnInputTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, null, null);
        }
    }
    // Listener Stub Implementations
    public static class InputTextChangedListener implements TextBindingAdapter.TextChangedListener{
        /**
         * The view model receiving forwarded callbacks; it is retargeted on each bind.
         */
        private works.jubilee.timetree.ui.timezonepicker.TimeZonePickerViewModel2 value;
        public InputTextChangedListener setValue(works.jubilee.timetree.ui.timezonepicker.TimeZonePickerViewModel2 value) {
            this.value = value;
            // Returning null for a null model lets the caller install no listener at all, instead
            // of one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            // Passes the text and its three integer arguments through unchanged.
            this.value.onInputTextChanged(p0, p1, p2, p3);
        }
    }
}
