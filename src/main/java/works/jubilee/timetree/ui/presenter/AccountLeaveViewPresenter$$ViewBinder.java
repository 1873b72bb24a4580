/*
 * Wires an AccountLeaveViewPresenter to its view tree. bind looks up three views by resource id,
 * stores two of them in the presenter's package-private fields, and attaches click handlers that
 * call back into the presenter. unbind clears those two fields.
 */
package works.jubilee.timetree.ui.presenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.ui.widget.SettingSectionLayout;

public class AccountLeaveViewPresenter$$ViewBinder<T extends AccountLeaveViewPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted description is only used to
    // report that failure. The method names in the description need not match the methods that are
    // actually called.
    view = finder.findRequiredView(source, 2131296275, "field 'mLogoutView' and method 'onLogoutClick'");
    target.mLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showLogoutConfirm();
      }
    });
    view = finder.castView((View) finder.findRequiredView(source, 2131296264, "field 'mLeaveContainer'"), 2131296264, "field 'mLeaveContainer'");
    target.mLeaveContainer = (SettingSectionLayout) view;
    view = (View) finder.findRequiredView(source, 2131296274, "method 'onLeaveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openLeaveScreen();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLogoutView = null;
    target.mLeaveContainer = null;
  }
}
