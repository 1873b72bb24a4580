/*
 * Looks up the two views the dialog needs and stores them in its fields, then clears those fields
 * again on unbind. findRequiredView fails when a view is absent, so the layout set on the dialog
 * must contain both ids.
 */
package works.jubilee.timetree.ui.dialog;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class OvenCalendarSelectDialog$$ViewBinder<T extends OvenCalendarSelectDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a string naming the target field, so a missing or wrongly typed view is
   * reported against that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296477, "field 'mCalendarList'"), 2131296477, "field 'mCalendarList'");
    target.mCalendarList = (RecyclerView) view;
  }

  /**
   * Nulls both fields so the dialog no longer holds references to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mCalendarList = null;
  }
}
