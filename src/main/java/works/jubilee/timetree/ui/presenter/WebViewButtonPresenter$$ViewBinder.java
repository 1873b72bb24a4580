/*
 * Connects WebViewButtonPresenter to views found under a root. It stores the web view and the back
 * and forward buttons in the presenter's fields, and routes the click of each of the four buttons
 * to a presenter method. unbind clears only the three stored fields.
 */
package works.jubilee.timetree.ui.presenter;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class WebViewButtonPresenter$$ViewBinder<T extends WebViewButtonPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is absent, so the layout must
    // contain all five ids.
    target.mWebView = finder.castView((View) finder.findRequiredView(source, R.id.web_view, "field 'mWebView'"), R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.forward_button, "field 'mForwardButton' and method 'onForwardButtonClick'");
    target.mForwardButton = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap runs goForward once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goForward();
      }
    });
    view = finder.findRequiredView(source, R.id.back_button, "field 'mBackButton' and method 'onBackButtonClick'");
    target.mBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goBack();
      }
    });
    // The share and browser buttons are not kept in fields, so unbind has nothing of theirs to
    // clear.
    view = finder.findRequiredView(source, R.id.share_button, "method 'onShareButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.browser_button, "method 'onBrowserButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openInBrowser();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mForwardButton = null;
    target.mBackButton = null;
  }
}
