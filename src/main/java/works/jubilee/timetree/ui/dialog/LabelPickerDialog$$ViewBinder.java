/*
 * Binds LabelPickerDialog's label RecyclerView and nulls it on unbind; findRequiredView fails if
 * the view is absent.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class LabelPickerDialog$$ViewBinder<T extends LabelPickerDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, 2131296935, "field 'mLabelList'");
    target.mLabelList = finder.castView(view, 2131296935, "field 'mLabelList'");
  }

  @Override public void unbind(T target) {
    target.mLabelList = null;
  }
}
