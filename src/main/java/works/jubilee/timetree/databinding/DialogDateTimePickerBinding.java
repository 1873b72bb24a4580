/*
 * Binds a TimePickerViewModel's title to the label of the date-time picker dialog and tracks
 * pending work in the mDirtyFlags bit set. setViewModel sets bit 0x1 and invalidateAll sets bit
 * 0x2, and both request a rebind. executeBindings then takes and clears the flags under the lock
 * and rewrites the label when either bit is present. No observable fields are watched, so a
 * changed title shows only after the view model is set again or the binding is invalidated.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ViewIds;

public class DialogDateTimePickerBinding extends DialogTimeSelectBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 2 and 3 of the bindings array receive the time picker and the submit button. Slot 0,
    // the root, and slot 1, the label, are found through their view tags, which the constructor
    // then clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.time_picker, 2);
    sViewsWithIds.put(ViewIds.submit, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts at -1, with all bits set, so hasPendingBindings reports true before the first pass.
   */
  private long mDirtyFlags = -1L;

  public DialogDateTimePickerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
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
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags under one lock means a setViewModel that lands after the copy
    // sets a fresh bit and is handled by the next pass, not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    works.jubilee.timetree.ui.common.TimePickerViewModel viewModel = mViewModel;
    java.lang.Integer viewModelTitle = null;

    // 0x3 covers both bits. After invalidateAll the flags are 2, and 2 & 3 = 2, so the label is
    // refreshed.
    if ((dirtyFlags & 0x3L) != 0) {

      if (viewModel != null) {
        // read viewModel.title
        viewModelTitle = viewModel.getTitle();
      }

      // The title is an Integer passed to TextView.setText(int), so it is used as a string
      // resource id. safeUnbox maps a null title, or a missing view model, to 0.
      this.label.setText(ViewDataBinding.safeUnbox(viewModelTitle));
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (works.jubilee.timetree.BindingIds.viewModel == variableId) {
        setViewModel((works.jubilee.timetree.ui.common.TimePickerViewModel) variable);
      }
      else {
        // Any other variable id is reported as not set, so the caller can tell this binding does
        // not declare it.
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable works.jubilee.timetree.ui.common.TimePickerViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(works.jubilee.timetree.BindingIds.viewModel);
    super.requestRebind();
  }

  private DialogDateTimePickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (com.google.android.material.button.MaterialButton) bindings[3]
        , (works.jubilee.timetree.ui.common.DateTimePicker) bindings[2]
        );
    this.label.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // invalidateAll comes last, so the first pass runs with the view model still null.
    setRootTag(root);
    invalidateAll();

  }

}
