/*
 * Fills the ten view fields of a ProfileDialog from its content. bind looks up each view by
 * numeric id, keeps the three containers as plain View and casts the rest to TextView,
 * CircleImageView or OneWordView. unbind clears all ten. ProfileDialog calls ButterKnife.bind
 * right after setContentView and before updateViews, and updateViews uses every one of these
 * fields.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import works.jubilee.timetree.ui.widget.OneWordView;

public class ProfileDialog$$ViewBinder<T extends ProfileDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Ids are looked up in a fixed order. The first one missing from the content makes
   * findRequiredView fail with its quoted field name, so no later field is bound. castView fails
   * the same way when a view does not fit the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131624239, "field 'mBirthdayUntilContainer'");
    target.mBirthdayUntilContainer = view;
    view = finder.castView((View) finder.findRequiredView(source, 2131624240, "field 'mBirthdayUntil'"), 2131624240, "field 'mBirthdayUntil'");
    target.mBirthdayUntil = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131624241, "field 'mBirthdayToday'"), 2131624241, "field 'mBirthdayToday'");
    target.mBirthdayToday = (TextView) view;
    view = (View) finder.findRequiredView(source, 2131624242, "field 'mLastAccessedAtContainer'");
    target.mLastAccessedAtContainer = view;
    view = finder.castView((View) finder.findRequiredView(source, 2131624243, "field 'mLastAccessedAt'"), 2131624243, "field 'mLastAccessedAt'");
    target.mLastAccessedAt = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131624244, "field 'mProfileImage'"), 2131624244, "field 'mProfileImage'");
    target.mProfileImage = (CircleImageView) view;
    view = (View) finder.findRequiredView(source, 2131624245, "field 'creatorContainer'");
    target.creatorContainer = view;
    view = finder.castView((View) finder.findRequiredView(source, 2131624246, "field 'mName'"), 2131624246, "field 'mName'");
    target.mName = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131624247, "field 'mBirthdayDate'"), 2131624247, "field 'mBirthdayDate'");
    target.mBirthdayDate = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131624248, "field 'mOneWord'"), 2131624248, "field 'mOneWord'");
    target.mOneWord = (OneWordView) view;
  }

  /**
   * Clears exactly the fields that bind sets and leaves the dialog's other state, such as the user
   * and base color, alone.
   */
  @Override public void unbind(T target) {
    target.mBirthdayUntilContainer = null;
    target.mBirthdayUntil = null;
    target.mBirthdayToday = null;
    target.mLastAccessedAtContainer = null;
    target.mLastAccessedAt = null;
    target.mProfileImage = null;
    target.creatorContainer = null;
    target.mName = null;
    target.mBirthdayDate = null;
    target.mOneWord = null;
  }
}
