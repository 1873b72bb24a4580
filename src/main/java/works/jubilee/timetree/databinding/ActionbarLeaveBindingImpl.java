package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import works.jubilee.timetree.R;

/**
 * Concrete binding for the leave action bar, which binds no data. The constructor has mapBindings
 * fill a two-slot array, with the root container in slot 0 and the back icon found by id in slot
 * 1, and passes both to the superclass. invalidateAll sets bit 0x1 and schedules a rebind, and
 * executeBindings clears it under the lock.
 */
public class ActionbarLeaveBindingImpl extends ActionbarLeaveBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The only id entry is slot 1; slot 0 is the root, which gives the array length of 2 below.
    sViewsWithIds.put(R.id.action_back, 1);
  }
  private long mDirtyFlags = -1L;

  public ActionbarLeaveBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ActionbarLeaveBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The root from slot 0 becomes actionRootContainer, so here the root view is a public field.
    super(bindingComponent, root, 0
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        );
    // The root's tag is cleared before setRootTag stores this binding on it.
    this.actionRootContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Narrows the initial all-ones flags to a single bit that marks a pending pass.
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
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reads and clears the flags under the lock used by invalidateAll, so a concurrent flag is
      // kept for the next pass rather than lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return false;
        default :
            return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      return variableSet;
  }
}
