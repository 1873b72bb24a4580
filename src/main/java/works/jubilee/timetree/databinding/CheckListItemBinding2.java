/*
 * Two-way binds a checklist row to a CheckListItemViewModel2. The checkbox state, the editable
 * text and its color follow three observable fields of the view model, and user edits to the
 * checkbox or text are written back. Setting the view model, or a change in one of its fields,
 * sets bits in mDirtyFlags and schedules a rebind. executeBindings then rereads and re-registers
 * only the fields whose bits are set and pushes their values into the views. The two
 * InverseBindingListener fields carry view changes back and are attached on the first pass.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ui.common.CheckListItemViewModel2;
import works.jubilee.timetree.util.CallbackObservableField;
import works.jubilee.timetree.util.DerivedObservableField;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class CheckListItemBinding2 extends CheckListItemBinding {
  /**
   * Bits are 0x1 text field changed, 0x2 color field changed, 0x4 checked field changed, 0x8 view
   * model replaced and 0x10 first full pass. The value is -1 only until the constructor's
   * invalidateAll.
   */
  private long mDirtyFlags = -1;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  /**
   * Runs when the checkbox state changes and copies it into checkListChecked. With no view model,
   * or a null field, the change is dropped.
   */
  private InverseBindingListener checkandroidCheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.checkListChecked.get()
      boolean checked = check.isChecked();
      CheckListItemViewModel2 viewModel = mViewModel;
      if (viewModel != null) {
        CallbackObservableField<Boolean> viewModelCheckListChecked = viewModel.getCheckListChecked();
        if (viewModelCheckListChecked != null) {
          viewModelCheckListChecked.set(checked);
        }
      }
    }
  };
  /**
   * Does the same for the EditText, storing its current text in checkListText. That set can notify
   * this binding back through onFieldChange, which then schedules a rebind with the same text.
   */
  private InverseBindingListener textandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.checkListText.get()
      String textString = TextViewBindingAdapter.getTextString(text);
      CheckListItemViewModel2 viewModel = mViewModel;
      if (viewModel != null) {
        CallbackObservableField<String> viewModelCheckListText = viewModel.getCheckListText();
        if (viewModelCheckListText != null) {
          viewModelCheckListText.set(textString);
        }
      }
    }
  };
  public CheckListItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses 4 slots: root container, checkbox, EditText and sort icon. sViewsWithIds is null, so
    // mapBindings fills them without an ID table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CheckListItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // 3 is the number of observable fields this binding can register. It matches local field IDs 0
    // to 2 in onFieldChange and updateRegistration.
    super(bindingComponent, root, 3, (com.google.android.material.checkbox.MaterialCheckBox) bindings[ 1],
        (works.jubilee.timetree.core.ui.widget.ShapeableConstraintLayout) bindings[ 0], (works.jubilee.timetree.ui.common.IconTextView) bindings[ 3],
        (android.widget.EditText) bindings[ 2]
        );
    this.check.setTag(null);
    this.rootContainer.setTag(null);
    this.sort.setTag(null);
    this.text.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting 0x10 alone is enough, because every mask checked in executeBindings includes 0x10.
      // The next pass therefore reads all three fields and also attaches the listeners.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only the viewModel variable is accepted; any other ID returns false.
    switch(variableId) {
      case works.jubilee.timetree.AttrIds.viewModel :
        setViewModel((works.jubilee.timetree.ui.common.CheckListItemViewModel2) variable);
        return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable works.jubilee.timetree.ui.common.CheckListItemViewModel2 ViewModel) {
    // The field is assigned before the flag is set, so a pass that sees bit 0x8 reads the new view
    // model.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x8 is part of the 0x19, 0x1a and 0x1c masks, so replacing the view model rereads and
      // re-registers all three fields.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(works.jubilee.timetree.AttrIds.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration: 0 is the text, 1 the color and 2 the
    // checked state.
    switch (localFieldId) {
      case 0 :
        return onCheckListTextChanged((works.jubilee.timetree.util.CallbackObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onTextColorChanged((works.jubilee.timetree.util.DerivedObservableField<java.lang.Integer>) object, fieldId);
      case 2 :
        return onCheckListCheckedChanged((works.jubilee.timetree.util.CallbackObservableField<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onCheckListTextChanged(works.jubilee.timetree.util.CallbackObservableField<java.lang.String> ViewModelCheckListText, int fieldId) {
    // Only a whole-object change (_all) sets the bit. Any other property ID returns false and
    // causes no rebind; the two methods below follow the same rule.
    switch (fieldId) {
      case works.jubilee.timetree.AttrIds._all: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onTextColorChanged(works.jubilee.timetree.util.DerivedObservableField<java.lang.Integer> ViewModelTextColor, int fieldId) {
    switch (fieldId) {
      case works.jubilee.timetree.AttrIds._all: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onCheckListCheckedChanged(works.jubilee.timetree.util.CallbackObservableField<java.lang.Boolean> ViewModelCheckListChecked, int fieldId) {
    switch (fieldId) {
      case works.jubilee.timetree.AttrIds._all: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and cleared under the lock, so a change arriving during this pass schedules
    // a new pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    works.jubilee.timetree.ui.common.CheckListItemViewModel2 viewModel = mViewModel;
    java.lang.String viewModelCheckListTextGet = null;
    CallbackObservableField<String> viewModelCheckListText = null;
    DerivedObservableField<Integer> viewModelTextColor = null;
    int viewModelTextColorGetUnboxed = 0;
    boolean viewModelCheckListCheckedGetUnboxed = false;
    boolean viewModelCheckListCheckedGetUnboxedNot = false;
    CallbackObservableField<Boolean> viewModelCheckListChecked = null;

    // 0x1f covers every bit; when none is set, no field is read.
    if ((dirtyFlags & 0x1fL) != 0) {


      // 0x19 is the text bit 0x1 plus view model 0x8 plus first pass 0x10. For example, a
      // color-only change gives flags 0x2, so this block and the text update below are skipped.
      if ((dirtyFlags & 0x19L) != 0) {
        // read viewModel.checkListText
        viewModelCheckListText = (viewModel != null) ? viewModel.getCheckListText() : null;
        // Registers this field in slot 0, replacing any earlier one there, so its later changes
        // reach onFieldChange. A null field just clears the slot.
        updateRegistration(0, viewModelCheckListText);


        // read viewModel.checkListText.get()
        viewModelCheckListTextGet = (viewModelCheckListText != null) ? viewModelCheckListText.get() : null;
      }
      // safeUnbox turns a missing color into 0, and below a missing checked value into false.
      if ((dirtyFlags & 0x1aL) != 0) {
        // read viewModel.textColor
        viewModelTextColor = (viewModel != null) ? viewModel.getTextColor() : null;
        updateRegistration(1, viewModelTextColor);


        // read safeUnbox(viewModel.textColor.get())
        viewModelTextColorGetUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTextColor != null ? viewModelTextColor.get() : null);
      }
      if ((dirtyFlags & 0x1cL) != 0) {
        // read viewModel.checkListChecked
        viewModelCheckListChecked = (viewModel != null) ? viewModel.getCheckListChecked() : null;
        updateRegistration(2, viewModelCheckListChecked);


        // read safeUnbox(viewModel.checkListChecked.get())
        viewModelCheckListCheckedGetUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCheckListChecked != null ? viewModelCheckListChecked.get() : null);
        // read !viewModel.checkListChecked.get()
        viewModelCheckListCheckedGetUnboxedNot = !viewModelCheckListCheckedGetUnboxed;
      }
    }
    if ((dirtyFlags & 0x1cL) != 0) {

      z3.CompoundButtonBindingAdapter.setChecked(this.check, viewModelCheckListCheckedGetUnboxed);
      // The sort view receives the negation of the checked state, so it changes in the opposite
      // direction from the checkbox.
      works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrInvisible(this.sort, viewModelCheckListCheckedGetUnboxedNot);
    }
    if ((dirtyFlags & 0x10L) != 0) {

      // Listeners are attached only when bit 0x10 is set, which is the first pass or after
      // invalidateAll. Later passes leave them in place.
      z3.CompoundButtonBindingAdapter.setListeners(this.check, null, checkandroidCheckedAttrChanged);
      z3.TextViewBindingAdapter.setTextWatcher(this.text, null, null, null, textandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      // Runs on 0x1, 0x8 or 0x10. A null text, such as when there is no view model, is passed on
      // as is.
      z3.TextViewBindingAdapter.setText(this.text, viewModelCheckListTextGet);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

      // With no view model or color field, the color set here is the 0 produced by safeUnbox.
      this.text.setTextColor(viewModelTextColorGetUnboxed);
    }
  }
}
