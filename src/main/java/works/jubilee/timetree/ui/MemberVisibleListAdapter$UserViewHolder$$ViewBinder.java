/*
 * Connects a MemberVisibleListAdapter.UserViewHolder to the views of one inflated row. bind looks
 * up four views by id in the source and stores them in the holder's profileImage, name, note and
 * show fields. unbind clears those same fields. The holder's constructor starts this through
 * ButterKnife.bind.
 */
package works.jubilee.timetree.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

import works.jubilee.timetree.ui.common.ProfileImageView;

public class MemberVisibleListAdapter$UserViewHolder$$ViewBinder<T extends MemberVisibleListAdapter.UserViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from the row,
   * so a layout without one of these four views stops binding at that lookup. castView checks that
   * the found view fits the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'profileImage'"), R.id.image, "field 'profileImage'");
    target.profileImage = (ProfileImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, works.jubilee.timetree.R.id.name, "field 'name'"), works.jubilee.timetree.R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, works.jubilee.timetree.R.id.note, "field 'note'"), works.jubilee.timetree.R.id.note, "field 'note'");
    target.note = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, works.jubilee.timetree.R.id.show, "field 'show'"), works.jubilee.timetree.R.id.show, "field 'show'");
    target.show = (TextView) view;
  }

  /**
   * Nulls every reference that bind set, so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.profileImage = null;
    target.name = null;
    target.note = null;
    target.show = null;
  }
}
