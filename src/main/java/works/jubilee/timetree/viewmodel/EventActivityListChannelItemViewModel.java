/*
 * Feeds one row's channel details into bound observable fields; image begins as a default drawable
 * and is replaced when a remote image loads. loadEvent subscribes to public event updates for a
 * given id, then requests a fetch of that event; each matching event sets the name, starts an
 * image load and emits a DATA_LOADED packet through the inverse-binding base. complete disposes
 * both subscriptions. message and time are never set here.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;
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
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.RxUtils;

/**
 * スケジュール最新情報アクティビティ のチャンネル情報ビューをバインドする
 */
public class EventActivityListChannelItemViewModel extends InverseBindingViewModel {
    public ObservableField<Drawable> image = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> message = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();
    private Context context;
    /**
     * Subscription to event updates; replaced on each loadEvent.
     */
    private Disposable disposable;
    /**
     * Subscription for the image load in progress; replaced on each loadImage.
     */
    private Disposable disposableImage;

    /**
     * Packet type emitted after an event's data arrives, carrying the PublicEvent.
     */
    public static final int INVERSE_BINDING_DATA_LOADED = 1;

    public EventActivityListChannelItemViewModel(Context context) {
        this.context = context;

        image.set(AndroidCompatUtils.getDrawable(this.context, R.drawable.default_channel_image));
    }

    @Override
    public void complete() {
        super.complete();

        // Each subscription is disposed only if present and still live, so repeated complete calls
        // do no harm.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (disposableImage != null && !disposableImage.isDisposed()) {
            disposableImage.dispose();
        }
    }

    /**
     * イベント情報をDBから取得
     * @param eventId
     */
    public void loadEvent(long eventId) {
        // An id of 0 is ignored: nothing is subscribed and nothing is fetched.
        if (eventId != 0L) {

            // Disposing the previous subscription leaves only one event being watched at a time.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }

            // The chain is given a predicate matching eventId, a function reading getUpdatedAt,
            // and a consumer that updates the fields and emits the loaded packet.
            disposable = Models.publicEvents().observeEvents()
                                       .a(RxUtils.applySchedulers())
                                       .a((Predicate<PublicEvent>) publicEvent -> publicEvent.getId() == eventId)
                                       .a((Function<PublicEvent, Long>) PublicEvent::getUpdatedAt)
                                       .c((Consumer<PublicEvent>) publicEvent -> {
                                           //イベントの画像を読み込み
                                           loadImage(publicEvent.getImageUrl());
                                           name.set(publicEvent.getName());
                                           emit(new InversePacket(INVERSE_BINDING_DATA_LOADED, publicEvent));
                                       });
            Models.publicEvents().fetch(eventId);
        }
    }

    /**
     * 画像を読み出しobservableに流す
     *
     * @param url
     */
    public void loadImage(String url) {
        // A null or empty URL keeps whatever image is already shown.
        if (!TextUtils.isEmpty(url)) {
            // release old image
            if (disposableImage != null && !disposableImage.isDisposed()) {
                // Cancels an earlier load so a slower, older image cannot overwrite the new one.
                disposableImage.dispose();
            }

            disposableImage = ImageUtils.loadDrawable(context, url, 1)
                    .a(RxUtils.applyMaybeSchedulers())
                    .b(image::set);
        }
    }
}
