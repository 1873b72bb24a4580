/*
 * Connects UsageActivity's six view fields to views looked up by resource id in the given source,
 * and clears them again. bind looks up every view as required, so a layout without one of them
 * fails binding instead of leaving a null field. The back view also gets a click listener that
 * calls onActionBackClick. unbind nulls the same six fields so the activity stops holding its
 * views. It does not remove the click listener set in bind.
 */
package works.jubilee.timetree.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.LoadingIconView;

public class UsageActivity$$ViewBinder<T extends UsageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131297438, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, 2131297438, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, 2131296337, "field 'mActionTitle'");
    target.mActionTitle = (TextView) finder.castView(view, 2131296337, "field 'mActionTitle'");
    view = (View) finder.findRequiredView(source, 2131296283, "field 'mActionBack' and method 'onActionBackClick'");
    target.mActionBack = (IconTextView) finder.castView(view, 2131296283, "field 'mActionBack'");
    // The debounced listener drops a repeat tap that comes before the first one is handled, so a
    // quick double tap does not call onActionBackClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onActionBackClick();
      }
    });
    view = (View) finder.findRequiredView(source, 2131296981, "field 'mLoadingView'");
    target.mLoadingView = (LoadingIconView) finder.castView(view, 2131296981, "field 'mLoadingView'");
    view = (View) finder.findRequiredView(source, 2131297442, "field 'mActionShare'");
    target.mActionShare = (IconTextView) finder.castView(view, 2131297442, "field 'mActionShare'");
    view = (View) finder.findRequiredView(source, 2131297440, "field 'mActionBrowse'");
    target.mActionBrowse = (IconTextView) finder.castView(view, 2131297440, "field 'mActionBrowse'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mActionTitle = null;
    target.mActionBack = null;
    target.mLoadingView = null;
    target.mActionShare = null;
    target.mActionBrowse = null;
  }
}
