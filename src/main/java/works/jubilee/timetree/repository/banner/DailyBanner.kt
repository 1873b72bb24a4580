package works.jubilee.timetree.repository.banner

import app.cyranix.RotationalBanner
import app.resource.DimensionRes
import app.resources3.DrawableIds

/**
 * The public-calendar banner of the daily view, picked by the remote-config value
 * "pubcal_daily_banner" (its [key]); the rotational promotion alternates [TypeI] and [TypeK].
 * Written from its callers (DailyEventAdapter, NorroTiaBannerContent, NorroTiaDailyBanner,
 * DebugNorroTiaFragment): they name it `Banner`, which the global-menu banner holds in this package.
 */
enum class DailyBanner(
    val key: String,
    val type: BannerType,
    val imageResId: Int?,
    val title: String,
    val description: String,
) {
    TypeA("type_a", BannerType.ImageWithText, DrawableIds.public_calendar_daily_banner_type_1, "公開カレンダー", "好きなことの予定をカレンダーに追加しよう"),
    TypeB("type_b", BannerType.ImageWithText, DrawableIds.public_calendar_daily_banner_type_2, "公開カレンダー", "スポーツの試合日程をカレンダーに追加しよう"),
    TypeC("type_c", BannerType.ImageWithText, DrawableIds.public_calendar_daily_banner_type_3, "公開カレンダー", "イベントやライブの予定をカレンダーに追加しよう"),
    TypeD("type_d", BannerType.ImageWithText, DrawableIds.public_calendar_daily_banner_type_4, "公開カレンダー", "お店のセール情報をカレンダーに追加しよう"),
    TypeE("type_e", BannerType.OnlyText, null, "公開カレンダー", "好きなことの予定をカレンダーに追加しよう"),
    TypeF("type_f", BannerType.OnlyText, null, "公開カレンダー", "スポーツの試合日程をカレンダーに追加しよう"),
    TypeG("type_g", BannerType.OnlyText, null, "公開カレンダー", "イベントやライブの予定をカレンダーに追加しよう"),
    TypeH("type_h", BannerType.OnlyText, null, "公開カレンダー", "お店のセール情報をカレンダーに追加しよう"),
    TypeI(RotationalBanner.Amazon.key, BannerType.OnlyText, null, "Amazon", "Amazonのセール情報をカレンダーに追加しよう"),
    TypeJ("type_j", BannerType.OnlyText, null, "公開カレンダー", "おすすめの公開カレンダーを見てみよう"),
    TypeK(RotationalBanner.Tokubai.key, BannerType.OnlyText, null, "トクバイ", "トクバイのチラシ情報をカレンダーに追加しよう");

    /** How the daily list shows the banner; [heightRes] is the row height it reserves. */
    enum class BannerType(val heightRes: Int) {
        ImageWithText(DimensionRes.banner_height),
        OnlyText(DimensionRes.text_banner_height),
    }

    companion object {
        /** The banner of a remote-config key; null for "none" or an unknown key. */
        operator fun get(key: String?): DailyBanner? = entries.firstOrNull { it.key == key }
    }
}
