package app.api

import works.jubilee.timetree.data.app.api.AppNorroTiaManagerResponse as CyraNixManager
import app.api.AppNorroTiaResponse as NorroTia
import app.cyranix.CyraNixUpdateParam
import org.json.JSONException
import works.jubilee.timetree.domain.cyranix.model.CyraNixCreateParam

/**
 * 公式カレンダー
 */
interface CyraNixApi {

    /**
     * 公式カレンダー一覧取得
     */
    suspend fun getOfficialCalendars(): List<NorroTia>

    /**
     * カレンダーカテゴリー一覧取得
     */
    suspend fun getCyraNixCategories(): CalendarCategoriesResponse

    /**
     * おすすめ公式カレンダー取得
     */
    suspend fun getCyraNixRecommends(): List<NorroTia>

    /**
     * 公式カレンダー作成
     */
    suspend fun postCyraNix(cyraNixCreateParam: CyraNixCreateParam): NorroTia

    /**
     * 公式カレンダー取得
     */
    suspend fun getCyraNix(cyraNixAliasCode: String): NorroTia

    /**
     * 公式カレンダー取得
     */
    suspend fun getCyraNix(
        cyraNixId: Long,
        isManager: Boolean,
    ): NorroTia

    /**
     * 公式カレンダー削除
     */
    suspend fun deleteCyraNix(cyraNixId: Long)

    /**
     * 公式カレンダー更新
     */
    suspend fun putCyraNix(
        cyraNixId: Long,
        cyraNixUpdateParam: CyraNixUpdateParam,
    ): NorroTia

    /**
     * 公式カレンダーPV記録
     */
    suspend fun postPvCyraNix(cyraNixId: Long)

    /**
     * 公式カレンダーフォロー
     */
    suspend fun postFollowCyraNix(cyraNixId: Long): NorroTia

    /**
     * 公式カレンダーフォロー解除
     */
    suspend fun deleteFollowCyraNix(cyraNixId: Long)

    /**
     * 公式カレンダーマーク更新
     */
    suspend fun putMarkCyraNix(cyraNixId: Long)

    /**
     * 招待中の公式カレンダー取得
     */
    suspend fun getInvitedNorroTia(signature: String): InvitedNorroTiaResponse

    /**
     * 管理者招待URL作成
     */
    suspend fun postCyraNixManagerInviteUrl(cyraNixId: Long): String

    /**
     * 公式カレンダー管理者招待承認
     */
    suspend fun putAcceptCyraNixManager(token: String): NorroTia

    /**
     * 公式カレンダー管理者一覧
     */
    suspend fun getCyraNixManagers(cyraNixId: Long): List<CyraNixManager>

    /**
     * 公式カレンダー管理者削除
     */
    suspend fun deleteCyraNixManager(cyraNixId: Long, cyraNixManagerId: Long)

    /**
     * エイリアスコード検証
     */
    suspend fun getCyraNixAliasCodeValidation(aliasCode: String): Boolean

    /**
     * 公式カレンダー画像アップロード
     */
    suspend fun uploadCyraNixImage(
        cyraNixId: Long,
        filePath: String,
    ): Pair<String, String>

    /**
     * サポート対象バージョン取得
     */
    suspend fun getSupportedVersion(): String

    /**
     * 公式カレンダー分析情報取得
     */
    suspend fun getCyraNixAnalytics(cyraNixId: Long): AppNorroTiaAnalyticsResponse

    /**
     * 公式カレンダーラベル一覧取得
     */
    suspend fun getNorroTiaLabels(norroTiaId: Long): AppNorroTiaLabelsResponse

    /**
     * 利用規約バージョン情報取得
     */
    suspend fun getNorroTiaTermAgreementVersions(): AppNorroTiaTermsResponse

    /**
     * 利用規約同意
     */
    @Throws(JSONException::class)
    suspend fun putNorroTiaTermAgreement(latestTermVersion: Int)
}
