/*
 * Binds MemorialdaySettingPresenter's views with ButterKnife: container, title and icon are looked
 * up by id, and a click on container calls showDialog. findRequiredView throws an exception naming
 * the field when an id is missing, and castView checks the view's type. unbind clears the three
 * fields.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;

public class MemorialdaySettingPresenter$$ViewBinder<T extends MemorialdaySettingPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The numbers written here were of another version's id table; the row's ids by name.
    view = (View) finder.findRequiredView(source, R.id.memorialday_container, "field 'container' and method 'showDialog'");
    target.container = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showDialog();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.memorialday_summary, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.memorialday_summary, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.memorialday_icon, "field 'icon'");
    target.icon = (IconTextView) finder.castView(view, R.id.memorialday_icon, "field 'icon'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.title = null;
    target.icon = null;
  }
}
