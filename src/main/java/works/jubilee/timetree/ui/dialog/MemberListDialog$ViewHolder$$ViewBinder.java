/*
 * Fills a member row's profile image, name and birthday views when ButterKnife binds a
 * MemberListDialog.ViewHolder, and nulls all three on unbind.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.R;

public class MemberListDialog$ViewHolder$$ViewBinder<T extends MemberListDialog.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The image view is looked up with an R.id constant imported from com.facebook.R, while the
    // other two lookups use numeric ids.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, 2131297055, "field 'name'");
    target.name = finder.castView(view, 2131297055, "field 'name'");
    view = finder.findRequiredView(source, 2131296447, "field 'birthday'");
    target.birthday = finder.castView(view, 2131296447, "field 'birthday'");
  }

  @Override public void unbind(final T target) {
    target.image = null;
    target.name = null;
    target.birthday = null;
  }
}
