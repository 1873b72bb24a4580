/*
 * Connects the profile image, name and title views of a UserDeleteDialog to its fields, and clears
 * them in unbind. The profile image and name ids are written with the app's fully qualified R. The
 * title id comes from the imported com.facebook.R.
 */
package works.jubilee.timetree.ui.calendarmore;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserDeleteDialog$$ViewBinder<T extends UserDeleteDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, works.jubilee.timetree.R.id.profile_image, "field 'mProfileImage'");
    target.mProfileImage = (CircleImageView) finder.castView(view, works.jubilee.timetree.R.id.profile_image, "field 'mProfileImage'");
    view = finder.findRequiredView(source, works.jubilee.timetree.R.id.name, "field 'mName'");
    target.mName = (TextView) finder.castView(view, works.jubilee.timetree.R.id.name, "field 'mName'");
    // The unqualified R here resolves to the imported com.facebook.R.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mProfileImage = null;
    target.mName = null;
    target.mTitle = null;
  }
}
