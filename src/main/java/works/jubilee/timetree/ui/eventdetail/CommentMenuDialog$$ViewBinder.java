/*
 * Connects CommentMenuDialog's four view fields to views in its content layout: each view is
 * looked up by id as a required view and cast to TextView or ImageView. unbind clears all four
 * references again. CommentMenuDialog calls the bind step right after setContentView, so its
 * constructor can then tint the views.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CommentMenuDialog$$ViewBinder<T extends CommentMenuDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296614, "field 'mCopyView'");
    target.mCopyView = (TextView) finder.castView(view, 2131296614, "field 'mCopyView'");
    view = finder.findRequiredView(source, 2131296704, "field 'mEditView'");
    target.mEditView = (TextView) finder.castView(view, 2131296704, "field 'mEditView'");
    view = finder.findRequiredView(source, 2131296657, "field 'mDeleteView'");
    target.mDeleteView = (TextView) finder.castView(view, 2131296657, "field 'mDeleteView'");
    view = finder.findRequiredView(source, 2131297553, "field 'mTailView'");
    target.mTailView = (ImageView) finder.castView(view, 2131297553, "field 'mTailView'");
  }

  /**
   * Clearing the fields drops the dialog's references to views from the old layout.
   */
  @Override public void unbind(T target) {
    target.mCopyView = null;
    target.mEditView = null;
    target.mDeleteView = null;
    target.mTailView = null;
  }
}
