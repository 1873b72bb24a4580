package works.jubilee.timetree.db

/**
 * nullableな結果を保持するクラス
 */
class ResultHolder<T>(
    val result: T?
) {
    /**
     * nullの場合はdefaultValueを返す
     */
    fun getResultOrDefault(defaultValue: T): T = result ?: defaultValue
}
