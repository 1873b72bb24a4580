package works.jubilee.timetree.ui.eventdetail;

public final class LazyClassKeyHolderB {
  // Keeps the keyed class, whose name is used as the lookup key below.
  static g4_2 keepFieldType;

  /**
   * Must match the string in LazyClassKeyHolderA, since both name the same keyed class.
   */
  public static String lazyClassKeyName = "works.jubilee.timetree.ui.eventdetail.g4";
}
