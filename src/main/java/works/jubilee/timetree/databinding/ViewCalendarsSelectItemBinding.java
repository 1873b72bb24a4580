/*
 * Binds a calendar selection row: a LinearLayout root holding a dot view, a name TextView and a
 * SwitchMaterial, which are handed to the superclass. The three children are found by view id
 * through sViewsWithIds. The layout binds no data, so the dirty-flag methods only track whether
 * the one initial invalidation is still pending.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.switchmaterial.SwitchMaterial;

import works.jubilee.timetree.ViewIds;

@SuppressWarnings("deprecation")
public class ViewCalendarsSelectItemBinding extends ViewCalendarsSelectLocalCalendarItemBinding  {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which is
    // why mapBindings is asked for 4 slots.
    sViewsWithIds.put(ViewIds.calendars_select_item_dot, 1);
    sViewsWithIds.put(ViewIds.calendars_select_item_name, 2);
    sViewsWithIds.put(ViewIds.calendars_select_item_check, 3);
  }


  private long mDirtyFlags = -1;

  @NonNull
  private final LinearLayout mboundView0;

  public ViewCalendarsSelectItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: 0 is the root, 1 the dot, 2 the name and 3 the switch.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  protected void executeBindings() {
    synchronized(this) {
            mDirtyFlags = 0;
    }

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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Reports every id as accepted while storing nothing.
      return variableSet;
  }

  private ViewCalendarsSelectItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass constructor's order, not slot order: the switch from slot 3
    // comes before the dot (1) and the name (2).
    super(bindingComponent, root, 0
        , (SwitchMaterial) bindings[3]
        , (android.view.View) bindings[1]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Only the root's tag is cleared, since the children were located by id rather than by tag.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }


}
