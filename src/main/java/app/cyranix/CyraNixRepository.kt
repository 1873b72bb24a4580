package app.cyranix

import app.api.AppNorroTiaLabelsResponse
import app.api.CyraNixApi
import works.jubilee.timetree.db.NorroTia
import app.cyranix.param.CyraNixUpdateParam
import javax.inject.Inject
import works.jubilee.timetree.domain.cyranix.model.CyraNixCreateParam

/**
 * Implements CyraNixApi by delegating to the same injected instance, so callers can also
 * use every API method directly. The named methods below only forward to it, with no caching,
 * mapping or error handling, so API exceptions reach the caller unchanged.
 */
public class CyraNixRepository
@Inject
constructor(private val appCyraNixApi: CyraNixApi) :
    CyraNixApi by appCyraNixApi {

  /** 公式カレンダーを作成する. */
  public suspend fun createCyraNix(
      cyraNixCreateParam: CyraNixCreateParam
  ): NorroTia {
    return appCyraNixApi.postCyraNix(cyraNixCreateParam)
  }

  /** 公式カレンダーのエイリアスコードを検証する. */
  public suspend fun validateCyraNixAliasCode(aliasCode: String): Boolean {
    return appCyraNixApi.getCyraNixAliasCodeValidation(aliasCode)
  }

  /**
   * 公式カレンダー管理者の招待URLを取得する
   *
   * @param cyraNixId 公式カレンダーID
   * @return 招待URL
   */
  public suspend fun createCyraNixManagerInviteUrl(cyraNixId: Long): String {
    return appCyraNixApi.postCyraNixManagerInviteUrl(cyraNixId)
  }

  /** 公開カレンダーのラベルを取得する. */
  public suspend fun syncNorroTiaLabels(norroTiaId: Long): AppNorroTiaLabelsResponse {
    // Despite the sync name, this only fetches and returns the labels. Nothing is stored here.
    return appCyraNixApi.getNorroTiaLabels(norroTiaId)
  }

  /**
   * 公式カレンダー編集処理.
   *
   * @param cyraNixId 編集対象の公式カレンダーID
   * @param cyraNixUpdateParam 更新内容
   * @return 更新後の公式カレンダー
   */
  public suspend fun updateCyraNix(
      cyraNixId: Long,
      cyraNixUpdateParam: CyraNixUpdateParam
  ): NorroTia {
    return appCyraNixApi.putCyraNix(cyraNixId, cyraNixUpdateParam)
  }

  /** 公式カレンダーをフォローする. */
  public suspend fun followCyraNix(cyraNixId: Long): NorroTia {
    return appCyraNixApi.postFollowCyraNix(cyraNixId)
  }

  /** 公式カレンダーのフォローを解除する. */
  public suspend fun unfollowCyraNix(cyraNixId: Long) {
    // Returns nothing, so a failure is visible only as a thrown exception.
    appCyraNixApi.deleteFollowCyraNix(cyraNixId)
  }

  /** 公式カレンダーのPVを送信する. */
  public suspend fun pvCyraNix(cyraNixId: Long) {
    appCyraNixApi.postPvCyraNix(cyraNixId)
  }

  public suspend fun acceptCyraNixManager(token: String): NorroTia {
    return appCyraNixApi.putAcceptCyraNixManager(token)
  }

  public suspend fun markCyraNix(cyraNixId: Long) {
    appCyraNixApi.putMarkCyraNix(cyraNixId)
  }
}
