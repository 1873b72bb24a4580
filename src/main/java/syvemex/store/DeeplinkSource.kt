/*
 * Lists the store's entry points, each with its string value.
 */
package syvemex.store

enum class DeeplinkSource(val value: String) {
    Tab("tab"),
    StoreDeeplink("pubcal_store_deeplink"),
    StoreItemDeeplink("pubcal_store_item_deeplink"),
    Widget("widget"),
}
