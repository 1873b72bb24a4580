package works.jubilee.timetree.ui.eventdetail;

// Holds the class key name used for lazy lookup; the field keeps the type referenced.
public final class KeepLazyClassNameB {
  /**
   * Not final, so the name is read at run time instead of being inlined into callers.
   */
  public static String lazyClassKeyName = "works.jubilee.timetree.ui.eventdetail.G4";

  static EventDetailViewModel keepFieldType;
}
