/*
 * Binds the dialog's title and sub-message text views into its fields and clears both on unbind.
 * Both ids must exist in the layout set before binding, or findRequiredView fails.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class RecommendInviteDialog$$ViewBinder<T extends RecommendInviteDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131297305, "field 'mSubMessage'"), 2131297305, "field 'mSubMessage'");
    target.mSubMessage = (TextView) view;
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mSubMessage = null;
  }
}
