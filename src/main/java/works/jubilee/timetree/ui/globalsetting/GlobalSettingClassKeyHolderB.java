package works.jubilee.timetree.ui.globalsetting;

// Keeps the keyed class and the name it is looked up by.
public final class GlobalSettingClassKeyHolderB {
    /**
     * Never assigned, so it stays null; only the declared type matters.
     */
    static C0_2 keepFieldType;
    /**
     * Not final, so it can be reassigned. Holder A carries the same string.
     */
    public static String lazyClassKeyName = "works.jubilee.timetree.ui.globalsetting.C0";
}
