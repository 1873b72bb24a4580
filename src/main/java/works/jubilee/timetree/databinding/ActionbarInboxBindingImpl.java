package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import works.jubilee.timetree.R;

/**
 * Concrete binding for the inbox action bar, which binds no data. The constructor fills a
 * three-slot array with the root and two id-tagged views, passes the two views to the superclass
 * and keeps the root privately. invalidateAll sets bit 0x1 and schedules a rebind, executeBindings
 * clears it under the lock, and hasPendingBindings is true until then.
 */
public class ActionbarInboxBindingImpl extends ActionbarInboxBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 and 2 come from this table. Slot 0 is the root, which gives the array length of 3
    // below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.action_close, 1);
    sViewsWithIds.put(R.id.action_edit_profile, 2);
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  /**
   * All bits are set at first, so the binding counts as pending from construction.
   */
  private long mDirtyFlags = -1L;

  public ActionbarInboxBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActionbarInboxBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    // The root RelativeLayout from slot 0 has no id in the table and no public field, so only this
    // class holds it.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view after its layout tag is cleared.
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
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reads and clears the flags together under the same lock as invalidateAll, so no flag set
      // meanwhile is lost.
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
