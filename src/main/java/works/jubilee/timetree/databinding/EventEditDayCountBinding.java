/*
 * Binds the day-count dialog layout to a DayCountListViewModel, tinting the submit button with the
 * model's base color. setViewModel stores the model and raises dirty bit 0x1; invalidateAll raises
 * 0x2, and either one schedules a rebind. executeBindings then takes and clears the flags and
 * applies the tint if either bit is set. The public constructor gathers four views by tag and id,
 * and the private one passes them to DayCountKindDialogBinding.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import works.jubilee.timetree.AttrIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.core.ui.util.ViewBindingsKt;
import works.jubilee.timetree.ui.eventedit.DayCountDialogFragment.DayCountListViewModel;

public class EventEditDayCountBinding extends DayCountKindDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the title and chip group are found by id. The root in slot 0 and the submit button in
    // slot 1 carry binding tags instead, which the constructor clears.
    sViewsWithIds.put(ViewIds.title, 2);
    sViewsWithIds.put(ViewIds.day_count_kind, 3);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;
  public EventEditDayCountBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private EventEditDayCountBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ChipGroup) bindings[3]
        , (MaterialButton) bindings[1]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.submitButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 marks a full refresh, distinct from the 0x1 bit that setViewModel uses. The 0x3 mask
        // in executeBindings covers both.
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
    // Any other id returns false, telling the caller the variable does not belong to this layout.
    if (AttrIds.viewModel == variableId) {
      setViewModel((DayCountListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DayCountListViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // The bit is OR-ed in so a pending invalidateAll bit is not lost.
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding learn that viewModel changed before the rebind runs.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DayCountListViewModel viewModel = mViewModel;
    // Stays 0 when viewModel is null, so a cleared model still repaints the button with tint value
    // 0.
    int viewModelBaseColor = 0;

    if ((dirtyFlags & 0x3L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.baseColor
                        viewModelBaseColor = viewModel.getBaseColor();
                    }
    }
    // Example: after only setViewModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so the tint is
    // applied. After a pass has cleared them the flags are 0 and the button is untouched.
    if ((dirtyFlags & 0x3L) != 0) {

        ViewBindingsKt.backgroundTint(this.submitButton, viewModelBaseColor);
    }
  }
}
