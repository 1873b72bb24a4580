package media.exif

import java.io.File
import java.io.IOException
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import androidx.exifinterface.media.ExifInterface
import works.jubilee.timetree.core.datetime.offsetSeconds
import works.jubilee.timetree.type.LatLngCoordinates

/**
 * The default Exif tags, excluding location-related data
 */
private val DEFAULT_EXIF_TAGS = setOf(
    "ApertureValue",
    "BrightnessValue",
    "CFAPattern",
    "ColorSpace",
    "ComponentsConfiguration",
    "CompressedBitsPerPixel",
    "Contrast",
    "Copyright",
    "CustomRendered",
    "DateTime",
    "DateTimeDigitized",
    "DateTimeOriginal",
    "DeviceSettingDescription",
    "DigitalZoomRatio",
    "ExifVersion",
    "ExposureBiasValue",
    "ExposureIndex",
    "ExposureMode",
    "ExposureProgram",
    "ExposureTime",
    "FileSource",
    "Flash",
    "FlashEnergy",
    "FlashpixVersion",
    "FNumber",
    "FocalLength",
    "FocalLengthIn35mmFilm",
    "GainControl",
    "Gamma",
    "ImageDescription",
    "ImageLength",
    "ImageUniqueID",
    "ImageWidth",
    "InteroperabilityIndex",
    "ISOSpeed",
    "ISOSpeedLatitudeyyy",
    "ISOSpeedLatitudezzz",
    "LensMake",
    "LensModel",
    "LensSpecification",
    "LightSource",
    "Make",
    "MakerNote",
    "MaxApertureValue",
    "MeteringMode",
    "Model",
    "OECF",
    "Orientation",
    "OffsetTime",
    "OffsetTimeDigitized",
    "OffsetTimeOriginal",
    "PixelXDimension",
    "PixelYDimension",
    "PrimaryChromaticities",
    "RecommendedExposureIndex",
    "ReferenceBlackWhite",
    "RelatedSoundFile",
    "ResolutionUnit", // setting it to 2 to set it inches instead of cm
    "RowsPerStrip",
    "Saturation",
    "SceneCaptureType",
    "SceneType",
    "SensingMethod",
    "SensitivityType",
    "Sharpness",
    "Software",
    "SpatialFrequencyResponse",
    "SpectralSensitivity",
    "StandardOutputSensitivity",
    "SubjectArea",
    "SubjectDistance",
    "SubjectDistanceRange",
    "SubjectLocation",
    "SubSecTime",
    "SubSecTimeDigitized",
    "SubSecTimeOriginal",
    "TransferFunction",
    "UserComment",
    "WhiteBalance",
    "WhitePoint",
    "XResolution", // setting it to 72 to set it pixels/inches instead of cm
    "YCbCrCoefficients",
    "YCbCrPositioning",
    "YCbCrSubSampling",
    "YResolution", // setting it to 72 to set it pixels/inches instead of cm
)

/**
 * Exif tags related to location
 */
private val LOCATION_EXIF_TAGS = setOf(
    "GPSAltitude",
    "GPSAltitudeRef",
    "GPSAreaInformation",
    "GPSDateStamp",
    "GPSDestBearing",
    "GPSDestBearingRef",
    "GPSDestDistance",
    "GPSDestDistanceRef",
    "GPSDestLatitude",
    "GPSDestLatitudeRef",
    "GPSDestLongitude",
    "GPSDestLongitudeRef",
    "GPSDifferential",
    "GPSDOP",
    "GPSHPositioningError",
    "GPSImgDirection",
    "GPSImgDirectionRef",
    "GPSLatitude",
    "GPSLatitudeRef",
    "GPSLongitude",
    "GPSLongitudeRef",
    "GPSMapDatum",
    "GPSMeasureMode",
    "GPSProcessingMethod",
    "GPSSatellites",
    "GPSSpeed",
    "GPSStatus",
    "GPSTimeStamp",
    "GPSTrack",
    "GPSTrackRef",
    "GPSVersionID",
)

/**
 * GPS tags are added only on request, so a copy with includeLocation false writes none of them.
 */
private fun exifTagsFor(includeLocation: Boolean): Set<String> {
    return buildSet {
        addAll(DEFAULT_EXIF_TAGS)
        if (includeLocation) {
            addAll(LOCATION_EXIF_TAGS)
        }
    }
}

/**
 * Extension function that reads the DateTimeOriginal Exif tag from an
 * Exif reader, and converts it to an instant.
 */
private fun ExifInterface.parseDateTimeOriginal(
    defaultZoneId: ZoneId,
): Instant? =
    getAttribute("DateTimeOriginal")?.let { attr ->
        LocalDateTime.parse(attr, DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss"))
            ?.run {
                // OffsetTimeOriginal wins when present. Otherwise the default zone's offset is
                // looked up at the parsed local time read as if it were UTC, so with a +09:00
                // zone, 10:00:00 becomes 01:00:00 UTC.
                val zoneId = getAttribute("OffsetTimeOriginal")
                    ?.let { offset -> ZoneOffset.of(offset) }
                    ?: ZoneOffset.ofTotalSeconds(
                        defaultZoneId.offsetSeconds(
                            // Offset of the default zone at the parsed date and time
                            toInstant(
                                ZoneOffset.UTC,
                            ).toEpochMilli(),
                        ),
                    )
                toInstant(zoneId)
            }
    }

/**
 * Common Exif copy function used when business logic needs to copy the Exif
 * data from one photo to another
 */
@Throws(IOException::class)
fun ExifInterface.copyTo(
    target: ExifInterface,
    includeLocation: Boolean,
) {
    // Only non-empty source values are written, so a missing or empty tag leaves the target's own
    // value alone. The resolution tags get fixed values (2, 72, 72), but only when the source has
    // them.
    exifTagsFor(includeLocation).forEach { tag ->
        getAttribute(tag)
            ?.takeIf { it.isNotEmpty() }
            ?.let { attribtue ->
                when (tag) {
                    "ResolutionUnit" -> "2" // Set the resolution unit to inches
                    "XResolution", "YResolution" -> "72"
                    else -> attribtue
                }
            }
            ?.let { value ->
                target.setAttribute(tag, value)
            }
    }
    // Saved once, after every tag is set; an IOException here propagates to the caller.
    target.saveAttributes()
}

/**
 * Read Exif data (if present) into an ExifData object
 */
fun File.parseExifData(
    systemZoneId: ZoneId,
): ExifData {
    // Any exception while reading or parsing gives an ExifData with both fields null instead of
    // failing.
    return runCatching {
        ExifInterface(this).let { exifReader ->
            val dateTime = exifReader.parseDateTimeOriginal(systemZoneId)
            // Index 0 is passed as latitude and index 1 as longitude; a null result leaves
            // coordinates null.
            val coordinates = exifReader.getLatLong()?.let {
                LatLngCoordinates.from(it[0], it[1])
            }
            ExifData(
                dateTimeOriginal = dateTime,
                latLngCoordinates = coordinates,
            )
        }
    }.getOrNull() ?: ExifData()
}
