/*
 * Binds a popup layout made of a root LinearLayout and one message TextView, with no variables to
 * bind. The constructor maps two slots and hands them to the parent. executeBindings only clears
 * the dirty flag, and invalidateAll sets that flag before calling F.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MessageBinding extends CreateEventSuccessPopupBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The message view is found by id into slot 1; slot 0 is the root container.
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.message, 1);
  }

  public MessageBinding(DataBindingComponent component, @NonNull View root) {
    this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
  }

  private MessageBinding(DataBindingComponent component, View root, Object[] data) {
    // The parent takes the message text first and the container second, hence slot 1 before slot
    // 0.
    super(component, root, 0, (TextView)data[1], (LinearLayout)data[0]);
    this.rootContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Every id is reported as set, though nothing is stored.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound; clearing the flag only ends the pending state.
      mDirtyFlags = 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    F();
  }

  @Override
  public boolean hasPendingBindings() {
    // The flag stays at 0x1 from invalidateAll until executeBindings resets it.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
