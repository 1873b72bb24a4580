/*
 * Looks up a file's ImageFormat by extension for its MIME type and support check.
 */
package works.jubilee.timetree.domain.chat

import filetype.ImageFormat
import java.io.File

private fun File.fileType() = ImageFormat.fromExtension(extension)

internal fun File.mimeType() = fileType().mimeType

internal fun File.isSupportImageType() = fileType() in ImageFormat.entries
