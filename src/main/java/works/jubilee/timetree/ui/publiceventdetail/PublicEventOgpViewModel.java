/*
 * Holds the observable fields that a layout binds to for a public event's cover header, and fills
 * them from a repository stream. init checks the id, clears the images when the id changes,
 * replaces the shared CompositeDisposable and subscribes to the event. Each emission runs
 * refreshManagerStatus before the scheduler switch and bindEvent after it. bindEvent loads the
 * cover and a blurred copy, sets the date, title and location, may fall back to a plain colour
 * cover, then reports to the Callback. resume repeats init with the stored arguments, and
 * onDestroy disposes what the composite collected.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.db.NorroTia;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ScreenUtils;

public class PublicEventOgpViewModel {

    @Inject
    PublicEventRepository publicEventRepository;
    @Inject
    NorroTiaRepository norroTiaRepository;
    /**
     * Cover background colour; this class sets it only in applyCoverColor, when a fixed cover has
     * no image URL.
     */
    public ObservableInt color = new ObservableInt();
    /**
     * Starts true and this class only reads it; while it is true, a finished cover or colour
     * fallback triggers Callback.onImageLoaded.
     */
    public ObservableBoolean animationIn = new ObservableBoolean(true);
    /**
     * True when the cover URL is non-empty, or forced true by the colour fallback; isResizable
     * returns this value.
     */
    public ObservableBoolean showImage = new ObservableBoolean();
    public ObservableField<Drawable> image = new ObservableField<>();
    public ObservableField<Drawable> blurImage = new ObservableField<>();
    public ObservableField<String> month = new ObservableField<>();
    public ObservableField<String> day = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> term = new ObservableField<>();
    public ObservableField<String> location = new ObservableField<>();

    private final Context context;
    private final Callback callback;
    /**
     * Id from the last accepted init call, compared with the next one so the images are cleared
     * only when the event changes.
     */
    private long id;
    private boolean fixedCover;
    private float minHeight;
    private float maxHeight;
    private CompositeDisposable compositeDisposable;
    /**
     * URL of the cover now on screen. It is recorded only after a successful load and reset to
     * null by init, so every init loads the cover again.
     */
    private String imageUrl;

    public PublicEventOgpViewModel(Context context, Callback callback) {
        OvenApplication.getComponent().inject(this);
        this.context = context;
        this.callback = callback;
    }

    /**
     * Re-subscribes with the id and fixedCover stored by the last accepted init; because init
     * resets imageUrl, the cover is fetched again too.
     */
    public void resume() {
        init(id, fixedCover);
    }

    public void onDestroy() {
        // The composite exists only after init has accepted an id, so this must tolerate null.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    public void init(long id, boolean fixedCover) {
        // An invalid id returns before anything changes, so fields and running subscriptions stay
        // as they were.
        if (!PublicEvent.isValid(id)) {
            return;
        }
        // PublicEvent-idが変わった場合、画像をクリアしてロードし直す
        if (this.id != id) {
            image.set(null);
            blurImage.set(null);
        }
        this.id = id;
        this.fixedCover = fixedCover;
        this.imageUrl = null;
        // A disposed CompositeDisposable immediately disposes anything added to it later, so the
        // old one is disposed, cancelling earlier event and image loads, and a fresh one collects
        // the new subscriptions.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        compositeDisposable = new CompositeDisposable();
        publicEventRepository.observableId(id)
                .doOnSubscribe(compositeDisposable::add)
                .doOnNext(this::refreshManagerStatus)
                .compose(RxUtils.applyObservableSchedulers())
                .subscribe(this::bindEvent);
    }

    /**
     * サスペンド中のイベントであるかを判定し、カバーのURLが保持された状態であれば、
     * PublicCalendarがManagerであるか確認する。
     * @param publicEvent 判定対象のPublicEvent
     * @return 受け取ったPublicEvent
     */
    private PublicEvent refreshManagerStatus(PublicEvent publicEvent) {
        // Only a suspended event that still carries a cover string starts the lookup. take(1)
        // reads one value and stops, and the manager flag is written onto the same instance later
        // passed to bindEvent.
        if (publicEvent.isSuspended() && !TextUtils.isEmpty(publicEvent.getImageCover())) {
            norroTiaRepository.observable(publicEvent.getNorroTiaId())
                    .doOnSubscribe(compositeDisposable::add)
                    .take(1)
                    .map(NorroTia::isManager)
                    .subscribe(publicEvent::setManager);
        }
        return publicEvent;
    }

    private void bindEvent(PublicEvent publicEvent) {
        // Both the image load and the colour fallback use getImageCoverWithStatus, so they agree
        // on whether a cover exists.
        loadCoverImage(publicEvent.getImageCoverWithStatus());
        bindDateInfo(publicEvent);
        title.set(publicEvent.getTitle());
        location.set(publicEvent.getOgpLocation(context));
        applyCoverColor(publicEvent.getImageCoverWithStatus(), publicEvent.getColor());
        // Called only after every field has been set for this emission.
        callback.onDataLoaded(publicEvent);
    }

    private void loadCoverImage(String url) {
        // An empty URL hides the cover and clears both drawables, so a stale image never stays
        // visible.
        showImage.set(!TextUtils.isEmpty(url));
        if (!showImage.get()) {
            image.set(null);
            blurImage.set(null);
            return;
        }
        // URLが同じ場合はリロードしない
        if (OvenTextUtils.equalsOrEmpties(imageUrl, url)) {
            return;
        }
        // Requests the bitmap at half the screen width and half the layout's image height; for
        // example, a 1080 px wide screen gives a 540 px request width.
        int width = ScreenUtils.getSystemWidth(context) / 2;
        int height = context.getResources().getDimensionPixelOffset(R.dimen.public_event_detail_ogp_image_height) / 2;
        // The blur runs on the loaded bitmap before RxUtils applies its schedulers, so blurImage
        // is set before the sharp drawable reaches showCoverImage.
        ImageUtils.loadImage(context, url, width, height, 0)
                .doOnSubscribe(compositeDisposable::add)
                .doOnSuccess(this::blurCoverBitmap)
                .map(this::toDrawable)
                .compose(RxUtils.applyMaybeSchedulers())
                .subscribe(drawable -> showCoverImage(url, drawable));
    }

    private void blurCoverBitmap(Bitmap bitmap) throws Exception {
        Bitmap blurredBitmap = ImageUtils.blur(context, bitmap, 25);
        BitmapDrawable blurredBitmapDrawable = new BitmapDrawable(context.getResources(), blurredBitmap);
        blurImage.set(blurredBitmapDrawable);
    }

    private BitmapDrawable toDrawable(Bitmap bitmap) throws Exception {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private void showCoverImage(String url, BitmapDrawable drawable) throws Exception {
        image.set(drawable);
        // If an emission cleared showImage while the load ran, the drawable is still stored but no
        // callback fires.
        if (animationIn.get() && showImage.get()) {
            callback.onImageLoaded();
        }
        // Recorded last, so a failed load leaves imageUrl unchanged and the next emission tries
        // again.
        imageUrl = url;
    }

    private void bindDateInfo(PublicEvent publicEvent) {
        // Month and day need both start and end; without them they keep their previous values,
        // while term is always refreshed.
        if (publicEvent.getStartAt() != null && publicEvent.getEndAt() != null) {
            month.set(CalendarUtils.formatShortMonthName(context, CalendarUtils.convertToUTCTime(publicEvent.getStartAt(), publicEvent.getAllDay())));
            day.set(CalendarUtils.formatDay(CalendarUtils.convertToUTCTime(publicEvent.getStartAt(), publicEvent.getAllDay())));
        }
        term.set(publicEvent.getDateTerm(context));
    }

    private void applyCoverColor(String url, int color) {
        // With a fixed cover and no URL, the event colour stands in for the image. showImage is
        // forced true so the header stays resizable, and onImageLoaded fires at once because no
        // bitmap loads.
        if (fixedCover && TextUtils.isEmpty(url)) {
            this.color.set(color);
            showImage.set(true);
            if (animationIn.get()) {
                callback.onImageLoaded();
            }
        }
    }

    public void setMinHeight(float minHeight) {
        this.minHeight = minHeight;
    }

    public void setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * 描画する高さから最小の高さを引く
     * @param currentHeight 画像の高さ
     * @return 減ずる高さ
     */
    public float getReduceHeight(float currentHeight) {
        // Returns 0 when there is no cover or the bounds are equal. For example, min 200, max 600
        // and current 450 give 250 to shrink.
        if (isResizable() && minHeight != maxHeight) {
            return currentHeight - minHeight;
        }
        return 0;
    }

    /**
     * 最大の高さから描画されている高さを引く
     * @param currentHeight 画像の高さ
     * @return 増やす高さ
     */
    public float getEnlargeHeight(float currentHeight) {
        // Same guard as getReduceHeight; with min 200, max 600 and current 450 there are 150 left
        // to grow.
        if (isResizable() && minHeight != maxHeight) {
            return maxHeight - currentHeight;
        }
        return 0;
    }

    public boolean isResizable() {
        return showImage.get();
    }

    /**
     * onDataLoaded fires once per event emission after binding; onImageLoaded fires when a cover
     * or the colour fallback is ready and animationIn is set.
     */
    public interface Callback {
        void onDataLoaded(PublicEvent event);
        void onImageLoaded();
    }
}
