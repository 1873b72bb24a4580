/*
 * Base for gift campaigns whose private constructor lets only classes nested inside it extend it.
 * BirthdayCampaign puts the user's name into its title and builds a link from url with tracking
 * parameters.
 */
package campaign

import android.net.Uri

abstract class GiftCampaign private constructor(
	open val title: String,
	open val url: String
) {
	/**
	 * 実際に表示されるタイトル
	 * @param userName 名前
	 */
	abstract fun getCampaignTitle(userName: String): String

	/**
	 * 実際に遷移するURL
	 * @param calendarId 取得元のカレンダーID
	 */
	abstract fun getCampaignUrl(calendarId: Long): String

	data class BirthdayCampaign(
		override val title: String,
		override val url: String
	) : GiftCampaign(title, url) {
		override fun getCampaignTitle(userName: String): String {
			return NameReplacer.replaceName(title, userName)
		}

		/**
		 * 実際に遷移するURL
		 * @param calendarId 取得元のカレンダーID
		 */
		override fun getCampaignUrl(calendarId: Long): String {
			// Keeps url's own query and adds referer=push_birthday. With calendarId 3 the link
			// also gains calendar_id=3, while a calendarId of 0 or below adds nothing more.
			val builder: Uri.Builder = Uri.parse(url).buildUpon()
			builder.appendQueryParameter("referer", "push_birthday")
			if (0 < calendarId) {
				builder.appendQueryParameter("calendar_id", calendarId.toString())
			}
			return builder.toString()
		}

		override fun toString(): String {
			return "Birthday(title=$title, url=$url)"
		}

	}

}
