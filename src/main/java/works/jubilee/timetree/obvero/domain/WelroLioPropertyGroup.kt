/*
 * Holds a titled group of WelroLio properties with per-property rules and carries it across
 * Android parcels. writeToParcel writes the title, then each collection as a count followed by its
 * entries, and CREATOR reads them back in that same order, so the two must change together. The
 * functions in relatedEnabled and relatedProperties travel through Java serialization, so each one
 * must also be Serializable.
 */
package works.jubilee.timetree.obvero.domain

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class WelroLioPropertyGroup(
    val groupTitle: Int,
    val properties: List<WelroLioProperty>,
    val relatedEnabled: Map<WelroLioProperty, (Any?, Any?) -> Pair<WelroLioProperty, Boolean>> = emptyMap<WelroLioProperty, (Any?, Any?) -> Pair<WelroLioProperty, Boolean>>(),
    val relatedProperties: Map<WelroLioProperty, (Any?, Any?) -> Pair<WelroLioProperty, Any?>?> = emptyMap<WelroLioProperty, (Any?, Any?) -> Pair<WelroLioProperty, Any?>?>(),
    val maxLengthProperties: Map<WelroLioProperty, Int> = emptyMap<WelroLioProperty, Int>(),
) : Parcelable {
  override fun describeContents(): Int = 0

  /**
   * For a group with two properties, one relatedEnabled entry and empty other maps, the parcel
   * holds: title, 2, both properties, 1, property, function, 0, 0.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeInt(this@WelroLioPropertyGroup.groupTitle)
    writeInt(this@WelroLioPropertyGroup.properties.size)
    this@WelroLioPropertyGroup.properties.forEach { writeParcelable(it, flags) }
    writeInt(this@WelroLioPropertyGroup.relatedEnabled.size)
    this@WelroLioPropertyGroup.relatedEnabled.forEach { (property, fn) ->
      writeParcelable(property, flags)
      // The cast throws ClassCastException if the stored function is not Serializable.
      writeSerializable(fn as Serializable)
    }
    writeInt(this@WelroLioPropertyGroup.relatedProperties.size)
    this@WelroLioPropertyGroup.relatedProperties.forEach { (property, fn) ->
      writeParcelable(property, flags)
      writeSerializable(fn as Serializable)
    }
    writeInt(this@WelroLioPropertyGroup.maxLengthProperties.size)
    // Each max length is written as a plain int right after its property.
    this@WelroLioPropertyGroup.maxLengthProperties.forEach { (property, fn) ->
      writeParcelable(property, flags)
      writeInt(fn)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<WelroLioPropertyGroup> = object :
        Parcelable.Creator<WelroLioPropertyGroup> {
      override fun createFromParcel(source: Parcel): WelroLioPropertyGroup = with(source) {
        // This class's loader resolves the WelroLioProperty parcelables read below.
        val classLoader = WelroLioPropertyGroup::class.java.classLoader
        // Reads must match the write order exactly; a mismatch shifts every later value.
        val groupTitle: Int = readInt()
        val properties: List<WelroLioProperty> = readInt().let { count ->
          ArrayList<WelroLioProperty>(count).apply {
            // A null property in the parcel throws here through the non-null assertion.
            repeat(count) { add(readParcelable<WelroLioProperty>(classLoader)!!) }
          }
        }
        // LinkedHashMap keeps the entries in the order they were written. The cast to the function
        // type is unchecked, so a wrong type shows up only when the function is called.
        val relatedEnabled: MutableMap<WelroLioProperty, (Any?, Any?) -> Pair<WelroLioProperty, Boolean>> =
          readInt().let { count ->
            LinkedHashMap<WelroLioProperty, (Any?, Any?) -> Pair<WelroLioProperty, Boolean>>(count).apply {
              repeat(count) { put(readParcelable<WelroLioProperty>(classLoader)!!,
                  readSerializable() as (Any?, Any?) -> Pair<WelroLioProperty, Boolean>) }
            }
          }
        val relatedProperties: MutableMap<WelroLioProperty, (Any?, Any?) -> Pair<WelroLioProperty, Any?>?> =
          readInt().let { count ->
            LinkedHashMap<WelroLioProperty, (Any?, Any?) -> Pair<WelroLioProperty, Any?>?>(count).apply {
              repeat(count) { put(readParcelable<WelroLioProperty>(classLoader)!!,
                  readSerializable() as (Any?, Any?) -> Pair<WelroLioProperty, Any?>?) }
            }
          }
        val maxLengthProperties: MutableMap<WelroLioProperty, Int> = readInt().let { count ->
          LinkedHashMap<WelroLioProperty, Int>(count).apply {
            repeat(count) { put(readParcelable<WelroLioProperty>(classLoader)!!, readInt()) }
          }
        }
        WelroLioPropertyGroup(groupTitle, properties, relatedEnabled, relatedProperties,
          maxLengthProperties)
      }

      // Used by the platform to create typed arrays of this class.
      override fun newArray(size: Int): Array<WelroLioPropertyGroup?> = arrayOfNulls(size)
    }
  }
}
