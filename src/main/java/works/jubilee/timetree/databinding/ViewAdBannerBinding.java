/*
 * Binds a layout whose single view, a RelativeLayout, is both the root and the superclass's adView
 * field. It declares no variables and observes no fields, so binding only clears the dirty flag.
 * invalidateAll sets bit 0x1, hasPendingBindings reports it, and executeBindings resets it to 0
 * without touching any view.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

@SuppressWarnings("deprecation")
public class ViewAdBannerBinding extends ViewCreateEventConfirmAdBinding  {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }


  private long mDirtyFlags = -1;

  public ViewAdBannerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot: index 0 is the root RelativeLayout, handed to the superclass as adView.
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
      // Reports every id as accepted while storing nothing, since the layout declares no
      // variables.
      return variableSet;
  }

  private ViewAdBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[0]
        );
    this.adView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }


}
