/*
 * Binds a member row layout: a root LinearLayout plus image, name and birthday views found by id.
 * It declares no variables and observes no fields. After the constructor's invalidateAll,
 * executeBindings only clears the dirty flags and writes nothing to the views.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.ProfileImageView;

public class MemberProfileBinding extends AttendeeUserListMemberItemBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // There are no included layouts. The three id entries map to slots 1 to 3 and slot 0 is the
    // root, giving the 4 slots that mapBindings fills.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.image, 1);
    sViewsWithIds.put(ViewIds.name, 2);
    sViewsWithIds.put(ViewIds.birthday, 3);
  }

  /**
   * Stays nonzero until executeBindings runs, so hasPendingBindings returns true before the first
   * bind.
   */
  private long mDirtyFlags = -1L;

  public MemberProfileBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields (0 is passed to super), so this never reports a change.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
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
      // Clearing the flags is the only work here, and hasPendingBindings returns false afterwards.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    boolean variableSet = true;
    return variableSet;
  }

  private MemberProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order, taken from the static table: slot 3
    // (birthday), slot 1 (image), slot 0 (root) and slot 2 (name).
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (ProfileImageView) bindings[1]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[2]
        );
    this.memberContainer.setTag(null);
    setRootTag(root);
    // Sets bit 0x1 and requests a rebind, so executeBindings runs once.
    invalidateAll();
  }
}
