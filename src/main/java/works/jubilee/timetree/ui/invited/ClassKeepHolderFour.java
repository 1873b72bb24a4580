package works.jubilee.timetree.ui.invited;

/** Keeps the view model type and its class key name for lazy class-key lookup. */
public final class ClassKeepHolderFour {
    /**
     * Holds the same key name as ClassKeepHolderThree; keep both strings in step.
     */
    public static String lazyClassKeyName = "works.jubilee.timetree.ui.invited.n0";
    static InvitedCalendarViewModel2 keepFieldType;
}
