/*
 * Wraps a layout rooted at a ConstraintLayout, picking out an ImageView, a MaterialToolbar, a
 * NestedScrollView and an EditText and passing them to NoteEditDialogBinding. Nothing is data
 * bound, so rebinding reduces to setting and clearing a single dirty bit.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class NoteEditorBinding extends NoteEditDialogBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots follow these values: bar 1, toolbar 2, scroll 3 and note 4, with slot 0 for the root,
    // which gives the 5 used below.
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.bar, 1);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.toolbar, 2);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.scroll, 3);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.note, 4);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Starts at -1 so every bit reads dirty until invalidateAll in the constructor replaces it with
   * 0x1.
   */
  private long mDirtyFlags = -1L;

  @SuppressWarnings("unchecked")
  public NoteEditorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private NoteEditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed out of order, 1, 4, 3, 2, because the superclass expects bar, note, scroll,
    // toolbar; changing a slot number above means changing its index here too.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.EditText) bindings[4]
        , (androidx.core.widget.NestedScrollView) bindings[3]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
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
