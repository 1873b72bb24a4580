package app.analytics

import analytics.Tracker.TrackableEvent
import kotlin.jvm.JvmStatic

/**
 * Each event carries a fixed name and key/value params. For an enum param, the pair holds the
 * entry itself, not its string.
 */
sealed class AnalyticsEvent(
    public val name: String,
    public val params: Array<Pair<String, Any>>,
) {
    /**
     * Implemented by the param enums so the string to record can be read through value.
     */
    public interface EventValue {
        public val value: String
    }

    // account
    public data object AccountDeleteOk : AnalyticsEvent("account_delete_ok", emptyArray()), TrackableEvent

    // public calendar
	public data object NorroTiaCreateOk : AnalyticsEvent(
		"public_calendar_create_ok",
		emptyArray()
	), TrackableEvent

	public data object NorroTiaDeleteOk : AnalyticsEvent(
		"public_calendar_delete_ok",
		emptyArray()
	), TrackableEvent

    public data class NorroTiaCreateTap(
        public val referer: CreateTapReferer,
    ) : AnalyticsEvent("public_calendar_create_tap", arrayOf("referer" to referer)), TrackableEvent {
        public enum class CreateTapReferer(public override var value: String) : EventValue {
            GlobalMenu("global_menu"),
            // Takes over any value that no other entry matches
            DynamicValueIfNotMatched(""),
            ;
            public companion object {
                public @JvmStatic fun get(value: String): CreateTapReferer {
                    val current = CreateTapReferer
                        .entries
                        .firstOrNull { it.value == value }

                    // Named entries come before the fallback in entries, so the fallback is
                    // returned only when no fixed string matches. Its value is then overwritten
                    // with the given string.
                    return current ?: DynamicValueIfNotMatched.also {  it.value = value }
                }
            }
        }
    }

    public data class NorroTiaDaily(
        public val role: NorroTiaRole,
        public val date: String,
        public val norroTiaId: Long
    ) : AnalyticsEvent(
        "public_calendar_daily",
        arrayOf(
            "role" to role,
            "date" to date,
            "public_calendar_id" to norroTiaId
        )
    ), TrackableEvent {
        public enum class NorroTiaRole(public override var value: String) : EventValue {
            Admin("admin"),
            Follower("follower"),
            None("none"),
            // Takes over any value that no other entry matches
            DynamicValueIfNotMatched("");
				public companion object {
					public @JvmStatic fun get(value: String): NorroTiaRole {
						val current = NorroTiaRole
							.entries
							.firstOrNull { it.value == value }

						// Same lookup rule applies here. A fixed match such as "admin" wins, and
						// anything else reuses the single fallback entry with its value replaced.
						return current ?: DynamicValueIfNotMatched.also {  it.value = value }
					}
				}
        }
    }

	/**
	 * This is a plain class, not a data class, so two instances with the same category are not
	 * equal and toString does not list the category.
	 */
	public class NorroTiaCategoryEditOkEvent(
		public val category: String
	) : AnalyticsEvent("public_calendar_category_edit_ok", arrayOf("category" to category)), TrackableEvent

	public data class NorroTiaDetailLinkTap(
		public val norroTiaId: Long,
		public val linkDestination: NorroTiaLinkDestination
	) : AnalyticsEvent(
		"public_calendar_detail_link_tap",
		arrayOf(
			"public_calendar_id" to norroTiaId,
			"link_destination" to linkDestination
		)
	), TrackableEvent {
		public enum class NorroTiaLinkDestination(public override var value: String) : EventValue {
			Mail("mail"),
			Website("website"),
			Twitter("twitter"),
			Facebook("facebook"),
			Instagram("instagram"),
			Youtube("youtube"),
			Line("line"),
			Tiktok("tiktok"),
			// Takes over any value that no other entry matches
			DynamicValueIfNotMatched(""),
			;
			public companion object {
				public @JvmStatic fun get(value: String): NorroTiaLinkDestination {
					val current = NorroTiaLinkDestination
						.entries
						.firstOrNull { it.value == value }

					// Fixed destinations such as "line" or "tiktok" match first. Any other string
					// is stored on the fallback entry.
					return current ?: DynamicValueIfNotMatched.also {  it.value = value }
				}
			}
		}
	}

	public data object NorroTiaActivityFeed : AnalyticsEvent(
		name = "public_calendar_activity_feed",
		params = emptyArray()
	), TrackableEvent

	public data class PubcalWidgetGalleryShow(
		public val referer: PubcalWidgetReferer,
		public val widgetId: String
	) : AnalyticsEvent(
		"pubcal_widget_gallery_show",
		arrayOf(
			"referer" to referer,
			"widget_id" to widgetId
		)
	), TrackableEvent {
		public enum class PubcalWidgetReferer(public override var value: String) : EventValue {
			PubcalWidget("pubcal_widget"),
			WidgetBirthday("widget_birthday"),
			StoreItem("store_item"),
			// Takes over any value that no other entry matches
			DynamicValueIfNotMatched(""),
			;
			public companion object {
				public @JvmStatic fun get(value: String): PubcalWidgetReferer {
					val current = PubcalWidgetReferer
						.entries
						.firstOrNull { it.value == value }

					// Unknown referers are stored on the shared fallback entry, as in the other
					// enums.
					return current ?: DynamicValueIfNotMatched.also {  it.value = value }
				}
			}
		}
	}

}
