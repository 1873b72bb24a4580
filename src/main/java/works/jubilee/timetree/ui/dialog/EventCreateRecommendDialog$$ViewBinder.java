/*
 * Binds the recommend dialog's image view for ButterKnife and clears it on unbind; the id comes
 * from the Facebook library's R class.
 */
package works.jubilee.timetree.ui.dialog;

import butterknife.ButterKnife;

import com.facebook.R;

public class EventCreateRecommendDialog$$ViewBinder<T extends EventCreateRecommendDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mImage = finder.castView(
        finder.findRequiredView(source, R.id.image, "field 'mImage'"),
         R.id.image, "field 'mImage'");
  }

  @Override
  public void unbind(T target) {
    target.mImage = null;
  }
}
