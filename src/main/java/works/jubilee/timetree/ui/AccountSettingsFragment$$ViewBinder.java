/*
 * Wires AccountSettingsFragment to its layout through ButterKnife. bind looks up each view by id,
 * stores the icons and buttons in the fragment's fields and attaches click handlers, and unbind
 * clears those fields.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class AccountSettingsFragment$$ViewBinder<T extends works.jubilee.timetree.ui.AccountSettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes bind fail with the given description when the id is absent from the
    // layout; castView then casts the view to the field's type.
    view = (View) finder.findRequiredView(source, R.id.symbol_icon, "field 'mSymbolIcon'");
    target.mSymbolIcon = finder.castView(view, R.id.symbol_icon, "field 'mSymbolIcon'");
    view = (View) finder.findRequiredView(source, R.id.email_icon, "field 'mEmailIcon'");
    target.mEmailIcon = finder.castView(view, R.id.email_icon, "field 'mEmailIcon'");
    view = (View) finder.findRequiredView(source, R.id.password_icon, "field 'mPasswordIcon'");
    target.mPasswordIcon = finder.castView(view, R.id.password_icon, "field 'mPasswordIcon'");
    // The quoted method names only label errors. The listener below actually calls
    // showLogoutConfirm, and the leave text's listener calls openLeaveAccount.
    view = (View) finder.findRequiredView(source, R.id.logout_button, "field 'mLogoutButton' and method 'onClickLogout'");
    target.mLogoutButton = finder.castView(view, R.id.logout_button, "field 'mLogoutButton'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.showLogoutConfirm();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.leave_text, "field 'mLeaveText' and method 'onClickLeave'");
    target.mLeaveText = finder.castView(view, R.id.leave_text, "field 'mLeaveText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.openLeaveAccount();
      }
    });
    // The email and password containers get only click handlers and no fields, so unbind has
    // nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.email_container, "method 'onClickEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.openEmailChange();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.password_container, "method 'onClickPasswordContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.openPasswordChange();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mSymbolIcon = null;
    target.mEmailIcon = null;
    target.mPasswordIcon = null;
    target.mLogoutButton = null;
    target.mLeaveText = null;
  }
}
