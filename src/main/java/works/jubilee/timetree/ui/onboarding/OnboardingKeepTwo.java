package works.jubilee.timetree.ui.onboarding;

// Holds the class key name that is looked up by name, and keeps the keyed class referenced.
public final class OnboardingKeepTwo {
  public static String lazyClassKeyName = "works.jubilee.timetree.ui.onboarding.L";

  /**
   * This is never assigned or read here. Only its declared type matters.
   */
  static CalendarOnboardingViewModel keepFieldType;
}
