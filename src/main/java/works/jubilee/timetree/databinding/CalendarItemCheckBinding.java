/*
 * Binds a calendar row whose root CalendarListItemView holds a radio button and a ColorCheckBox,
 * handing all three to the parent constructor. No variables or observable fields are bound, so the
 * only state is a dirty flag. Construction and invalidateAll raise that flag, and executeBindings
 * clears it.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.CalendarListItemView;
import works.jubilee.timetree.ui.common.ColorCheckBox;

public class CalendarItemCheckBinding extends GlobalCalendarListItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps view ids to slots in the bindings array: slot 0 is the root, 1 the view with id
    // check_box, 2 the one with id check_box_multi; the 3 given to mapBindings is this slot count.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.check_box, 1);
    sViewsWithIds.put(ViewIds.check_box_multi, 2);
  }

  private long mDirtyFlags = -1L;
  public CalendarItemCheckBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CalendarItemCheckBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CalendarListItemView) bindings[0]
        , (AppCompatRadioButton) bindings[1]
        , (ColorCheckBox) bindings[2]
        );
    this.calendarItem.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction or invalidateAll until the next executeBindings, which are the only
      // writers of the flag.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {

    // Returns false for any id and keeps nothing.
    return false;
  }

}
