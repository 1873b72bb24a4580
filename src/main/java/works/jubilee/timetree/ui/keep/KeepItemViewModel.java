/*
 * Backs one kept-event row with observable fields for data binding and loads its cover image.
 * setImageUrl loads an image directly. setPublicEventId subscribes to the public event so that
 * applyEvent can swap in the event's cover image and title and make the row visible. Subscriptions
 * are kept in compositeDisposable and the current image load in imageDisposable; release disposes
 * both. onImageLoaded reports each finished load to observers through an InversePacket.
 */
package works.jubilee.timetree.ui.keep;

import android.content.Context;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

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

public class KeepItemViewModel extends InverseBindingViewModel {

    /**
     * Packet key sent after the image drawable is set; KeepAdapter compares against it to start
     * the fade-in.
     */
    public static final int INVERSE_BINDING_IMAGE_LOADED = 1;
    @Inject PublicEventRepository publicEventRepository;
    @Inject NorroTiaRepository norroTiaRepository;

    public ObservableBoolean visible = new ObservableBoolean();
    //image
    public ObservableBoolean showImage = new ObservableBoolean();
    public ObservableField<Drawable> image = new ObservableField<>();
    public ObservableField<String> imageTitle = new ObservableField<>();
    //event
    public ObservableField<String> title = new ObservableField<>();
    public ObservableInt titleSize = new ObservableInt();
    public ObservableInt titleLines = new ObservableInt();
    public ObservableInt titleColor = new ObservableInt();
    //tags
    public ObservableField<String> tagCalendar = new ObservableField<>();
    public ObservableField<String> tagLabel = new ObservableField<>();
    public ObservableField<String> tagPublicEvent = new ObservableField<>();
    //note
    public ObservableField<String> note = new ObservableField<>();
    //show new badge
    public ObservableBoolean showNewBadge = new ObservableBoolean();

    private CompositeDisposable compositeDisposable;
    private Disposable imageDisposable;
    private Context context;

    /**
     * Injection runs first so that both repositories are set before any setter uses them.
     */
    public KeepItemViewModel(Context context) {
        OvenApplication.getComponent().inject(this);
        this.context = context;
    }

    @Override
    public void release() {
        super.release();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        if (imageDisposable != null) {
            imageDisposable.dispose();
        }
    }

    /**
     * Invalid ids are ignored. Any earlier subscription set is disposed before a new one is made,
     * so binding to another id stops updates for the old one. doOnSubscribe adds each subscription
     * to the new set so that release can cancel it.
     */
    public void setPublicEventId(long id){
        if (!PublicEvent.isValid(id)) {
            return;
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        compositeDisposable = new CompositeDisposable();

        publicEventRepository.observableId(id)
                .doOnSubscribe(compositeDisposable::add)
                .doOnNext(publicEvent -> loadManagerStatus(publicEvent))
                .compose(RxUtils.applyObservableSchedulers())
                .subscribe(publicEvent -> applyEvent(publicEvent));
    }

    public void setImageUrl(String url){
        loadImage(url);
    }

    /**
     * Only a suspended event that has a cover image triggers a lookup of its NorroTia record.
     * take(1) reads a single value and stores its manager flag on the event, which is returned
     * either way.
     */
    private PublicEvent loadManagerStatus(PublicEvent publicEvent) {
        if (!publicEvent.isSuspended() || TextUtils.isEmpty(publicEvent.getImageCover())) {
            return publicEvent;
        }
        norroTiaRepository.observable(publicEvent.getNorroTiaId())
                .doOnSubscribe(compositeDisposable::add)
                .take(1)
                .map(NorroTia::isManager)
                .subscribe(publicEvent::setManager);
        return publicEvent;
    }

    private void applyEvent(PublicEvent publicEvent) {
        loadImage(publicEvent.getImageCoverWithStatus());
        imageTitle.set(publicEvent.getTitle());
        visible.set(true);
    }

    /**
     * Cancels any earlier load so that a late result cannot overwrite a newer image. A null or
     * empty url hides the image and starts no load.
     */
    private void loadImage(String imageUrl) {
        if (imageDisposable != null) {
            imageDisposable.dispose();
        }
        showImage.set(!TextUtils.isEmpty(imageUrl));
        if (showImage.get()) {
            // The target size is a quarter of the screen width by half of a dimension resource.
            int width = ScreenUtils.getSystemWidth(context) / 4;
            int height = context.getResources().getDimensionPixelOffset(2131165489) / 2;
            imageDisposable = ImageUtils.loadImageDrawable(context, imageUrl, width, height, 1)
                    .compose(RxUtils.applyMaybeSchedulers())
                    .subscribe(drawable -> onImageLoaded(drawable));
        }
    }

    /**
     * The drawable is set before the packet is sent, so listeners that react to the packet already
     * see the new image.
     */
    private void onImageLoaded(Drawable drawable) throws Exception {
        image.set(drawable);
        onNext(new InverseBindingViewModel.InversePacket(INVERSE_BINDING_IMAGE_LOADED, null));
    }

}
