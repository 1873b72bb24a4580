package works.jubilee.timetree.ui.globalsetting;

/**
 * InquiryActivityBase casts its component to this type and calls this once per activity instance.
 */
public interface InquiryActivityInjector {
  /** Injects the members into the given {@link works.jubilee.timetree.ui.globalsetting.InquiryActivity}. */
  abstract void injectInquiryActivity(works.jubilee.timetree.ui.globalsetting.InquiryActivity inquiryActivity);
}
