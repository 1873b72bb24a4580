package works.jubilee.timetree.ui.profileedit;

/**
 * Same key string as ProfileEditKeepB. Both must change together.
 */
public final class ProfileEditKeepA {
    static i_2 keepFieldType;

    // Class name used as the lazy class key.
    public static String lazyClassKeyName = "works.jubilee.timetree.ui.profileedit.i";
}
