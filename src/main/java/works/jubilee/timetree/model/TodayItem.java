/*
 * Models the entries of the Today tab as one Parcelable base type holding a cover image (image
 * URL, photographer, photographer link), plus nested subclasses that each fix their TodayItemType
 * through the private type-setting constructor. A cover-image item is built from JSON or from a
 * Parcel. The placeholders are shared instances with all-null fields; since equals is not
 * overridden, they can only be told apart by reference. The section subclasses follow one pattern:
 * a package-private constructor sets the module type, shared static instances stand for empty or
 * failed states, and an inner subclass carries the loaded data.
 */
package works.jubilee.timetree.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.OffsetDateTime;

import java.util.List;

import works.jubilee.timetree.constant.Article;
import works.jubilee.timetree.constant.HourlyForecast;
import works.jubilee.timetree.constant.NewsItem;
import works.jubilee.timetree.constant.SaleItem;
import works.jubilee.timetree.constant.TodayItemType;
import works.jubilee.timetree.constant.WeatherForecast;

public class TodayItem implements Parcelable {

    public final String imageUrl;
    public final String photographer;
    public final String photographerLink;

    /**
     * Builds a cover-image item; type is never set on this path, so getType returns null for it.
     */
    public TodayItem(String imageUrl, String photographer, String photographerLink) {
        this.imageUrl = imageUrl;
        this.photographer = photographer;
        this.photographerLink = photographerLink;
    }

    /** The Today tab's module of this item; the cover image and the placeholders have none. */
    private transient TodayItemType type;

    /**
     * The final fields must be assigned in every constructor, so delegating here with nulls is
     * what lets the placeholders and the section subclasses skip them.
     */
    private TodayItem() {
        this(null, null, null);
    }

    /**
     * This is the only path that sets type; it is private, so only the classes nested in this file
     * can reach it through super.
     */
    private TodayItem(TodayItemType type) {
        this();
        this.type = type;
    }

    public TodayItemType getType() {
        return type;
    }

    /**
     * Reads the nested cover_image object; getJSONObject and getString throw JSONException when
     * cover_image or any of its three keys is missing, so a partial payload produces no item at
     * all.
     */
    public TodayItem(JSONObject json) throws JSONException {
        JSONObject coverImage = json.getJSONObject("cover_image");
        this.imageUrl = coverImage.getString("image_url");
        this.photographer = coverImage.getString("photographer");
        this.photographerLink = coverImage.getString("photographer_link");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these three strings are written, in a fixed order; type and any subclass fields are
        // not part of the parcel, and CREATOR always rebuilds a plain TodayItem.
        dest.writeString(this.imageUrl);
        dest.writeString(this.photographer);
        dest.writeString(this.photographerLink);
    }

    /**
     * Reads must follow writeToParcel's order exactly, or the strings land in the wrong fields.
     */
    public TodayItem(Parcel in) {
        this.imageUrl = in.readString();
        this.photographer = in.readString();
        this.photographerLink = in.readString();
    }

    public static final Parcelable.Creator<TodayItem> CREATOR = new Parcelable.Creator<TodayItem>() {
        @Override
        public TodayItem createFromParcel(Parcel source) {
            return new TodayItem(source);
        }

        @Override
        public TodayItem[] newArray(int size) {
            return new TodayItem[size];
        }
    };

    // The Today tab's items (repository.todayitem.TodayRepository, ui.today): the placeholders of the
    // whole tab, the header of the group of weather, news and fortune, and the modules.
    public static final TodayItem Empty = new TodayItem();
    public static final TodayItem Loading = new TodayItem();
    public static final TodayItem Error = new TodayItem();
    public static final TodayItem UnsupportedTimeZone = new TodayItem();
    public static final TodayItem Header = new TodayItem();

    /** The header, weather, news and fortune, in one place that is pinned as one (the first pin). */
    public static class Group extends TodayItem {
        public final List<TodayItem> items;

        public Group(List<TodayItem> items) {
            // Each group gets its own new TodayItemType.Unknown instance rather than a shared one.
            super(new TodayItemType.Unknown());
            this.items = items;
        }
    }

    /** A module that the server places among the articles modules. */
    public abstract static class ContentItem extends TodayItem {
        /**
         * Position among the articles modules as given by the caller; nothing in this class sorts
         * or checks it.
         */
        public final int orderInArticles;

        ContentItem(TodayItemType type, int orderInArticles) {
            super(type);
            this.orderInArticles = orderInArticles;
        }

        /** Special (featured) content goes before the group and has no pin; the server marks none. */
        public boolean isSpecialContent() {
            return false;
        }
    }

    public static class ArticlesSection extends ContentItem {
        public final String articleType;
        public final String title;
        public final List<Article> articles;

        public ArticlesSection(String articleType, String title, List<Article> articles, int orderInArticles) {
            // The module type and the articleType field are both taken from the same argument.
            super(new TodayItemType.Articles(articleType), orderInArticles);
            this.articleType = articleType;
            this.title = title;
            this.articles = articles;
        }
    }

    public static class SalesSection extends ContentItem {
        public final List<SaleItem> saleList;

        public SalesSection(List<SaleItem> saleList, int orderInArticles) {
            super(TodayItemType.Sales.INSTANCE, orderInArticles);
            this.saleList = saleList;
        }
    }

    public static class WeatherSection extends TodayItem {
        /**
         * These three states share the Weather module type and carry no data, so a forecast is
         * present only when the item is a Weather instance.
         */
        public static final WeatherSection Empty = new WeatherSection();
        public static final WeatherSection UnsupportedParameter = new WeatherSection();
        public static final WeatherSection Error = new WeatherSection();

        /**
         * Package-private, so code outside this package cannot add weather states; Weather reaches
         * it through its implicit super call.
         */
        WeatherSection() {
            super(TodayItemType.Weather.INSTANCE);
        }

        public static class Weather extends WeatherSection {
            public final String cityName;
            public final WeatherForecast dailyWeatherForecast;
            public final List<HourlyForecast> hourlyWeatherForecasts;

            public Weather(String cityName, WeatherForecast dailyWeatherForecast, List<HourlyForecast> hourlyWeatherForecasts) {
                this.cityName = cityName;
                this.dailyWeatherForecast = dailyWeatherForecast;
                this.hourlyWeatherForecasts = hourlyWeatherForecasts;
            }
        }
    }

    public static class NewsSection extends TodayItem {
        /**
         * Empty is the only dataless news state; only Articles holds a list.
         */
        public static final NewsSection Empty = new NewsSection();

        NewsSection() {
            super(TodayItemType.News.INSTANCE);
        }

        public static class Articles extends NewsSection {
            public final List<NewsItem.Article> newsArticles;

            public Articles(List<NewsItem.Article> newsArticles) {
                this.newsArticles = newsArticles;
            }
        }
    }

    public static class FortuneSection extends TodayItem {
        /** No birthday (sign) given, or one the server does not know. */
        public static final FortuneSection InvalidParameter = new FortuneSection();
        /**
         * Like InvalidParameter, Error carries no fortune; text, sign and lucky values exist only
         * on Fortune instances.
         */
        public static final FortuneSection Error = new FortuneSection();

        FortuneSection() {
            super(TodayItemType.Fortune.INSTANCE);
        }

        public static class Fortune extends FortuneSection {
            public final String text;
            public final String signName;
            public final String imageUrl;
            public final String luckyColor;
            public final String luckyItem;

            public Fortune(String text, String signName, String imageUrl, String luckyColor, String luckyItem) {
                this.text = text;
                this.signName = signName;
                this.imageUrl = imageUrl;
                this.luckyColor = luckyColor;
                this.luckyItem = luckyItem;
            }
        }
    }

    public static class NoticeSection extends TodayItem {
        public final List<Notice> notices;

        /**
         * The list is stored as given, under the shared Notice module type.
         */
        public NoticeSection(List<Notice> notices) {
            super(TodayItemType.Notice.INSTANCE);
            this.notices = notices;
        }

        public static class Notice {
            public final String id;
            public final String title;
            public final String url;
            public final OffsetDateTime publishedAt;

            public Notice(String id, String title, String url, OffsetDateTime publishedAt) {
                this.id = id;
                this.title = title;
                this.url = url;
                this.publishedAt = publishedAt;
            }
        }
    }

    public static class GreetingCardSection extends TodayItem {
        public final String text;
        public final String url;
        public final String textColor;
        public final String backgroundImage;
        public final String backgroundColor;

        public GreetingCardSection(String text, String url, String textColor, String backgroundImage, String backgroundColor) {
            super(TodayItemType.GreetingCard.INSTANCE);
            this.text = text;
            this.url = url;
            this.textColor = textColor;
            this.backgroundImage = backgroundImage;
            this.backgroundColor = backgroundColor;
        }
    }
}
