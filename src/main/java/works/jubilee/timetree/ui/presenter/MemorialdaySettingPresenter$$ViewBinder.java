/*
 * Binds MemorialdaySettingPresenter to its layout. bind fetches the container, summary and icon
 * views by ID into the presenter's fields and makes a tap on the container call showDialog. unbind
 * nulls the three fields.
 */
package works.jubilee.timetree.ui.presenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class MemorialdaySettingPresenter$$ViewBinder<T extends MemorialdaySettingPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.memorialday_container, "field 'container' and method 'showDialog'");
    target.container = view;
    // Debounced, so rapid repeated taps call showDialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.showDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.memorialday_summary, "field 'title'");
    target.title = finder.castView(view, R.id.memorialday_summary, "field 'title'");
    view = finder.findRequiredView(source, 2131296403, "field 'icon'");
    target.icon = finder.castView(view, 2131296403, "field 'icon'");
  }

  /**
   * Clears the references set in bind, which also drops the presenter's hold on the views.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.title = null;
    target.icon = null;
  }
}
