/*
 * Binds a layout whose only view is a TextView that is both the root and the superclass's tabText
 * field. There are no variables or observed fields, so the dirty flag only records the initial
 * invalidation. The constructor sets bit 0x1, and executeBindings clears it without changing the
 * text.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

@SuppressWarnings("deprecation")
public class ViewTabTextBinding extends GlobalSettingSwitchTabItemBinding  {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }


  private long mDirtyFlags = -1;

  public ViewTabTextBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot: index 0 is the root TextView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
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

  private ViewTabTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[0]
        );
    // Clears the tag that mapBindings used to find the view.
    this.tabText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }


}
