/*
 * Keeps one menu-item row in step with a NorroTiaMenuItemViewModel, whose seven observable fields
 * drive a check switch, an icon, a title and a count label. Observable callbacks and setViewModel
 * only OR bits into mDirtyFlags and ask for a rebind. executeBindings later takes a snapshot of
 * those bits, re-reads and re-registers only the observables whose masks match, and writes only
 * the view properties guarded by the same masks. Icon and title colors are derived from disable,
 * and the color observable is read only when disable is false.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binds a NorroTiaMenuItemViewModel to a row of five views. Dirty bits: 0x1 showCheck, 0x2
 * count, 0x4 title, 0x8 color, 0x10 icon, 0x20 disable, 0x40 showCount, 0x80 the view model
 * itself, 0x100 full invalidation. 0x200 is set only inside a pass, when disable is false.
 */
public class ViewNorroTiaMenuItemBindingImpl extends ViewNorroTiaMenuItemBinding  {

    /**
     * The layout has no included layouts and no extra id-only views, so mapBindings receives null
     * for both tables.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Index 1 of the mapped views; it receives the icon text and a text color worked out from
     * disable and color.
     */
    private final works.jubilee.timetree.ui.common.IconTextView mboundView1;
    /**
     * Index 2; it receives the title text and a color that depends only on disable.
     */
    private final android.widget.TextView mboundView2;
    /**
     * Index 4; it receives the count text, and showCount decides whether it is shown.
     */
    private final android.widget.TextView mboundView4;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated root and returns the five bound views in an array by index,
     * which the private constructor then takes apart.
     */
    public ViewNorroTiaMenuItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewNorroTiaMenuItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots, matching ids 0 to 6 in onFieldChange and
        // updateRegistration; bindings[3] becomes the inherited check switch.
        super(bindingComponent, root, 7
            , (works.jubilee.timetree.ui.common.ColorSwitch) bindings[3]
            );
        this.check.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (works.jubilee.timetree.ui.common.IconTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // The field initializer runs before this body and leaves mDirtyFlags all ones;
        // invalidateAll narrows it to 0x100, which lies inside every block mask, so the first pass
        // reads every observable and writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing is enough here because 0x100 alone already selects every
        // block in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so both a full invalidation and a single observable change
            // report pending work until executeBindings zeroes the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 41 is accepted and routed to setViewModel; any other id returns false
        // and leaves the binding untouched, and a value of the wrong type makes the cast throw
        // ClassCastException.
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.publiccalendardetail.NorroTiaMenuItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaMenuItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 sits in every block mask, so after a new model (or null) the next pass re-reads
            // all seven observables from it and re-registers each slot.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that executeBindings passed to updateRegistration, so
        // each case must keep the same number as its registration; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onShowCheckChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onCountChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onIconChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onDisableChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onShowCountChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the row dirty and returns true; any other fieldId is reported as
     * unhandled. The six handlers below follow the same shape, each with its own bit.
     */
    private boolean onShowCheckChanged(androidx.databinding.ObservableBoolean ShowCheck, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    private boolean onCountChanged(androidx.databinding.ObservableField<java.lang.String> Count, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    private boolean onColorChanged(androidx.databinding.ObservableInt Color, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    private boolean onIconChanged(androidx.databinding.ObservableField<java.lang.String> Icon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    private boolean onDisableChanged(androidx.databinding.ObservableBoolean Disable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    private boolean onShowCountChanged(androidx.databinding.ObservableBoolean ShowCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being written sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        works.jubilee.timetree.ui.publiccalendardetail.NorroTiaMenuItemViewModel viewModel = mViewModel;
        // viewModel.showCheck
        androidx.databinding.ObservableBoolean viewModelShowCheck = null;
        // viewModel.title
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        // viewModel.showCount
        androidx.databinding.ObservableBoolean viewModelShowCount = null;
        // viewModel.count
        androidx.databinding.ObservableField<java.lang.String> viewModelCount = null;
        // viewModel.color
        androidx.databinding.ObservableInt viewModelColor = null;
        // viewModel.disable
        androidx.databinding.ObservableBoolean viewModelDisable = null;
        // viewModel.icon
        androidx.databinding.ObservableField<java.lang.String> viewModelIcon = null;
        // viewModel.showCheck.get()
        boolean viewModelShowCheckGet = false;
        // viewModel.title.get()
        java.lang.String viewModelTitleGet = null;
        // viewModel.showCount.get()
        boolean viewModelShowCountGet = false;
        // viewModel.count.get()
        java.lang.String viewModelCountGet = null;
        // viewModel.color.get()
        int viewModelColorGet = 0;
        // viewModel.disable.get()
        boolean viewModelDisableGet = false;
        // viewModel.icon.get()
        java.lang.String viewModelIconGet = null;
        // viewModel.showCheck.get() ? View.VISIBLE : View.GONE
        int viewModelShowCheckViewVISIBLEViewGONE = 0;
        // viewModel.showCount.get() ? View.VISIBLE : View.GONE
        int viewModelShowCountViewVISIBLEViewGONE = 0;
        // text color of the title, chosen by viewModel.disable.get()
        int viewModelDisableTitleColor = 0;
        // text color of the icon: the disabled color or viewModel.color.get()
        int viewModelDisableIconColor = 0;

        // 0x1ff covers every bit that can be set from outside; bits above it are only ever set on
        // this local copy.
        if ((dirtyFlags & 0x1ffL) != 0) {

            if ((dirtyFlags & 0x181L) != 0) {

                    // With a null view model every observable stays null and its default is used:
                    // false for booleans, null for text and 0 for color.
                    if (viewModel != null) {
                        // read viewModel.showCheck
                        viewModelShowCheck = viewModel.showCheck;
                    }
                    // Registration runs before the value is read, so slot 0 always follows
                    // whichever showCheck observable the current view model holds.
                    updateRegistration(0, viewModelShowCheck);


                    if (viewModelShowCheck != null) {
                        // read viewModel.showCheck.get()
                        viewModelShowCheckGet = viewModelShowCheck.get();
                    }
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelShowCheckGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read viewModel.showCheck.get() ? View.VISIBLE : View.GONE
                    viewModelShowCheckViewVISIBLEViewGONE = ((viewModelShowCheckGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: a count change alone sets 0x2; 0x2 & 0x182 is nonzero, so this block and
            // the setText on mboundView4 run, while 0x2 & 0x1c0 is zero and the count's visibility
            // is left as it was.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.count
                        viewModelCount = viewModel.count;
                    }
                    updateRegistration(1, viewModelCount);


                    if (viewModelCount != null) {
                        // read viewModel.count.get()
                        viewModelCountGet = viewModelCount.get();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateRegistration(2, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.icon
                        viewModelIcon = viewModel.icon;
                    }
                    updateRegistration(4, viewModelIcon);


                    if (viewModelIcon != null) {
                        // read viewModel.icon.get()
                        viewModelIconGet = viewModelIcon.get();
                    }
            }
            // The mask includes color (0x8) as well as disable (0x20) because the icon color
            // depends on both, so a color change still reads disable first.
            if ((dirtyFlags & 0x1a8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.disable
                        viewModelDisable = viewModel.disable;
                    }
                    updateRegistration(5, viewModelDisable);


                    if (viewModelDisable != null) {
                        // read viewModel.disable.get()
                        viewModelDisableGet = viewModelDisable.get();
                    }
                // Of the bits chosen here only 0x200 is read later: with disable false it lets the
                // color block run so the icon can take the view model's color.
                if((dirtyFlags & 0x1a8L) != 0) {
                    if(viewModelDisableGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(viewModelDisableGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // The title mask 0x1a0 leaves out color, so a color change alone does not touch
                // the title; the two states pick different color resources through mboundView2.
                if((dirtyFlags & 0x1a0L) != 0) {
                    viewModelDisableTitleColor = ((viewModelDisableGet) ? (getColorFromResource(mboundView2, 2131099867)) : (getColorFromResource(mboundView2, 2131099863)));
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showCount
                        viewModelShowCount = viewModel.showCount;
                    }
                    updateRegistration(6, viewModelShowCount);


                    if (viewModelShowCount != null) {
                        // read viewModel.showCount.get()
                        viewModelShowCountGet = viewModelShowCount.get();
                    }
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(viewModelShowCountGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read viewModel.showCount.get() ? View.VISIBLE : View.GONE
                    viewModelShowCountViewVISIBLEViewGONE = ((viewModelShowCountGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // This block runs only when 0x200 was set above, that is when disable, color or the model
        // changed and disable read false; while disabled, the color observable is not read at all.
        if ((dirtyFlags & 0x200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.color
                    viewModelColor = viewModel.color;
                }
                updateRegistration(3, viewModelColor);


                if (viewModelColor != null) {
                    // read viewModel.color.get()
                    viewModelColorGet = viewModelColor.get();
                }
        }
        // Example: with disable false and color 0xFF336699 the icon color is 0xFF336699; with
        // disable true it is the disabled resource color; with a null model disable is false and
        // color stays 0, so the icon color is 0.
        if ((dirtyFlags & 0x1a8L) != 0) {
                viewModelDisableIconColor = ((viewModelDisableGet) ? (getColorFromResource(mboundView1, 2131099867)) : (viewModelColorGet));
        }
        // All writes come after all reads, and each write uses the same mask as the value it
        // consumes, so a view is only touched when its value was recomputed in this pass.
        if ((dirtyFlags & 0x181L) != 0) {

            this.check.setVisibility(viewModelShowCheckViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelIconGet);
        }
        if ((dirtyFlags & 0x1a8L) != 0) {

            this.mboundView1.setTextColor(viewModelDisableIconColor);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.mboundView2.setTextColor(viewModelDisableTitleColor);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelCountGet);
        }
        // Count text and count visibility have separate masks, so the text can update while the
        // label stays hidden.
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.mboundView4.setVisibility(viewModelShowCountViewVISIBLEViewGONE);
        }
    }
}
