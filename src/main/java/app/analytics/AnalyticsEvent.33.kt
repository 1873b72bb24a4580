package app.analytics

import analytics.EventTracker.TrackableEvent

/**
 * Analytics events, each made of an event name and its parameters.
 */
sealed class AnalyticsEvent(
    val event: String,
    vararg val params: Pair<String, Any>,
) {

    data object AccountDeleteOk: AnalyticsEvent(
        event = "account_delete_ok"
    ), TrackableEvent

    /**
     * Enum constants implement this so events can carry a fixed string, while value stays writable
     * for the fallback constant.
     */
    sealed interface EventValue {
        val value: String
    }

    /**
     * The "type" parameter holds the enum constant itself, not its string value.
     */
    data class SplashScreenShown(
        val type: SplashType,
    ): AnalyticsEvent(
        event = "splash_screen_shown",
        "type" to type,
    ), TrackableEvent {
        enum class SplashType(override var value: String): EventValue {
            Monthly("monthly"),
            Other("other"),
            Unimplemented("unimplemented"),
            DynamicValueIfNotMatched("");
            @Suppress("unused")
            companion object {
                // Unknown values are carried by DynamicValueIfNotMatched
                @JvmStatic
                operator fun get(value: String): SplashType {
                    // The fallback is one shared enum constant, so each unmatched lookup
                    // overwrites its value for every holder, and it reports the string from the
                    // most recent miss. An empty string matches it directly while its value is
                    // still empty.
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * Parameter keys are snake_case ("sticker_id") while property names are camelCase; the key
     * strings are what the event carries.
     */
    data class StickerSettingCloseTap(
        val status: StickerSettingStatus,
        val type: StickerSettingType,
        val category: String,
        val stickerId: Long,
    ): AnalyticsEvent(
        event = "sticker_setting_close_tap",
        "status" to status,
        "type" to type,
        "category" to category,
        "sticker_id" to stickerId,
    ), TrackableEvent {
        enum class StickerSettingStatus(override var value: String): EventValue {
            New("new"),
            Change("change"),
            Cancel("cancel"),
            DynamicValueIfNotMatched("");
            @Suppress("unused")
            companion object {
                @JvmStatic
                operator fun get(value: String): StickerSettingStatus {
                    // Same lookup as SplashType: an exact, case-sensitive match on value, or else
                    // the shared fallback rewritten to the given string.
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }

        enum class StickerSettingType(override var value: String): EventValue {
            Image("image"),
            Animation("animation"),
            DynamicValueIfNotMatched("");
            @Suppress("unused")
            companion object {
                @JvmStatic
                operator fun get(value: String): StickerSettingType {
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    data object StickerSettingStickerTap: AnalyticsEvent(
        event = "sticker_setting_sticker_tap"
    ), TrackableEvent

    data class StoreLauncherBannerClick(
        val screen: BannerClickScreen,
    ): AnalyticsEvent(
        event = "store_launcher_banner_click",
        "screen" to screen
    ), TrackableEvent {
        enum class BannerClickScreen(override var value: String): EventValue {
            Index("index"),
            Detail("detail"),
            DynamicValueIfNotMatched("");
            @Suppress("unused")
            companion object {
                @JvmStatic
                operator fun get(value: String): BannerClickScreen {
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    data class StoreLauncherBannerDisplay(
        val screen: BannerDisplayScreen,
    ): AnalyticsEvent(
        event = "store_launcher_banner_display",
        "screen" to screen
    ), TrackableEvent {
        enum class BannerDisplayScreen(override var value: String): EventValue {
            Index("index"),
            Detail("detail"),
            DynamicValueIfNotMatched("");
            @Suppress("unused")
            companion object {
                @JvmStatic
                operator fun get(value: String): BannerDisplayScreen {
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    data object SubscribeCancel: AnalyticsEvent(
        event = "subscribe_cancel"
    ), TrackableEvent

}
