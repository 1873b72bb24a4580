/*
 * Binds WebViewActivity's WebView, title and loading icon, and makes the back view call
 * onActionBackClick through a debounced listener without storing that view. Each lookup is
 * required, so a missing view fails binding. unbind nulls only the three stored fields.
 */
package works.jubilee.timetree.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.ui.widget.LoadingIconView;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131297438, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, 2131297438, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, 2131296337, "field 'mActionTitle'");
    target.mActionTitle = (TextView) finder.castView(view, 2131296337, "field 'mActionTitle'");
    view = (View) finder.findRequiredView(source, 2131296981, "field 'mLoadingIconView'");
    target.mLoadingIconView = (LoadingIconView) finder.castView(view, 2131296981, "field 'mLoadingIconView'");
    view = (View) finder.findRequiredView(source, 2131296283, "method 'onActionBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onActionBackClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mActionTitle = null;
    target.mLoadingIconView = null;
  }
}
