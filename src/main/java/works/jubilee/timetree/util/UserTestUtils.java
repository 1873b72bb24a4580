/*
 * Assigns the current user a purpose-test variant from the parity of their user id.
 */
package works.jubilee.timetree.util;

import works.jubilee.timetree.model.Models;

/**
 * ユーザーテスト
 */
public class UserTestUtils {

    public static PurposeTestType getPurposeTestType() {
        // Even ids get SKIP_PURPOSE_SELECT, odd ids INVITEE_GUIDE_DISABLED; INVITEE_GUIDE_ENABLED
        // never comes from here.
        boolean isAAPattern = Models.users().getCurrentUser().getId() % 2 == 0;
        return isAAPattern ? PurposeTestType.SKIP_PURPOSE_SELECT : PurposeTestType.INVITEE_GUIDE_DISABLED;
    }

    public enum PurposeTestType {
        INVITEE_GUIDE_ENABLED,
        INVITEE_GUIDE_DISABLED,
        SKIP_PURPOSE_SELECT,
    }
}
