/*
 * Fills in a calendar row layout that declares no variables. The constructor maps the root
 * LinearLayout and three children, found by id, into the parent's fields. The binding pass only
 * clears the dirty flag.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class CalendarsSelectItemBinding3 extends CalendarsSelectItemBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The ids fill data slots 1 to 3 from four mapped slots; slot 0 holds the root layout.
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.calendar_item, 1);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.calendars_select_item_name, 2);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.calendars_select_item_check, 3);
  }

  public CalendarsSelectItemBinding3(DataBindingComponent component, @NonNull View root) {
    this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
  }

  private CalendarsSelectItemBinding3(DataBindingComponent component, View root, Object[] data) {
    // The parent expects the image, then the switch, then the name. That is why slots 1, 3 and 2
    // are passed here, not in ascending order.
    super(component, root, 0, (ShapeableImageView)data[1], (SwitchMaterial)data[3], (TextView)data[2]);
    this.rootLayout = (LinearLayout)data[0];
    // Clears the root's tag once it has been mapped.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // There are no variables, so every id is reported as set while nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound; clearing the flags only makes hasPendingBindings report false afterwards.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag in use. It marks a pending pass until executeBindings resets it.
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
}
