/*
 * Drives an icon button's text and text color from a view model with four observables: checked,
 * checkedIconText, defaultIconText and textColor. Their changes set bits 0 to 3, a new view model
 * sets 0x10, and invalidateAll sets 0x20. executeBindings takes the bits under the lock and reads
 * checked first. It then adds the derived bits 0x40 to 0x200, which pick the branch values to
 * read. Text depends on mask 0x37 and color on mask 0x3c, so a change that touches only one of
 * them leaves the other view property alone.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class ViewRoundActionButtonBindingImpl extends ViewRoundActionButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ViewRoundActionButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One view slot, the IconTextView root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewRoundActionButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable fields with local ids 0 to 3, which match the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[0]
            );
        this.actionIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-invalidation bit, which lies inside both 0x37 and 0x3c, so text and color
                // are both recomputed.
                mDirtyFlags = 0x20L;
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
        // Returns false for any other variable id without changing state.
        if (works.jubilee.timetree.BR.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.feed.RoundActionButtonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.feed.RoundActionButtonViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // New-model bit, also inside both masks, so text and color both refresh.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(works.jubilee.timetree.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each cast matches the observable that executeBindings registers under this same
                // local id through updateRegistration.
                return onChangeViewModelCheckedIconText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelDefaultIconText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelChecked((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelTextColor((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCheckedIconText(ObservableField<String> ViewModelCheckedIconText, int fieldId) {
        switch (fieldId) {
            // Only BR._all, the whole-value notice, counts as a change, and returning true tells
            // the base class to rebind.
            case works.jubilee.timetree.BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDefaultIconText(ObservableField<String> ViewModelDefaultIconText, int fieldId) {
        switch (fieldId) {
            case works.jubilee.timetree.BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelChecked(ObservableBoolean ViewModelChecked, int fieldId) {
        switch (fieldId) {
            case works.jubilee.timetree.BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTextColor(ObservableInt ViewModelTextColor, int fieldId) {
        switch (fieldId) {
            case works.jubilee.timetree.BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCheckedIconText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCheckedIconText1 = null;
        boolean viewModelChecked = false;
        androidx.databinding.ObservableBoolean viewModelChecked1 = null;
        java.lang.String viewModelDefaultIconText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDefaultIconText1 = null;
        androidx.databinding.ObservableInt viewModelTextColor = null;
        int viewModelTextColorGet = 0;
        works.jubilee.timetree.ui.feed.RoundActionButtonViewModel viewModel = mViewModel;
        int actionIconTextColor = 0;
        java.lang.String actionIconText = null;

        // Any input bit from 0x1 to 0x20 enters this block, which reads checked even when only a
        // text or color observable changed, because the branch choice depends on it.
        if ((dirtyFlags & 0x3fL) != 0) {



                if (viewModel != null) {
                    // read viewModel.checked
                    viewModelChecked1 = viewModel.checked;
                }
                // Re-registers on the current checked object, and a null model leaves checked
                // false.
                updateRegistration(2, viewModelChecked1);


                if (viewModelChecked1 != null) {
                    // read viewModel.checked.get()
                    viewModelChecked = viewModelChecked1.get();
                }
            // 0x3c covers checked, textColor, the model and invalidation. Example: only textColor
            // changed (0x8), so 0x8 & 0x3c is nonzero and 0x80 or 0x40 is added, while 0x8 & 0x37
            // is zero and no text bit is added.
            if((dirtyFlags & 0x3cL) != 0) {
                if(viewModelChecked) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // 0x37 covers both icon texts, checked, the model and invalidation. Example: checked
            // becomes true (0x4), both masks match, and 0x80 and 0x200 are added, so textColor and
            // checkedIconText are read.
            if((dirtyFlags & 0x37L) != 0) {
                if(viewModelChecked) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }

        // Reached only when checked is true and the text must be recomputed.
        if ((dirtyFlags & 0x200L) != 0) {



                if (viewModel != null) {
                    // read viewModel.checkedIconText
                    viewModelCheckedIconText1 = viewModel.checkedIconText;
                }
                updateRegistration(0, viewModelCheckedIconText1);


                if (viewModelCheckedIconText1 != null) {
                    // read viewModel.checkedIconText.get()
                    viewModelCheckedIconText = viewModelCheckedIconText1.get();
                }
        }

        // Reached only when checked is false and the text must be recomputed; on the checked
        // branch, defaultIconText is neither read nor re-registered in this pass.
        if ((dirtyFlags & 0x100L) != 0) {



                if (viewModel != null) {
                    // read viewModel.defaultIconText
                    viewModelDefaultIconText1 = viewModel.defaultIconText;
                }
                updateRegistration(1, viewModelDefaultIconText1);


                if (viewModelDefaultIconText1 != null) {
                    // read viewModel.defaultIconText.get()
                    viewModelDefaultIconText = viewModelDefaultIconText1.get();
                }
        }

        // textColor is read only on the checked branch, and when checked is false the resource
        // color is used with no read.
        if ((dirtyFlags & 0x80L) != 0) {



                if (viewModel != null) {
                    // read viewModel.textColor
                    viewModelTextColor = viewModel.textColor;
                }
                updateRegistration(3, viewModelTextColor);


                if (viewModelTextColor != null) {
                    // read viewModel.textColor.get()
                    viewModelTextColorGet = viewModelTextColor.get();
                }
        }

        if ((dirtyFlags & 0x3cL) != 0) {
                // unchecked icons use the fixed resource color
                actionIconTextColor = viewModelChecked ? viewModelTextColorGet : getColorFromResource(this.actionIcon, 2131099867);
        }
        if ((dirtyFlags & 0x37L) != 0) {
                // A null model, or a null text observable, yields null text.
                actionIconText = viewModelChecked ? viewModelCheckedIconText : viewModelDefaultIconText;
        }
        if ((dirtyFlags & 0x37L) != 0) {

            // Guarded by the same 0x37 mask that computed actionIconText, so the value applied is
            // always the one derived in this pass.
            TextViewBindingAdapter.setText(this.actionIcon, actionIconText);
        }
        if ((dirtyFlags & 0x3cL) != 0) {

            // Same 0x3c guard as actionIconTextColor, so a checked button whose model has a null
            // textColor gets color 0.
            this.actionIcon.setTextColor(actionIconTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.checkedIconText
        flag 1 (0x2L): viewModel.defaultIconText
        flag 2 (0x4L): viewModel.checked
        flag 3 (0x8L): viewModel.textColor
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.checked is false, resource text color
        flag 7 (0x80L): viewModel.checked is true, viewModel.textColor
        flag 8 (0x100L): viewModel.checked is false, viewModel.defaultIconText
        flag 9 (0x200L): viewModel.checked is true, viewModel.checkedIconText
    flag mapping end*/
}
