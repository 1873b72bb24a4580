/*
 * Keeps a wide action button's icon and label in step with a RoundWideActionButtonViewModel. The
 * checked state chooses between two icon strings and between the view model's text color and a
 * fixed resource color, and edits to the label flow back into viewModel.text. setViewModel and the
 * field-change handlers only set bits in mDirtyFlags and request a rebind. executeBindings takes
 * and clears those bits under the lock, adds local bits that record the checked state, and reads
 * and registers only the observables those bits call for.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;

public class ViewRoundWideActionButtonBindingImpl extends ViewRoundWideActionButtonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All three views carry binding tags, so no id map is needed.
        sViewsWithIds = null;
    }
    // Writes the edited action text back into viewModel.text
    private androidx.databinding.InverseBindingListener actionTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Called through the watcher installed on a full rebind; nothing is written while the
            // view model or its text field is null.
            java.lang.String actionTextString = TextViewBindingAdapter.getTextString(actionText);
            // localize variables for thread safety
            boolean viewModelTextNotNull = false;
            androidx.databinding.ObservableField<java.lang.String> viewModelText = null;
            works.jubilee.timetree.ui.feed.RoundWideActionButtonViewModel viewModel = mViewModel;
            boolean viewModelNotNull = false;

            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {

                viewModelText = viewModel.text;

                viewModelTextNotNull = (viewModelText) != (null);
                if (viewModelTextNotNull) {

                    viewModelText.set(((java.lang.String) (actionTextString)));
                }
            }
        }
    };

    /**
     * Replaced by invalidateAll in the constructor. Bits 0x1 to 0x10 match slots 0 to 4
     * (checkedIconText, defaultIconText, checked, textColor, text), 0x20 marks a new view model
     * and 0x40 a full rebind; 0x80 and higher are set only on the local copy in executeBindings,
     * where 0x80 means unchecked.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewRoundWideActionButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewRoundWideActionButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Five observable slots, one per registration index 0 to 4.
        super(bindingComponent, root, 5
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        this.actionIcon.setTag(null);
        this.actionText.setTag(null);
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 lies in each input mask (0x7f, 0x6f, 0x6c, 0x67, 0x70) and is the only bit
                // that installs the label's text watcher.
                mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.feed.RoundWideActionButtonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.feed.RoundWideActionButtonViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is also in each of those masks, so a new view model refreshes every view but
            // leaves the watcher in place.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used with updateRegistration: 0 checkedIconText, 1
        // defaultIconText, 2 checked, 3 textColor, 4 text.
        switch (localFieldId) {
            case 0 :
                return onCheckedIconTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onDefaultIconTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onCheckedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onTextColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onCheckedIconTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelCheckedIconText, int fieldId) {
        switch (fieldId) {
            // Only field id 0, a whole-value change, marks bit 0x1 and returns true so a rebind is
            // scheduled; the handlers below do the same with 0x2 to 0x10.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onDefaultIconTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelDefaultIconText, int fieldId) {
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
    private boolean onCheckedChanged(androidx.databinding.ObservableBoolean ViewModelChecked, int fieldId) {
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
    private boolean onTextColorChanged(androidx.databinding.ObservableInt ViewModelTextColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
            // Swapping the flags to zero under the lock lets changes that arrive during the pass
            // set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        works.jubilee.timetree.ui.feed.RoundWideActionButtonViewModel viewModel = mViewModel;
        int actionIconTextColor = 0;
        boolean viewModelCheckedGet = false;
        java.lang.String viewModelTextGet = null;

        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x6f is every input bit except the label text bit 0x10, since everything but the
            // label depends on checked.
            if ((dirtyFlags & 0x6fL) != 0) {
                ObservableBoolean viewModelChecked = null;
                if (viewModel != null) {
                    viewModelChecked = viewModel.checked;
                }
                // A null view model or field reads as unchecked.
                updateRegistration(2, viewModelChecked);
                if (viewModelChecked != null) {
                    viewModelCheckedGet = viewModelChecked.get();
                }
                // 0x6c is the color group (checked, textColor, view model, full). Checked sets
                // 0x100 and 0x1000, unchecked 0x80 and 0x800; only the mask 0x1100 is tested
                // below, so textColor is read just for checked buttons.
                if ((dirtyFlags & 0x6cL) != 0) {
                    if (viewModelCheckedGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }
                // 0x67 is the icon-text group (checked, both icon strings, view model, full).
                // 0x400 selects checkedIconText and 0x200 defaultIconText, so only the string that
                // will be shown is read and registered.
                if ((dirtyFlags & 0x67L) != 0) {
                    if (viewModelCheckedGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            // 0x70 is the label group; the label does not depend on checked.
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableField<java.lang.String> viewModelText = null;
                if (viewModel != null) {
                    viewModelText = viewModel.text;
                }
                updateRegistration(4, viewModelText);
                if (viewModelText != null) {
                    viewModelTextGet = viewModelText.get();
                }
            }
        }
        java.lang.String viewModelCheckedIconTextGet = null;
        if ((dirtyFlags & 0x400L) != 0) {
            ObservableField<java.lang.String> viewModelCheckedIconText = null;
            if (viewModel != null) {
                viewModelCheckedIconText = viewModel.checkedIconText;
            }
            updateRegistration(0, viewModelCheckedIconText);
            if (viewModelCheckedIconText != null) {
                viewModelCheckedIconTextGet = viewModelCheckedIconText.get();
            }
        }
        java.lang.String viewModelDefaultIconTextGet = null;
        if ((dirtyFlags & 0x200L) != 0) {
            ObservableField<java.lang.String> viewModelDefaultIconText = null;
            if (viewModel != null) {
                viewModelDefaultIconText = viewModel.defaultIconText;
            }
            updateRegistration(1, viewModelDefaultIconText);
            if (viewModelDefaultIconText != null) {
                viewModelDefaultIconTextGet = viewModelDefaultIconText.get();
            }
        }
        int actionTextColor = 0;
        // Reached only when the color group ran with checked true; a missing view model or field
        // leaves the color 0.
        if ((dirtyFlags & 0x1100L) != 0) {
            ObservableInt viewModelTextColor = null;
            if (viewModel != null) {
                viewModelTextColor = viewModel.textColor;
            }
            updateRegistration(3, viewModelTextColor);
            if (viewModelTextColor != null) {
                actionTextColor = viewModelTextColor.get();
            }
        }
        // unchecked buttons fall back to the resource color for icon and text
        long textColorFlags = dirtyFlags & 0x6cL;
        // Example: checked with only textColor changed (0x8) sets 0x100 and 0x1000, reads the
        // color and gives it to both icon and label, while the icon text is left as it was.
        if (textColorFlags != 0) {
            actionIconTextColor = viewModelCheckedGet ? actionTextColor : getColorFromResource(actionIcon, 2131099867);
            if (!viewModelCheckedGet) {
                actionTextColor = getColorFromResource(actionText, 2131099867);
            }
        }
        else {
            actionTextColor = 0;
        }
        long iconTextFlags = dirtyFlags & 0x67L;
        java.lang.String actionIconText = null;
        if (iconTextFlags != 0) {
            // Example: unchecked with only defaultIconText changed (0x2) sets 0x200, reads the
            // default string and shows it, while the color group is skipped.
            actionIconText = viewModelCheckedGet ? viewModelCheckedIconTextGet : viewModelDefaultIconTextGet;
        }
        if (iconTextFlags != 0) {
            TextViewBindingAdapter.setText(this.actionIcon, actionIconText);
        }
        if (textColorFlags != 0) {
            this.actionIcon.setTextColor(actionIconTextColor);
            this.actionText.setTextColor(actionTextColor);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // setText leaves the label alone when the text already matches, so values written back
            // by the inverse listener do not start a loop.
            TextViewBindingAdapter.setText(this.actionText, viewModelTextGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Installed only on a full rebind; it calls actionTextandroidTextAttrChanged after
            // each change to the label's text.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.actionText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, actionTextandroidTextAttrChanged);
        }
    }
}
