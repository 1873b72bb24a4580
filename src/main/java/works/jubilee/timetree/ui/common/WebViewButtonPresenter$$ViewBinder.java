/*
 * Wires a WebViewButtonPresenter to its layout. bind looks up each required view by numeric id in
 * source, stores the WebView and the back and forward buttons in the target's fields, and attaches
 * debounced click listeners that call the target's handlers. unbind clears the three stored
 * fields; the click listeners stay on the views.
 */
package works.jubilee.timetree.ui.common;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WebViewButtonPresenter$$ViewBinder<T extends WebViewButtonPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so the target's
    // fields are set once bind returns.
    view = finder.findRequiredView(source, 2131297628, "field 'mWebView'");
    target.mWebView = finder.castView(view, 2131297628, "field 'mWebView'");
    view = finder.findRequiredView(source, 2131297631, "field 'mForwardButton' and method 'onForwardButtonClick'");
    target.mForwardButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForwardButtonClick();
      }
    });
    view = finder.findRequiredView(source, 2131297629, "field 'mBackButton' and method 'onBackButtonClick'");
    target.mBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackButtonClick();
      }
    });
    // The share and browser views only get listeners and are not stored, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, 2131297632, "method 'onShareButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareButtonClick();
      }
    });
    view = finder.findRequiredView(source, 2131297630, "method 'onBrowserButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBrowserButtonClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mForwardButton = null;
    target.mBackButton = null;
  }
}
