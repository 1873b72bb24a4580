package works.jubilee.timetree.ui.common;

// Member injector for TimePickerDialogFragment
public interface TimeSelectDialogInjector {
    /**
     * Fills the injected members of the given fragment.
     */
    void injectTimeSelectDialogFragment(TimePickerDialogFragment fragment);
}
