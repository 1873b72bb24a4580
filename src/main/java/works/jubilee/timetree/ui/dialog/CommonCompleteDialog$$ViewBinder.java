/*
 * Binds the completion dialog's icon, title and message fields from its content views. bind looks
 * up each id as a required view and casts it to the field's type, and unbind nulls all three
 * fields again.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

import works.jubilee.timetree.ui.common.IconTextView;

public class CommonCompleteDialog$$ViewBinder<T extends CommonCompleteDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name is used in that
    // error. The ids come from the R class imported above.
    view = (View) finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = (IconTextView) finder.castView(view, R.id.icon, "field 'mIcon'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.message, "field 'mMessage'");
    target.mMessage = (TextView) finder.castView(view, R.id.message, "field 'mMessage'");
  }

  @Override
  public void unbind(T target) {
    // Clears the view references so the target no longer holds onto its views after unbinding.
    target.mIcon = null;
    target.mTitle = null;
    target.mMessage = null;
  }
}
