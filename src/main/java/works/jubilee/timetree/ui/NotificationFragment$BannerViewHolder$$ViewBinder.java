/*
 * Fills a banner row holder's message, arrow and image fields from its row view by id, and nulls
 * all three on unbind.
 */
package works.jubilee.timetree.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class NotificationFragment$BannerViewHolder$$ViewBinder<T extends works.jubilee.timetree.ui.NotificationFragment.BannerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message id comes from the imported R class rather than a literal, so the banner row
    // layout must use that same id for its text view.
    view = finder.castView((View) finder.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'");
    target.message = (TextView)view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296413, "field 'arrow'"), 2131296413, "field 'arrow'");
    target.arrow = (TextView)view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296667, "field 'image'"), 2131296667, "field 'image'");
    target.image = (ImageView)view;
  }

  @Override public void unbind(T target) {
    target.message = null;
    target.arrow = null;
    target.image = null;
  }
}
