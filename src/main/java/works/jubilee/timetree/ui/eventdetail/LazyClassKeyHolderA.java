package works.jubilee.timetree.ui.eventdetail;

public final class LazyClassKeyHolderA {
  // Keeps the keyed class, whose name is used as the lookup key below.
  static g4_2 keepFieldType;

  /**
   * Must equal the keyed class name exactly. Both holders carry the same string, so a rename needs
   * both updated.
   */
  public static String lazyClassKeyName = "works.jubilee.timetree.ui.eventdetail.g4";
}
