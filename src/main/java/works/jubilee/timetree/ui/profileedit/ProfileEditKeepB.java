package works.jubilee.timetree.ui.profileedit;

/**
 * Same key string as ProfileEditKeepA. The compiler does not check it against any class name.
 */
public final class ProfileEditKeepB {
    static i_2 keepFieldType;

    // Class name used as the lazy class key.
    public static String lazyClassKeyName = "works.jubilee.timetree.ui.profileedit.i";
}
