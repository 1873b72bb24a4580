/*
 * Lists the two color-pickable share-card parts, each with its picker-title string resource.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import app.resources4.StringResources

enum class ShareCardColorTarget(val titleResId: Int) {
  Background(StringResources.sharecard_background_color_picker_title),
  Text(StringResources.sharecard_text_color_picker_title)
}
