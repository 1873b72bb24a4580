/*
 * Binds a layout made of a label, a hint and a RecyclerView score list as a PremiumNpsScoreBinding
 * that has no variables and no observed fields. A single dirty flag tracks pending work:
 * invalidateAll sets it, hasPendingBindings reports it, and executeBindings clears it without
 * updating any view.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ScoreListBinding extends PremiumNpsScoreBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 holds the root layout.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.label, 1);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.score_list, 2);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.hint, 3);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public ScoreListBinding(DataBindingComponent _bindingComponent, @NonNull View root) {
    // mapBindings fills a four-slot array holding the root and the three ids listed above.
    this(_bindingComponent, root, mapBindings(_bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ScoreListBinding(DataBindingComponent _bindingComponent, View root,
      Object[] bindings) {
    // Passes the hint from slot 3, the label from slot 1 and the score list from slot 2;
    // reordering these would swap the two TextViews.
    super(_bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[1], (RecyclerView) bindings[2]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag used; any nonzero value counts as pending.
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
  public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
