/*
 * Gathers every injected Experiment and looks one up by its ExperimentId to read its current value
 * or variant. The set is fetched from the Provider on every access of all, not when the registry
 * is constructed. Lookups use first, so an id with no registered match throws
 * NoSuchElementException.
 */
package works.jubilee.timetree.experimentalfeatures

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * アプリで使うExperimentのRegistry。
 * アプリ内で使用されるExperiment定義はIDを一元管理する。 [ExperimentId]と実装を1対1に管理する実装。
 * また、 [Provider] を利用して遅延初期化したあとに利用する。
 */
@Singleton
class ExperimentRegistry @Inject constructor(
    private val experiments: Provider<Set<Experiment<*>>>,
) {

    val all: Set<Experiment<*>> get() = experiments.get()

    interface Experiment<T> {
        /**
         * エクスペリメントの一意識別子
         */
        val id: ExperimentId

        /**
         * エクスペリメントの名前
         */
        val experimentName: String

        /**
         * パラメータの名前
         */
        val parameterName: String

        /**
         * エクスペリメントの現在のvalue
         */
        suspend fun value(): T
    }

    interface VariantExperiment<Value, Variant> : Experiment<Value> {
        /**
         * エクスペリメントの現在のvariant
         */
        suspend fun variant(): Variant

        // valueをvariantに変換する関数
        val toVariant: (Value) -> Variant

        // variantをvalueに変換する関数
        val toValue: (Variant) -> Value

        /**
         * Variantのデフォルト値
         */
        val defaultVariant: Variant
    }

    /**
     * Yields false for any non-Boolean or null value instead of failing, for example a String
     * value gives false; a missing id still throws from value.
     */
    suspend fun isTrue(id: ExperimentId): Boolean = value<Any?>(id) as? Boolean == true

    /**
     * The cast to T is unchecked, and with generics erased a wrong T fails with ClassCastException
     * only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> value(id: ExperimentId): T = all.filterIsInstance<Experiment<*>>()
        .first { it.id == id }
        .value() as T

    /**
     * Only VariantExperiment instances are searched, so an experiment registered as a plain
     * Experiment is not found here even when its id matches.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <Variant> variant(id: ExperimentId): Variant = all.filterIsInstance<VariantExperiment<*, *>>()
        .first { it.id == id }
        .variant() as Variant

    /**
     * Each id carries a human-readable description label.
     */
    enum class ExperimentId(
        val description: String,
    ) {
        Sample(description = "Experiments定義の参考用"),
        RecommendedPublicCalendars(description = "おすすめ公開カレンダー"),
        NorroTiaOnboarding(description = "初期フローで公開カレンダーフォロー"),
        ReactionNewEmoji(description = "リアクションの絵文字追加"),
        PublicEventsInSharedCalendarDaily(description = "共有カレンダーデイリーに公開予定を表示"),
        SyveMex(description = "公開カレンダーウィジェット"),
        ConsentDialogCreateNewNorroTia(description = "公開カレンダー作成時の規約同意ダイアログ"),
    }
}
