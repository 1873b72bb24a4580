/*
 * Implements an activity-result contract that opens PhotoPickerActivity with an Args and turns the
 * returned intent into a Result. Args, PickedFile and every Result variant write themselves into a
 * Parcel by hand. Each creator must read the values in exactly the order its writeToParcel wrote
 * them, because a Parcel holds no field names. Optional values are preceded by a 0/1 presence
 * flag, and lists by their size. parseResult reads the "result" extra back as a Result and maps
 * the non-OK cases to Canceled.
 */
package works.jubilee.timetree.photopicker.ui

import kotlinx.parcelize.parcelableCreator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.canhub.cropper.CropImageOptions
import works.jubilee.timetree.photopicker.CompressImageOptions
import works.jubilee.timetree.photopicker.PhotoPickerLauncher.CustomPhotoPickerOptions
import works.jubilee.timetree.photopicker.PhotoPickerLauncher.MediaSource

/**
 * createIntent hands the Args to PhotoPickerActivity, and parseResult decodes whatever that
 * activity returns.
 */
class PhotoPicker : ActivityResultContract<PhotoPicker.Args, PhotoPicker.Result>() {

  /**
   * The launch options. Their parcel layout is: count, delete flag, crop options, URI count and
   * URIs, media source flag and name, compress options, custom options flag and body.
   */
  data class Args(
    val maxItemCount: Int,
    val showDeleteMenu: Boolean,
    val cropOptions: CropImageOptions? = null,
    val initialSelectContentUrls: List<Uri> = emptyList(),
    val mediaSource: MediaSource? = null,
    val compressImageOptions: CompressImageOptions = CompressImageOptions(),
    val customPhotoPickerOptions: CustomPhotoPickerOptions? = null,
  ) : Parcelable {
    @SuppressLint("ParcelClassLoader")
    override fun writeToParcel(dest: Parcel, flags: Int) {
      with(dest) {
        writeInt(maxItemCount)
        // The Boolean is stored as an Int, 1 for true and 0 for false. The creator treats any
        // non-zero value as true.
        writeInt(if (showDeleteMenu) 1 else 0)
        writeParcelable(cropOptions, flags)

        // The size goes first so the creator knows how many URIs to read. For two URIs this writes
        // 2 and then two parcelables, and the reader loops twice.
        writeInt(initialSelectContentUrls.size)
        initialSelectContentUrls.forEach { uri -> writeParcelable(uri, flags) }

        // A presence flag comes before the optional value: 0 means null and nothing follows, 1
        // means the enum name follows.
        if (mediaSource == null) {
          writeInt(0)
        } else {
          writeInt(1)
          writeString(mediaSource.name)
        }

        // compressImageOptions is never null, so it is written inline with no flag. Its CREATOR
        // reads it back at this same position.
        compressImageOptions.writeToParcel(this, flags)

        // Uses the same 0/1 presence-flag scheme as mediaSource, followed by the options' own
        // inline layout.
        if (customPhotoPickerOptions == null) {
          writeInt(0)
        } else {
          writeInt(1)
          customPhotoPickerOptions.writeToParcel(this, flags)
        }
      }
    }

    override fun describeContents(): Int {
      return 0
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. Reordering either side shifts
     * every later read.
     */
    class ArgsCreator : Parcelable.Creator<Args> {
      @SuppressLint("ParcelClassLoader")
      @Suppress("UNCHECKED_CAST")
      override fun createFromParcel(parcel: Parcel): Args = with(parcel) {
        val maxItemCount = readInt()
        val showDeleteMenu = readInt() != 0
        // Uses the class loader of Args to resolve the concrete class written by writeParcelable.
        val cropOptions = readParcelable<CropImageOptions?>(Args::class.java.classLoader)
        val initialSelectMediaUrlsSize = readInt()
        // Entries are kept as read, without a null check.
        val initialSelectContentUrls = ArrayList<Uri?>(initialSelectMediaUrlsSize)
        for (i in 0 until initialSelectMediaUrlsSize) {
          initialSelectContentUrls.add(readParcelable<Uri>(Args::class.java.classLoader))
        }
        val mediaSource = if (readInt() == 0) {
          null
        } else {
          // The flag was 1, so a name string follows. valueOf throws IllegalArgumentException if
          // that name is no longer an enum constant.
          MediaSource.valueOf(readString()!!)
        }
        val compressImageOptions = CompressImageOptions.CREATOR.createFromParcel(parcel)
        val customPhotoPickerOptions = if (readInt() == 0) {
          null
        } else {
          // Gets the CREATOR of CustomPhotoPickerOptions and reads its body inline, matching the
          // writeToParcel call on the writing side.
          parcelableCreator<CustomPhotoPickerOptions>().createFromParcel(parcel)
        }

        Args(
          maxItemCount = maxItemCount,
          showDeleteMenu = showDeleteMenu,
          cropOptions = cropOptions,
          initialSelectContentUrls = initialSelectContentUrls as List<Uri>,
          mediaSource = mediaSource,
          compressImageOptions = compressImageOptions,
          customPhotoPickerOptions = customPhotoPickerOptions,
        )
      }

      override fun newArray(size: Int): Array<Args?> {
        return arrayOfNulls(size)
      }
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Args> = ArgsCreator()
    }
  }

  /**
   * One picked item: a file path together with the URI it was taken from.
   */
  data class PickedFile(
    val filePath: String,
    val originalUri: Uri,
  ) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
      with(dest) {
        writeString(filePath)
        writeParcelable(originalUri, flags)
      }
    }

    override fun describeContents(): Int = 0

    class PickedFileCreator : Parcelable.Creator<PickedFile> {
      @SuppressLint("ParcelClassLoader")
      override fun createFromParcel(parcel: Parcel): PickedFile = with(parcel) {
        PickedFile(
          filePath = readString()!!,
          originalUri = readParcelable<Uri>(PickedFile::class.java.classLoader)!!,
        )
      }

      override fun newArray(size: Int): Array<PickedFile?> {
        return arrayOfNulls(size)
      }
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<PickedFile> = PickedFileCreator()
    }
  }

  /**
   * The outcomes PhotoPickerActivity can report. Each variant carries its own CREATOR, so the
   * concrete type is restored when the result is read.
   */
  sealed class Result : Parcelable {
    data class PickedFiles(
      val mediaSource: MediaSource,
      val files: List<PickedFile>,
    ) : Result() {
      override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
          writeString(mediaSource.name)
          writeInt(files.size)
          // Each file is written inline with its own writeToParcel and no class name. The reader
          // therefore calls PickedFile.CREATOR directly rather than readParcelable.
          files.forEach { file -> file.writeToParcel(this, flags) }
        }
      }

      override fun describeContents(): Int = 0

      class PickedFilesCreator : Parcelable.Creator<PickedFiles> {
        @SuppressLint("ParcelClassLoader")
        override fun createFromParcel(parcel: Parcel): PickedFiles = with(parcel) {
          // The source is stored by enum name, so it reads the name first and then the count,
          // matching the write order.
          val source = MediaSource.valueOf(readString()!!)
          val filesSize = readInt()
          val files = ArrayList<PickedFile>(filesSize)
          for (i in 0 until filesSize) {
            // Consumes exactly the fields one PickedFile wrote, which leaves the parcel positioned
            // at the next file.
            val file = PickedFile.CREATOR.createFromParcel(this)
            files += file
          }
          PickedFiles(mediaSource = source, files = files)
        }

        override fun newArray(size: Int): Array<PickedFiles?> {
          return arrayOfNulls(size)
        }
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickedFiles> = PickedFilesCreator()
      }
    }

    /**
     * The result of a crop: a file path plus the URI of the cropped file, stored in that order.
     */
    data class CroppedFile(
      val filePath: String,
      val croppedFileUri: Uri,
    ) : Result() {
      override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
          writeString(filePath)
          writeParcelable(croppedFileUri, flags)
        }
      }

      override fun describeContents(): Int = 0

      class CroppedFileCreator : Parcelable.Creator<CroppedFile> {
        @SuppressLint("ParcelClassLoader")
        override fun createFromParcel(parcel: Parcel): CroppedFile = with(parcel) {
          CroppedFile(
            filePath = readString()!!,
            croppedFileUri = readParcelable<Uri>(CroppedFile::class.java.classLoader)!!,
          )
        }

        override fun newArray(size: Int): Array<CroppedFile?> {
          return arrayOfNulls(size)
        }
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CroppedFile> = CroppedFileCreator()
      }
    }

    /**
     * A data object carries no state. It still writes one placeholder Int, which its creator
     * consumes so that reads and writes stay aligned.
     */
    data object Canceled : Result() {
      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
      }

      override fun describeContents(): Int {
        return 0
      }

      class CanceledCreator : Parcelable.Creator<Canceled> {
        @SuppressLint("ParcelClassLoader")
        override fun createFromParcel(parcel: Parcel): Canceled {
          parcel.readInt() // Dummy data
          // Returns the single instance, so equality and when-branches on Canceled keep working
          // after unparceling.
          return Canceled
        }

        override fun newArray(size: Int): Array<Canceled?> {
          return arrayOfNulls(size)
        }
      }

      @JvmField
      val CREATOR: Parcelable.Creator<Canceled> = CanceledCreator()
    }

    /**
     * Uses the same single placeholder Int layout as Canceled.
     */
    data object PermissionRejected : Result() {
      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
      }

      override fun describeContents(): Int {
        return 0
      }

      class PermissionRejectedCreator : Parcelable.Creator<PermissionRejected> {
        @SuppressLint("ParcelClassLoader")
        override fun createFromParcel(parcel: Parcel): PermissionRejected {
          parcel.readInt() // Dummy data
          return PermissionRejected
        }

        override fun newArray(size: Int): Array<PermissionRejected?> {
          return arrayOfNulls(size)
        }
      }

      @JvmField
      val CREATOR: Parcelable.Creator<PermissionRejected> = PermissionRejectedCreator()
    }

    /**
     * Uses the same placeholder layout. It is never produced by parseResult itself, only read back
     * from the returned intent.
     */
    data object Failed : Result() {
      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
      }

      override fun describeContents(): Int {
        return 0
      }

      class FailedCreator : Parcelable.Creator<Failed> {
        @SuppressLint("ParcelClassLoader")
        override fun createFromParcel(parcel: Parcel): Failed {
          parcel.readInt() // Dummy data
          return Failed
        }

        override fun newArray(size: Int): Array<Failed?> {
          return arrayOfNulls(size)
        }
      }

      @JvmField
      val CREATOR: Parcelable.Creator<Failed> = FailedCreator()
    }

    /**
     * Uses the same placeholder layout. It is presumably the result returned when the delete menu
     * enabled by Args.showDeleteMenu is used.
     */
    data object Delete : Result() {
      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
      }

      override fun describeContents(): Int {
        return 0
      }

      class DeleteCreator : Parcelable.Creator<Delete> {
        @SuppressLint("ParcelClassLoader")
        override fun createFromParcel(parcel: Parcel): Delete {
          parcel.readInt() // Dummy data
          return Delete
        }

        override fun newArray(size: Int): Array<Delete?> {
          return arrayOfNulls(size)
        }
      }

      @JvmField
      val CREATOR: Parcelable.Creator<Delete> = DeleteCreator()
    }
  }

  override fun createIntent(context: Context, input: Args): Intent {
    return PhotoPickerActivity.createIntent(context, input)
  }

  /**
   * Any result code other than RESULT_OK becomes Canceled, as does RESULT_OK with a null intent.
   */
  override fun parseResult(resultCode: Int, intent: Intent?): Result {
    if (resultCode != Activity.RESULT_OK) {
      return Result.Canceled
    } else {
      if (intent != null) {
        // An intent that is present but has no "result" extra throws IllegalArgumentException
        // rather than falling back to Canceled.
        return IntentCompat.getParcelableExtra(intent, "result", Result::class.java)
          ?: throw IllegalArgumentException("Required value was null.")
      } else {
        return Result.Canceled
      }
    }
  }
}
