/*
 * Connects ColorThemeDialog's title and color selector fields to views found by id, and clears
 * both on unbind.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.R;

public class ColorThemeDialog$$ViewBinder<T extends ColorThemeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title id comes from the com.facebook R class imported above, while the selector uses a
    // numeric id.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131297363, "field 'mColorSelector'");
    target.mColorSelector = finder.castView(view, 2131297363, "field 'mColorSelector'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mColorSelector = null;
  }
}
