package works.jubilee.timetree.ui.common;

/**
 * Never instantiated or read here. Its static members only refer to the types they name.
 */
public final class KeepClassHolder {
    static t1_2 keepFieldType;

    // Class name used as the key when the class is looked up lazily.
    public static String lazyClassKeyName = "works.jubilee.timetree.ui.common.t1";

}
