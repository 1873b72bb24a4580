/*
 * Fixed set of reaction emojis, each pairing a display character with an alias used for lookup.
 */
package app.activities

enum class ReactionEmoji(val emoji: String, val alias: String, val isNew: Boolean = false) {
    WHITE_CHEDK_MARK("✅", "white_check_mark", true),
    THUMBSUP("👍", "thumbsup"),
    PRAY("🙏", "pray", true),
    LAUGH("😆", "laughing"),
    HEART("❤️", "heart"),
    RAGE("😡", "rage", true);

    companion object {
        private val mapByAlias = entries.associateBy { it.alias }

        /**
         * Unknown aliases, such as "smile", yield null.
         */
        fun fromAlias(alias: String): ReactionEmoji? {
            return mapByAlias[alias]
        }
    }
}
