/*
 * Passes a location name and optional coordinates straight to setLocation.
 */
package works.jubilee.timetree.core.ui.widget

/**
 * 位置情報をセットする。
 */
fun MapAttachmentView.bindLocation(location: String?, lat: Double?, lon: Double?) {
    setLocation(location, lat, lon)
}
