/*
 * ButterKnife binder that finds the title text view and the calendar list recycler view in the
 * dialog's layout and stores them in the dialog's fields. Each lookup fails with the named field
 * when the view is missing or of the wrong type. unbind clears both references.
 */
package works.jubilee.timetree.ui.calendar;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class OvenCalendarSelectDialog$$ViewBinder<T extends OvenCalendarSelectDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131296513, "field 'mCalendarList'");
    target.mCalendarList = (RecyclerView) finder.castView(view, 2131296513, "field 'mCalendarList'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mCalendarList = null;
  }
}
