/*
 * Looks up the required WebView by numeric id in source and stores it in the dialog's mWebView;
 * unbind sets the field back to null.
 */
package works.jubilee.timetree.ui.common;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

public class WebViewDialog$$ViewBinder<T extends WebViewDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297628, "field 'mWebView'");
    target.mWebView = finder.castView(view, 2131297628, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
