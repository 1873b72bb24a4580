/*
 * When ButterKnife.bind runs, finds LabelPickerDialog's list view by id as a required view, casts
 * it to the field's type and stores it. unbind clears the field again.
 */
package works.jubilee.timetree.ui.common;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class LabelPickerDialog$$ViewBinder<T extends works.jubilee.timetree.ui.common.LabelPickerDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297010, "field 'mLabelList'");
    target.mLabelList = finder.castView(view, 2131297010, "field 'mLabelList'");
  }

  @Override public void unbind(T target) {
    target.mLabelList = null;
  }
}
