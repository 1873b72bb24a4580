/*
 * Fills the nine view fields of a member-row holder by looking up each view by id in the given
 * source, and clears the same fields on unbind.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class FeedMemberListAdapter$UserViewHolder$$ViewBinder<T extends FeedMemberListAdapter.UserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted field description when a view is absent, and castView
    // converts the result to the field's declared type; the profile image id comes from the
    // imported R class rather than a literal.
    target.border = finder.findRequiredView(source, 2131624725, "field 'border'");
    target.profileImage = finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'profileImage'"), R.id.image, "field 'profileImage'");
    target.name = finder.castView((View) finder.findRequiredView(source, 2131624246, "field 'name'"), 2131624246, "field 'name'");
    target.creatorContainer = finder.findRequiredView(source, 2131624245, "field 'creatorContainer'");
    target.creatorIcon = finder.castView((View) finder.findRequiredView(source, 2131624726, "field 'creatorIcon'"), 2131624726, "field 'creatorIcon'");
    target.creatorName = finder.castView((View) finder.findRequiredView(source, 2131624727, "field 'creatorName'"), 2131624727, "field 'creatorName'");
    target.optionContainer = finder.findRequiredView(source, 2131624728, "field 'optionContainer'");
    target.note = finder.castView((View) finder.findRequiredView(source, 2131624248, "field 'note'"), 2131624248, "field 'note'");
    target.lastAccessedAt = finder.castView((View) finder.findRequiredView(source, 2131624243, "field 'lastAccessedAt'"), 2131624243, "field 'lastAccessedAt'");
  }

  /**
   * Setting every field to null drops the holder's view references, so bind must run again before
   * any field is used.
   */
  @Override public void unbind(T target) {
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
