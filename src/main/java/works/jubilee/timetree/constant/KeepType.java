/*
 * Fixed set of constants, each carrying five integers set once in its constructor and read through
 * plain getters. fromMode maps a stored mode number back to its constant and falls back to BLANK
 * when no constant matches.
 */
package works.jubilee.timetree.constant;

/**
 * Enum Class to define Keep Mode
 */
public enum KeepType {
    BLANK(0, 0, 0, 0, 0),
    TITLE_ONLY_XL(1, 50, 0, 22, 1),
    TITLE_ONLY_L(2, 50, 0, 18, 2),
    TITLE_ONLY_N(3, 80, 0, 16, 3),
    TITLE_SINGLE_NOTE(4, 32, 0, 15, 1),
    TITLE_MULTI_NOTE(5, 50, 0, 15, 2);

    /**
     * Assigned only in the constructor and never changed afterwards.
     */
    private int mMode, mTitleDp, mNoteDp, mTitleSize, mTitleLine;

    KeepType(int mode, int titleDp, int noteDp, int titleSize, int titleLine) {
        mMode = mode;
        mTitleDp = titleDp;
        mNoteDp = noteDp;
        mTitleSize = titleSize;
        mTitleLine = titleLine;
    }

    /**
     * Scans values() in declaration order. The modes 0 to 5 are distinct, so at most one constant
     * matches. Any other number, such as 9 or -1, returns BLANK, which is also the result for mode
     * 0.
     */
    public static KeepType fromMode(int mode) {
        for (KeepType keep : values()) {
            if (keep.getMode() == mode) {
                return keep;
            }
        }

        return BLANK;
    }

    public int getMode() {
        return mMode;
    }

    public int getTitleDp() {
        return mTitleDp;
    }

    public int getNoteDp() {
        return mNoteDp;
    }

    public int getTitleSize() {
        return mTitleSize;
    }

    public int getTitleLine() {
        return mTitleLine;
    }
}
