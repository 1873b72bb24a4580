/*
 * Binds an image-grid layout that is inflated as several root views and has no variables. The
 * constructor maps seven slots across all the roots into the parent's fields and tags every root.
 * The binding pass only clears the dirty flag.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageGridBinding2 extends ImageGridBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // image5 and remainText are found by id into slots 5 and 6. Slots 0 to 4 hold the first four
    // images and the fifth image's container.
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.image5, 5);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.remainText, 6);
  }

  public ImageGridBinding2(DataBindingComponent component, @NonNull View[] roots) {
    this(component, roots, mapBindings(component, roots, 7, sIncludes, sViewsWithIds));
  }

  private ImageGridBinding2(DataBindingComponent component, View[] roots, Object[] data) {
    // roots[0] serves as the binding's root. Slot 5 (an ImageView) is passed before slot 4 (the
    // FrameLayout) to match the parent's parameter order.
    super(component, roots[0], 0, (ImageView)data[0], (ImageView)data[1], (ImageView)data[2], (ImageView)data[3], (ImageView)data[5], (FrameLayout)data[4], (TextView)data[6]);
    this.image1.setTag(null);
    this.image2.setTag(null);
    this.image3.setTag(null);
    this.image4.setTag(null);
    this.image5Container.setTag(null);
    // Tags all roots with this binding, not only roots[0].
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // There are no variables, so every id is reported as set while nothing is stored.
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
      // No view is bound; clearing the flag only ends the pending state.
      mDirtyFlags = 0;
    }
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
}
