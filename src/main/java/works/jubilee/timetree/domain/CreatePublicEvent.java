/*
 * Creates a public event by copying the parameters into a PublicEvent, turning the cover image and
 * the overview images into JSON arrays of url and thumbnail_url entries, and passing the event to
 * the repository's create call. Values that are not valid URLs are treated as images to upload.
 * Valid URLs are reused and only get a thumbnail URL derived from their object key. The cover and
 * overview arrays come from two independent observables that are zipped, so the event is saved
 * only after both have emitted, including any uploads. The returned observable emits no Long of
 * its own and only completes or fails with create.
 */
package works.jubilee.timetree.domain;

import androidx.core.util.Pair;
import android.text.TextUtils;
import android.webkit.URLUtil;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.model.Attachment;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;
import works.jubilee.timetree.util.ImageUtils;

public class CreatePublicEvent extends UseCase<Long, CreatePublicEvent.Params> {

    private final PublicEventRepository publicEventRepository;

    @Inject
    CreatePublicEvent(PublicEventRepository publicEventRepository) {
        this.publicEventRepository = publicEventRepository;
    }

    @Override
    public Observable<Long> getUseCaseObservable(Params params) {
        // buildEvent runs here, when the observable is assembled, so an unknown time zone id makes
        // this call throw instead of failing the subscription.
        return buildEvent(params)
                .flatMapCompletable(e -> saveEvent(params, e))
                .toObservable();
    }

    /**
     * Declared to throw because flatMapCompletable's mapper may throw. The returned chain runs
     * attachImages first and calls create only with the event that chain emits.
     */
    private CompletableSource saveEvent(Params params, PublicEvent publicEvent) throws Exception {
        return attachImages(publicEvent, params)
                .flatMapCompletable(publicEventRepository::create);
    }

    private Observable<PublicEvent> attachImages(PublicEvent event, Params params) {
        // zip waits for one array from each source. If either upload errors, the error ends the
        // chain and create is never called.
        return Observable.zip(buildCoverImages(params), buildOverviewImages(params),
                (cover, overview) -> applyImagesJson(event, cover, overview)
        );
    }

    /**
     * Mutates and returns the same event. An empty array adds no key, and when both arrays are
     * empty setImages is not called at all. For example, one uploaded cover and no overview images
     * give params holding only cover.
     */
    private static PublicEvent applyImagesJson(PublicEvent event, JSONArray coverImage, JSONArray overview) throws Exception {
        RequestParams requestParams = new RequestParams();
        if (coverImage.length() > 0) {
            requestParams.setParam("cover", coverImage);
        }
        if (overview.length() > 0) {
            requestParams.setParam("overview", overview);
        }
        if (requestParams.length() > 0) {
            event.setImages(requestParams.toString());
        }
        return event;
    }

    private Observable<JSONArray> buildCoverImages(Params params) {
        // A null or empty cover skips all work and yields an empty array.
        if (!TextUtils.isEmpty(params.imageCover)) {
            // A non-URL value, such as a local path, is uploaded under the event's norroTiaId. The
            // attachment's object key then gives both the full URL and the thumbnail URL.
            if (!URLUtil.isValidUrl(params.imageCover)) {
                return publicEventRepository.uploadImage(params.norroTiaId, params.imageCover)
                        .map(CreatePublicEvent::attachmentToJson)
                        .toObservable();
            } else {
                // An existing URL is kept as url, and its thumbnail URL is rebuilt from the object
                // key parsed out of it.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", params.imageCover);
                    jsonObject.put("thumbnail_url", ImageUtils.getImageUrl(ImageUtils.getObjectKeyFromUrl(params.imageCover), true));
                    JSONArray json = new JSONArray();
                    json.put(jsonObject);
                    return Observable.just(json);
                } catch (JSONException ignored) {
                }
            }
        }
        // Reached for an empty cover and also when building the JSON throws, so in both cases the
        // cover is left out of the images.
        return Observable.just(new JSONArray());
    }

    /**
     * Wraps one attachment as a single-element array in the same url and thumbnail_url shape as
     * the URL branch, so both branches feed applyImagesJson identically.
     */
    private static JSONArray attachmentToJson(Attachment attachment) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", ImageUtils.getImageUrl(attachment.getObjectKey(), false));
        jsonObject.put("thumbnail_url", ImageUtils.getImageUrl(attachment.getObjectKey(), true));
        JSONArray json = new JSONArray();
        json.put(jsonObject);
        return json;
    }

    /**
     * Positions matter here: indexes records where each non-URL entry sits in the full list, so
     * uploaded results can be put back in place. For example, [url, path, url] sends images [path]
     * with indexes [1], and after the upload only slot 1 is replaced.
     */
    private Observable<JSONArray> buildOverviewImages(Params params) {
        List<OverviewImage> overviewImages = toOverviewImages(params);
        if (overviewImages.size() > 0) {
            int index = 0;
            List<String> images = new ArrayList<>();
            List<Integer> indexes = new ArrayList<>();
            for (OverviewImage e : overviewImages) {
                if (!URLUtil.isValidUrl(e.image)) {
                    images.add(e.image);
                    indexes.add(index);
                }
                index += 1;
            }
            // With nothing to upload, the list is serialized directly, and each entry keeps the
            // thumbnail derived in toOverviewImages.
            if (images.size() > 0) {
                return publicEventRepository
                        .uploadOverviewImagesIndexed(params.norroTiaId, images, indexes)
                        .map(attachments -> applyUploadedOverviewImages(overviewImages, attachments))
                        .toObservable();
            } else {
                return Observable.just(overviewImagesToJson(overviewImages));
            }
        } else {
            // No overview images yield an empty array, which applyImagesJson then omits.
            return Observable.just(new JSONArray());
        }
    }

    /**
     * Overwrites list entries in place by index, so each Pair's first value must be a valid
     * position in overviewImages. Entries without an attachment keep their existing url and
     * thumbnail.
     */
    private JSONArray applyUploadedOverviewImages(List<OverviewImage> overviewImages, List<Pair<Integer, Attachment>> attachments) throws Exception {
        for (Pair<Integer, Attachment> e : attachments) {
            String image = ImageUtils.getImageUrl(e.second.getObjectKey(), false);
            String thumbnail = ImageUtils.getImageUrl(e.second.getObjectKey(), true);
            overviewImages.set(e.first, new OverviewImage(image, thumbnail));
        }
        return overviewImagesToJson(overviewImages);
    }

    /**
     * Keeps input order. Valid URLs get a thumbnail URL from their object key, and other entries
     * get a null thumbnail until applyUploadedOverviewImages replaces them.
     */
    private List<OverviewImage> toOverviewImages(Params params) {
        List<OverviewImage> images = new ArrayList<>();
        for (String imageOrUrl : params.overviewImages) {
            String thumbnailUrl = null;
            if (URLUtil.isValidUrl(imageOrUrl)) {
                thumbnailUrl = ImageUtils.getImageUrl(ImageUtils.getObjectKeyFromUrl(imageOrUrl), true);
            }
            images.add(new OverviewImage(imageOrUrl, thumbnailUrl));
        }
        return images;
    }

    /**
     * A JSONException stops the loop, and the returned array holds only the entries added before
     * it.
     */
    private JSONArray overviewImagesToJson(List<OverviewImage> overviewImages) {
        JSONArray overviewJson = new JSONArray();
        try {
            for (OverviewImage image : overviewImages) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", image.image);
                jsonObject.put("thumbnail_url", image.thumbnail);
                overviewJson.put(jsonObject);
            }
        } catch (JSONException ignored) {
        }
        return overviewJson;
    }

    /**
     * Wrapped in Single.just, so the event is built eagerly on the calling thread. holiday goes to
     * periodClose, note to periodNote and name to title. The raw cover and overview image values
     * are stored as given, apart from the images JSON set later. DateTimeZone.forID throws
     * IllegalArgumentException for an unknown id.
     */
    Single<PublicEvent> buildEvent(Params params) {
        PublicEvent publicEvent = new PublicEvent();
        publicEvent.setTitle(params.name);
        publicEvent.setOverview(params.overview);
        publicEvent.setImageCover(params.imageCover);
        publicEvent.setImageOverviews(params.overviewImages);
        publicEvent.setColor(params.color);
        publicEvent.setNorroTiaId(params.norroTiaId);
        publicEvent.setPeriodClose(params.holiday);
        publicEvent.setPeriodNote(params.note);
        publicEvent.setLocationTitle(params.locationName);
        publicEvent.setLocationAddress(params.locationAddress);
        publicEvent.setLocationAccess(params.locationAccess);
        publicEvent.setLocationUrl(params.locationUrl);
        publicEvent.setLocationNote(params.locationNote);
        publicEvent.updateDateTime(params.startDateMillis, params.endDateMillis, params.allDay, DateTimeZone.forID(params.timeZone));
        publicEvent.setLocationLat(params.locationLat);
        publicEvent.setLocationLon(params.locationLon);
        return Single.just(publicEvent);
    }

    /**
     * Immutable input holder whose fields CreatePublicEvent reads directly. imageCover and each
     * overviewImages entry may be either an existing URL or a value to upload. locationLat and
     * locationLon are boxed Double values passed to the event as given.
     */
    public static class Params {

        private final long norroTiaId;
        private final String name;
        private final String imageCover;
        private final String overview;
        private final List<String> overviewImages;
        private final int color;
        private final long startDateMillis;
        private final long endDateMillis;
        private final boolean allDay;
        private final String timeZone;
        private final String note;
        private final String holiday;
        private final String locationName;
        private final String locationAddress;
        private final String locationAccess;
        private final String locationUrl;
        private final String locationNote;
        private final Double locationLat;
        private final Double locationLon;

        public Params(long norroTiaId,
                      String name,
                      String imageCover,
                      String overview,
                      List<String> overviewImages,
                      int color,
                      long startDateMillis,
                      long endDateMillis,
                      boolean allDay,
                      String timeZone,
                      String note,
                      String holiday,
                      String locationName,
                      String locationAddress,
                      String locationAccess,
                      String locationUrl,
                      String locationNote,
                      Double locationLat,
                      Double locationLon) {
            this.norroTiaId = norroTiaId;
            this.name = name;
            this.imageCover = imageCover;
            this.overview = overview;
            this.overviewImages = overviewImages;
            this.color = color;
            this.startDateMillis = startDateMillis;
            this.endDateMillis = endDateMillis;
            this.allDay = allDay;
            this.timeZone = timeZone;
            this.note = note;
            this.holiday = holiday;
            this.locationName = locationName;
            this.locationAddress = locationAddress;
            this.locationAccess = locationAccess;
            this.locationUrl = locationUrl;
            this.locationNote = locationNote;
            this.locationLat = locationLat;
            this.locationLon = locationLon;
        }
    }

    /**
     * Mutable url and thumbnail pair used while assembling the overview array. thumbnail is null
     * for entries still awaiting upload.
     */
    private static class OverviewImage {
        public String image;
        public String thumbnail;

        OverviewImage(String image, String thumbnail) {
            this.image = image;
            this.thumbnail = thumbnail;
        }
    }
}
