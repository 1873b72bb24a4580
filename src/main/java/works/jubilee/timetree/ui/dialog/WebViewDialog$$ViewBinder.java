/*
 * Binds the single WebView field by id and fails with a message naming the field if the view is
 * missing. unbind sets the field back to null.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

public class WebViewDialog$$ViewBinder<T extends works.jubilee.timetree.ui.dialog.WebViewDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297438, "field 'mWebView'");
    target.mWebView = finder.castView(view, 2131297438, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}
