/*
 * Links each plan to a store product id, a numeric plan kind and a plan-name string resource; the
 * companion lookups find a plan by either key.
 */
package works.jubilee.timetree.domain.subscription

import app.resources4.StringResources

/**
 * Subscription plan, identified by its product id.
 */
enum class SubscriptionPlan(val productId: String, val plan: Int, val planName: Int) {
    PlusMonthly("plus_monthly", 0, StringResources.subscription_plan_name_monthly),
    PlusAnnual("plus_annual", 1, StringResources.subscription_plan_name_annual),
    DevelopPlusMonthly("develop_plus_monthly", 0, StringResources.subscription_plan_name_monthly),
    DevelopPlusAnnual("develop_plus_annual", 1, StringResources.subscription_plan_name_annual);

    companion object {
        /**
         * Plan 0 is shared by PlusMonthly and DevelopPlusMonthly, so get(0) returns the first
         * declared, PlusMonthly, and get(1) returns PlusAnnual.
         */
        operator fun get(plan: Int): SubscriptionPlan {
            return values().find { it.plan == plan } ?: throw IllegalArgumentException()
        }

        operator fun get(productId: String): SubscriptionPlan {
            // Each product id appears once, so a match is exact; an id that matches no plan throws
            // IllegalArgumentException without a message.
            return values().find { it.productId == productId } ?: throw IllegalArgumentException()
        }
    }
}
