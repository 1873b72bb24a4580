/*
 * Connects an AccountSettingViewPresenter to its views. bind fills six view fields by resource id,
 * casting where a field has a widget type, and attaches click handlers. unbind nulls all six
 * fields. The email and password items open their settings screens, while the signup, standby and
 * standby summary views all route to openSignup.
 */
package works.jubilee.timetree.ui.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.ui.widget.SettingItemView;
import works.jubilee.timetree.ui.widget.SettingSectionLayout;

public class AccountSettingViewPresenter$$ViewBinder<T extends AccountSettingViewPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The section layout gets no click handler; it is bound only so the presenter can colour it.
    view = finder.castView((View) finder.findRequiredView(source, 2131296271, "field 'mSettingSectionLayout'"), 2131296271, "field 'mSettingSectionLayout'");
    target.mSettingSectionLayout = (SettingSectionLayout) view;
    // findRequiredView throws if the id is missing, quoting the description. The view found is
    // cast for the field but used uncast as the click target.
    view = (View) finder.findRequiredView(source, 2131296272, "field 'mEmailView' and method 'onEmailClick'");
    target.mEmailView = (SettingItemView) finder.castView(view, 2131296272, "field 'mEmailView'");
    // DebouncingOnClickListener makes rapid repeated taps count once, so they do not each open a
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openEmailSettings();
      }
    });
    view = (View) finder.findRequiredView(source, 2131296276, "field 'mPasswordView' and method 'onPasswordClick'");
    target.mPasswordView = (SettingItemView) finder.castView(view, 2131296276, "field 'mPasswordView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openPasswordSettings();
      }
    });
    view = finder.findRequiredView(source, 2131296277, "field 'mSignupView' and method 'onSignupClick'");
    target.mSignupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSignup();
      }
    });
    // Three separate views share the same action, so tapping either standby view behaves like
    // tapping signup.
    view = finder.findRequiredView(source, 2131296278, "field 'mStandbyView' and method 'onSignupClick'");
    target.mStandbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSignup();
      }
    });
    view = (View) finder.findRequiredView(source, 2131296279, "field 'mStandbySummaryView' and method 'onSignupClick'");
    target.mStandbySummaryView = (TextView) finder.castView(view, 2131296279, "field 'mStandbySummaryView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSignup();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSettingSectionLayout = null;
    target.mEmailView = null;
    target.mPasswordView = null;
    target.mSignupView = null;
    target.mStandbyView = null;
    target.mStandbySummaryView = null;
  }
}
