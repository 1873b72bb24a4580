/*
 * Connects the title and color-selector fields of a ColorThemeDialog to the views with matching
 * ids in the source, then clears them on unbind.
 */
package works.jubilee.timetree.ui.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class ColorThemeDialog$$ViewBinder<T extends ColorThemeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the quoted field description, when the id is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131297569, "field 'mColorSelector'");
    target.mColorSelector = finder.castView(view, 2131297569, "field 'mColorSelector'");
  }

  /**
   * Nulling the fields drops the dialog's references to its views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mColorSelector = null;
  }
}
