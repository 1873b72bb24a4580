/*
 * Binds the information text, the frequency selector and the until-date text into the dialog's
 * fields, casting each to its field type, and nulls all three on unbind. The dialog uses these
 * fields right after binding in its constructor, so the layout must contain all three ids.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.ui.widget.SelectionView;

public class RecurLunarPickerDialog$$ViewBinder<T extends RecurLunarPickerDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296876, "field 'mInformationText'"), 2131296876, "field 'mInformationText'");
    target.mInformationText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296786, "field 'mFreqSelector'"), 2131296786, "field 'mFreqSelector'");
    target.mFreqSelector = (SelectionView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131297398, "field 'mUntilDateView'"), 2131297398, "field 'mUntilDateView'");
    target.mUntilDateView = (TextView) view;
  }

  @Override public void unbind(T target) {
    target.mInformationText = null;
    target.mFreqSelector = null;
    target.mUntilDateView = null;
  }
}
