/*
 * Connects the icon, title and message fields of a CommonCompleteDialog to the views with matching
 * ids, then clears all three on unbind.
 */
package works.jubilee.timetree.ui.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class CommonCompleteDialog$$ViewBinder<T extends CommonCompleteDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails, using the quoted field description, when the id is missing from the
    // source, so the layout must contain all three views.
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.message, "field 'mMessage'");
  }

  /**
   * The fields are cleared in the same order they were bound.
   */
  @Override public void unbind(T target) {
    target.mIcon = null;
    target.mTitle = null;
    target.mMessage = null;
  }
}
