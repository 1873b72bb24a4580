/*
 * Fills each field of a member-list row holder by looking up its view by id under the row view.
 * Plain View fields are assigned directly, while typed fields go through castView, which checks
 * the view's class and names the field in any error. The profile image id comes from a library R
 * class and the rest from the app's own R class. unbind sets all nine fields back to null, so the
 * holder keeps no views after unbinding.
 */
package works.jubilee.timetree.ui.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.ProfileImageView;

public class MemberListAdapter$UserViewHolder$$ViewBinder<T extends MemberListAdapter.UserViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // border, creatorContainer and optionContainer need no cast because their fields are typed
        // View.
        target.border = (View) finder.findRequiredView(source, works.jubilee.timetree.R.id.border, "field 'border'");
        target.profileImage = (ProfileImageView) finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'profileImage'"), R.id.image, "field 'profileImage'");
        target.name = (TextView) finder.castView((View) finder.findRequiredView(source, works.jubilee.timetree.R.id.name, "field 'name'"), works.jubilee.timetree.R.id.name, "field 'name'");
        target.creatorContainer = (View) finder.findRequiredView(source, works.jubilee.timetree.R.id.creator_container, "field 'creatorContainer'");
        target.creatorIcon = (IconTextView) finder.castView((View) finder.findRequiredView(source, works.jubilee.timetree.R.id.creator_icon, "field 'creatorIcon'"), works.jubilee.timetree.R.id.creator_icon, "field 'creatorIcon'");
        target.creatorName = (TextView) finder.castView((View) finder.findRequiredView(source, works.jubilee.timetree.R.id.creator_name, "field 'creatorName'"), works.jubilee.timetree.R.id.creator_name, "field 'creatorName'");
        target.optionContainer = (View) finder.findRequiredView(source, works.jubilee.timetree.R.id.option_container, "field 'optionContainer'");
        target.note = (TextView) finder.castView((View) finder.findRequiredView(source, works.jubilee.timetree.R.id.note, "field 'note'"), works.jubilee.timetree.R.id.note, "field 'note'");
        target.lastAccessedAt = (TextView) finder.castView((View) finder.findRequiredView(source, works.jubilee.timetree.R.id.last_accessed_at, "field 'lastAccessedAt'"), works.jubilee.timetree.R.id.last_accessed_at, "field 'lastAccessedAt'");
    }

    @Override
    public void unbind(T target) {
        // Null the fields so the holder no longer references the row's views once unbound.
        target.border = null;
        target.profileImage = null;
        target.name = null;
        target.creatorContainer = null;
        target.creatorIcon = null;
        target.creatorName = null;
        target.optionContainer = null;
        target.note = null;
        target.lastAccessedAt = null;
    }
}
