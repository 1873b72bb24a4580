/*
 * Loads a public event by id and fills a feed card with its title, a summary and a cover image.
 * setId subscribes to the event stream. For each emission, checkManagerStatus may start a one-time
 * lookup of the owning calendar, then showEvent fills the fields, starts the image load and emits
 * a data-loaded packet carrying the event. When the image arrives, onImageLoaded stores it and
 * emits an image-loaded packet. All subscriptions for the current id share one
 * CompositeDisposable, which is replaced on each new valid id and disposed in release.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.db.NorroTia;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;
import works.jubilee.timetree.ui.common.InverseBindingViewModel;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ScreenUtils;

public class PublicEventFeedViewModel extends InverseBindingViewModel {
    /**
     * DATA_LOADED packets carry the PublicEvent; IMAGE_LOADED packets carry null.
     */
    public static final int INVERSE_BINDING_DATA_LOADED = 1;
    public static final int INVERSE_BINDING_IMAGE_LOADED = 2;

    @Inject
    NorroTiaRepository norroTiaRepository;

    @Inject
    PublicEventRepository publicEventRepository;

    private Context context;
    /**
     * Null until the first valid setId, which is why release checks it before disposing.
     */
    private CompositeDisposable compositeDisposable;

    public ObservableBoolean showImage = new ObservableBoolean();
    public ObservableField<Drawable> image = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> summary = new ObservableField<>();

    public PublicEventFeedViewModel(Context context) {
        OvenApplication.getComponent().inject(this);
        this.context = context;
    }

    @Override
    public void release() {
        super.release();
        if (compositeDisposable != null) compositeDisposable.dispose();
    }

    public void setId(long id) {
        // An invalid id returns before anything is disposed, so the previous event keeps loading
        // and showing.
        if (!PublicEvent.isValid(id)) {
            return;
        }

        // Drops the previous event's stream and its image and calendar loads before subscribing to
        // the new id.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }

        compositeDisposable = new CompositeDisposable();
        // doOnNext comes before compose, so checkManagerStatus runs ahead of the scheduler change
        // applied by RxUtils, while showEvent runs after it.
        publicEventRepository.observableId(id)
                .doOnSubscribe(compositeDisposable::add)
                .doOnNext(this::checkManagerStatus)
                .compose(RxUtils.applyObservableSchedulers())
                .subscribe(this::showEvent);
    }

    private PublicEvent checkManagerStatus(PublicEvent publicEvent) {
        // Runs only for a suspended event that has a cover image. It takes the first calendar
        // record and stores that record's manager flag on the event object.
        if (publicEvent.isSuspended() && !TextUtils.isEmpty(publicEvent.getImageCover())) {
            norroTiaRepository
                    .observable(publicEvent.getNorroTiaId())
                    .doOnSubscribe(compositeDisposable::add)
                    .take(1)
                    .map(NorroTia::isManager)
                    .subscribe(publicEvent::setManager);
        }

        // doOnNext ignores the return value; the method works only through its side effect.
        return publicEvent;
    }

    private void showEvent(PublicEvent publicEvent) {
        loadImage(publicEvent.getImageCoverWithStatus());

        title.set(publicEvent.getTitle());
        // With no location, the summary is just the date term. Otherwise a format string joins the
        // date term and the location.
        if (TextUtils.isEmpty(publicEvent.getOgpLocation(context))) {
            summary.set(publicEvent.getDateTerm(context));
        } else {
            summary.set(context.getString(2131625370,
                    publicEvent.getDateTerm(context), publicEvent.getOgpLocation(context)));
        }

        // Sent after title and summary are set, so observers that read them see the new values.
        onNext(new InversePacket(INVERSE_BINDING_DATA_LOADED, publicEvent));
    }

    private void loadImage(String url) {
        showImage.set(!TextUtils.isEmpty(url));

        if (showImage.get()) {
            // Decodes a square 30 percent of the screen width. For example, a 1080-pixel-wide
            // screen gives 1080 × 0.3 = 324 pixels per side.
            int size = (int) (ScreenUtils.getSystemWidth(context) * 0.3f);
            ImageUtils
                    .loadImageDrawable(context, url, size, size, 1)
                    .doOnSubscribe(compositeDisposable::add)
                    .compose(RxUtils.applyMaybeSchedulers())
                    .subscribe(this::onImageLoaded, throwable -> {});
        }
    }

    private void onImageLoaded(Drawable d) throws Exception {
        image.set(d);
        // Observers are notified only after the drawable has been stored in image.
        onNext(new InversePacket(INVERSE_BINDING_IMAGE_LOADED, null));
    }
}
