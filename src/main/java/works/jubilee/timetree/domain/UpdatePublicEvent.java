/*
 * Saves an edited public event. It copies the form values in Params onto a new PublicEvent and
 * turns the cover image and the overview image list into JSON arrays of url and thumbnail_url
 * objects, uploading any entry that is not already a URL. It then stores those arrays on the event
 * and sends the event to PublicEventRepository.update. The cover and overview work are combined
 * through zip, and the stream completes without emitting any ID.
 */
package works.jubilee.timetree.domain;

import androidx.core.util.Pair;
import android.text.TextUtils;
import android.webkit.URLUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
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

public class UpdatePublicEvent extends UseCase<Long, UpdatePublicEvent.Params> {

    private final PublicEventRepository publicEventRepository;

    @Inject
    UpdatePublicEvent(PublicEventRepository publicEventRepository) {
        this.publicEventRepository = publicEventRepository;
    }

    @Override
    public Observable<Long> getUseCaseObservable(Params params) {
        // toPublicEvent runs while the stream is built. The image work starts only when the Single
        // emits after subscription, so a failure there becomes onError rather than an exception
        // thrown from this method.
        return toPublicEvent(params)
                    .flatMapObservable(event -> attachImages(params, event))
                    .flatMapCompletable(publicEventRepository::update)
                    .toObservable();
    }

    private ObservableSource<PublicEvent> attachImages(Params params, PublicEvent event) throws Exception {
        return buildEventWithImages(event, params);
    }

    private Observable<PublicEvent> buildEventWithImages(PublicEvent event, Params params) {
        Observable<JSONArray> coverImageObservables = coverImagesJson(params);
        Observable<JSONArray> overviewImageObservables = overviewImagesJson(params);

        // Each source emits exactly one array, so zip emits once; a failed upload on either side
        // fails the whole save.
        return Observable.zip(coverImageObservables, overviewImageObservables, (coverImages, overviewImages) ->
            mergeImagesIntoEvent(event, coverImages, overviewImages));
    }

    private static PublicEvent mergeImagesIntoEvent(PublicEvent event, JSONArray coverImages, JSONArray overviewImages) throws Exception {
        RequestParams requestParams = new RequestParams();
        // Example: one cover and no overview images give images holding only "cover". When both
        // arrays are empty, the event's images field is left unset rather than cleared.
        if(coverImages.length() > 0) {
            requestParams.setParam("cover", coverImages);
        }
        if(overviewImages.length() > 0) {
            requestParams.setParam("overview", overviewImages);
        }
        if(requestParams.length() > 0) {
            event.setImages(requestParams.toString());
        }
        return event;
    }

    private Observable<JSONArray> coverImagesJson(Params params) {
        // An empty or null cover gives an empty array, so the event gets no "cover" entry.
        if(!TextUtils.isEmpty(params.imageCover)) {
            if(!URLUtil.isValidUrl(params.imageCover)) {
                // A non-URL value is treated as a local image and uploaded under the NorroTia ID;
                // the attachment's object key supplies both URLs.
                return publicEventRepository.uploadImage(params.norroTiaId, params.imageCover)
                        .map(UpdatePublicEvent::attachmentToJson)
                        .toObservable();
            } else {
                // create our own json with both url and thumbnail_url
               try {
                    JSONObject json = new JSONObject();
                    json.put("url", params.imageCover);
                    // For an existing URL the thumbnail is rebuilt from its object key instead of
                    // uploading again.
                    String objectKey = ImageUtils.getObjectKeyFromUrl(params.imageCover);
                    json.put("thumbnail_url", ImageUtils.getImageUrl(objectKey, true));

                    return Observable.just(new JSONArray().put(json));
               } catch (JSONException ignore) {
                   // fall through to an empty array
               }
            }
        }
        // Also reached when building the JSON fails, which drops the cover.
        return Observable.just(new JSONArray());
    }

    private static JSONArray attachmentToJson(Attachment attachment) throws Exception {
        // Uses the same url/thumbnail_url shape as the existing-URL branch, wrapped in a
        // one-element array, so zip receives the same form from every branch.
        JSONObject json = new JSONObject();
        json.put("url", ImageUtils.getImageUrl(attachment.getObjectKey(), false));
        json.put("thumbnail_url", ImageUtils.getImageUrl(attachment.getObjectKey(), true));
        return new JSONArray().put(json);
    }

    // This field is different from the rest because it is an array. First we
    // create urls for all images, putting in temporary urls if people are not uploading new images
    private Observable<JSONArray> overviewImagesJson(Params params) {
        List<OverviewImage> overviewImages = buildOverviewImages(params);

        if(overviewImages.size() > 0) {
            List<String> imagesToUpload = new ArrayList<>();
            List<Integer> imagesToUploadIndex = new ArrayList<>();
            // Positions are recorded so each upload result can be written back to the slot it came
            // from. Example: [a URL, "a.jpg", "b.jpg"] uploads a.jpg and b.jpg with indices [1,
            // 2].
            int index = 0;
            for(OverviewImage item: overviewImages) {
                if(!URLUtil.isValidUrl(item.image)){
                    imagesToUpload.add(item.image);
                    imagesToUploadIndex.add(index);
                }
                index++;
            }
            // Then we replace the temporary urls with the actual new urls if we upload any new images
            if(imagesToUpload.size() > 0) {
                // The result pairs carry those indices, so only the uploaded slots are
                // overwritten; URL entries keep the thumbnails computed in buildOverviewImages.
                return publicEventRepository.uploadOverviewImagesIndexed(params.norroTiaId, imagesToUpload, imagesToUploadIndex)
                        .map(uploadedImages -> replaceUploadedOverviewImages(overviewImages, uploadedImages))
                        .toObservable();
            }
            // Nothing to upload, because every entry already has a derived thumbnail.
            return Observable.just(overviewImagesToJson(overviewImages));
        }
        // An empty list yields an empty array, which leaves "overview" out of the event's images.
        return Observable.just(new JSONArray());
    }

    private JSONArray replaceUploadedOverviewImages(List<OverviewImage> overviewImages, List<Pair<Integer, Attachment>> uploadedImages) throws Exception {
        // The order of the pairs does not matter, since each is placed by its index; the list is
        // changed in place.
        for(Pair<Integer, Attachment> item: uploadedImages){
            String imageUrl = ImageUtils.getImageUrl(item.second.getObjectKey(), false);
            String thumbnailUrl = ImageUtils.getImageUrl(item.second.getObjectKey(), true);
            overviewImages.set(item.first, new OverviewImage(imageUrl, thumbnailUrl));
        }
        return overviewImagesToJson(overviewImages);
    }

    private JSONArray overviewImagesToJson(List<OverviewImage> overviewImages) {
        JSONArray jsonArray = new JSONArray();
        // A JSONException stops the loop and returns the entries built so far.
        try {
            for(OverviewImage item: overviewImages) {
                JSONObject json = new JSONObject();
                json.put("url", item.image);
                json.put("thumbnail_url", item.thumbnail);
                jsonArray.put(json);
            }
        } catch (JSONException ignore) {}
        return jsonArray;
    }

    private List<OverviewImage> buildOverviewImages(Params params) {
        List<OverviewImage> result = new ArrayList<>();
        for(String item: params.overviewImages) {
            String thumb = null;
            // Thumbnails are derived only for URLs; other entries keep a null thumbnail until
            // their upload replaces them. A null overviewImages list throws here and fails the
            // stream.
            if (URLUtil.isValidUrl(item)) {
                thumb = ImageUtils.getImageUrl(ImageUtils.getObjectKeyFromUrl(item), true);
            }
            result.add(new OverviewImage(item, thumb));
        }
        return result;
    }

    private Single<PublicEvent> toPublicEvent(Params params) {
        PublicEvent publicEvent = new PublicEvent();
        publicEvent.setId(params.publicEventId);
        publicEvent.setTitle(params.name);
        publicEvent.setOverview(params.overview);
        publicEvent.setImageCover(params.imageCover);
        // The raw strings, including local paths, are set here; the uploaded URLs reach the event
        // only through setImages.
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
        // DateTimeZone.forID throws IllegalArgumentException for an unknown ID, and this runs
        // synchronously inside getUseCaseObservable.
        publicEvent.updateDateTime(params.startDateMillis, params.endDateMillis, params.allDay, DateTimeZone.forID(params.timeZone));
        publicEvent.setLocationLat(params.locationLat);
        publicEvent.setLocationLon(params.locationLon);
        // Single.just takes the already-built event, so it is created once when the stream is
        // built, not on each subscription.
        return Single.just(publicEvent);
    }

    /**
     * Immutable input. The two image fields may hold URLs or local paths, and locationLat and
     * locationLon are boxed Doubles that are passed through as given.
     */
    public static class Params {
        private final long publicEventId;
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

        public Params(long publicEventId, long norroTiaId, String name, String imageCover, String overview, List<String> overviewImages, int color, long startDateMillis, long endDateMillis, boolean allDay, String timeZone, String note, String holiday, String locationName, String locationAddress, String locationAccess, String locationUrl, String locationNote, Double locationLat, Double locationLon) {
            this.publicEventId = publicEventId;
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
     * Mutable pairing of an image string and its thumbnail URL; thumbnail is null for entries
     * still waiting for upload.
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
