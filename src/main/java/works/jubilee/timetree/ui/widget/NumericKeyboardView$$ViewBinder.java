/*
 * Sets the mKeyNext and mKeyEnter fields of a NumericKeyboardView target from finder calls on the
 * source, and sets both back to null in unbind.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class NumericKeyboardView$$ViewBinder<T extends NumericKeyboardView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.a(source, 2131296929, "field 'mKeyNext'");
    target.mKeyNext = finder.a(view, 2131296929, "field 'mKeyNext'");
    view = (View) finder.a(source, 2131296928, "field 'mKeyEnter'");
    target.mKeyEnter = finder.a(view, 2131296928, "field 'mKeyEnter'");
  }

  /**
   * After this runs, setKeyMode would throw a NullPointerException until bind runs again, because
   * it dereferences both fields.
   */
  @Override public void unbind(T target) {
    target.mKeyNext = null;
    target.mKeyEnter = null;
  }
}
