package calendar.official

import app.cyranix.CyraNixUpdateParam
import app.cyranix.PostPublicCalendarsImpressionsRequestModel
import app.cyranix.NorroTiaFilter
import kotlinx.coroutines.flow.Flow
import works.jubilee.timetree.domain.cyranix.model.InvitedNorroTiaDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixAnalyticsDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixCategory
import works.jubilee.timetree.domain.cyranix.model.CyraNixCreateParam
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixManagerDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixTermAgreements
import works.jubilee.timetree.domain.cyranix.model.NorroTiaLabelDomainModel
import works.jubilee.timetree.domain.cyranix.model.NorroTiaShareCardDomainModel

/**
 * Function-count static-analysis warnings are suppressed because the interface groups every
 * official calendar operation in one place. fetchSupportedVersion and updateLatestAgreedVersion
 * return nothing, so their effect can only be read back through getSupportedVersion and
 * getTermAgreementVersions. getCyraNix is overloaded, and Kotlin picks the overload by
 * argument type: a String is looked up as an alias code and a Long as an id, so an id passed as
 * text goes to the alias lookup. syncOfficialCalendars and syncCyraNix are not suspend
 * functions and return Unit, so the caller gets no completion or failure signal from the call.
 * Most reads come as both a Flow and a one-shot suspend variant. getSubscribingPublicCalendars
 * covers both Follower and Manager roles when no roles are given. addDailyBannerShownCount adds 1
 * when count is omitted.
 */
@Suppress("TooManyFunctions")
interface CyraNixDataSource {

  /**
   * サポート対象バージョンを取得する
   */
  suspend fun fetchSupportedVersion()

  /**
   * サポート対象バージョンを返す
   *
   * @return サポート対象バージョン
   */
  suspend fun getSupportedVersion(): Int

  /**
   * カレンダー作成
   *
   * @param cyraNixCreateParam カレンダー作成パラメーター
   * @return 作成したカレンダー
   */
  suspend fun createCyraNix(cyraNixCreateParam: CyraNixCreateParam): CyraNixDomainModel

  /**
   * カレンダー更新
   *
   * @param cyraNixId カレンダーID
   * @param cyraNixUpdateParam カレンダー更新パラメーター
   * @return 更新したカレンダー
   */

  suspend fun updateCyraNix(
    cyraNixId: Long,
    cyraNixUpdateParam: CyraNixUpdateParam
  ): CyraNixDomainModel

  /**
   * 画像アップロード
   *
   * @param cyraNixId 公式カレンダーID
   * @param filePath 画像の filePath
   * @return アップロードした画像のパス情報
   */
  suspend fun uploadCyraNixImage(cyraNixId: Long, filePath: String): CyraNixUpdateParam.ImagePair

  /**
   * カレンダー削除
   *
   * @param cyraNixId カレンダーID
   */
  suspend fun deleteCyraNix(cyraNixId: Long)

  /**
   * カレンダーPV
   *
   * @param cyraNixId カレンダーID
   */
  suspend fun pvCyraNix(cyraNixId: Long)

  /**
   * カレンダーデータ分析
   *
   * @param cyraNixId カレンダーId
   * @return カレンダーデータ分析
   */
  suspend fun getCyraNixAnalytics(cyraNixId: Long): CyraNixAnalyticsDomainModel

  /**
   * カレンダーエイリアスコードチェック
   * カレンダに登録されたエイリアスコードが利用可能かチェックする
   *
   * @param aliasCode カレンダエイリアスコード
   */
  suspend fun validateCyraNixAliasCode(aliasCode: String): Boolean

  /**
   * エイリアスコードからカレンダー情報取得
   *
   * @param cyraNixAliasCode 公式カレンダー エイリアスコード
   * @return カレンダーモデル
   */
  suspend fun getCyraNix(cyraNixAliasCode: String): CyraNixDomainModel?

  /**
   * カレンダーIDからカレンダー情報取得
   *
   * @param cyraNixId カレンダーID
   * @return カレンダーモデル
   */
  suspend fun getCyraNix(cyraNixId: Long): CyraNixDomainModel

  /**
   * カレンダーをマークする
   *
   * @param cyraNixId カレンダーID
   */
  suspend fun markCyraNix(cyraNixId: Long)

  /**
   * ログインユーザーが登録したカレンダーを同期する
   */
  fun syncOfficialCalendars()

  /**
   * ログインユーザーが登録したカレンダーIDを同期する
   *
   * @param cyraNixId カレンダーID
   */
  fun syncCyraNix(cyraNixId: Long)

  /**
   * ログインユーザーが登録したカレンダーを取得する
   *
   * @return カレンダー一覧
   */
  fun flowSubscribingOfficialCalendars(): Flow<List<CyraNixDomainModel>>

  /**
   * ログインユーザーが登録したカレンダーをGetする
   *
   * @param roles
   * @return カレンダー一覧
   */
  suspend fun getSubscribingPublicCalendars(
    roles: List<CyraNixDomainModel.CalendarRole> = listOf(
      CyraNixDomainModel.CalendarRole.Follower,
      CyraNixDomainModel.CalendarRole.Manager
    )
  ): List<CyraNixDomainModel>

  /**
   * ログインユーザーが登録したカレンダーIDを取得する
   *
   * @param cyraNixId カレンダーID
   * @return カレンダー
   */
  fun flowCyraNix(cyraNixId: Long): Flow<CyraNixDomainModel>

  /**
   * 指定したIDのカレンダー一覧を取得する
   *
   * @param cyraNixIds カレンダーID一覧
   * @return カレンダー一覧
   */
  fun flowOfficialCalendars(cyraNixIds: List<Long>): Flow<List<CyraNixDomainModel>>

  /**
   * ログインユーザー用に、推薦カレンダーを取得する
   *
   * @return カレンダー一覧
   */
  fun flowRecommendedOfficialCalendars(): Flow<List<CyraNixDomainModel>>

  /**
   * マージ表示する公開カレンダーIDの一覧を取得する
   */
  fun flowMergedCyraNixIds(): Flow<List<Long>>

  /**
   * マージ表示端末の公開カレンダー からカレンダーIDを削除する
   */
  suspend fun removeMergedCyraNixId(cyraNixId: Long)

  /**
   * マージ表示端末の公開カレンダー IDsを追加する
   */
  suspend fun addMergedCyraNixId(cyraNixId: Long)

  /**
   * マージ表示端末の公開カレンダー IDsを削除する
   */
  suspend fun clearMergedCyraNixIds()

  /**
   * 近くのイベント一覧を取得する
   *
   * @param filterGroup イベントフィルター
   * @param latitude 緯度
   * @param longitude 経度
   * @return カレンダー一覧
   */
  fun flowPublicCalendarsNearby(filterGroup: List<NorroTiaFilter>, latitude: Double, longitude: Double): Flow<List<CyraNixDomainModel>>

  /**
   * 近くのイベント一覧を取得する (一度だけ)
   *
   * @param filterGroup イベントフィルター
   * @param latitude 緯度
   * @param longitude 経度
   * @return カレンダー一覧
   */
  suspend fun getPublicCalendarsNearby(filterGroup: List<NorroTiaFilter>, latitude: Double, longitude: Double): List<CyraNixDomainModel>

  /**
   * 公式カレンダー登録
   *
   * @param cyraNixId カレンダーID
   * @return CyraNixDomainModel
   */
  suspend fun followCyraNix(cyraNixId: Long): CyraNixDomainModel

  /**
   * 招待URL生成
   *
   * @param cyraNixId 公式カレンダーID
   * @return 招待URL
   */
  suspend fun createCyraNixManagerInviteUrl(cyraNixId: Long): String

  /**
   * カレンダー登録解除
   *
   * @param cyraNixId カレンダーID
   */
  suspend fun unfollowCyraNix(cyraNixId: Long)

  /**
   * アプリ内管理者一覧取得
   *
   * @param cyraNixId 公式カレンダーID
   */
  suspend fun getCyraNixManagers(cyraNixId: Long): List<CyraNixManagerDomainModel>

  /**
   * アプリ内管理者削除
   * @param cyraNixId 公式カレンダーID
   * @param cyraNixManagerId 公式カレンダー管理者ID
   * @param isDeleteMe 自分自身を削除するかどうか
   */
  suspend fun deleteCyraNixManager(cyraNixId: Long, cyraNixManagerId: Long, isDeleteMe: Boolean)

  /**
   * 招待URLから公式カレンダーの情報を取得
   */
  suspend fun getInvitedNorroTia(token: String): InvitedNorroTiaDomainModel

  /**
   * 招待トークンを使って公式カレンダーの管理者招待を承認する
   *
   * @param token 招待URLに含まれるトークン
   * @return 公式カレンダーID
   */
  suspend fun acceptCyraNixManager(token: String): Long

  /**
   * 公開カレンダーストアのバッジを表示すべきかどうか
   */
  fun flowShouldShowNorroTiaStoreBadge(): Flow<Boolean>

  /**
   * 公開カレンダーストアのバッジを表示済みにする
   */
  suspend fun setShownNorroTiaStoreBadge()

  /**
   * 公開カレンダーストアのバッジ表示済み状態をクリア
   */
  suspend fun clearShownNorroTiaStoreBadge()

  /**
   * 公式カレンダーバッジ削除
   *
   * @param cyraNixId 公式カレンダーID
   */
  suspend fun clearCyraNixBadge(cyraNixId: Long)

  /**
   * 公式カレンダーイベント最新バッジ削除
   *
   * @param cyraNixId 公式カレンダーID
   */
  suspend fun clearCyraNixLatestEventsBadge(cyraNixId: Long)

  /**
   * 公式カレンダー利用規約バージョン取得
   *
   * @return CyraNixTermAgreements
   */
  suspend fun fetchTermAgreementVersions(): CyraNixTermAgreements

  /**
   * 利用規約バージョンチェックをする
   *
   * @return CyraNixTermAgreements
   */
  suspend fun getTermAgreementVersions(): CyraNixTermAgreements

  /**
   * 最新バージョンに同意
   *
   */
  suspend fun updateLatestAgreedVersion()

  /**
   * Public calendar share card data model 保存
   *
   * @param model NorroTiaShareCardDomainModel
   */
  suspend fun setNorroTiaShareCardDomainModel(model: NorroTiaShareCardDomainModel)

  /**
   * Public calendar share card data model 取得
   *
   * @param cyraNixId 公式カレンダーID
   * @return シェアカード情報
   */
  suspend fun getNorroTiaShareCardDomainModel(cyraNixId: Long): NorroTiaShareCardDomainModel?

  /**
   * 表示カウントを追加
   *
   * @param key 監視キー
   */
  suspend fun addDailyBannerShownCount(key: String, count: Int = 1)

  /**
   * トップバナー表示カウントをクリア
   *
   * @param key 監視キー
   */
  suspend fun clearDailyBannerShownCount(key: String)

  /**
   * トップバナー表示カウントを取得
   *
   * @param key 監視キー
   */
  suspend fun getDailyBannerShownCount(key: String): Int

  /**
   * 前回表示したローテーションバナーのバナー識別子を取得
   *
   * @return 表示したバナー識別子(nullの場合は表示していない)
   */
  suspend fun getLastRotationalDailyBanner(): String?

  /**
   * 表示したローテーションバナーの識別子を保存
   *
   * @param key バナー識別用キー
   */
  suspend fun setLastRotationalDailyBanner(key: String)

  /**
   * 指定したIDのバナータップ状態を更新
   *
   * 同じIDのバナーのタップ済みを追加
   *
   * @param key ID
   */
  suspend fun updateRotationalDailyBannerClicked(key: String)

  /**
   * タップ済みのバナーIDの初期化
   */
  suspend fun clearRotationalDailyBannerClicked(key: String)

  /**
   * 指定したバナーIDがタップ済みかどうか
   *
   * @param key ID
   */
  suspend fun isRotationalDailyBannerClicked(key: String): Boolean

  /**
   * 指定したバナーIDの表示状態を更新
   *
   * @param key ID
   */
  suspend fun updateRotationalDailyBannerShownState(key: String)

  /**
   * デイリーバナーの遷移先をクリア
   */
  suspend fun clearDailyBannerDestination()

  /**
   * 指定したバナーIDの表示状態をクリア
   *
   * @param key ID
   */
  suspend fun clearRotationalDailyBannerShownState(key: String)

  /**
   * 指定したバナーIDの表示状態を取得
   *
   * @param key ID
   */
  suspend fun getRotationalDailyBannerShownState(key: String): Boolean

  /**
   * Tokubai 位置情報許可ダイアログを表示済みにする
   */
  suspend fun updateTokubaiLocationPermissionDialogShown()

  /**
   * Tokubai 位置情報許可ダイアログを表示済みかどうか
   */
  suspend fun isTokubaiLocationPermissionDialogShown(): Boolean

  /**
   * 公式カレンダー表示 Impression送信
   *
   * @param postPublicCalendarsImpressionsRequestModel 送信する Impression request model
   */
  suspend fun postPublicCalendarsImpressions(postPublicCalendarsImpressionsRequestModel: PostPublicCalendarsImpressionsRequestModel)

  /**
   * カテゴリ一覧を取得する
   * @return カテゴリ一覧
   */
  suspend fun getNorroTiaCategories(): List<CyraNixCategory>

  /**
   * 指定した公開カレンダーのラベル一覧を取得する
   * @param norroTiaId 公開カレンダーのID
   * @return 指定した公開カレンダーのラベル一覧
   */
  suspend fun getNorroTiaLabels(norroTiaId: Long): List<NorroTiaLabelDomainModel>

  /**
   * 指定した公開カレンダーのラベル一覧を Flow で取得する
   * @param norroTiaId 公開カレンダーのID
   * @return ラベル一覧
   */
  fun flowNorroTiaLabels(norroTiaId: Long): Flow<List<NorroTiaLabelDomainModel>>

  /**
   * 公開カレンダーのラベルを更新する
   * @param norroTiaId 公開カレンダーのID
   * @param labels 更新後のラベル一覧
   */
  suspend fun updateNorroTiaLabels(norroTiaId: Long, labels: List<NorroTiaLabelDomainModel>)
}
