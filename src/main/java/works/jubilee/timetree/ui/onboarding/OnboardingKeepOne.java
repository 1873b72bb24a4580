package works.jubilee.timetree.ui.onboarding;

// Holds the class key name that is looked up by name, and keeps the keyed class referenced.
public final class OnboardingKeepOne {
  /**
   * This must equal the key that is looked up by name. Any change makes that lookup miss.
   */
  public static String lazyClassKeyName = "works.jubilee.timetree.ui.onboarding.L";

  static CalendarOnboardingViewModel keepFieldType;
}
