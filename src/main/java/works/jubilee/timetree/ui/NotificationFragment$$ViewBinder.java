/*
 * Copies the notification list and the loading indicator out of an inflated fragment layout into
 * the fragment's fields, and clears both fields again on unbind.
 */
package works.jubilee.timetree.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.ui.widget.LoadingIconView;

public class NotificationFragment$$ViewBinder<T extends works.jubilee.timetree.ui.NotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain both views;
    // castView then checks the view's type before the field is assigned.
    view = finder.castView((View) finder.findRequiredView(source, 2131297089, "field 'mNotificationList'"), 2131297089, "field 'mNotificationList'");
    target.mNotificationList = (RecyclerView)view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296981, "field 'mLoadingIcon'"), 2131296981, "field 'mLoadingIcon'");
    target.mLoadingIcon = (LoadingIconView)view;
  }

  @Override public void unbind(T target) {
    target.mNotificationList = null;
    target.mLoadingIcon = null;
  }
}
