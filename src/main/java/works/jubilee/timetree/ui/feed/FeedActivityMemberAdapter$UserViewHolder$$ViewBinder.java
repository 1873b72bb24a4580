/*
 * Binds a UserViewHolder to its row: bind looks up the image and name views by id, casts them to
 * the field types and stores them in the holder, and unbind clears both fields.
 */
package works.jubilee.timetree.ui.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

import works.jubilee.timetree.ui.common.ProfileImageView;

public class FeedActivityMemberAdapter$UserViewHolder$$ViewBinder<T extends FeedActivityMemberAdapter.UserViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source){
    // findRequiredView fails with the quoted field text if the id is absent from the row.
    target.profileImage = (ProfileImageView)finder.castView((View) finder.findRequiredView(
        source, R.id.image, "field 'profileImage'"), R.id.image, "field 'profileImage'");

    target.name = (TextView)finder.castView((View) finder.findRequiredView(
        source, 2131297135, "field 'name'"), 2131297135, "field 'name'");
  }

  @Override
  public void unbind(T target) {
    target.profileImage = null;
    target.name = null;
  }
}
