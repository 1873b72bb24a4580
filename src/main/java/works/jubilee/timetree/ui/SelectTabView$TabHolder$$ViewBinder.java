/*
 * Binds the seven TabHolder fields to child views of the source view, and clears them again. bind
 * looks up each view through the finder as a required view, and casts it where the field's type is
 * narrower than View. unbind sets every field back to null.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;

public class SelectTabView$TabHolder$$ViewBinder<T extends works.jubilee.timetree.ui.SelectTabView.TabHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296849, "field 'icon_new'");
    target.icon_new = view;
    view = finder.findRequiredView(source, 2131296850, "field 'icon_new_padding'");
    target.icon_new_padding = view;
    view = finder.findRequiredView(source, 2131296854, "field 'label'");
    // The quoted field name travels with each lookup and cast, so a failing one can report which
    // field it was for.
    target.label = finder.castView(view, 2131296854, "field 'label'");
    view = finder.findRequiredView(source, 2131296848, "field 'icon'");
    target.icon = finder.castView(view, 2131296848, "field 'icon'");
    view = finder.findRequiredView(source, 2131296414, "field 'arrow_container'");
    target.arrow_container = view;
    view = finder.findRequiredView(source, 2131296416, "field 'arrow_up'");
    target.arrow_up = finder.castView(view, 2131296416, "field 'arrow_up'");
    view = finder.findRequiredView(source, 2131296415, "field 'arrow_down'");
    target.arrow_down = finder.castView(view, 2131296415, "field 'arrow_down'");
  }

  @Override public void unbind(T target) {
    // Nulling every field drops the holder's references to the bound views once the binding ends.
    target.icon_new = null;
    target.icon_new_padding = null;
    target.label = null;
    target.icon = null;
    target.arrow_container = null;
    target.arrow_up = null;
    target.arrow_down = null;
  }
}
