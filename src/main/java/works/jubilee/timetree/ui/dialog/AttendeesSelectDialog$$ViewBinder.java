/*
 * Finds the information text view and the member list of an AttendeesSelectDialog by view id and
 * stores them in its public fields, with each view required to be present. unbind nulls both
 * fields so the dialog stops holding the views.
 */
package works.jubilee.timetree.ui.dialog;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AttendeesSelectDialog$$ViewBinder<T extends AttendeesSelectDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mInformationView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131296876, "field 'mInformationView'"), 2131296876, "field 'mInformationView'");
    target.mMemberListView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, 2131296997, "field 'mMemberListView'"), 2131296997, "field 'mMemberListView'");
  }

  @Override public void unbind(T target) {
    target.mInformationView = null;
    target.mMemberListView = null;
  }
}
