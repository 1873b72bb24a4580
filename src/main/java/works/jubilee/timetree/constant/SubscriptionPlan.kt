/*
 * Maps subscription plans to the integer codes used in JSON, Monthly 0 and Annual 1. Any other
 * code, such as 2, makes get throw IllegalArgumentException.
 */
package works.jubilee.timetree.constant

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

enum class SubscriptionPlan(val value: Int) {
    Monthly(0),
    Annual(1),
    ;

    companion object {
        @FromJson
        fun get(value: Int): SubscriptionPlan {
            return entries.find { it.value == value } ?: throw IllegalArgumentException()
        }

        @ToJson
        fun toJson(plan: SubscriptionPlan): Int {
            return plan.value
        }
    }
}
