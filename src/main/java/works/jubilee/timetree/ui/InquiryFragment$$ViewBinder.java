/*
 * Wires InquiryFragment's views and click handlers from a layout, then clears them again. bind
 * looks up each required view in source through the Finder, casts it to the field's type and
 * stores it on the target. It also attaches debounced click listeners that call the target's open
 * methods, and unbind sets the same ten fields back to null. bind must run after the layout exists
 * and before the fragment touches any of these fields, which is why those fields are
 * package-visible rather than private.
 */
package works.jubilee.timetree.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class InquiryFragment$$ViewBinder<T extends InquiryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // every view listed here must exist in the inflated layout; castView reports the same
    // description if the view has another type.
    target.mInquiryDetails = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.inquiry_details, "field 'mInquiryDetails'"), R.id.inquiry_details, "field 'mInquiryDetails'");
    target.mEmailAddress = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.email_address, "field 'mEmailAddress'"), R.id.email_address, "field 'mEmailAddress'");
    target.mSubject = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.subject, "field 'mSubject'"), R.id.subject, "field 'mSubject'");
    // One looked-up view serves both the field and the click listener, so it is kept in a local
    // instead of being looked up twice.
    view = (View) finder.findRequiredView(source, R.id.help_link, "field 'mHelpLink' and method 'startHelpActivity'");
    target.mHelpLink = (TextView) finder.castView(view, R.id.help_link, "field 'mHelpLink'");
    // DebouncingOnClickListener drops further clicks that arrive before its reset runs, so a quick
    // double tap opens one page rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openHelp();
      }
    });
    target.mTabLinkMessage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.help_link_tab_wd, "field 'mTabLinkMessage'"), R.id.help_link_tab_wd, "field 'mTabLinkMessage'");
    target.mTapLinkContainer = (View) finder.findRequiredView(source, R.id.help_link_tab_container, "field 'mTapLinkContainer'");
    target.mHelpRecommendContainer1 = (View) finder.findRequiredView(source, R.id.help_recommend_container1, "field 'mHelpRecommendContainer1' and method 'startHelpRecommend1Activity'");
    // For the first recommendation the listener is set on the container, while for the second it
    // is set on the title text view.
    target.mHelpRecommendContainer1.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openHelpRecommend1();
      }
    });
    target.mHelpRecommend1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.help_recommend1, "field 'mHelpRecommend1'"), R.id.help_recommend1, "field 'mHelpRecommend1'");
    target.mHelpRecommendContainer2 = (View) finder.findRequiredView(source, R.id.help_recommend_container2, "field 'mHelpRecommendContainer2'");
    view = (View) finder.findRequiredView(source, R.id.help_recommend2, "field 'mHelpRecommend2' and method 'startHelpRecommend2Activity'");
    target.mHelpRecommend2 = (TextView) finder.castView(view, R.id.help_recommend2, "field 'mHelpRecommend2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openHelpRecommend2();
      }
    });
    ((View) finder.findRequiredView(source, R.id.help_link_tab_layout_1, "method 'tabLink1'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Each of the five tab layouts gets only a listener and no field, and each listener passes
        // its own fixed tab through its openTabLink method.
        target.openTabLink1();
      }
    });
    ((View) finder.findRequiredView(source, R.id.help_link_tab_layout_2, "method 'tabLink2'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openTabLink2();
      }
    });
    ((View) finder.findRequiredView(source, R.id.help_link_tab_layout_3, "method 'tabLink3'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openTabLink3();
      }
    });
    ((View) finder.findRequiredView(source, R.id.help_link_tab_layout_4, "method 'tabLink4'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openTabLink4();
      }
    });
    ((View) finder.findRequiredView(source, R.id.help_link_tab_layout_5, "method 'tabLink5'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openTabLink5();
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mInquiryDetails = null;
    target.mEmailAddress = null;
    target.mSubject = null;
    target.mHelpLink = null;
    target.mTabLinkMessage = null;
    target.mTapLinkContainer = null;
    target.mHelpRecommendContainer1 = null;
    target.mHelpRecommend1 = null;
    target.mHelpRecommendContainer2 = null;
    target.mHelpRecommend2 = null;
  }
}
