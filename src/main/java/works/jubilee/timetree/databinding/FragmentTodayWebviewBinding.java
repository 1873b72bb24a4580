/*
 * Resolves the Today article page's four views under a FrameLayout root, either from a fresh
 * inflation or from an existing view. bind checks each required id in turn and fails fast, naming
 * the first id it cannot find. getRoot hands back the FrameLayout so the fragment can return it as
 * its view.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import works.jubilee.timetree.R;

/**
 * View binding for layout file fragment_today_webview: the page's toolbar, its load progress, the
 * web view and the button that makes a memo of the article.
 */
public final class FragmentTodayWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView webView;

  private FragmentTodayWebviewBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull ProgressBar progress, @NonNull MaterialToolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.fab = fab;
    this.progress = progress;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTodayWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so that the returned view is the layout's own
    // FrameLayout and not the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_today_webview, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTodayWebviewBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was absent.
    int id;
    // Labelled block: the first lookup that returns null breaks out to the throw below, so only
    // the first missing view is reported, checked in the order fab, progress, toolbar, web_view.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      // The cast requires rootView to be the layout's FrameLayout; any other view type fails here
      // with a ClassCastException.
      return new FragmentTodayWebviewBinding((FrameLayout) rootView, fab, progress, toolbar, webView);
    }
    // getResourceName gives the full name of the id, so the message says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
