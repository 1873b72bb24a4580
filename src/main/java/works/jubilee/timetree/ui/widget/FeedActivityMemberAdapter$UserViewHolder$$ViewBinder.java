/*
 * Fills profileImage and name of a FeedActivityMemberAdapter.UserViewHolder from its row view,
 * taking the image id from the imported R class, and nulls both fields on unbind.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class FeedActivityMemberAdapter$UserViewHolder$$ViewBinder<T extends FeedActivityMemberAdapter.UserViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.profileImage = (ProfileImageView) finder.castView((View) finder.a(source, R.id.image, "field 'profileImage'"), R.id.image, "field 'profileImage'");
        target.name = (TextView) finder.castView((View) finder.a(source, 2131297055, "field 'name'"), 2131297055, "field 'name'");
    }

    @Override
    public void unbind(T target) {
        target.profileImage = null;
        target.name = null;
    }
}
