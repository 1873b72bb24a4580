/*
 * Binds the web view screen, a FrameLayout root, to a loading icon, an included toolbar wrapped in
 * its own binding, and a WebView. bind looks the children up in order and also exposes the root
 * itself as rootContainer; the first missing ID stops binding with a NullPointerException naming
 * it.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.LayoutIds;

import toolbarlayout.ToolbarBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.common.LoadingIconView;

/**
 * A view binding class representing <code>res/layout/activity_web_view.xml</code>.
 */
public final class WebViewActivityBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the same object is also stored as rootContainer.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view which has an ID <code>loading_icon</code>.
   */
  @NonNull
  public final LoadingIconView loadingIcon;

  /**
   * Not looked up by ID: bind casts the root to FrameLayout, so this field and getRoot return the
   * same view.
   */
  @NonNull
  public final FrameLayout rootContainer;

  /**
   * A view which has an ID <code>toolbar</code>.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The view which has an ID <code>webview</code>.
   */
  @NonNull
  public final WebView webview;

  private WebViewActivityBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingIconView loadingIcon, @NonNull FrameLayout rootContainer,
      @NonNull ToolbarBinding toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.loadingIcon = loadingIcon;
    this.rootContainer = rootContainer;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root; attachment happens below and needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.loading_icon;
      LoadingIconView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      // Cast between lookups, so it needs no null check and leaves id untouched; a root that is
      // not a FrameLayout throws ClassCastException here, before the toolbar is searched.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the found toolbar view in its nested binding; the raw view is not kept.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = ViewIds.webview;
      // webview is the last lookup, so a failure here comes after the ToolbarBinding.bind call
      // above has already run.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new WebViewActivityBinding((FrameLayout) rootView, loadingIcon, rootContainer,
          binding_toolbar, webview);
    }
    // Converts the first missing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
