package filetype;

import java.util.Locale;

/**
 * The image file types that a chat image upload accepts, told by file extension
 * (domain/chat/ImageFileTypes.kt: the upload's Content-Type and its type check).
 */
public enum ImageFormat {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif");

    private final String mimeType;
    private final String[] extensions;

    ImageFormat(String mimeType, String... extensions) {
        this.mimeType = mimeType;
        this.extensions = extensions;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * Matches the extension without its dot, ignoring case; null for any other type.
     */
    public static ImageFormat fromExtension(String extension) {
        String lower = extension.toLowerCase(Locale.ROOT);
        for (ImageFormat format : values()) {
            for (String candidate : format.extensions) {
                if (candidate.equals(lower)) {
                    return format;
                }
            }
        }
        return null;
    }
}
