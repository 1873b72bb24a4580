/*
 * Saves edits to a NorroTia, first uploading its cover and icon when they hold something other
 * than a URL. Each upload writes the resulting image and thumbnail URLs back into the NorroTia
 * held by Params, so the object passed to update already points at the uploaded files. The stream
 * completes without emitting items.
 */
package works.jubilee.timetree.domain;

import android.text.TextUtils;
import android.webkit.URLUtil;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import works.jubilee.timetree.db.NorroTia;
import works.jubilee.timetree.model.Attachment;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.util.ImageUtils;

public class UpdateNorroTia extends UseCase<Object, UpdateNorroTia.Params> {

    private final NorroTiaRepository norroTiaRepository;

    @Inject
    UpdateNorroTia(NorroTiaRepository norroTiaRepository) {
        this.norroTiaRepository = norroTiaRepository;
    }

    @Override
    public Observable<Object> getUseCaseObservable(Params params) {
        // Both helpers run now, when the stream is built, so blank cover and icon fields are set
        // to empty strings before anyone subscribes; the uploads themselves wait for subscription.
        Observable<Attachment> uploadCover = uploadCoverIfNeeded(params);
        Observable<Attachment> uploadIcon = uploadIconIfNeeded(params);
        // concat subscribes to the icon upload only after the cover upload finishes, and toList
        // waits for both, so a failure in either skips the update. A field that already holds a
        // valid URL adds no upload and stays unchanged.
        return Observable.concat(uploadCover, uploadIcon)
                .toList()
                .flatMapCompletable(attachments -> updateCalendar(params, attachments))
                .toObservable();
    }

    /**
     * The attachments are unused; the uploads have already written their URLs into
     * params.norroTia.
     */
    private CompletableSource updateCalendar(Params params, List<Attachment> attachments) throws Exception {
        return norroTiaRepository.update(params.norroTia);
    }

    private Observable<Attachment> uploadCoverIfNeeded(Params params) {
        // Example: a null cover becomes "" with an empty thumbnail, a bare file name such as
        // "photo.jpg" is uploaded, and a string that URLUtil.isValidUrl accepts is kept as it is.
        if(TextUtils.isEmpty(params.norroTia.getCover())) {
            params.norroTia.setCover("");
            params.norroTia.setCoverThumbnail("");
        } else if(!URLUtil.isValidUrl(params.norroTia.getCover())) {
            return norroTiaRepository.uploadImage(params.norroTia.getId(), params.norroTia.getCover())
                    .doOnSuccess(attachment -> applyCoverImage(params, attachment))
                    .toObservable();
        }
        return Observable.empty();
    }

    private static void applyCoverImage(Params params, Attachment attachment) throws Exception {
        // The same object key yields the full URL and, with true, the thumbnail URL. After a
        // successful upload the cover is a URL, so running again with the same Params uploads
        // nothing.
        params.norroTia.setCover(ImageUtils.getImageUrl(attachment.getObjectKey(), false));
        params.norroTia.setCoverThumbnail(ImageUtils.getImageUrl(attachment.getObjectKey(), true));
    }

    private Observable<Attachment> uploadIconIfNeeded(Params params) {
        // Applies the same three-way rule as the cover, here to the icon and icon thumbnail.
        if(TextUtils.isEmpty(params.norroTia.getIcon())){
            params.norroTia.setIcon("");
            params.norroTia.setIconThumbnail("");
        }
        else if(!URLUtil.isValidUrl(params.norroTia.getIcon())) {
            return norroTiaRepository.uploadImage(params.norroTia.getId(), params.norroTia.getIcon())
                    .doOnSuccess(attachment -> applyIconImage(params, attachment))
                    .toObservable();
        }
        return Observable.empty();
    }

    private static void applyIconImage(Params params, Attachment attachment) throws Exception {
        params.norroTia.setIcon(ImageUtils.getImageUrl(attachment.getObjectKey(), false));
        params.norroTia.setIconThumbnail(ImageUtils.getImageUrl(attachment.getObjectKey(), true));
    }


    public static class Params {
        NorroTia norroTia;

        public Params(NorroTia norroTia) {
            this.norroTia = norroTia;
        }
    }
}
