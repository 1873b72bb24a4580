/*
 * Abstract data-binding holder for the activity_usage layout: it exposes a loading icon, a root
 * container, an included toolbar binding, a web view and four icon buttons (back, browser,
 * forward, share) as final fields. Callers get an instance from one of the static inflate or bind
 * methods. Each of those ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * activity_usage layout id, and the non-deprecated overloads just add the default binding
 * component.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import toolbarlayout.ToolbarBinding;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.LoadingIconView;

public abstract class ActivityUsageBinding extends ViewDataBinding {
  @NonNull
  public final LoadingIconView loadingIcon;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final WebView webview;

  @NonNull
  public final IconTextView webviewBack;

  @NonNull
  public final IconTextView webviewBrowser;

  @NonNull
  public final IconTextView webviewForward;

  @NonNull
  public final IconTextView webviewShare;

  /**
   * Receives views that the data-binding runtime has already found in the inflated layout; super
   * keeps the binding component, root view and number of observable slots, and each view is stored
   * once in its final field.
   */
  protected ActivityUsageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingIconView loadingIcon, LinearLayout rootContainer, ToolbarBinding toolbar,
      WebView webview, IconTextView webviewBack, IconTextView webviewBrowser,
      IconTextView webviewForward, IconTextView webviewShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIcon = loadingIcon;
    this.rootContainer = rootContainer;
    this.toolbar = toolbar;
    this.webview = webview;
    this.webviewBack = webviewBack;
    this.webviewBrowser = webviewBrowser;
    this.webviewForward = webviewForward;
    this.webviewShare = webviewShare;
  }

  @NonNull
  public static ActivityUsageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component; a caller that needs a different component has to
    // use the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded unchanged, so with true the inflated tree is added to root and
    // with false root only supplies layout parameters.
    return ViewDataBinding.<ActivityUsageBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.activity_usage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, by way of the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUsageBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.activity_usage, null, false, component);
  }

  public static ActivityUsageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUsageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind producing the binding registered for the
    // activity_usage layout, so the view should be the root of a layout inflated from that
    // resource.
    return (ActivityUsageBinding)bind(component, view, works.jubilee.timetree.LayoutIds.activity_usage);
  }
}
