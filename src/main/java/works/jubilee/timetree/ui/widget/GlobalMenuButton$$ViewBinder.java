/*
 * Finds the button's three required child views by id in source and stores them in its
 * package-private fields. The icon and text views are cast to their field types, while the badge
 * is kept as a plain View. unbind sets all three back to null.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class GlobalMenuButton$$ViewBinder<T extends GlobalMenuButton> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296797, "field 'mIcon'"), 2131296797, "field 'mIcon'");
    target.mIcon = (IconTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296799, "field 'mText'"), 2131296799, "field 'mText'");
    target.mText = (TextView) view;
    view = (View) finder.findRequiredView(source, 2131296798, "field 'mNewBadge'");
    target.mNewBadge = view;
  }

  @Override public void unbind(T target) {
    target.mIcon = null;
    target.mText = null;
    target.mNewBadge = null;
  }
}
