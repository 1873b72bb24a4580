package works.jubilee.timetree.ui.eventedit;

// Holds the view model's class name used as a lazy map key.
public final class ReminderPickerDialogViewModelKeys {
  static ReminderPickerDialogViewModel keepFieldType;
  /**
   * Must equal the view model's fully qualified class name; update it on rename or move.
   */
  public static String lazyClassKeyName = "works.jubilee.timetree.ui.eventedit.ReminderPickerDialogViewModel";
}
