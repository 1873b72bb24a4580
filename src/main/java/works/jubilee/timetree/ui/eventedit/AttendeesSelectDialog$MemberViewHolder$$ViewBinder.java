/*
 * Fills a member row holder's six view fields by id from the row view: profile image, selection
 * mask, selection check, name, birthday and join button. Each lookup is required, so binding fails
 * if any view is missing from the row layout. Unbind sets all six fields back to null.
 */
package works.jubilee.timetree.ui.eventedit;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.R;

public class AttendeesSelectDialog$MemberViewHolder$$ViewBinder<T extends AttendeesSelectDialog.MemberViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The image id is taken from the imported R class rather than written as a number like the
    // other ids.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, 2131297438, "field 'selectedMask'");
    // No cast is needed here because selectedMask is declared as a plain View.
    target.selectedMask = view;
    view = finder.findRequiredView(source, 2131297435, "field 'selectedCheck'");
    target.selectedCheck = finder.castView(view, 2131297435, "field 'selectedCheck'");
    view = finder.findRequiredView(source, 2131297135, "field 'name'");
    target.name = finder.castView(view, 2131297135, "field 'name'");
    view = finder.findRequiredView(source, 2131296474, "field 'birthday'");
    target.birthday = finder.castView(view, 2131296474, "field 'birthday'");
    view = finder.findRequiredView(source, 2131296982, "field 'joinButton'");
    target.joinButton = finder.castView(view, 2131296982, "field 'joinButton'");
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
