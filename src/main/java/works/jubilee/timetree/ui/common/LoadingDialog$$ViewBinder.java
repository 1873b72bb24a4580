/*
 * When ButterKnife.bind runs, finds LoadingDialog's message text view and contents view by id,
 * both as required views, and stores them. The contents view is kept as a plain View without a
 * cast. unbind nulls both fields.
 */
package works.jubilee.timetree.ui.common;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class LoadingDialog$$ViewBinder<T extends works.jubilee.timetree.ui.common.LoadingDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, works.jubilee.timetree.R.id.loading_message, "field 'mMessage'");
    // castView converts the found view to the field's TextView type.
    target.mMessage = finder.castView(view, works.jubilee.timetree.R.id.loading_message, "field 'mMessage'");
    view = finder.findRequiredView(source, works.jubilee.timetree.R.id.contents, "field 'mContents'");
    target.mContents = view;
  }

  @Override public void unbind(T target) {
    target.mMessage = null;
    target.mContents = null;
  }
}
