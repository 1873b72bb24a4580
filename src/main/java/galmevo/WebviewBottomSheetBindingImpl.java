/*
 * Concrete binding for the web view bottom sheet that declares no variables and watches no
 * observable fields, so its binding pass only tracks a dirty flag. The constructor maps the two
 * views, sets the tags and calls invalidateAll, which marks the binding dirty and requests a
 * rebind. executeBindings then clears the flag.
 */
package galmevo;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.components.webviewmodalbottomsheet.ModalBottomSheetViewIds;
import works.jubilee.timetree.core.ui.widget.LoadingLayout;

public class WebviewBottomSheetBindingImpl extends WebviewBottomSheetBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @NonNull
  private static final SparseIntArray sViewsWithIds;
  static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      // Maps the web view id to slot 1 in the parts array built by mapBindings; slot 0 is the one
      // cast to LoadingLayout in the private constructor.
      sViewsWithIds.put(ModalBottomSheetViewIds.webview, 1);
  }

  public WebviewBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2,
        sIncludes, sViewsWithIds));
  }
  private WebviewBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] parts) {
      super(bindingComponent, root, 0
              , (LoadingLayout) parts[0]
              , (WebView) parts[1]
              );
      this.loading.setTag(null);
      setRootTag(root);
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Reports every variable id as accepted but stores nothing.
      return true;
  }

  @Override
  protected void executeBindings() {
      synchronized(this) {
          mDirtyFlags = 0;
      }
  }

  /**
   * -1 is nonzero, so hasPendingBindings reports pending work until executeBindings first runs;
   * invalidateAll sets the flag to 1.
   */
  private long mDirtyFlags = -1L;
}
