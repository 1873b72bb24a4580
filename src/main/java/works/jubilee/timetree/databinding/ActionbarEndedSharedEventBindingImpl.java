/*
 * Concrete binding for the ended-shared-event action bar, which has no variables or expressions,
 * so its rebind cycle only sets and clears a dirty flag. The constructor has mapBindings fill a
 * four-slot array with the root and three id-tagged views. It hands three of the views to the
 * superclass and keeps the root privately. invalidateAll marks the binding dirty and schedules
 * executeBindings, which takes and clears the flag under the lock.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import works.jubilee.timetree.R;

public class ActionbarEndedSharedEventBindingImpl extends ActionbarEndedSharedEventBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
    // these run from 1 to 3 and the array length passed below is 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.action_close, 1);
    sViewsWithIds.put(R.id.action_title, 2);
    sViewsWithIds.put(R.id.action_switch, 3);
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  /**
   * Starts with every bit set, so the binding counts as pending even before invalidateAll narrows
   * it to bit 0x1.
   */
  private long mDirtyFlags = -1L;

  public ActionbarEndedSharedEventBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActionbarEndedSharedEventBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Views are taken by slot number, not by constructor order. For example, actionSwitch comes
    // from slot 3 and actionTitle from slot 2, as the id table assigns them.
    super(bindingComponent, root, 0
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // The root's layout tag is cleared first, and then setRootTag stores this binding on the root
    // view.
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
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing happen under the same lock as invalidateAll. A flag set concurrently
      // is therefore either taken here or left set for the next pass.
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
