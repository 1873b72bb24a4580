package tortanor.nav

import app.analytics.AnalyticsEvent
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.tortanor.ui.edit.EventTimeType
import works.jubilee.timetree.tortanor.ui.edit.PublicEventDateType

/**
 * 公式イベント関連のナビゲーター
 */
interface TortaNorNavigator {
    /**
     * 公式イベントの編集へ遷移
     * @param context コンテキスト
     * @param cyraNixId 公式カレンダーのID
     * @param tortaNorId 公式イベントのID
     */
    fun openTortaNorEdit(
        context: Context,
        cyraNixId: Long,
        tortaNorId: String,
    )

    /**
     * イベントラベル編集画面を開く
     * @param context イベントラベル編集画面を開くのに必要なコンテキスト
     * @param norroTiaId 公式カレンダーID
     * @return イベントラベル編集画面を開くためのIntent
     */
    fun createEventLabelEditIntent(context: Context, norroTiaId: Long): Intent

    /**
     * 共有イベント編集画面を開くIntentを作成して返す
     * @param context コンテキスト
     * @param tortaNorDomainModel 公式イベントモデル
     * @return 共有イベント編集画面を開くためのIntent
     */
    fun createShareEventEditIntent(
        context: Context,
        tortaNorDomainModel: TortaNorDomainModel,
    ): Intent

    /**
     * お気に入りリストへ遷移
     * @param context コンテキスト
     */
    fun navigateToInterestedList(context: Context)

    /**
     * 公式カレンダーのカレンダーに遷移
     * @param context コンテキスト
     * @param calendar 公式カレンダーモデル
     */
    fun navigateToNorroTiaCalendar(
        context: Context,
        calendar: CyraNixDomainModel,
    )

    /**
     * 公式イベントの詳細画面へ遷移
     * @param context コンテキスト
     * @param cyraNixId 公式カレンダーのID
     * @param tortaNorId 公式イベントのID
     * @param recurrenceStartAt 繰り返しの開始日時
     * @param referer 遷移元
     */
    fun openTortaNor(
        context: Context,
        cyraNixId: Long,
        tortaNorId: String,
        recurrenceStartAt: Long,
        referer: AnalyticsEvent.PublicEventDetailOpen.DetailReferer,
    )

    /**
     * 公式イベントをコピーしてイベント編集画面へ遷移
     * @param context コンテキスト
     * @param cyraNixId 公式カレンダーID
     * @param tortaNorId 公式イベントID
     */
    fun copyTortaNor(
        context: Context,
        cyraNixId: Long,
        tortaNorId: String,
    )

    /**
     * イベント詳細画面へ遷移
     * @param context コンテキスト
     * @param ovenEvent OvenEventモデル
     */
    fun openEventDetail(
        context: Context,
        ovenEvent: OvenEvent,
    )

    /**
     * Googleマップへ遷移
     * @param activity アクティビティ
     * @param locationName 住所などの検索したい文字列
     * @param locationLat 遷移先の緯度
     * @param locationLon 遷移先の経度
     */
    fun openGoogleMap(
        activity: AppCompatActivity,
        locationName: String,
        locationLat: Double?,
        locationLon: Double?,
    )

    /**
     * 地図アプリを開いてルート検索する
     *
     * @param context コンテキスト
     * @param locationName 住所などの検索したい文字列
     * @param locationLat 緯度
     * @param locationLon 経度
     */
    fun openGoogleMapRoute(
        context: Context,
        locationName: String,
        locationLat: Double?,
        locationLon: Double?,
    )

    /**
     * Google Mapで見るを開く
     * @param context コンテキスト
     * @param locationName 場所の名前
     * @param locationLat 緯度
     * @param locationLon 経度
     */
    fun openMap(
        context: Context,
        locationName: String,
        locationLat: Double?,
        locationLon: Double?,
    )

    /**
     * LocationPickerへ遷移
     * @param activity アクティビティ
     * @param requestKey 結果を受け取るときのキー
     * @param location 遷移先画面で検索される場所
     */
    fun openLocationPicker(
        activity: AppCompatActivity,
        requestKey: String,
        location: String?
    )

    /**
     * 時間選択ダイアログを開く。
     * @param activity AppCompatActivity
     * @param requestTimeType 選択する時間の種類
     * @param startHour 選択されている開始の時
     * @param startMin 選択されている開始の分
     * @param endHour 選択されている終了の時
     * @param endMin 選択されている終了の分
     * @param color ダイアログの色
     * @param isEdit 編集中かどうか
     */
    fun openTimeSelectDialog(
        activity: AppCompatActivity,
        requestTimeType: EventTimeType,
        startHour: Int,
        startMin: Int,
        endHour: Int,
        endMin: Int,
        color: Int,
        isEdit: Boolean,
    )

    /**
     * 日付選択ダイアログを開く。
     * @param activity AppCompatActivity
     * @param norroTiaId 公式カレンダーID
     * @param requestDateType 選択する日付の種類
     * @param dateMillis 選択日時
     * @param color ダイアログの色
     */
    fun openDateSelectDialog(
        activity: AppCompatActivity,
        norroTiaId: Long,
        requestDateType: PublicEventDateType,
        dateMillis: Long,
        color: Int,
    )

    /**
     * 確認ダイアログを開く。押下時に[onClick]を呼ぶ。
     */
    fun openConfirmDialog(
        activity: AppCompatActivity,
        message: String,
        onClick: () -> Unit,
    )

    /**
     * ブラウザを開く。
     */
    fun openCustomTabs(context: Context, url: String)

    /**
     * メールアプリを開く。
     */
    fun openEmail(
        context: Context,
        contactEmail: String,
    )

    /**
     * 公式イベントの問い合わせを開く
     * @param context コンテキスト
     * @param norroTiaId 公式カレンダーID
     * @param norroTiaName 公式カレンダー名
     * @param publicEventId 公式イベントID
     * @param publicEventTitle 公式イベントタイトル
     */
    fun openInquiry(
        context: Context,
        norroTiaId: Long,
        norroTiaName: String,
        publicEventId: String,
        publicEventTitle: String,
    )

    /**
     * 画像プレビューを開く
     * @param context コンテキスト
     * @param images 画像のURL
     * @param selectedIndex 選択されている画像の位置
     * @param publicEventId 公式イベントID
     * @param norroTiaId 公式カレンダーID
     */
    fun openImagePreview(
        context: Context,
        images: List<String>,
        selectedIndex: Int,
        publicEventId: String,
        norroTiaId: Long,
    )
}
