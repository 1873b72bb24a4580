/*
 * Concrete binding for the vertical_calendar_test layout. The constructor gathers the layout's
 * views into ten slots with mapBindings, hands them to SylaRaTestBinding's constructor and marks
 * the binding dirty. There are no bound variables or expressions, so the dirty-flag methods only
 * record whether a rebind is pending and clear that state when bindings run.
 */
package app.sylara.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.components.verticalcalendar.CalendarViewIds;
import works.jubilee.timetree.sylara.SylaRaView;

public class SylaRaTestBindingImpl extends SylaRaTestBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to a fixed slot in the bindings array; slot 0 is not listed here and is
    // read as the root ConstraintLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(CalendarViewIds.toolbar, 1);
    sViewsWithIds.put(CalendarViewIds.today, 2);
    sViewsWithIds.put(CalendarViewIds.one_day, 3);
    sViewsWithIds.put(CalendarViewIds.two_days, 4);
    sViewsWithIds.put(CalendarViewIds.three_days, 5);
    sViewsWithIds.put(CalendarViewIds.four_days, 6);
    sViewsWithIds.put(CalendarViewIds.five_days, 7);
    sViewsWithIds.put(CalendarViewIds.group, 8);
    sViewsWithIds.put(CalendarViewIds.vertical_calendar, 9);
  }

  // dirty flag
  private  long mDirtyFlags = -1L;

  public SylaRaTestBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 10 covers slots 0 through 9, so adding a view needs a new slot both here and
    // in the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private SylaRaTestBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Indices must match the slots assigned in the static block: toolbar is slot 1, today slot 2,
    // and sylaRa slot 9.
    super(bindingComponent, root, 0, (MaterialButton) bindings[7], (MaterialButton) bindings[6], (Barrier) bindings[8], (MaterialButton) bindings[3], (ConstraintLayout) bindings[0], (MaterialButton) bindings[5], (MaterialButton) bindings[2], (MaterialToolbar) bindings[1], (MaterialButton) bindings[4], (SylaRaView) bindings[9]);
    this.root.setTag(null);
    K(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Value 1 marks a rebind as pending, and hasPendingBindings stays true until m resets it
        // to 0.
        mDirtyFlags = 0x1L;
    }
    F();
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
    // Every variable id is accepted and nothing is stored, since this binding holds no variable
    // fields.
    boolean variableSet = true;
      return variableSet;
  }

  // No bound expressions; only clears the dirty flags.
  @Override
  protected void m() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  protected boolean B(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (local field count 0), so no field change ever triggers a
    // rebind.
    return false;
  }
}
