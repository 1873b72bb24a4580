/*
 * Concrete binding that locates the nine views of the oval users layout and passes them to the
 * parent class. The static sViewsWithIds table maps eight view ids to binding slots 1 to 8, and
 * the root fills slot 0. The private constructor casts each slot to its field's type. Nothing is
 * bound to data: the dirty bit set by invalidateAll is only cleared again by executeBindings.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ViewOvalUsersBindingImpl extends ViewOvalUsersBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Built once when the class loads and shared by every instance; afterwards it is only read.
    sViewsWithIds = new SparseIntArray();
    // These slot numbers decide which array index the constructor below casts for each field.
    sViewsWithIds.put(works.jubilee.timetree.premium.R.id.left_container, 1);
    sViewsWithIds.put(works.jubilee.timetree.premium.R.id.left_top, 2);
    sViewsWithIds.put(works.jubilee.timetree.premium.R.id.left_space, 3);
    sViewsWithIds.put(works.jubilee.timetree.premium.R.id.left_bottom, 4);
    sViewsWithIds.put(works.jubilee.timetree.premium.R.id.right_container, 5);
    sViewsWithIds.put(works.jubilee.timetree.premium.R.id.right_top, 6);
    sViewsWithIds.put(works.jubilee.timetree.premium.R.id.right_space, 7);
    sViewsWithIds.put(works.jubilee.timetree.premium.R.id.right_bottom, 8);
  }
  private long mDirtyFlags = -1L;
  public ViewOvalUsersBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 = the root plus the eight id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ViewOvalUsersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: slot 4 holds the view with id left_bottom and becomes leftBottom; slot 0, the root,
    // becomes rootContainer.
    super(bindingComponent, root, 0
        , (ImageView) bindings[4]
        , (LinearLayout) bindings[1]
        , (View) bindings[3]
        , (ImageView) bindings[2]
        , (ImageView) bindings[8]
        , (LinearLayout) bindings[5]
        , (View) bindings[7]
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[0]
        );
    // Only the root's tag is cleared; the other eight views are found by id rather than by tag.
    this.rootContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Accepts every id and keeps nothing, since this binding has no variables.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // No view property depends on data, so taking and clearing the flags is all this pass does.
      mDirtyFlags = 0;
    }
  }
}
