package works.jubilee.timetree.ui.globalsetting;

// Keeps the keyed class and the name it is looked up by.
public final class GlobalSettingClassKeyHolderC {
    /**
     * Never assigned, so it stays null; only the declared type matters.
     */
    static a1_2 keepFieldType;
    /**
     * Not final, so any write changes the name used for lookup.
     */
    public static String lazyClassKeyName = "works.jubilee.timetree.ui.globalsetting.a1";
}
