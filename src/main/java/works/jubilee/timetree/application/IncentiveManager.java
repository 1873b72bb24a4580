/*
 * Keeps a few on/off flags as bits of one int in shared preferences under
 * PreferencesKeySet.incentiveFlags. The int is read with a default of 0, so every flag starts
 * cleared. Each setter rewrites the whole int through setFlag, and consumeRemoveNoticeFlag pairs a
 * read of two flags with a write so the notice is reported once per stored state.
 */
package works.jubilee.timetree.application;

@Deprecated
public class IncentiveManager {
    /**
     * Each constant is its own bit, so the flags share the stored int without overlapping.
     */
    private static final int FLAG_AVIARY_ENABLED = 0x01;
    private static final int FLAG_AVIARY_DIALOG_COMPLETED = 0x02;
    private static final int FLAG_AVIARY_BADGE_CLICKED = 0x04;
    private static final int FLAG_AVIARY_REMOVE_NOTICE_DONE = 0x08;

    private static void setFlag(int flag, boolean value) {
        int flags = getFlags();
        // Clears the bit, then ORs it back only when value is true; e.g. flags 0x05 with flag 0x04
        // and false gives 0x01, and flags 0x01 with flag 0x08 and true gives 0x09.
        int newFlags = (flags & ~flag) | ((value ? flag : 0) & flag);
        getPreferences().putInt(PreferencesKeySet.incentiveFlags, newFlags);
    }

    public static void setAviaryEnabled(boolean enabled) {
        setFlag(FLAG_AVIARY_ENABLED, enabled);
    }

    public static boolean isAviaryEnabled() {
        return hasFlag(FLAG_AVIARY_ENABLED);
    }

    private static boolean hasFlag(int flag) {
        return (getFlags() & flag) == flag;
    }

    public static void setRemoveNoticeDone(boolean done) {
        setFlag(FLAG_AVIARY_REMOVE_NOTICE_DONE, done);
    }

    /**
     * AviaryEnabled 済かつ 、 RemoveNoticeDone ではない場合 true を返す。フラグが立つ。
     * それ以外は false を返す
     *
     * @return AviaryEnabled 済かつ 、 RemoveNoticeDone ではない場合 true を返す。フラグが立つ。
     * それ以外は false を返す
     */
    public static boolean consumeRemoveNoticeFlag() {
        // After one true result, later calls return false until setRemoveNoticeDone(false) clears
        // the bit again.
        if (isAviaryEnabled() && !hasFlag(FLAG_AVIARY_REMOVE_NOTICE_DONE)) {
            setFlag(FLAG_AVIARY_REMOVE_NOTICE_DONE, true);
            return true;
        }
        return false;
    }

    private static int getFlags() {
        return getPreferences().getInt(PreferencesKeySet.incentiveFlags, 0);
    }

    private static SharedPreferencesHelper getPreferences() {
        return AppServices.getSharedPreferencesHelper();
    }
}
