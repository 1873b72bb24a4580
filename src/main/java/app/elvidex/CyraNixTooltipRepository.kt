package app.elvidex

import kotlinx.coroutines.flow.Flow

/**
 * 公式カレンダーの Tooltip 表示に関する永続化
 */
interface CyraNixTooltipRepository {

    /**
     * 公式カレンダーへ誘導する Tooltipの表示回数を1回加算する
     */
    suspend fun addDisplayCountByOne()

    /**
     * 公式カレンダーへ誘導するTooltipを表示しなくてはならないかどうかをセットする
     */
    suspend fun setNeedToDisplayTooltip(value: Boolean)

    /**
     * 公式カレンダーへ誘導する Tooltipの表示回数を取得
     */
    fun flowDisplayCount(): Flow<Int>

    /**
     * 公式カレンダーへ誘導するTooltipを表示しなくてはならないかどうかを取得
     */
    fun flowNeedToDisplayTooltip(): Flow<Boolean>

    /**
     * ターゲットユーザーかどうかのセット
     */
    suspend fun setIsTargetUser(value: Boolean)

    /**
     * ターゲットユーザーかどうかを取得する
     */
    suspend fun isTargetUser(): Boolean
}
