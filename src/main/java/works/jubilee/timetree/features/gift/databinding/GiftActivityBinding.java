/*
 * Inflates or wraps the gift screen's layout and exposes its web view as a field, so callers do
 * not look the view up themselves. Both inflate overloads end in bind, where the required view is
 * checked once.
 */
package works.jubilee.timetree.features.gift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.features.gift.GiftLayouts;

/**
 * Binding for the gift screen: the web view that shows the gift site inside the root LinearLayout.
 */
public final class GiftActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  private GiftActivityBinding(@NonNull LinearLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftActivityBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach; attaching is done by hand below so bind always
    // receives the inflated root itself. With attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(GiftLayouts.gift_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftActivityBinding bind(@NonNull View rootView) {
    int id = ViewIds.web_view;
    WebView webView = ViewBindings.findChildViewById(rootView, id);
    // A layout without a child of this id fails at once, naming the id's resource, instead of
    // producing a binding with a null view.
    if (webView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root to be a LinearLayout; any other root type throws
    // ClassCastException.
    return new GiftActivityBinding((LinearLayout) rootView, webView);
  }
}
