/*
 * Fills the six views of an AttendeesSelectDialog member row from the row view by id, casting each
 * one to its field's type, and nulls all six on unbind. The image id comes from an imported R
 * class, while the others are literal ids. The name id matches the one used for label rows.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

import works.jubilee.timetree.ui.widget.CheckIconTextView;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.ProfileImageView;

public class AttendeesSelectDialog$MemberViewHolder$$ViewBinder<T extends AttendeesSelectDialog.MemberViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.image = (ProfileImageView) finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
    // The selection mask field is a plain View, so it is assigned without a cast.
    target.selectedMask = (View) finder.findRequiredView(source, 2131297261, "field 'selectedMask'");
    target.selectedCheck = (IconTextView) finder.castView((View) finder.findRequiredView(source, 2131297258, "field 'selectedCheck'"), 2131297258, "field 'selectedCheck'");
    target.name = (TextView) finder.castView((View) finder.findRequiredView(source, 2131297055, "field 'name'"), 2131297055, "field 'name'");
    target.birthday = (TextView) finder.castView((View) finder.findRequiredView(source, 2131296447, "field 'birthday'"), 2131296447, "field 'birthday'");
    target.joinButton = (CheckIconTextView) finder.castView((View) finder.findRequiredView(source, 2131296904, "field 'joinButton'"), 2131296904, "field 'joinButton'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.selectedMask = null;
    target.selectedCheck = null;
    target.name = null;
    target.birthday = null;
    target.joinButton = null;
  }
}
