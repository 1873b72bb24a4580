/*
 * Binds a LinearLayout-rooted screen with a toolbar, a WebView, a loading icon and four
 * IconTextViews to the fields of ActivityUsageBinding. mapBindings fills eight slots, the toolbar
 * slot is wrapped in ToolbarBinding, and all of them, root included, go to the superclass. No
 * variables are bound, so the rebind methods only set and clear one dirty bit.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import toolbarlayout.ToolbarBinding;

public class WebViewBinding extends ActivityUsageBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 1 to 7 come from these IDs; slot 0 is the root, which is why mapBindings below asks
    // for 8.
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.toolbar, 1);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.webview, 2);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.loading_icon, 3);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.webview_back, 4);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.webview_forward, 5);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.webview_share, 6);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.webview_browser, 7);
  }

  private long mDirtyFlags = -1L;

  @SuppressWarnings("unchecked")
  public WebViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root in slot 0 goes to the superclass instead of a private field, and a missing toolbar
    // view yields a null ToolbarBinding rather than an exception.
    super(bindingComponent, root, 0
        , (works.jubilee.timetree.ui.common.LoadingIconView) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        , bindings[1] != null ? ToolbarBinding.bind((android.view.View) bindings[1]) : null
        , (android.webkit.WebView) bindings[2]
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[4]
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[7]
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[5]
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[6]
        );
    // rootContainer's tag is cleared before setRootTag stores this binding on root.
    this.rootContainer.setTag(null);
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
      // Only the flag is reset; no view is touched because nothing in the layout is bound.
      mDirtyFlags = 0;
    }
  }
}
