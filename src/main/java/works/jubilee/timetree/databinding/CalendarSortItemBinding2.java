/*
 * Binds the calendar sort item layout, a LinearLayout root with seven child views located by ID,
 * and has no variables or observable fields. The public constructor has mapBindings fill an
 * eight-slot array, and the private one hands the slots to the parent class. After that, the
 * dirty-flag methods only track whether the first binding pass has run, and executeBindings has
 * nothing to set.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public class CalendarSortItemBinding2 extends CalendarSortItemBinding {
  /**
   * Starts at -1 (all bits set), so hasPendingBindings reports true until the first
   * executeBindings clears it.
   */
  private long mDirtyFlags = -1;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each child view ID to its slot in the bindings array. Slot 0 belongs to the root, so
    // the numbering starts at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.delete_button, 1);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.cal_image, 2);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.cal_new, 3);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.cal_name, 4);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.cal_members, 5);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.drag_button, 6);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.bottom_shadow, 7);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public CalendarSortItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the array size: the root in slot 0 plus the seven mapped children.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private CalendarSortItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Slots are passed in the order the parent constructor declares, not in slot order; for
    // example, slot 7 (bottom_shadow) comes first. The 0 means no observable fields are
    // registered.
    super(bindingComponent, root, 0, (android.view.View) bindings[7], (ShapeableImageView) bindings[ 2],
        (works.jubilee.timetree.ui.calendar.HorizontalUsersView) bindings[ 5], (android.widget.TextView) bindings[ 4], (works.jubilee.timetree.ui.common.IconTextView) bindings[ 3],
        (works.jubilee.timetree.ui.common.IconTextView) bindings[ 1], (works.jubilee.timetree.ui.common.IconTextView) bindings[ 6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the single dirty bit and schedules the first pass.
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
    // Accepts any variable ID and reports it as handled, although nothing is stored.
    return true;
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
