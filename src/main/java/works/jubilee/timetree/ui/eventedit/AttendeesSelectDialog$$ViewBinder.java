/*
 * Binds the dialog's information text view and member list view from the given source by id, and
 * clears both fields on unbind; each lookup is required, so a missing view makes binding fail.
 */
package works.jubilee.timetree.ui.eventedit;

import android.view.View;

import butterknife.ButterKnife;

public class AttendeesSelectDialog$$ViewBinder<T extends AttendeesSelectDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296953, "field 'mInformationView'");
    target.mInformationView = finder.castView(view, 2131296953, "field 'mInformationView'");
    view = finder.findRequiredView(source, 2131297089, "field 'mMemberListView'");
    target.mMemberListView = finder.castView(view, 2131297089, "field 'mMemberListView'");
  }

  /**
   * Nulling the fields drops the dialog's references to the views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.mInformationView = null;
    target.mMemberListView = null;
  }
}
