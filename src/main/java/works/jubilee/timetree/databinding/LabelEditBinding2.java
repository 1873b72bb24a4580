/*
 * Data binding for an editable label row, driven by a LabelItem view model. The model exposes
 * observable fields for label color, label name and whether the clear button shows, plus a plain
 * hint getter. setViewModel, or a change in any of the three observables, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then reads only the sources whose bits are
 * set, re-registers the current observables, and writes text color, text, hint and clear-button
 * visibility. A text watcher writes user edits back into labelName, so the name is bound both
 * ways.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.AttrIds;
import works.jubilee.timetree.ViewIds;

import adapters.TextBindingAdapter;

public class LabelEditBinding2 extends EditableLabelItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only slots 3 to 5 are listed here. As the constructor's casts show, slots 1 and 2 hold
        // labelName and labelNameClear, and slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.label_color_container, 3);
        sViewsWithIds.put(ViewIds.inner_circle, 4);
        sViewsWithIds.put(ViewIds.label_sort, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener labelNameAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.labelName.get()
            //         is viewmodel.labelName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextBindingAdapter.getTextString(labelName);
            // viewModel
            works.jubilee.timetree.ui.calendarlabeledit.LabelItem viewModel = mViewModel;
            // viewModel.labelName != null
            boolean viewModelLabelNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.labelName
            works.jubilee.timetree.util.CallbackObservableField<java.lang.String> viewModelLabelName = null;



            // If either the view model or its labelName field is null, the edit is dropped and
            // nothing is thrown.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelLabelName = viewModel.getLabelName();

                viewModelLabelNameJavaLangObjectNull = (viewModelLabelName) != (null);
                if (viewModelLabelNameJavaLangObjectNull) {




                    viewModelLabelName.set((java.lang.String) callbackArg_0);
                }
            }
        }
    };

    public LabelEditBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the two bound views, and the three listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LabelEditBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of tracked observable fields, matching local field ids 0 to 2 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[2]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[5]
            );
        this.labelName.setTag(null);
        this.labelNameClear.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the bit with no source. Every mask in executeBindings (0x19, 0x1a, 0x1c,
                // 0x18, 0x10) includes it, so this one bit forces a full pass, including
                // installation of the text watcher.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids return false, which tells the caller the variable does not belong
        // to this layout.
        if (AttrIds.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.calendarlabeledit.LabelItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable works.jubilee.timetree.ui.calendarlabeledit.LabelItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is the viewModel bit. It is part of masks 0x19, 0x1a, 0x1c and 0x18 but not
            // 0x10, so a new view model rereads every source and re-registers observers without
            // reinstalling the text watcher.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(AttrIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is color, 1 is name, 2 is the
        // clear-button flag. Returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLabelColor((works.jubilee.timetree.util.DerivedObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelLabelName((works.jubilee.timetree.util.CallbackObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelClearButtonShow((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLabelColor(works.jubilee.timetree.util.DerivedObservableField<java.lang.Integer> object, int fieldId) {
        // Only whole-object notifications (_all) mark the field dirty. Any other property id is
        // ignored and returns false.
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabelName(works.jubilee.timetree.util.CallbackObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClearButtonShow(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> object, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so changes that arrive during this pass set
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        works.jubilee.timetree.ui.calendarlabeledit.LabelItem viewModel = mViewModel;
        int java_androidColorViewModelLabelColorGet = 0;
        java.lang.Integer viewModelLabelColorGet = null;
        works.jubilee.timetree.util.DerivedObservableField<java.lang.Integer> viewModelLabelColor = null;
        works.jubilee.timetree.util.CallbackObservableField<java.lang.String> viewModelLabelName = null;
        java.lang.String viewModelLabelNameGet = null;
        works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> viewModelClearButtonShow = null;
        java.lang.Boolean viewModelClearButtonShowGet = null;
        int viewModelLabelHintJavaLangObjectNull = 0;

        // 0x1f covers all five bits. If none is set, nothing below is read.
        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x19 = color 0x1 | viewModel 0x8 | initial 0x10. For example, when only
                // labelColor changes, dirtyFlags is 0x1: 0x1 & 0x19 is nonzero, so color is
                // reread, while 0x1 & 0x1a and 0x1 & 0x1c are zero, so name and clear button are
                // skipped.
                if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.labelColor
                            viewModelLabelColor = viewModel.getLabelColor();
                        }
                        // Registers whichever observable is current in slot 0, so its later
                        // changes reach onFieldChange with localFieldId 0.
                        updateRegistration(0, viewModelLabelColor);


                        if (viewModelLabelColor != null) {
                            // read viewModel.labelColor.get()
                            viewModelLabelColorGet = viewModelLabelColor.get();
                        }
                        // unbox viewModel.labelColor.get()
                        java_androidColorViewModelLabelColorGet = ViewDataBinding.safeUnbox(viewModelLabelColorGet);
                }
                // 0x1a = name 0x2 | viewModel 0x8 | initial 0x10.
                if ((dirtyFlags & 0x1aL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.labelName
                            viewModelLabelName = viewModel.getLabelName();
                        }
                        updateRegistration(1, viewModelLabelName);


                        if (viewModelLabelName != null) {
                            // read viewModel.labelName.get()
                            viewModelLabelNameGet = viewModelLabelName.get();
                        }
                }
                // 0x1c = clear-button 0x4 | viewModel 0x8 | initial 0x10.
                if ((dirtyFlags & 0x1cL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.clearButtonShow
                            viewModelClearButtonShow = viewModel.isClearButtonShow();
                        }
                        updateRegistration(2, viewModelClearButtonShow);


                        if (viewModelClearButtonShow != null) {
                            // read viewModel.clearButtonShow.get()
                            viewModelClearButtonShowGet = viewModelClearButtonShow.get();
                        }
                }


                // The hint comes from a plain getter, not an observable, so it has no bit of its
                // own. It is reread only for a new view model or on the initial pass (0x18).
                if ((dirtyFlags & 0x18L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.labelHint()
                            viewModelLabelHintJavaLangObjectNull = viewModel.getLabelHint();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            TextBindingAdapter.setText(this.labelName, viewModelLabelNameGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The int overload of setHint treats the value as a string resource id.
            this.labelName.setHint(viewModelLabelHintJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only on the initial pass (bit 0x10). After that the same watcher stays in place
            // and keeps feeding edits to labelNameAttrChanged.
            TextBindingAdapter.setTextWatcher(this.labelName, null, null, null, labelNameAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // When the view model or its field is missing, the Boolean stays null and is passed to
            // visibleOrGone as null.
            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(this.labelNameClear, viewModelClearButtonShowGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.labelName.setTextColor(java_androidColorViewModelLabelColorGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.labelColor
        flag 1 (0x2L): viewModel.labelName
        flag 2 (0x4L): viewModel.clearButtonShow
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
