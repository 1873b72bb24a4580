/*
 * Fills a bound list item from a public event. loadEvent subscribes to the public-event stream
 * and, for the matching event, starts loadImage, sets the image title and shows the item.
 * loadImage sets showImage by whether a URL exists and, when the drawable arrives, stores it and
 * emits an INVERSE_BINDING_IMAGE_LOADED packet. The two Disposables let a newer request replace an
 * older one, and complete ends the packet stream and then disposes both.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.RxUtils;

public class KeepItemViewModel extends InverseBindingViewModel {

    /**
     * Packet key that observers of getChanges can match to learn the image was set; the packet's
     * value reads as an empty string.
     */
    public static final int INVERSE_BINDING_IMAGE_LOADED = 1;

    public ObservableBoolean visible = new ObservableBoolean();
    public ObservableBoolean showImage = new ObservableBoolean();
    public ObservableField<Drawable> image = new ObservableField<>();
    public ObservableField<String> imageTitle = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableInt titleSize = new ObservableInt();
    public ObservableInt titleLines = new ObservableInt();
    public ObservableInt titleColor = new ObservableInt();
    public ObservableField<String> tagCalendar = new ObservableField<>();
    public ObservableField<String> tagLabel = new ObservableField<>();
    public ObservableField<String> tagPublicEvent = new ObservableField<>();
    public ObservableField<String> note = new ObservableField<>();
    public ObservableBoolean showNewBadge = new ObservableBoolean();
    private Disposable disposable;
    private Disposable disposableImage;
    private Context context;

    public KeepItemViewModel(Context context) {
        this.context = context;
    }

    @Override
    public void complete() {
        super.complete();

        // Each subscription is disposed only if present and still live, so complete also works
        // when called twice or before any load.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (disposableImage != null && !disposableImage.isDisposed()) {
            disposableImage.dispose();
        }
    }

    public void loadEvent(long eventId) {
        // Zero is treated as no event: nothing is loaded and the current fields are left as they
        // are.
        if (eventId == 0) {
            return;
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // The chain applies RxUtils.eventTransformer, a predicate that accepts only the requested
        // eventId, and PublicEvent::getUpdatedAt as a function before the consumer.
        disposable = Models.publicEvents().observe()
                .a(RxUtils.eventTransformer())
                .a((Predicate<PublicEvent>) ev -> ev.getId() == eventId)
                .a((Function<PublicEvent, Long>) PublicEvent::getUpdatedAt)
                .c((Consumer<PublicEvent>) (event) -> {
                    loadImage(event.getImageUrl());
                    imageTitle.set(event.getTitle());
                    visible.set(true);
                });

        // The load is requested only after the subscription exists, so the subscriber is attached
        // before the load runs.
        Models.publicEvents().load(eventId);
    }

    public void loadImage(String uriStr) {
        // A null or empty URL hides the image and returns without touching the previous drawable
        // or its loading subscription.
        showImage.set(!TextUtils.isEmpty(uriStr));
        if (showImage.get()) {
            if (disposableImage != null && !disposableImage.isDisposed()) {
                disposableImage.dispose();
            }

            disposableImage = ImageUtils
                    .loadImage(context, uriStr, 1)
                    .a(RxUtils.imageTransformer())
                    .b((Consumer<Drawable>) (drawable) -> {
                        image.set(drawable);
                        emit(new InverseBindingViewModel.InversePacket(INVERSE_BINDING_IMAGE_LOADED, null));
                    });

        }
    }

}
