package works.jubilee.timetree.ui.publiceventcreate;

/**
 * Same key string as PublicEventCreateKeepA. The compiler does not check it against any class
 * name.
 */
public final class PublicEventCreateKeepB {
    static A_2 keepFieldType;

    // Class name used as the lazy class key.
    public static String lazyClassKeyName = "works.jubilee.timetree.ui.publiceventcreate.A";
}
