/*
 * Connects CalendarTabFragment's view fields to the views in its layout, and detaches them again.
 * bind finds each required view by id through the Finder and casts it where the field has a
 * narrower type. It also wires click handlers so that a tap on the background container closes
 * everything, and a tap on the sub-tab container closes only the sub-tab. unbind nulls every
 * field, which is what the fragment's null checks test for once its views are gone.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CalendarTabFragment$$ViewBinder<T extends CalendarTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297207, "field 'mRootContainer'");
    target.mRootContainer = view;
    view = finder.findRequiredView(source, 2131296437, "field 'mBackgroundContainer' and method 'closeAll'");
    target.mBackgroundContainer = view;
    // DebouncingOnClickListener lets one tap through and ignores rapid repeats, so a double tap
    // does not run closeAll twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.closeAll();
      }
    });
    view = finder.findRequiredView(source, 2131297306, "field 'mSubTabContainer' and method 'closeSubTab'");
    target.mSubTabContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.closeSubTab();
      }
    });
    view = finder.findRequiredView(source, 2131297307, "field 'mSubTabList'");
    target.mSubTabList = finder.castView(view, 2131297307, "field 'mSubTabList'");
    view = finder.findRequiredView(source, 2131296750, "field 'mFabView'");
    target.mFabView = finder.castView(view, 2131296750, "field 'mFabView'");
    view = finder.findRequiredView(source, 2131296387, "field 'mAnimatorContainer'");
    target.mAnimatorContainer = view;
    view = finder.findRequiredView(source, 2131296386, "field 'mAnimator'");
    target.mAnimator = finder.castView(view, 2131296386, "field 'mAnimator'");
  }

  /**
   * Clears the same seven fields that bind set, so the fragment holds no views after its layout is
   * gone.
   */
  @Override public void unbind(T target) {
    target.mRootContainer = null;
    target.mBackgroundContainer = null;
    target.mSubTabContainer = null;
    target.mSubTabList = null;
    target.mFabView = null;
    target.mAnimatorContainer = null;
    target.mAnimator = null;
  }
}
