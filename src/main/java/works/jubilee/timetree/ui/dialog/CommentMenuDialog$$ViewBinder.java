/*
 * Connects CommentMenuDialog's copy, edit and delete text views and its tail image to views found
 * by id, and clears all four on unbind.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

public class CommentMenuDialog$$ViewBinder<T extends CommentMenuDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the layout set before ButterKnife.bind has to contain all four
    // ids or the bind fails.
    view = finder.findRequiredView(source, 2131296571, "field 'mCopyView'");
    target.mCopyView = finder.castView(view, 2131296571, "field 'mCopyView'");
    view = finder.findRequiredView(source, 2131296643, "field 'mEditView'");
    target.mEditView = finder.castView(view, 2131296643, "field 'mEditView'");
    view = finder.findRequiredView(source, 2131296610, "field 'mDeleteView'");
    target.mDeleteView = finder.castView(view, 2131296610, "field 'mDeleteView'");
    view = finder.findRequiredView(source, 2131297352, "field 'mTailView'");
    target.mTailView = finder.castView(view, 2131297352, "field 'mTailView'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the dialog's references to the views.
    target.mCopyView = null;
    target.mEditView = null;
    target.mDeleteView = null;
    target.mTailView = null;
  }
}
