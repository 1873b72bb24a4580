package works.jubilee.timetree.constant;

import android.graphics.Bitmap;

/**
 * The image types that picked and saved images take: MIME type, file extension and how a bitmap
 * is written in that type.
 */
public enum ImageContentType {
    IMAGE_JPEG("image/jpeg", "jpg", Bitmap.CompressFormat.JPEG, 100),
    IMAGE_PNG("image/png", "png", Bitmap.CompressFormat.PNG, 100);

    private final String mimeType;
    private final String fileExtension;
    private final Bitmap.CompressFormat compressFormat;
    private final int compressQuality;

    ImageContentType(String mimeType, String fileExtension, Bitmap.CompressFormat compressFormat, int compressQuality) {
        this.mimeType = mimeType;
        this.fileExtension = fileExtension;
        this.compressFormat = compressFormat;
        this.compressQuality = compressQuality;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public int getCompressQuality() {
        return compressQuality;
    }

    /**
     * The type of the given MIME type; any other or unknown type is written as JPEG.
     */
    public static ImageContentType get(String mimeType) {
        for (ImageContentType type : values()) {
            if (type.mimeType.equals(mimeType)) {
                return type;
            }
        }
        return IMAGE_JPEG;
    }
}
