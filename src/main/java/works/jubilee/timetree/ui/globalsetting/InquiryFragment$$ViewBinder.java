/*
 * Binds the inquiry screen's views and tap handlers onto an InquiryFragment. bind looks up each
 * view by resource id in the given source, stores it in the matching fragment field, and attaches
 * a click listener that forwards to a fragment method. Some views are only stored, some only get a
 * listener, and some get both. unbind later clears the stored fields so the fragment drops its
 * view references.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class InquiryFragment$$ViewBinder<T extends InquiryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails binding when a view is absent, and its text argument names the field or
   * method in that error. castView converts the found View to the field's declared type. The
   * single local is reused for every lookup, so each listener is attached right after its own
   * lookup and before the next one overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296970, "field 'mInquiryDetails'");
    target.mInquiryDetails = finder.castView(view, 2131296970, "field 'mInquiryDetails'");
    view = finder.findRequiredView(source, 2131296709, "field 'mEmailAddress'");
    target.mEmailAddress = finder.castView(view, 2131296709, "field 'mEmailAddress'");
    view = finder.findRequiredView(source, 2131297494, "field 'mSubject'");
    target.mSubject = finder.castView(view, 2131297494, "field 'mSubject'");
    // The help link is both stored and clickable. DebouncingOnClickListener drops taps that arrive
    // in quick succession, so a double tap does not open the help screen twice.
    view = finder.findRequiredView(source, 2131296880, "field 'mHelpLink' and method 'startHelpActivity'");
    target.mHelpLink = finder.castView(view, 2131296880, "field 'mHelpLink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startHelpActivity();
      }
    });
    view = finder.findRequiredView(source, 2131297540, "field 'mTabLinkMessage'");
    target.mTabLinkMessage = finder.castView(view, 2131297540, "field 'mTabLinkMessage'");
    // Container rows are plain Views, so they are assigned directly without castView.
    view = finder.findRequiredView(source, 2131297539, "field 'mTapLinkContainer'");
    target.mTapLinkContainer = view;
    // On the first recommendation, the tap target is the whole container row rather than its text
    // view.
    view = finder.findRequiredView(source, 2131296885, "field 'mHelpRecommendContainer1' and method 'startHelpRecommend1Activity'");
    target.mHelpRecommendContainer1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startHelpRecommend1Activity();
      }
    });
    view = finder.findRequiredView(source, 2131296881, "field 'mHelpRecommend1'");
    target.mHelpRecommend1 = finder.castView(view, 2131296881, "field 'mHelpRecommend1'");
    view = finder.findRequiredView(source, 2131296886, "field 'mHelpRecommendContainer2'");
    target.mHelpRecommendContainer2 = view;
    // On the second recommendation, the listener is on the text view itself, not on
    // mHelpRecommendContainer2, so taps elsewhere in that row do nothing.
    view = finder.findRequiredView(source, 2131296883, "field 'mHelpRecommend2' and method 'startHelpRecommend2Activity'");
    target.mHelpRecommend2 = finder.castView(view, 2131296883, "field 'mHelpRecommend2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startHelpRecommend2Activity();
      }
    });
    // The five tab links are looked up only to attach listeners and are never stored in fields, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, 2131297534, "method 'tabLink1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabLink1();
      }
    });
    view = finder.findRequiredView(source, 2131297535, "method 'tabLink2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabLink2();
      }
    });
    view = finder.findRequiredView(source, 2131297536, "method 'tabLink3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabLink3();
      }
    });
    view = finder.findRequiredView(source, 2131297537, "method 'tabLink4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabLink4();
      }
    });
    view = finder.findRequiredView(source, 2131297538, "method 'tabLink5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabLink5();
      }
    });
  }

  /**
   * Only the stored fields are nulled. The listeners stay on the views, and each one still holds
   * the target.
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
