package works.jubilee.timetree.ui.globalmenu;

// Keeps the keyed class and the name it is looked up by.
public final class GlobalMenuClassKeyHolderA {
    /**
     * Never assigned here, so it stays null; only its declared type matters.
     */
    static g2_2 keepFieldType;
    /**
     * Not final, so any write changes the name used for lookup. Holder B carries the same string.
     */
    public static String lazyClassKeyName = "works.jubilee.timetree.ui.globalmenu.g2";
}
