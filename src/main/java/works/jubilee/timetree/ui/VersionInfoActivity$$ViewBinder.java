/*
 * Binds VersionInfoActivity's three text views from the source and wires their clicks. Both the
 * latest-version text and its title open the store through startPlayStoreActivity, each through a
 * debounced listener. The back view calls onActionBackClick and is not kept in any field. unbind
 * clears the three fields and leaves the listeners in place.
 */
package works.jubilee.timetree.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class VersionInfoActivity$$ViewBinder<T extends VersionInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131296594, "field 'mCurrentVersion'");
    target.mCurrentVersion = (TextView) finder.castView(view, 2131296594, "field 'mCurrentVersion'");
    view = (View) finder.findRequiredView(source, 2131296950, "field 'mLatestVersion' and method 'startPlayStoreActivity'");
    target.mLatestVersion = (TextView) finder.castView(view, 2131296950, "field 'mLatestVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.startPlayStoreActivity();
      }
    });
    view = (View) finder.findRequiredView(source, 2131296951, "field 'mLatestVersionTitle' and method 'startPlayStoreActivity'");
    target.mLatestVersionTitle = (TextView) finder.castView(view, 2131296951, "field 'mLatestVersionTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.startPlayStoreActivity();
      }
    });
    // Looked up as required even though no field holds it, so a layout without a back view fails
    // binding.
    view = (View) finder.findRequiredView(source, 2131296283, "method 'onActionBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onActionBackClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCurrentVersion = null;
    target.mLatestVersion = null;
    target.mLatestVersionTitle = null;
  }
}
