/*
 * Wires a LoadingDialog's message text view and contents view out of the source view hierarchy
 * when ButterKnife.bind runs on the dialog, and clears both references on unbind.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

public class LoadingDialog$$ViewBinder<T extends LoadingDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when a view is absent, so both fields are
    // set once bind returns.
    view = finder.findRequiredView(source, 2131296982, "field 'mMessage'");
    target.mMessage = finder.castView(view, 2131296982, "field 'mMessage'");
    view = finder.findRequiredView(source, 2131296569, "field 'mContents'");
    target.mContents = view;
  }

  @Override public void unbind(final T target) {
    target.mMessage = null;
    target.mContents = null;
  }
}
