/*
 * Sets the banner holder's close-button field from finder.a called with the source and a fixed id,
 * and sets it back to null in unbind so the holder stops referencing the view.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

public class GlobalMenuAdapter$BannerViewHolder$$ViewBinder<T extends GlobalMenuAdapter.BannerViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        target.bannerCloseButton = (View) finder.a(source, 2131624804, "field 'bannerCloseButton'");
    }

    @Override
    public void unbind(final T target) {
        target.bannerCloseButton = null;
    }
}
