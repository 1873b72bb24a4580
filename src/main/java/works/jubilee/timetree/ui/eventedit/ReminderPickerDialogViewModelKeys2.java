package works.jubilee.timetree.ui.eventedit;

/**
 * Holds the ReminderPickerDialogViewModel class name as a string key.
 */
public final class ReminderPickerDialogViewModelKeys2 {
  public static String lazyClassKeyName = "works.jubilee.timetree.ui.eventedit.ReminderPickerDialogViewModel";
  static ReminderPickerDialogViewModel keepFieldType;
}
