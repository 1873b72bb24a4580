package works.jubilee.timetree.ui.publiceventcreate;

/**
 * Same key string as PublicEventCreateKeepB. Both must change together.
 */
public final class PublicEventCreateKeepA {
    static A_2 keepFieldType;

    // Class name used as the lazy class key.
    public static String lazyClassKeyName = "works.jubilee.timetree.ui.publiceventcreate.A";
}
