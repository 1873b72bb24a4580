/*
 * Turns one public event into feed-card fields. loadEvent subscribes to the public-event stream
 * and, for the matching event, fills title and a summary line, starts an image load and emits a
 * data-loaded packet. loadImage runs its own subscription, then sets image and emits an
 * image-loaded packet when the drawable arrives. The two subscriptions sit in separate fields, so
 * a new image request does not cancel the event stream, and complete disposes both.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.RxUtils;

public class PublicEventFeedViewModel extends InverseBindingViewModel
{
    public static final int INVERSE_BINDING_DATA_LOADED = 1;
    public static final int INVERSE_BINDING_IMAGE_LOADED = 2;

    public ObservableBoolean showImage = new ObservableBoolean();
    public ObservableField<Drawable> image = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> summary = new ObservableField<>();

    private Context context;
    private Disposable disposable;
    private Disposable disposableImage;

    public PublicEventFeedViewModel(Context context)
    {
        this.context = context;
    }

    @Override
    public void complete()
    {
        super.complete();

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (disposableImage != null && !disposableImage.isDisposed()) {
            disposableImage.dispose();
        }
    }

    /**
     * An id of 0 counts as no event and leaves the fields and any running subscription untouched.
     * The previous event subscription is disposed first, so a second call stops updates for the
     * earlier id from writing into these fields.
     */
    public void loadEvent(long eventId)
    {
        if (eventId == 0) {
            return;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = Models.publicEvents().observeEvents().a(RxUtils.streamTransformer())
            .a((Predicate<PublicEvent>) event -> {
                return event.getId() == eventId;
            })
            .a((Function<PublicEvent, Long>) PublicEvent::getRevision)
            .c((Consumer<PublicEvent>) event -> {
                loadImage(event.getImageUrl());
                title.set(event.getTitle());
                // TextUtils.isEmpty covers both null and "". A missing location gives a summary of
                // the term alone; otherwise the term and location are combined through the string
                // resource.
                if (TextUtils.isEmpty(event.getLocation())) {
                    summary.set(PublicEvent.formatTerm(context, event.getStartDate(), event.getEndDate()));
                }
                else {
                    summary.set(context.getString(R.string.public_event_term_location, (PublicEvent.formatTerm(context, event.getStartDate(), event.getEndDate())), event.getLocation()));
                }
                emit(new InversePacket(INVERSE_BINDING_DATA_LOADED, event));
            });
        // The fetch request is made only after the subscription is in place.
        Models.publicEvents().fetch(eventId);
    }

    public void loadImage(String url)
    {
        // showImage follows only whether the URL is non-empty, not whether a drawable has loaded.
        // An empty URL returns here without touching image.
        showImage.set(!TextUtils.isEmpty(url));
        if (!showImage.get()) {
            return;
        }
        if (disposableImage != null && !disposableImage.isDisposed()) {
            disposableImage.dispose();
        }
        disposableImage = ImageUtils.loadDrawable(context, url, 1)
            .a(RxUtils.maybeTransformer())
            .subscribe((Consumer<Drawable>) drawable -> {
                image.set(drawable);
                emit(new InversePacket(INVERSE_BINDING_IMAGE_LOADED, null));
            });
    }
}
