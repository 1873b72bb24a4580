/*
 * Binds the two views a BaseMemberListDialog reads, an information TextView and a member
 * RecyclerView, by looking each up by resource id in the given source and casting it to the
 * field's type; unbind nulls both fields.
 */
package works.jubilee.timetree.ui.dialog;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class BaseMemberListDialog$$ViewBinder<T extends works.jubilee.timetree.ui.dialog.BaseMemberListDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so the dialog's
    // layout must contain both views.
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131296876, "field 'mInformationView'"), 2131296876, "field 'mInformationView'");
    target.mInformationView = (TextView) view;
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131296997, "field 'mMemberListView'"), 2131296997, "field 'mMemberListView'");
    target.mMemberListView = (RecyclerView) view;
  }

  @Override
  public void unbind(T target) {
    target.mInformationView = null;
    target.mMemberListView = null;
  }
}
