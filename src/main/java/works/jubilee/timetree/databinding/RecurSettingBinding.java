/*
 * Binds the recurrence settings layout to a RecurPickerDialog and turns clicks on nine views into
 * calls on that dialog. The constructors map 22 view slots and pass them to the base class. They
 * then build nine OnClickListener wrappers, each tagged with a source id from 1 to 9, that call
 * back into _internalCallbackOnClick on this object. executeBindings attaches those listeners only
 * when flag 0x2 is pending, which invalidateAll sets; setDialog sets only 0x1. The handlers read
 * mDialog at click time, so they act on whichever dialog was set last and do nothing while it is
 * null.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RecurSettingBinding extends BaseRecurSettingBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 10 to 21 are found by view id. Slots 1 to 9 are absent from this table, and slot 0
        // is the root.
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.information, 10);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.freq_selector, 11);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.more_text, 12);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.more_icon, 13);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.more_container, 14);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.weekday_selector, 15);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.interval_num, 16);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.interval_text, 17);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.month_day_text, 18);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.month_weekday_text, 19);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.until_check_text, 20);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.until_date_text, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback27;
    /**
     * Each listener's source id is its field number minus 22; for example, mCallback25 carries id
     * 3 and so runs selectMonthDay.
     */
    private final View.OnClickListener mCallback25;
    private final View.OnClickListener mCallback23;
    private final View.OnClickListener mCallback29;
    private final View.OnClickListener mCallback30;
    private final View.OnClickListener mCallback28;
    private final View.OnClickListener mCallback26;
    private final View.OnClickListener mCallback24;
    private final View.OnClickListener mCallback31;

    public RecurSettingBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 22 slots are the root, nine clickable views and the twelve id'd views in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private RecurSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.eventedit.RecurSelectionView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[16]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (works.jubilee.timetree.colorfulcheckbox.ColorfulCheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (works.jubilee.timetree.colorfulcheckbox.ColorfulCheckBox) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (works.jubilee.timetree.colorfulcheckbox.ColorfulCheckBox) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[7]
            , (works.jubilee.timetree.ui.eventedit.WeekdaySelectionView) bindings[15]
            );
        // Tags are cleared on the root and on the nine views that receive click listeners; the
        // other views keep their tags.
        this.intervalSetting.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.monthDayCheck.setTag(null);
        this.monthDaySetting.setTag(null);
        this.monthWeekdayCheck.setTag(null);
        this.monthWeekdaySetting.setTag(null);
        this.moreButton.setTag(null);
        this.untilCheck.setTag(null);
        this.untilDate.setTag(null);
        this.untilSetting.setTag(null);
        // setRootTag links this binding to the root view, so looking up the binding from that view
        // returns this object.
        setRootTag(root);
        // listeners
        mCallback27 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 5);
        // Each wrapper keeps its source id and reports it back in _internalCallbackOnClick; id 3
        // here reaches case 3.
        mCallback25 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 3);
        mCallback23 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        mCallback29 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 7);
        mCallback30 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 8);
        mCallback28 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 6);
        mCallback26 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 4);
        mCallback24 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 2);
        mCallback31 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 9);
        // invalidateAll sets 0x2, so the first executeBindings attaches every click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. Assigning it drops any pending 0x1, which
                // executeBindings does not act on anyway.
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
        // Only the dialog variable is recognised; any other id returns false and changes nothing.
        if (works.jubilee.timetree.AttrIds.dialog == variableId) {
            setDialog((works.jubilee.timetree.ui.eventedit.RecurPickerDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable works.jubilee.timetree.ui.eventedit.RecurPickerDialog Dialog) {
        // The click handlers read this field when a click arrives, so a new dialog takes effect
        // without attaching the listeners again.
        this.mDialog = Dialog;
        synchronized(this) {
            // Bit 0x1 marks the dialog dirty, but executeBindings has no branch for it, so no view
            // is updated.
            mDirtyFlags |= 0x1L;
        }
        // Callbacks registered on this binding for the dialog property are told that it changed.
        notifyPropertyChanged(works.jubilee.timetree.AttrIds.dialog);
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
            // The flags are copied and reset together under the lock, so a flag raised while
            // bindings run survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // click listeners are attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {

            // Each view gets a fixed source id: intervalSetting 2, monthDaySetting 3,
            // monthDayCheck 4, monthWeekdaySetting 5, monthWeekdayCheck 6, moreButton 1,
            // untilSetting 7, untilCheck 8 and untilDate 9. For example, tapping untilDate runs
            // mCallback31, whose id 9 leads to showUntilDatePicker.
            this.intervalSetting.setOnClickListener(mCallback24);
            this.monthDayCheck.setOnClickListener(mCallback26);
            this.monthDaySetting.setOnClickListener(mCallback25);
            this.monthWeekdayCheck.setOnClickListener(mCallback28);
            this.monthWeekdaySetting.setOnClickListener(mCallback27);
            this.moreButton.setOnClickListener(mCallback23);
            this.untilCheck.setOnClickListener(mCallback30);
            this.untilDate.setOnClickListener(mCallback31);
            this.untilSetting.setOnClickListener(mCallback29);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each wrapper was built with; any id outside 1 to 9 matches no
        // case and the click does nothing.
        switch(sourceId) {
            case 1: {
                // dialog
                works.jubilee.timetree.ui.eventedit.RecurPickerDialog dialog = mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;

                // The test runs on a local copy of mDialog, so a click before setDialog, or after
                // setDialog(null), is ignored rather than throwing.
                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {

                    dialog.showMoreSetting();
                }
                break;
            }
            case 2: {
                // dialog
                works.jubilee.timetree.ui.eventedit.RecurPickerDialog dialog = mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;

                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {

                    dialog.toggleIntervalSetting();
                }
                break;
            }
            case 3: {
                // dialog
                works.jubilee.timetree.ui.eventedit.RecurPickerDialog dialog = mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;

                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {

                    // Id 3 comes from monthDaySetting; its check box, id 4, also lands on
                    // selectMonthDay.
                    dialog.selectMonthDay();
                }
                break;
            }
            case 4: {
                // dialog
                works.jubilee.timetree.ui.eventedit.RecurPickerDialog dialog = mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;

                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {

                    dialog.selectMonthDay();
                }
                break;
            }
            case 5: {
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                works.jubilee.timetree.ui.eventedit.RecurPickerDialog dialog = mDialog;

                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {

                    // Id 5 comes from monthWeekdaySetting, and its check box, id 6, calls the same
                    // selectMonthWeekday.
                    dialog.selectMonthWeekday();
                }
                break;
            }
            case 6: {
                // dialog
                works.jubilee.timetree.ui.eventedit.RecurPickerDialog dialog = mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;

                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {

                    dialog.selectMonthWeekday();
                }
                break;
            }
            case 7: {
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                works.jubilee.timetree.ui.eventedit.RecurPickerDialog dialog = mDialog;

                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {

                    // Id 7, from untilSetting, calls toggleUntilSetting, while untilCheck's id 8
                    // calls setUntilSetting instead.
                    dialog.toggleUntilSetting();
                }
                break;
            }
            case 8: {
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                works.jubilee.timetree.ui.eventedit.RecurPickerDialog dialog = mDialog;

                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {

                    dialog.setUntilSetting();
                }
                break;
            }
            case 9: {
                // dialog
                works.jubilee.timetree.ui.eventedit.RecurPickerDialog dialog = mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;

                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {

                    // Id 9 comes only from untilDate.
                    dialog.showUntilDatePicker();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
