package works.jubilee.timetree.ui.invited;

/** Keeps the view model type and its class key name for lazy class-key lookup. */
public final class ClassKeepHolderTwo {
    /**
     * Holds the same key name as ClassKeepHolderOne; keep both strings in step.
     */
    public static String lazyClassKeyName = "works.jubilee.timetree.ui.invited.O";
    static InvitedCalendarViewModel keepFieldType;
}
