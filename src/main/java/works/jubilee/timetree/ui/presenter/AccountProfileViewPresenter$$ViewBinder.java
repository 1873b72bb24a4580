/*
 * Connects an AccountProfileViewPresenter to its views. bind fills its five view fields from
 * resource ids, casting each to its widget type, and makes the profile image open the profile
 * editor. unbind nulls every field, so the presenter holds no views after teardown.
 */
package works.jubilee.timetree.ui.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.ui.widget.OneWordView;
import works.jubilee.timetree.ui.widget.ProfileImageView;

public class AccountProfileViewPresenter$$ViewBinder<T extends AccountProfileViewPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296265, "field 'mContainer'");
    target.mContainer = view;
    // The image view is fetched once and used twice: as the field after a checked cast, and as the
    // click target. Tapping the picture therefore calls openProfileEdit.
    view = (View) finder.findRequiredView(source, 2131296267, "field 'mImage' and method 'onActionEditProfileClick'");
    target.mImage = (ProfileImageView) finder.castView(view, 2131296267, "field 'mImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openProfileEdit();
      }
    });
    // castView throws if the view found is not of the field's type.
    view = finder.castView((View) finder.findRequiredView(source, 2131296268, "field 'mName'"), 2131296268, "field 'mName'");
    target.mName = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296266, "field 'mBirthday'"), 2131296266, "field 'mBirthday'");
    target.mBirthday = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296269, "field 'mOneWord'"), 2131296269, "field 'mOneWord'");
    target.mOneWord = (OneWordView) view;
  }

  @Override public void unbind(T target) {
    target.mContainer = null;
    target.mImage = null;
    target.mName = null;
    target.mBirthday = null;
    target.mOneWord = null;
  }
}
