/*
 * A component implementing this fills the fields of the InquiryFragment passed in.
 */
package works.jubilee.timetree.ui.globalsetting;

public interface InquiryFragmentInjector {
  void injectInquiryFragment(InquiryFragment inquiryFragment);
}
