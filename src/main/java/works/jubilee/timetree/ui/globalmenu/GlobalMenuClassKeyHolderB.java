package works.jubilee.timetree.ui.globalmenu;

// Keeps the keyed class and the name it is looked up by.
public final class GlobalMenuClassKeyHolderB {
    /**
     * Never assigned, so it stays null; only the declared type matters.
     */
    static g2_2 keepFieldType;
    /**
     * Not final, so it can be reassigned. Holder A carries the same string.
     */
    public static String lazyClassKeyName = "works.jubilee.timetree.ui.globalmenu.g2";
}
