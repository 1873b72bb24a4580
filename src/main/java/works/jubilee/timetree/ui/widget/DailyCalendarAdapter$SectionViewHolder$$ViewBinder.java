/*
 * Copies two required child views, title and summary, out of a section item layout into the fields
 * of a SectionViewHolder on bind, and clears both fields on unbind, so a layout without either id
 * fails as soon as binding runs.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class DailyCalendarAdapter$SectionViewHolder$$ViewBinder<T extends DailyCalendarAdapter.SectionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.summary, "field 'summary'");
    target.summary = finder.castView(view, R.id.summary, "field 'summary'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.summary = null;
  }
}
