/*
 * Fills the title and summary fields of an AgendaCalendarAdapter.SectionViewHolder from finder
 * results for R.id.title and R.id.summary, casting each result to TextView. unbind sets both
 * fields back to null so the holder no longer refers to those views.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class AgendaCalendarAdapter$SectionViewHolder$$ViewBinder<T extends AgendaCalendarAdapter.SectionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.title = (TextView) finder.castView((View) finder.a(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.summary = (TextView) finder.castView((View) finder.a(source, R.id.summary, "field 'summary'"), R.id.summary, "field 'summary'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.summary = null;
  }
}
