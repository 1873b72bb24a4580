/*
 * Performs positioned file reads, writes, resizing, syncing and closing over one FileChannel.
 * Every method is synchronized on the instance because reads and writes first move the channel's
 * shared position and then transfer bytes. Without the lock, another call could move the position
 * in between.
 */
package okio

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

class A_2(
  readWrite: Boolean,
  private val fileChannel: FileChannel
) : l_2(readWrite) {

  /** Grows the file with zero bytes or truncates it to [newSize]. */
  @Synchronized
  @Throws(IOException::class)
  override fun C(
    newSize: Long
  ) {
    val currentSize = size()
    val byteCount = newSize - currentSize
    // Growing writes zeros at the old end; size 10 to 16 writes 6 zero bytes at offset 10.
    if (byteCount > 0L) {
      val bytes = ByteArray(byteCount.toInt())
      E(currentSize, bytes, 0, bytes.size)
    } else {
      fileChannel.truncate(newSize)
    }
  }

  @Synchronized
  @Throws(IOException::class)
  override fun D(): Long {
    return fileChannel.size()
  }

  @Synchronized
  @Throws(IOException::class)
  override fun B(
    fileOffset: Long,
    array: ByteArray,
    arrayOffset: Int,
    byteCount: Int
  ): Int {
    fileChannel.position(fileOffset)

    val buffer = ByteBuffer.wrap(array, arrayOffset, byteCount)

    var totalBytesRead = 0
    // Keeps reading until byteCount is filled or end of file. It returns -1 only when end of file
    // comes before any byte is read.
    while (totalBytesRead < byteCount) {
      val read = fileChannel.read(buffer)
      if (read == -1) {
        if (totalBytesRead == 0) return -1
        break
      } else {
        totalBytesRead += read
      }
    }
    return totalBytesRead
  }

  @Synchronized
  @Throws(IOException::class)
  override fun E(
    fileOffset: Long,
    array: ByteArray,
    arrayOffset: Int,
    byteCount: Int
  ) {
    fileChannel.position(fileOffset)
    val buffer = ByteBuffer.wrap(array, arrayOffset, byteCount)
    fileChannel.write(buffer)
  }

  @Synchronized
  @Throws(IOException::class)
  override fun A() {
    // true also flushes file metadata, not only the contents.
    fileChannel.force(true)
  }

  @Synchronized
  @Throws(IOException::class)
  override fun l() {
    fileChannel.close()
  }
}
