/*
 * Finds Experiment entries in an injected set by ExperimentId; value and variant take the first
 * matching entry and cast its result unchecked, and isTrue builds on value.
 */
package app.experiment

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ExperimentRegistry @Inject constructor(
    private val experiments: Provider<Set<@JvmSuppressWildcards Experiment<*>>>,
) {
    /**
     * Calls the provider on every read; nothing is cached here.
     */
    val all: Set<Experiment<*>>
        get() = experiments.get()

    fun isTrue(id: ExperimentId): Boolean {
        // A non-Boolean result gives false, e.g. the String "true" yields false; an unknown id
        // still throws from value.
        return value<Any?>(id) as? Boolean == true
    }

    interface Experiment<T> {
        val id: ExperimentId
        val experimentName: String
        val parameterName: String

        fun value(): T
    }

    interface VariantExperiment<Value, Variant : Any> : Experiment<Value> {
        val defaultVariant: Variant
        val toValue: (Variant) -> Value
        val toVariant: (Value) -> Variant

        fun variant(): Variant
    }

    enum class ExperimentId(val description: String) {
        Sample("Experiments定義の参考用"),
        SampleVariant("Experiments定義の参考用(Variant)"),
        RedesignRecurrences("新デザイン繰り返し設定"),
        PublicEventsInSharedCalendarDaily("共有カレンダーデイリーに公開予定を表示"),
        RakutenOnboardingCalendarBanner("楽天カレンダーのオンボーディングバナーを表示"),
        RakutenOnboardingCalendarVariant("楽天公開カレンダーオンボーディング状態"),
        TOKUBAI("トクバイ"),
        AlbumForEventLink("アルバム写真を予定に紐つける")
    }

    /**
     * first throws NoSuchElementException for an unknown id; a wrong T fails only where the result
     * is later used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> value(id: ExperimentId): T {
        return all
            .filterIsInstance<Experiment<*>>()
            .first { it.id == id }
            .value() as T
    }

    /**
     * Only VariantExperiment entries match, so an id bound to a plain Experiment throws as well.
     */
    @Suppress("UNCHECKED_CAST")
    fun <Variant : Any> variant(id: ExperimentId): Variant {
        return all
            .filterIsInstance<VariantExperiment<*, *>>()
            .first { it.id == id }
            .variant() as Variant
    }
}
