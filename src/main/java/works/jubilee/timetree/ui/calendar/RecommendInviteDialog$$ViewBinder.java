/*
 * ButterKnife binder that finds the title and sub-message text views in the dialog's layout and
 * casts them to TextView. It stores them in the dialog's fields and fails with the named field if
 * either is missing. unbind resets both fields to null.
 */
package works.jubilee.timetree.ui.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class RecommendInviteDialog$$ViewBinder<T extends RecommendInviteDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131297490, "field 'mSubMessage'");
    target.mSubMessage = (TextView) finder.castView(view, 2131297490, "field 'mSubMessage'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mSubMessage = null;
  }
}
