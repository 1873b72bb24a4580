/*
 * Wires a history row's views into its holder fields once the holder is built, and nulls the same
 * four fields on unbind. ButterKnife's findRequiredView throws when a view is absent, so each id
 * must exist in the row layout.
 */
package works.jubilee.timetree.ui.eventedit;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class EventHistoryAdapter$HistoryHolder$$ViewBinder<T extends EventHistoryAdapter.HistoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297084, "field 'marker'");
    target.marker = view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // Title and date are cast to match their TextView fields; marker and delete stay plain views.
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, 2131296646, "field 'date'");
    target.date = finder.castView(view, 2131296646, "field 'date'");
    view = finder.findRequiredView(source, 2131296662, "field 'delete'");
    target.delete = view;
  }

  @Override
  public void unbind(T target) {
    target.marker = null;
    target.title = null;
    target.date = null;
    target.delete = null;
  }
}
