/*
 * Binds a header row whose ConstraintLayout root holds a title text view found by id, handing the
 * title to the parent binding. Nothing is observed or bound, so executeBindings only clears the
 * dirty flag set by construction and invalidateAll.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ViewIds;

public class TitleCardBinding extends CalendarTypeListItemHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 receives the view with id title and slot 0 is the root, so mapBindings is asked for 2
    // slots.
    sViewsWithIds.put(ViewIds.title, 1);
  }

  @NonNull
  private final ConstraintLayout boundView0;

  private long mDirtyFlags = -1L;
  public TitleCardBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private TitleCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    this.boundView0 = (ConstraintLayout) bindings[0];
    this.boundView0.setTag(null);

    setRootTag(root);
    // Construction ends with a full invalidation, so hasPendingBindings is true until the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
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
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {

    return true;
  }

}
