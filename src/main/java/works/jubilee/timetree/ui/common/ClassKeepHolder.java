package works.jubilee.timetree.ui.common;

public final class ClassKeepHolder {
    // Class name used as a lazily resolved map key; must match the class's runtime name.
    public static String lazyClassKeyName = "works.jubilee.timetree.ui.common.t1";
    /**
     * The field's declared type references t1_2 from this holder; it is never assigned here.
     */
    static t1_2 keepFieldType;
}
