/*
 * Butter Knife binder that looks up the title and message TextViews in the bound source and stores
 * them in the dialog's fields. unbind clears the same two fields.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

// Generated code from Butter Knife. Do not modify!
public class DeviceNotificationHelpDialog$$ViewBinder<T extends DeviceNotificationHelpDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so both views must
    // exist in the layout.
    view = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.message, "field 'mMessage'"), R.id.message, "field 'mMessage'");
    target.mMessage = (TextView) view;
  }

  @Override public void unbind(final T target) {
    // Dropping the references keeps the dialog from holding views after unbinding.
    target.mTitle = null;
    target.mMessage = null;
  }
}
