/*
 * Binds ButtonViewHolder's container field to the view with the id container inside the row.
 * findRequiredView fails rather than leaving the field null when that view is missing, and unbind
 * clears the reference.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class CalendarListPlusAdapter$ButtonViewHolder$$ViewBinder<T extends CalendarListPlusAdapter.ButtonViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.container = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
  }

  @Override
  public void unbind(T target) {
    target.container = null;
  }
}
