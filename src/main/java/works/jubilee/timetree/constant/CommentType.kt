/*
 * Maps numeric comment type ids to constants; get returns the entry whose id matches, or UNKNOWN
 * for any other id.
 */
package works.jubilee.timetree.constant

enum class CommentType(val id: Int) {
    USER_COMMENT(0), // ユーザーが投稿したコメント
    SYSTEM_POST_MESSAGE(1), // システムが作ったアクティビティ
    SYSTEM_EDIT_MESSAGE(2),
    LIKE(3),
    DELETE(4), // 削除
    UNKNOWN(99999);


    companion object {
        @JvmStatic
        fun get(typeId: Int): CommentType {
            return entries.find { it.id == typeId } ?: UNKNOWN
        }
    }
}
