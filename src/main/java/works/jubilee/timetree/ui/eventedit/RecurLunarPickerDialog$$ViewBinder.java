/*
 * Looks up the three views RecurLunarPickerDialog needs, mInformationText, mFreqSelector and
 * mUntilDateView, in source and casts each to its field type. findRequiredView makes a missing id
 * fail at bind time instead of leaving a null field, and unbind clears all three fields.
 */
package works.jubilee.timetree.ui.eventedit;

import android.view.View;

import butterknife.ButterKnife;

public class RecurLunarPickerDialog$$ViewBinder<T extends RecurLunarPickerDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296953, "field 'mInformationText'");
    target.mInformationText = finder.castView(view, 2131296953, "field 'mInformationText'");
    view = finder.findRequiredView(source, 2131296853, "field 'mFreqSelector'");
    target.mFreqSelector = finder.castView(view, 2131296853, "field 'mFreqSelector'");
    view = finder.findRequiredView(source, 2131297603, "field 'mUntilDateView'");
    target.mUntilDateView = finder.castView(view, 2131297603, "field 'mUntilDateView'");
  }

  @Override public void unbind(T target) {
    target.mInformationText = null;
    target.mFreqSelector = null;
    target.mUntilDateView = null;
  }
}
