/*
 * Maps numeric comment type ids to constants; get returns UNKNOWN for any id no entry declares.
 */
package app.calendar4

import kotlin.jvm.JvmStatic

enum class CommentType(val id: Int) {
    USER_COMMENT(0),

    SYSTEM_POST_MESSAGE(1),

    SYSTEM_EDIT_MESSAGE(2),

    LIKE(3),

    DELETE(4),

    UNKNOWN(99999),
    ;

    companion object {
        /**
         * 一致する種別がなければ [UNKNOWN] を返します
         */
        @JvmStatic
        fun get(typeId: Int): CommentType {
            return entries.firstOrNull { it.id == typeId } ?: UNKNOWN
        }
    }
}
