package works.jubilee.timetree.ui.publiceventcreate;

/**
 * Same key string as PublicEventCreateKeepC. The compiler does not check it against any class
 * name.
 */
public final class PublicEventCreateKeepD {
    static l_2 keepFieldType;

    // Class name used as the lazy class key.
    public static String lazyClassKeyName = "works.jubilee.timetree.ui.publiceventcreate.l";
}
