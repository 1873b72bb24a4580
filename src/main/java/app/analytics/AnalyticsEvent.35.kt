package app.analytics

import analytics.FirebaseEventLogger.TrackableEvent

@Suppress("ClassName")
sealed class AnalyticsEvent(
    val name: String,
    val params: Array<Pair<String, Any>> = emptyArray()
) {

    /**
     * This event carries no parameters, so its params array is always empty.
     */
    data object AccountDeleteOk: AnalyticsEvent(name = "account_delete_ok", params = emptyArray()), TrackableEvent

    /**
     * Строковое значение параметра события.
     */
    interface EventValue {
        val value: String
    }

    /**
     * params are built from the constructor arguments, so copy() produces matching params. They
     * live in the superclass, so the generated equals and hashCode ignore them.
     */
    data class UploadAlbumMediaOk(
        val calendarId: Long,
        val mediaContentUuid: String,
        val referer: AlbumMediaReferer
    ) : AnalyticsEvent(
        name = "upload_album_media_ok",
        params = arrayOf(
            "calendar_id" to calendarId,
            "media_content_uuid" to mediaContentUuid,
            "referer" to referer,
        )
    ),
        TrackableEvent {
        /**
         * value is a var only so that get() can overwrite it on DynamicValueIfNotMatched. The
         * shown code never reassigns the fixed entries.
         */
        enum class AlbumMediaReferer(override var value: String): EventValue {
            Album(value = "album"),
            SuggestOnMoment("suggest_on_moment"),
            SuggestOnMatching("suggest_on_matching"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                /**
                 * JvmStatic together with JvmName("get") lets Java callers write
                 * AlbumMediaReferer.get(value) without going through Companion.
                 */
                @JvmStatic
                @JvmName("get")
                /**
                 * Ищет элемент с таким значением. Если такого значения нет, вернется
                 * DynamicValueIfNotMatched, которому присваивается пришедшее значение.
                 */
                fun get(value: String): AlbumMediaReferer =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply {
                            // DynamicValueIfNotMatched is one shared enum constant. This
                            // assignment changes the value seen through every reference to it,
                            // including events created earlier, until the next unmatched lookup
                            // overwrites it again.
                            this.value = value
                        }
            }
        }
    }

    data class UploadAlbumMediaTap(
        val calendarId: Long,
        val referer: AlbumTapReferer
    ) : AnalyticsEvent(
        name = "upload_album_media_tap",
        params = arrayOf(
            "calendar_id" to calendarId,
            "referer" to referer,
        )
    ),
        TrackableEvent {
        /**
         * The same lookup rule applies here: unmatched strings are stored into the shared
         * DynamicValueIfNotMatched constant.
         */
        enum class AlbumTapReferer(override var value: String): EventValue {
            AlbumTab(value = "album_tab"),
            ActivityTab("activity_tab"),
            SettingsTab("settings_tab"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                @JvmStatic
                @JvmName("get")
                /**
                 * Ищет элемент с таким значением. Если такого значения нет, вернется
                 * DynamicValueIfNotMatched, которому присваивается пришедшее значение.
                 */
                fun get(value: String): AlbumTapReferer =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply {
                            this.value = value
                        }
            }
        }
    }

    data class VirtualUserCreationSuccess(
        val referer: VirtualUserCreationReferer,
        val kind: VirtualUserKind,
        val profileBirthdate: Boolean,
    ) : AnalyticsEvent(
        name = "virtual_user_creation_success",
        params = arrayOf(
            "referer" to referer,
            "kind" to kind,
            "profile_birthdate" to profileBirthdate,
        )
    ), TrackableEvent {
        /**
         * The same lookup rule applies here: unmatched strings are stored into the shared
         * DynamicValueIfNotMatched constant.
         */
        enum class VirtualUserKind(override var value: String): EventValue {
            Child(value = "child"),
            Pet("pet"),
            Car("car"),
            Grandpa("grandpa"),
            Grandma("grandma"),
            Other("other"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                @JvmStatic
                @JvmName("get")
                /**
                 * Ищет элемент с таким значением. Если такого значения нет, вернется
                 * DynamicValueIfNotMatched, которому присваивается пришедшее значение.
                 */
                fun get(value: String): VirtualUserKind =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply {
                            this.value = value
                        }
            }
        }

        enum class VirtualUserCreationReferer(override var value: String): EventValue {
            OtherTab("other_tab"),
            MemberList("member_list"),
            EventCreationDialog("event_creation_dialog"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                @JvmStatic
                @JvmName("get")
                /**
                 * Ищет элемент с таким значением. Если такого значения нет, вернется
                 * DynamicValueIfNotMatched, которому присваивается пришедшее значение.
                 */
                fun get(value: String): VirtualUserCreationReferer =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply {
                            this.value = value
                        }
            }
        }
    }

    data class VirtualUserCreationTap(
        val referer: VirtualUserCreationTapReferer,
    ) : AnalyticsEvent(
        name = "virtual_user_creation_tap",
        params = arrayOf(
            "referer" to referer,
        )
    ), TrackableEvent {
        /**
         * This is a separate enum from VirtualUserCreationReferer even though the strings are the
         * same. Each has its own DynamicValueIfNotMatched, so a lookup in one never changes the
         * other.
         */
        enum class VirtualUserCreationTapReferer(override var value: String): EventValue {
            OtherTab("other_tab"),
            MemberList("member_list"),
            EventCreationDialog("event_creation_dialog"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                @JvmStatic
                @JvmName("get")
                /**
                 * Ищет элемент с таким значением. Если такого значения нет, вернется
                 * DynamicValueIfNotMatched, которому присваивается пришедшее значение.
                 */
                fun get(value: String): VirtualUserCreationTapReferer =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply {
                            this.value = value
                        }
            }
        }
    }

}
