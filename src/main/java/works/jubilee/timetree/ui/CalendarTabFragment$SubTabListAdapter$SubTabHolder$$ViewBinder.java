/*
 * Binds the five views of one sub-tab row to the holder's fields and clears them again. icon and
 * container take their ids from library R classes, and the other views use numeric ids. The views
 * assigned to IconTextView and TextView fields pass through castView, which fails with the quoted
 * field description if the found view has another type. unbind drops all five references.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.R;

public class CalendarTabFragment$SubTabListAdapter$SubTabHolder$$ViewBinder<T extends CalendarTabFragment.SubTabListAdapter.SubTabHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297114, "field 'oval'");
    target.oval = view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, com.google.android.material.R.id.container, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, 2131297055, "field 'name'");
    target.name = finder.castView(view, 2131297055, "field 'name'");
    view = finder.findRequiredView(source, 2131296520, "field 'check'");
    target.check = finder.castView(view, 2131296520, "field 'check'");
  }

  @Override public void unbind(T target) {
    target.oval = null;
    target.icon = null;
    target.container = null;
    target.name = null;
    target.check = null;
  }
}
