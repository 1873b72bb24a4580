/*
 * Drives an event preview header. loadEvent subscribes to the public-event stream and, for the
 * matching event, starts the image load, fills month, day, term, title and location, then emits a
 * data-loaded packet. loadImage keeps its own subscription and writes the drawable into image
 * without emitting anything. The min and max heights feed getOffsetAbove and getOffsetBelow, which
 * report how far a given top lies from each bound while an image is shown. complete disposes both
 * subscriptions.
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

import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.RxUtils;

public class PublicEventOgpViewModel extends InverseBindingViewModel
{
    public static final int INVERSE_BINDING_DATA_LOADED = 1;

    public ObservableBoolean animationIn = new ObservableBoolean();
    public ObservableBoolean showImage = new ObservableBoolean();
    public ObservableField<Drawable> image = new ObservableField<>();
    public ObservableField<String> month = new ObservableField<>();
    public ObservableField<String> day = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> term = new ObservableField<>();
    public ObservableField<String> location = new ObservableField<>();

    private Context context;
    private Disposable disposable;
    private Disposable disposableImage;
    /**
     * Both default to 0, so until they are set to different values the offset methods return 0.
     */
    private float minHeight;
    private float maxHeight;

    public PublicEventOgpViewModel(Context context)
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

    public void setMinHeight(float minHeight)
    {
        this.minHeight = minHeight;
    }

    public void setMaxHeight(float maxHeight)
    {
        this.maxHeight = maxHeight;
    }

    public void loadEvent(long eventId)
    {
        // An id of 0 means no event. The earlier subscription is disposed next, so only one id
        // feeds these fields at a time.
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
                // loadImage runs first, so showImage, and hence hasImage, already reflects the
                // event's URL when the packet is emitted.
                loadImage(event.getImageUrl());
                setDateTerm(event.getStartDate(), event.getEndDate(), event.getStartTime(), event.getEndTime());
                title.set(event.getTitle());
                location.set(event.getLocation());
                emit(new InversePacket(INVERSE_BINDING_DATA_LOADED, event));
            });
        Models.publicEvents().fetch(eventId);
    }

    public void setDateTerm(Long startDate, Long endDate, Long startTime, Long endTime)
    {
        // month and day come from startDate only and are updated only when both dates are present.
        // Otherwise they keep their earlier values, while term is still reset.
        if (startDate != null && endDate != null) {
            month.set(CalendarUtils.formatMonth(context, CalendarUtils.fromMillis(startDate.longValue(), false)));
            day.set(CalendarUtils.formatDay(CalendarUtils.fromMillis(startDate.longValue(), false)));
        }
        term.set(PublicEvent.formatTerm(context, startDate, endDate));
    }

    public void loadImage(String url)
    {
        // showImage tracks whether the URL is non-empty, not whether the drawable has arrived.
        showImage.set(!TextUtils.isEmpty(url));
        if (!showImage.get()) {
            return;
        }
        if (disposableImage != null && !disposableImage.isDisposed()) {
            disposableImage.dispose();
        }
        disposableImage = ImageUtils.loadDrawable(context, url, 1)
            .a(RxUtils.maybeTransformer())
            .subscribe((Consumer<Drawable>) image::set);
    }

    public float getOffsetAbove(float top)
    {
        // Example: with min 100, max 300 and top 250, getOffsetAbove gives 150 and getOffsetBelow
        // gives 50. With no image or equal bounds, both return 0.
        if (!hasImage() || minHeight == maxHeight) {
            return 0;
        }
        return top - minHeight;
    }

    public float getOffsetBelow(float top)
    {
        if (!hasImage() || minHeight == maxHeight) {
            return 0;
        }
        return maxHeight - top;
    }

    public boolean hasImage()
    {
        return showImage.get();
    }
}
