/*
 * Holds typed references to the loading icon, toolbar and web view of the diagnosis-result layout,
 * whose root is a LinearLayout. An instance comes either from inflate, which builds the view tree
 * from the layout resource and passes it to bind, or from bind called directly on a tree that
 * already exists. bind looks up each required child by ID and throws as soon as one is absent. The
 * toolbar is exposed as a nested binding rather than a raw view, and every field is final once
 * construction finishes.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import toolbarlayout.ToolbarBinding;
import works.jubilee.timetree.ui.common.LoadingIconView;

/**
 * Container for assets of the layout activity_diagnosis_result
 */
public final class ActivityDiagnosisResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingIconView loadingIcon;

  /**
   * Nested binding made by ToolbarBinding.bind from the view found under the toolbar ID, not that
   * view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final WebView webview;

  private ActivityDiagnosisResultBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingIconView loadingIcon, @NonNull ToolbarBinding toolbar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.loadingIcon = loadingIcon;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiagnosisResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root is created detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiagnosisResultBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned root is the layout's own root in both
    // cases, and attaching is done separately below. Passing parent still lets layout params for
    // that container be generated. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(LayoutIds.activity_diagnosis_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiagnosisResultBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. A failed lookup leaves the labeled block early, and this value
    // then names the missing view, so the lookup order decides which ID is reported when several
    // are absent.
    int id;
    missingId: {
      id = ViewIds.loading_icon;
      LoadingIconView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only once the toolbar view is known to exist, so a missing toolbar is reported here
      // and not inside the nested bind.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = ViewIds.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast assumes the tree's root is a LinearLayout; any other root type throws
      // ClassCastException here, not the missing-view exception.
      return new ActivityDiagnosisResultBinding((LinearLayout) rootView, loadingIcon,
          binding_toolbar, webview);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
