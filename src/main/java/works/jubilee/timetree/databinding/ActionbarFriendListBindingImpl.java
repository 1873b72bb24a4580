package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import works.jubilee.timetree.R;

/**
 * Concrete binding for the friend-list action bar. It binds no data: it locates the twelve views
 * once and keeps the usual dirty-flag cycle. The constructor has mapBindings fill a twelve-slot
 * array from the id table, then casts each slot to its view type and passes them to the
 * superclass. invalidateAll sets a single bit and schedules a rebind, executeBindings clears it
 * under the lock, and hasPendingBindings reports whether it is still set.
 */
public class ActionbarFriendListBindingImpl extends ActionbarFriendListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 11 follow the layout ids in this table. Slot 0 is the FrameLayout root, which
    // gives the array size of 12 used below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.action_friend_container, 1);
    sViewsWithIds.put(R.id.action_friend_close, 2);
    sViewsWithIds.put(R.id.action_friend_title, 3);
    sViewsWithIds.put(R.id.action_friend_find, 4);
    sViewsWithIds.put(R.id.action_find_container, 5);
    sViewsWithIds.put(R.id.action_find_back, 6);
    sViewsWithIds.put(R.id.action_find_title, 7);
    sViewsWithIds.put(R.id.action_find_others, 8);
    sViewsWithIds.put(R.id.action_recommend_container, 9);
    sViewsWithIds.put(R.id.action_recommend_back, 10);
    sViewsWithIds.put(R.id.action_recommend_title, 11);
  }
  /**
   * Every bit is set at first, so the binding is pending until the first executeBindings, even
   * before invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public ActionbarFriendListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActionbarFriendListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Example: actionFindBack is the first constructor argument but comes from slot 6, the slot
    // that action_find_back has in the table. Each cast must match the view type in the layout, or
    // construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[6]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[10]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.FrameLayout) bindings[0]
        );
    // Only the root carries a tag to clear. setRootTag then stores this binding on that root view.
    this.actionRootContainer.setTag(null);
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
      // Taken and cleared under the lock that invalidateAll uses, so a flag set concurrently is
      // either handled here or kept for the next pass.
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
