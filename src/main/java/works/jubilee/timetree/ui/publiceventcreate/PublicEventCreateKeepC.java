package works.jubilee.timetree.ui.publiceventcreate;

/**
 * Same key string as PublicEventCreateKeepD. Both must change together.
 */
public final class PublicEventCreateKeepC {
    static l_2 keepFieldType;

    // Class name used as the lazy class key.
    public static String lazyClassKeyName = "works.jubilee.timetree.ui.publiceventcreate.l";
}
