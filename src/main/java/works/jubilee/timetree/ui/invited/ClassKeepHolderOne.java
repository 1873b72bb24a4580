package works.jubilee.timetree.ui.invited;

/** Keeps the view model type and its class key name for lazy class-key lookup. */
public final class ClassKeepHolderOne {
    /**
     * The key name is a plain string, so renaming the view model class leaves it unchanged.
     */
    public static String lazyClassKeyName = "works.jubilee.timetree.ui.invited.O";
    static InvitedCalendarViewModel keepFieldType;
}
