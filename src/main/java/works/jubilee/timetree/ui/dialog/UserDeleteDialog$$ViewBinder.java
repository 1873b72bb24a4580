/*
 * Binds the delete dialog's profile image, name and title views. bind finds and casts each
 * required view into the target's field and fails with a message naming the field when a view is
 * missing. unbind sets all three fields to null.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.R;

public class UserDeleteDialog$$ViewBinder<T extends works.jubilee.timetree.ui.dialog.UserDeleteDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297135, "field 'mProfileImage'");
    target.mProfileImage = finder.castView(view, 2131297135, "field 'mProfileImage'");
    view = finder.findRequiredView(source, 2131297055, "field 'mName'");
    target.mName = finder.castView(view, 2131297055, "field 'mName'");
    // The title's id comes from com.facebook.R rather than a plain number, so the layout must
    // contain a view with that id or binding fails.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mProfileImage = null;
    target.mName = null;
    target.mTitle = null;
  }
}
