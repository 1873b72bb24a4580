/*
 * Binds the three views of one editable label row into a LabelHolder: the marker and clear button
 * as plain views, and the name field cast to EditText. Each lookup fails with the quoted field
 * name if its view is missing, and unbind clears all three references.
 */
package works.jubilee.timetree.ui.calendarlabeledit;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class EditableLabelAdapter$LabelHolder$$ViewBinder<T extends EditableLabelAdapter.LabelHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.marker, "field 'marker'");
    target.marker = view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (EditText) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.clear_button, "field 'clearButton'");
    target.clearButton = view;
  }

  @Override public void unbind(T target) {
    target.marker = null;
    target.name = null;
    target.clearButton = null;
  }
}
