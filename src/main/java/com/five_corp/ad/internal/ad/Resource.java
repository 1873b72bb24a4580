/*
 * Describes one media asset by URL, optional local file path and pixel size, with equals and
 * hashCode based on values so resources can be compared and used as hash keys. isPermanent is
 * derived from localPath at construction and is never set on its own.
 */
package com.five_corp.ad.internal.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class Resource {

    @NonNull
    public final String url;
    public final String localPath;

    // localPathが存在する場合にtrueとなる。
    public final boolean isPermanent;
    public final int width;
    public final int height;

    public Resource(@NonNull String url, @Nullable String localPath, int width, int height) {
        this.url = url;
        this.localPath = localPath;
        // Because it is derived here, two resources with the same localPath always agree on
        // isPermanent.
        this.isPermanent = this.localPath != null;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof Resource)) return false;
        Resource other = (Resource)obj;
        return this.url.equals(other.url)
                && Objects.equals(this.localPath, other.localPath)
                && this.isPermanent == other.isPermanent
                && this.width == other.width
                && this.height == other.height;
    }

    /**
     * Combines the same five fields as equals with a multiplier of 31, so equal resources hash
     * equally; a null localPath and a false isPermanent each contribute 0, and int overflow wraps.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + this.url.hashCode();
        result = 31 * result + (this.localPath == null ? 0 : this.localPath.hashCode());
        result = 31 * result + (this.isPermanent ? 1 : 0);
        result = 31 * result + this.width;
        result = 31 * result + this.height;
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out localPath and shows whether a path exists only through isPermanent.
        return "Resource{" +
                ", url='" + url + '\'' +
                ", isPermanent=" + isPermanent +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
