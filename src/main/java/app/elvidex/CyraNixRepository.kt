package app.elvidex

import app.cyranix.CyraNixUpdateParam
import works.jubilee.timetree.domain.cyranix.model.InvitedNorroTiaDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixAnalyticsDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixCategory
import works.jubilee.timetree.domain.cyranix.model.CyraNixCreateParam
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixManagerDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixTermAgreements
import works.jubilee.timetree.domain.cyranix.model.NorroTiaLabelDomainModel
import works.jubilee.timetree.domain.cyranix.model.NorroTiaShareCardDomainModel
import kotlinx.coroutines.flow.Flow

/**
 * 公式カレンダー関連のリポジトリ
 */
interface CyraNixRepository {

    // region update

    /**
     * サーバーから全ての公式カレンダーの情報を更新します。
     **/
    fun syncOfficialCalendars()

    /**
     * サーバーから指定された公式カレンダーの情報を更新します。
     * */
    fun syncCyraNix(cyraNixId: Long)
    // endregion update

    // region stream

    fun flowCyraNix(cyraNixId: Long): Flow<CyraNixDomainModel>

    /**
     * 公式カレンダーのフローを取得します。
     *
     * @param cyraNixIds 公式カレンダー ID のリスト
     */
    fun flowOfficialCalendars(cyraNixIds: List<Long>): Flow<List<CyraNixDomainModel>>

    /**
     * おすすめ公式カレンダーのフローを取得します。
     *
     * @return おすすめ公式カレンダーのフロー
     */
    fun flowRecommendedOfficialCalendars(): Flow<List<CyraNixDomainModel>>

    /**
     * 購読中の公式カレンダーを取得します。
     *
     * @return 購読中のカレンダーのフロー
     */
    fun flowSubscribingOfficialCalendars(): Flow<List<CyraNixDomainModel>>

    /**
     * どの公式カレンダーで最新イベントがあるか
     */
    fun flowMergedCyraNixIds(): Flow<List<Long>>

    /**
     * 公式カレンダーの推奨カテゴリを取得します（APIコール）
     */
    suspend fun getNorroTiaCategories(): List<CyraNixCategory>

    /**
     * Reads the share card for a single calendar. It sits among the stream methods but is a
     * one-shot suspend call that returns a value once. setNorroTiaShareCardDomainModel below
     * takes no calendar ID, so whatever identifies the calendar has to travel inside the model
     * itself.
     */
    suspend fun getNorroTiaShareCardDomainModel(cyraNixId: Long): NorroTiaShareCardDomainModel

    /**
     * Takes the complete model and offers no partial update. A caller that changes one field
     * should start from the value returned by getNorroTiaShareCardDomainModel, so the other
     * fields are not lost. The model must carry the identity of its calendar, since no ID is
     * passed alongside it.
     */
    suspend fun setNorroTiaShareCardDomainModel(model: NorroTiaShareCardDomainModel)

    /**
     * 公式カレンダーのラベル一覧
     * @param norroTiaId 対象の公式カレンダーの ID
     */
    suspend fun getNorroTiaLabels(norroTiaId: Long): List<NorroTiaLabelDomainModel>

    // endregion stream

    // region conditional

    /**
     * 指定された ID の公式カレンダー情報を取得します。
     * APIコール
     *
     * @param cyraNixId 公式カレンダーのID
     * @return 公式カレンダー情報
     */
    suspend fun getCyraNix(cyraNixId: Long): CyraNixDomainModel

    /**
     * 指定された ID の招待用公式カレンダー情報を取得します。
     * APIコール
     *
     * @param token トークン
     */
    suspend fun getInvitedNorroTia(token: String): InvitedNorroTiaDomainModel

    /**
     * 公式カレンダーを取得します
     *
     * @param cyraNixAliasCode 取得したい公式カレンダーのエイリアスコード
     */
    suspend fun getCyraNix(cyraNixAliasCode: String): CyraNixDomainModel
    // endregion conditional

    // region mutation

    /**
     * 公式カレンダーを作成します。
     *
     * @param cyraNixCreateParam 作成したい公式カレンダー
     */
    suspend fun createCyraNix(cyraNixCreateParam: CyraNixCreateParam): CyraNixDomainModel

    /**
     * 公式カレンダーを更新します。
     *
     * @param cyraNixId 公式カレンダー ID
     * @param cyraNixUpdateParam 更新後の公式カレンダー
     */
    suspend fun updateCyraNix(
        cyraNixId: Long,
        cyraNixUpdateParam: CyraNixUpdateParam
    ): CyraNixDomainModel

    /**
     * 公式カレンダーを削除します。
     *
     * @param cyraNixId 公式カレンダー ID
     */
    suspend fun deleteCyraNix(cyraNixId: Long)

    /**
     * 画像を公式カレンダーにアップロードします。
     *
     * @param cyraNixId 公式カレンダー ID
     * @param filePath 画像ファイルのパス
     */
    suspend fun uploadCyraNixImage(cyraNixId: Long, filePath: String): Pair<String, String>

    /**
     * 本当に公式カレンダーを読んだ
     *
     * @param cyraNixId 公式カレンダー ID
     */
    suspend fun markCyraNix(cyraNixId: Long)

    /**
     * 公式カレンダーの PV を記録します
     *
     * @param cyraNixId 公式カレンダー ID
     */
    suspend fun pvCyraNix(cyraNixId: Long)
    // endregion mutation

    // region follow

    /**
     * 公式カレンダーをフォローします。
     *
     * @param cyraNixId 公式カレンダー ID
     * @return CyraNixDomainModel 更新後の公式カレンダー
     */
    suspend fun followCyraNix(cyraNixId: Long): CyraNixDomainModel

    /**
     * 公式カレンダーをフォローを解除します。
     *
     * @param cyraNixId 公式カレンダー ID
     */
    suspend fun unfollowCyraNix(cyraNixId: Long)
    // endregion follow

    // region badge

    /**
     * 公式カレンダーの新着イベントバッジをクリアします。
     * @param cyraNixId 公式カレンダーID
     */
    suspend fun clearCyraNixLatestEventsBadge(cyraNixId: Long)

    /**
     * 公式カレンダーの通知バッジをクリアします。
     * @param cyraNixId 公式カレンダーID
     */
    suspend fun clearCyraNixBadge(cyraNixId: Long)
    // endregion badge


    // region manager

    /**
     * 公式カレンダーのマネージャーを削除または脱退します。
     *
     * @param cyraNixId 公式カレンダー ID
     * @param cyraNixManagerId マネージャー ID
     * @param isDeleteMe 自身の場合は true、それ以外は false
     */
    suspend fun deleteCyraNixManager(cyraNixId: Long, cyraNixManagerId: Long, isDeleteMe: Boolean)

    /**
     * 公式カレンダーのマネージャー一覧を取得します。
     *
     * @param cyraNixId 公式カレンダー ID
     * @return マネージャーの一覧
     */
    suspend fun getCyraNixManagers(cyraNixId: Long): List<CyraNixManagerDomainModel>

    /**
     * 公式カレンダーマネージャー招待 URL を取得します。
     *
     * @param cyraNixId 公式カレンダー ID
     * @return 公式カレンダーマネージャー招待 URL
     */
    suspend fun createCyraNixManagerInviteUrl(cyraNixId: Long): String

    /**
     * 指定された公式カレンダーマネージャーのトークンを受け、マネージャーに参加します。
     *
     * @param token 公式カレンダーマネージャーの招待トークン
     * @return マネージャーになった公式カレンダー ID
     */
    suspend fun acceptCyraNixManager(token: String): Long

    /**
     * 公式カレンダーのアナリティクスを取得します。
     *
     * @param cyraNixId 公式カレンダー ID
     * @return 公式カレンダーのアナリティクス
     */
    suspend fun getCyraNixAnalytics(cyraNixId: Long): CyraNixAnalyticsDomainModel

    /**
     * 購読中の公式カレンダー一覧を返します。
     *
     * @param roles 取得したいメンバーの種類
     */
    suspend fun getSubscribingPublicCalendars(roles: List<CyraNixDomainModel.CalendarRole> = listOf(
        CyraNixDomainModel.CalendarRole.Follower,
        CyraNixDomainModel.CalendarRole.Manager)
    ): List<CyraNixDomainModel>
    // endregion manager

    // region for single dialog

    /**
     * 対応しているバージョンを最新のバージョンに更新します
     */
    suspend fun updateLatestAgreedVersion()

    /**
     * 同意済みバージョンを取得
     */
    suspend fun getSupportedVersion(): Int

    /**
     * Unlike getSupportedVersion, this returns no value, so anything it obtains can only be seen
     * by calling getSupportedVersion afterwards. Keep that order wherever a caller needs the
     * version from this call rather than an earlier one. fetchTermAgreementVersions and
     * getTermAgreementVersions form a similar fetch-then-get pair.
     */
    suspend fun fetchSupportedVersion()

    /**
     * バナーを表示した回数を加算
     *
     * @param key 公式カレンダー ID
     */
    suspend fun addDailyBannerShownCount(key: String, count: Int = 1)

    /**
     * 1日ごとにバナーを表示した回数をリセットする
     *
     * @param key 公式カレンダー ID
     */
    suspend fun clearDailyBannerShownCount(key: String)

    /**
     * 毎日表示した回数を取得する
     */
    suspend fun getDailyBannerShownCount(key: String): Int

    /**
     * 公式カレンダー利用規約の同意済みバージョンを更新します
     */
    suspend fun fetchTermAgreementVersions(): CyraNixTermAgreements

    /**
     * 最新の公式カレンダー利用規約の同意済みバージョンを返します
     */
    suspend fun getTermAgreementVersions(): CyraNixTermAgreements

    /**
     * Takes the same kind of alias code that getCyraNix(String) looks a calendar up by.
     * The answer is a plain Boolean, so a caller cannot tell from the result why a code was
     * rejected. Anything beyond that, such as the reason or a suggested alternative, has to come
     * from somewhere else.
     */
    suspend fun validateCyraNixAliasCode(aliasCode: String): Boolean

    // endregion for single dialog

    // region マージ済みカレンダー

    /**
     * マージ済みのカレンダーIDを追加します
     */
    suspend fun addMergedCyraNixId(cyraNixId: Long)

    /**
     * マージ済みのカレンダーIDを削除します
     */
    suspend fun removeMergedCyraNixId(cyraNixId: Long)

    /**
     * マージ済みのカレンダーIDをクリアします
     */
    suspend fun clearMergedCyraNixIds()

    // endregion マージ済みカレンダー
}
