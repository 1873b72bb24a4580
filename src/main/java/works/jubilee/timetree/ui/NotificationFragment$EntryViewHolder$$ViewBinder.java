/*
 * Wires an entry row holder's title and description text views from its row view and releases them
 * on unbind; both views are required, so a row layout lacking either id fails at bind time.
 */
package works.jubilee.timetree.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class NotificationFragment$EntryViewHolder$$ViewBinder<T extends works.jubilee.timetree.ui.NotificationFragment.EntryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296669, "field 'title'"), 2131296669, "field 'title'");
    target.title = (TextView)view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296668, "field 'description'"), 2131296668, "field 'description'");
    target.description = (TextView)view;
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.description = null;
  }
}
