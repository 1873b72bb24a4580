/*
 * Connects FeedbackFragment's view fields and click methods to a view hierarchy. bind looks up
 * each view by its resource id in source through the Finder and stores it in the fragment's field,
 * casting where the field is narrower than View. For each clickable view it installs a debouncing
 * listener that calls the matching fragment method. unbind later clears the stored fields so the
 * fragment no longer holds the views.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FeedbackFragment$$ViewBinder<T extends works.jubilee.timetree.ui.FeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout that lacks any of these ids makes binding fail rather
    // than leaving a null field; the quoted text only labels that failure.
    view = finder.findRequiredView(source, 2131296771, "field 'mFeedbackDetail'");
    target.mFeedbackDetail = finder.castView(view, 2131296771, "field 'mFeedbackDetail'");
    view = finder.findRequiredView(source, 2131296772, "field 'mFeedbackTip'");
    target.mFeedbackTip = finder.castView(view, 2131296772, "field 'mFeedbackTip'");
    view = finder.findRequiredView(source, 2131297339, "field 'mTapLinkContainer'");
    target.mTapLinkContainer = view;
    view = finder.findRequiredView(source, 2131296815, "field 'mHelpRecommendContainer1'");
    target.mHelpRecommendContainer1 = view;
    view = finder.findRequiredView(source, 2131296811, "field 'mHelpRecommend1' and method 'startHelpRecommend1Activity'");
    target.mHelpRecommend1 = finder.castView(view, 2131296811, "field 'mHelpRecommend1'");
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // opens the help page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.startHelpRecommend1Activity();
      }
    });
    view = finder.findRequiredView(source, 2131296816, "field 'mHelpRecommendContainer2'");
    target.mHelpRecommendContainer2 = view;
    view = finder.findRequiredView(source, 2131296813, "field 'mHelpRecommend2' and method 'startHelpRecommend2Activity'");
    target.mHelpRecommend2 = finder.castView(view, 2131296813, "field 'mHelpRecommend2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.startHelpRecommend2Activity();
      }
    });
    // The three tab links get no fields; only their listeners are attached, and the views
    // themselves keep those listeners.
    view = finder.findRequiredView(source, 2131297334, "method 'tabLink1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.tabLink1();
      }
    });
    view = finder.findRequiredView(source, 2131297335, "method 'tabLink2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.tabLink2();
      }
    });
    view = finder.findRequiredView(source, 2131297336, "method 'tabLink3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.tabLink3();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views and still reference
    // target.
    target.mFeedbackDetail = null;
    target.mFeedbackTip = null;
    target.mTapLinkContainer = null;
    target.mHelpRecommendContainer1 = null;
    target.mHelpRecommend1 = null;
    target.mHelpRecommendContainer2 = null;
    target.mHelpRecommend2 = null;
  }
}
