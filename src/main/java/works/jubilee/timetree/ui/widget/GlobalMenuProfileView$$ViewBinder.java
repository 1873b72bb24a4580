/*
 * Finds the profile view's three required children by id in source, casts them to a
 * CircleImageView and two TextViews, and stores them in its package-private fields; unbind nulls
 * all three.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

public class GlobalMenuProfileView$$ViewBinder<T extends GlobalMenuProfileView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296803, "field 'mProfileImage'"), 2131296803, "field 'mProfileImage'");
    target.mProfileImage = (CircleImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296804, "field 'mNameView'"), 2131296804, "field 'mNameView'");
    target.mNameView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296805, "field 'mNoticeView'"), 2131296805, "field 'mNoticeView'");
    target.mNoticeView = (TextView) view;
  }

  @Override public void unbind(T target) {
    target.mProfileImage = null;
    target.mNameView = null;
    target.mNoticeView = null;
  }
}
