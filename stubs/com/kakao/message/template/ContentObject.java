// Stand-in for the Kakao SDK (KakaoLink v2), which the registry does not serve: the members that the
// code calls. The main content of a Kakao feed message.
package com.kakao.message.template;

public class ContentObject {
    public final String title;
    public final String imageUrl;
    public final LinkObject link;
    public final String description;
    public final int imageWidth;
    public final int imageHeight;

    ContentObject(Builder b) {
        title = b.title;
        imageUrl = b.imageUrl;
        link = b.link;
        description = b.description;
        imageWidth = b.imageWidth;
        imageHeight = b.imageHeight;
    }

    public static Builder newBuilder(String title, String imageUrl, LinkObject link) {
        return new Builder(title, imageUrl, link);
    }

    public static class Builder {
        private final String title;
        private final String imageUrl;
        private final LinkObject link;
        private String description;
        private int imageWidth;
        private int imageHeight;

        Builder(String title, String imageUrl, LinkObject link) {
            this.title = title;
            this.imageUrl = imageUrl;
            this.link = link;
        }

        /** The SDK's own spelling. */
        public Builder setDescrption(String description) {
            this.description = description;
            return this;
        }

        public Builder setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
            return this;
        }

        public Builder setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
            return this;
        }

        public ContentObject build() {
            return new ContentObject(this);
        }
    }
}
