/*
 * Holds one ad creative and its tracking endpoints. The impression and click endpoints are copied
 * into private mutable sets. `recordImpression` and `recordClick` pass each remaining endpoint to
 * the caller's callback and then empty that set, so later calls send nothing. Loaded drawables
 * live in `imageAssets`, which is not parceled and is dropped by `release`. The custom Parceler
 * writes the current sets, so a restored copy does not resend endpoints that were already
 * dispatched.
 */
package works.jubilee.timetree.domain.ads.model.moloco

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

/**
 * @property rid request id
 * @property mainImage image url for ad creative
 * @property impressionTracks list of tracking endpoints for impression
 * @property title ad creative title
 * @property text ad creative description
 * @property ctaText ad creative call to action text
 * @property iconImage ad creative image icon url
 * @property clickTracks list of tracking endpoints for click
 */
@SuppressLint("ImmutableDataClassRule")
@Parcelize
data class AdsMolocoModel(
  val rid: String,
  val mainImage: String,
  val clickUrl: String,
  val impressionTracks: Set<String>,
  val title: String? = null,
  val text: String? = null,
  val ctaText: String? = null,
  val iconImage: String? = null,
  val clickTracks: Set<String> = setOf(),
) : Parcelable {

  /**
   * This property sits outside the constructor, so `equals`, `copy` and `hashCode` ignore it, and
   * it is null after unparceling.
   */
  @IgnoredOnParcel
  var imageAssets: ImageAssets? = null
  /**
   * `equals` and `copy` use the untouched constructor set, while dispatch consumes only this copy.
   */
  private val _impressionTracks: MutableSet<String> = impressionTracks.toMutableSet()
  private val _clickTracks: MutableSet<String> = clickTracks.toMutableSet()

  private fun dispatchTracks(tracks: MutableSet<String>, trackingApi: (String) -> Unit) {
    if (tracks.isEmpty()) return
    for (track in tracks) {
      trackingApi(track)
    }
    // Clearing happens after the loop, so if the callback throws partway through, the set stays
    // full and a later call resends every endpoint.
    tracks.clear()
  }

  fun recordClick(trackingApi: (String) -> Unit) {
    dispatchTracks(_clickTracks, trackingApi)
  }

  fun recordImpression(trackingApi: (String) -> Unit) {
    dispatchTracks(_impressionTracks, trackingApi)
  }

  /**
   * The drawables are nulled on the `ImageAssets` object itself, so any other holder of that
   * object loses them too.
   */
  fun release() {
    imageAssets?.mainDrawable = null
    imageAssets?.iconDrawable = null
    imageAssets = null
  }

  class ImageAssets(
    var mainDrawable: Drawable? = null,
    var iconDrawable: Drawable? = null,
  )

  private companion object : Parceler<AdsMolocoModel> {
    override fun create(parcel: Parcel): AdsMolocoModel {
      // Fields must be read in exactly the order `write` emits them, and `orEmpty` turns null
      // strings or lists into empty values for the non-null properties.
      return AdsMolocoModel(
        rid = parcel.readString().orEmpty(),
        mainImage = parcel.readString().orEmpty(),
        clickUrl = parcel.readString().orEmpty(),
        impressionTracks = parcel.createStringArrayList().orEmpty().toSet(),
        title = parcel.readString(),
        text = parcel.readString(),
        ctaText = parcel.readString(),
        iconImage = parcel.readString(),
        clickTracks = parcel.createStringArrayList().orEmpty().toSet(),
      )
    }

    /**
     * The mutable sets are written, not the constructor ones. For example, after
     * `recordImpression` an empty list is written, and the restored model starts with no
     * impression tracks.
     */
    override fun AdsMolocoModel.write(parcel: Parcel, flags: Int) {
      parcel.writeString(rid)
      parcel.writeString(mainImage)
      parcel.writeString(clickUrl)
      parcel.writeStringList(_impressionTracks.toList())
      parcel.writeString(title)
      parcel.writeString(text)
      parcel.writeString(ctaText)
      parcel.writeString(iconImage)
      parcel.writeStringList(_clickTracks.toList())
    }
  }
}
