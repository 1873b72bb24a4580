/*
 * Binds FeedbackFragment's view fields and click handlers to the inflated fragment view. Each
 * findRequiredView call throws if its id is missing, so every listed id must exist in the layout.
 * Text views go through castView, while the two recommendation containers and the tab link
 * container are stored as plain View.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class FeedbackFragment$$ViewBinder<T extends FeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedback_detail, "field 'mFeedbackDetail'");
    target.mFeedbackDetail = finder.castView(view, R.id.feedback_detail, "field 'mFeedbackDetail'");
    view = finder.findRequiredView(source, R.id.feedback_tip, "field 'mFeedbackTip'");
    target.mFeedbackTip = finder.castView(view, R.id.feedback_tip, "field 'mFeedbackTip'");
    view = finder.findRequiredView(source, R.id.tab_link_message, "field 'mTabLinkMessage'");
    target.mTabLinkMessage = finder.castView(view, R.id.tab_link_message, "field 'mTabLinkMessage'");
    // Containers stay plain View because the fragment only toggles their visibility.
    target.mTapLinkContainer = finder.findRequiredView(source, R.id.tab_link_container, "field 'mTapLinkContainer'");
    target.mHelpRecommendContainer1 = finder.findRequiredView(source, R.id.help_recommend_container_1, "field 'mHelpRecommendContainer1'");
    // The same view is stored in mHelpRecommend1 and given a listener, so tapping the suggestion
    // text calls startHelpRecommend1Activity.
    view = finder.findRequiredView(source, R.id.help_recommend_1, "field 'mHelpRecommend1' and method 'startHelpRecommend1Activity'");
    target.mHelpRecommend1 = finder.castView(view, R.id.help_recommend_1, "field 'mHelpRecommend1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.startHelpRecommend1Activity();
      }
    });
    target.mHelpRecommendContainer2 = finder.findRequiredView(source, R.id.help_recommend_container_2, "field 'mHelpRecommendContainer2'");
    view = finder.findRequiredView(source, R.id.help_recommend_2, "field 'mHelpRecommend2' and method 'startHelpRecommend2Activity'");
    target.mHelpRecommend2 = finder.castView(view, R.id.help_recommend_2, "field 'mHelpRecommend2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.startHelpRecommend2Activity();
      }
    });
    // The three tab links get click handlers but no fields; each forwards to a tabLink method with
    // a fixed article.
    view = finder.findRequiredView(source, R.id.tab_link_1, "method 'tabLink1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.tabLink1();
      }
    });
    view = finder.findRequiredView(source, R.id.tab_link_2, "method 'tabLink2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.tabLink2();
      }
    });
    view = finder.findRequiredView(source, R.id.tab_link_3, "method 'tabLink3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.tabLink3();
      }
    });
  }

  /**
   * Clears all eight view fields that bind set; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mFeedbackDetail = null;
    target.mFeedbackTip = null;
    target.mTabLinkMessage = null;
    target.mTapLinkContainer = null;
    target.mHelpRecommendContainer1 = null;
    target.mHelpRecommend1 = null;
    target.mHelpRecommendContainer2 = null;
    target.mHelpRecommend2 = null;
  }
}
