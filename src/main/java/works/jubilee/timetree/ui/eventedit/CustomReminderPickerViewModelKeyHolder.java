package works.jubilee.timetree.ui.eventedit;

// Holds the view model's class name used as a lazy map key.
public final class CustomReminderPickerViewModelKeyHolder {
  static CustomReminderPickerDialogViewModel keepFieldType;
  /**
   * Same key value as CustomReminderPickerViewModelKeys; keep the two strings identical.
   */
  public static String lazyClassKeyName = "works.jubilee.timetree.ui.eventedit.CustomReminderPickerDialogViewModel";
}
