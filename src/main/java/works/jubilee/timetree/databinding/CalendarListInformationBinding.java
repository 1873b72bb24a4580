/*
 * Wraps an inflated layout whose root is a LinearLayout, pulling a TextView and a RecyclerView out
 * of it and handing them to SelectLocalCalendarDialogBinding. No variables are bound, so the
 * rebind cycle only sets and clears one dirty bit.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class CalendarListInformationBinding extends SelectLocalCalendarDialogBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Keys are view IDs and values are slots in the array mapBindings fills; slot 0 holds the
    // root, so information lands in slot 1 and calendar_list in slot 2.
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.information, 1);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.calendar_list, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  @SuppressWarnings("unchecked")
  public CalendarListInformationBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 3 is the slot count: the root plus the two mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CalendarListInformationBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    // Accepts any variable ID and stores nothing, since this layout has no variables to set.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
