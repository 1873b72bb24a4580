package picsuggest

import works.jubilee.timetree.photopicker.CompressImageOptions
import works.jubilee.timetree.photopicker.PhotoPickerLauncher
import works.jubilee.timetree.photopicker.ui.PhotoPicker

/**
 * The photo picker of the photo suggestion. Its picks go to the calendar's album: the picker marks
 * the photos already uploaded there, and the files keep their EXIF data (the album reads the
 * taken-at time from it), with the location only when the calendar keeps photo locations.
 */
object PicSuggestPhotoPicker {
    // The older suggestion flow picked up to 10 photos (registerPhotoPathPickerLauncher(10)).
    private const val MAX_ITEM_COUNT = 10

    fun photoPickerArgs(includeLocationExifData: Boolean, calendarId: Long): PhotoPicker.Args =
        PhotoPicker.Args(
            maxItemCount = MAX_ITEM_COUNT,
            showDeleteMenu = false,
            compressImageOptions = CompressImageOptions(
                includeExifData = true,
                includeLocationExifData = includeLocationExifData,
            ),
            customPhotoPickerOptions = PhotoPickerLauncher.CustomPhotoPickerOptions(checkAlbumUploadedCalendarId = calendarId),
        )
}
