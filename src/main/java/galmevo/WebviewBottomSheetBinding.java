/*
 * Declares the data-binding type for the web view bottom sheet layout, exposing its loading layout
 * and web view as fields. The inflate and bind overloads without a component argument fetch
 * DataBindingUtil's default component and forward to the deprecated overloads. Those overloads
 * inflate or bind the ModalBottomSheetLayouts.fragment_webview layout and cast the result to this
 * type.
 */
package galmevo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.components.webviewmodalbottomsheet.ModalBottomSheetLayouts;
import works.jubilee.timetree.core.ui.widget.LoadingLayout;

public abstract class WebviewBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LoadingLayout loading;

  @NonNull
  public final WebView webview;

  protected WebviewBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingLayout loading, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
    this.webview = webview;
  }

  @NonNull
  public static WebviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Whatever component DataBindingUtil currently holds as its default is passed through
    // unchanged, so a default set elsewhere applies here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WebviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static WebviewBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_webview and returns its binding; this cast requires that
    // binding to be this class or a subclass.
    return (WebviewBottomSheetBinding) inflateInternal(inflater, ModalBottomSheetLayouts.fragment_webview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WebviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WebviewBottomSheetBinding) inflateInternal(inflater, ModalBottomSheetLayouts.fragment_webview, null, false, component);
  }

  @Deprecated
  public static WebviewBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (WebviewBottomSheetBinding)bind(component, view, ModalBottomSheetLayouts.fragment_webview);
  }
}
