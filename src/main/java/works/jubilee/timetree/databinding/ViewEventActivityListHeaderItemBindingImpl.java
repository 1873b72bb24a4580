/*
 * Concrete header binding. It maps thirteen views by id into a fourteen-slot array, keeps the root
 * container privately and has no variables, so executeBindings only consumes the full-refresh bit
 * set in the constructor.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewEventActivityListHeaderItemBindingImpl extends ViewEventActivityListHeaderItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id in this table gets a slot from 1 to 13. The constructor's casts must agree with
    // these slots, and the count of 14 given to mapBindings must exceed the highest slot.
    sViewsWithIds.put(2131297250, 1);
    sViewsWithIds.put(2131297251, 2);
    sViewsWithIds.put(2131296775, 3);
    sViewsWithIds.put(2131296909, 4);
    sViewsWithIds.put(2131296774, 5);
    sViewsWithIds.put(2131296779, 6);
    sViewsWithIds.put(2131296910, 7);
    sViewsWithIds.put(2131296777, 8);
    sViewsWithIds.put(2131296807, 9);
    sViewsWithIds.put(2131296915, 10);
    sViewsWithIds.put(2131296805, 11);
    sViewsWithIds.put(2131296793, 12);
    sViewsWithIds.put(2131296792, 13);
  }
  // views
  private final android.widget.LinearLayout mboundView0;

  public ViewEventActivityListHeaderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ViewEventActivityListHeaderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are not passed in field order: for example eventLike takes slot 5 and
    // eventLikeContainer slot 3. Moving an id in the table above therefore means updating the
    // matching cast here.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[13]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (android.widget.LinearLayout) bindings[9]
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[4]
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[7]
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[10]
        , (android.widget.LinearLayout) bindings[1]
        , (works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets bit 0x1, so hasPendingBindings returns true until the first pass.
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Every variable id is reported as handled, though nothing is stored.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Clearing the flags is all this pass does; no view is written.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
