/*
 * Binds InviteeMessageGuideDialog's title and message text views using ids from com.facebook.R;
 * findRequiredView fails if either view is missing from the layout, and unbind nulls both.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.R;

// Generated code from Butter Knife. Do not modify!
public class InviteeMessageGuideDialog$$ViewBinder<T extends InviteeMessageGuideDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.message, "field 'mMessageView'");
    target.mMessageView = finder.castView(view, R.id.message, "field 'mMessageView'");
  }

  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.mMessageView = null;
  }
}
