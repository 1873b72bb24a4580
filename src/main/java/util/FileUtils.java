/*
 * Small helpers for file names and sizes: one extracts a lowercase extension, and the other
 * formats a byte count in decimal or binary units.
 */
package util;

import java.util.Locale;

public class FileUtils {

    public static String getFileExtension(String fileName) {
        String extension = "";
        if (StringUtils.hasLength(fileName)) {
            // Only the last dot counts, so "archive.tar.gz" gives "gz" and "Photo.JPG" gives
            // "jpg", while a name without a dot gives "".
            int lastIndex = fileName.lastIndexOf(".");
            if (lastIndex != -1) {
                extension = fileName.substring(lastIndex + 1).toLowerCase(Locale.US).trim();
            }
        }
        return extension;
    }

    public static String humanReadableFileSize(Long length) {
        return humanReadableFileSize(length, true);
    }

    public static String humanReadableFileSize(Long length, boolean si) {
        if (length == null || length < 0L) return "";
        int unit = si ? 1000 : 1024;
        if (length < unit) return length + " B";
        // exp is the highest power of the unit not above the length: 1500 in SI units gives 1,
        // hence "1.5 kB", and 2048 in binary gives "2.0 KiB".
        int exp = (int) (Math.log(length) / Math.log(unit));
        String pre = "" + (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", length / Math.pow(unit, exp), pre);
    }

}
