/*
 * Concrete binding for the one-word layout, whose top level can hold more than one view, so
 * construction takes an array of roots. mapBindings fills three slots, which the constructor hands
 * to the parent as the text view and the two icon views. There are no variables and no observed
 * fields, so invalidateAll and executeBindings only set and clear a single dirty bit.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;

public class ViewOneWordBindingImpl extends ViewOneWordBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  private long mDirtyFlags = -1L;
  public ViewOneWordBindingImpl(DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // Three slots: quoteL at 0, oneWordText at 1 and quoteR at 2, as the casts in the next
    // constructor show.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
  }
  private ViewOneWordBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // roots[0] becomes the root known to ViewDataBinding; 0 observable fields are watched.
    super(bindingComponent, roots[0], 0
        , (TextView) bindings[1]
        , (IconTextView) bindings[0]
        , (IconTextView) bindings[2]
        );
    // Tags are reset only after mapBindings has used them to find the views.
    this.oneWordText.setTag(null);
    this.quoteL.setTag(null);
    this.quoteR.setTag(null);
    // Ties the binding to every top-level view, not just the first.
    setRootTag(roots);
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
    // Stores nothing for any id and returns true regardless.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No cases, because nothing is watched; every change report returns false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the flags is the whole pass, which leaves hasPendingBindings false until the next
      // invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
