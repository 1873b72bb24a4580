/*
 * Fills the nine view fields of MemberListAdapter's UserViewHolder from the row view by resource
 * id, and nulls them again in unbind. The holder's constructor triggers it through
 * ButterKnife.bind.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class MemberListAdapter$UserViewHolder$$ViewBinder<T extends MemberListAdapter.UserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Plain View fields take the found view directly. Typed fields go through castView, which
    // receives the same id and the same field description.
    View view;
    view = finder.a(source, 2131296453, "field 'border'");
    target.border = view;
    view = finder.castView((View) finder.a(source, R.id.image, "field 'profileImage'"), R.id.image, "field 'profileImage'");
    target.profileImage = (ProfileImageView) view;
    view = finder.castView((View) finder.a(source, 2131297055, "field 'name'"), 2131297055, "field 'name'");
    target.name = (TextView) view;
    view = finder.a(source, 2131296591, "field 'creatorContainer'");
    target.creatorContainer = view;
    view = finder.castView((View) finder.a(source, 2131296592, "field 'creatorIcon'"), 2131296592, "field 'creatorIcon'");
    target.creatorIcon = (IconTextView) view;
    view = finder.castView((View) finder.a(source, 2131296593, "field 'creatorName'"), 2131296593, "field 'creatorName'");
    target.creatorName = (TextView) view;
    view = finder.a(source, 2131297110, "field 'optionContainer'");
    target.optionContainer = view;
    view = finder.castView((View) finder.a(source, 2131297107, "field 'note'"), 2131297107, "field 'note'");
    target.note = (TextView) view;
    view = finder.castView((View) finder.a(source, 2131296948, "field 'lastAccessedAt'"), 2131296948, "field 'lastAccessedAt'");
    target.lastAccessedAt = (TextView) view;
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field means the holder no longer refers to the row's views.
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
