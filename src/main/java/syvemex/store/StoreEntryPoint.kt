/*
 * Lists the places a store visit can start from, each with its string value.
 */
package syvemex.store

enum class StoreEntryPoint(val value: String) {
    Tab("tab"),
    StoreTop("store_top"),
    Url("url"),
    Widget("widget"),
}
