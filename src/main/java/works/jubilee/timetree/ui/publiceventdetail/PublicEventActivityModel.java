/*
 * View model for a public event detail screen that turns a repository stream of one event into
 * observable fields the layout binds to. Events the host must act on go out through the inherited
 * onNext as InversePacket codes. Heights of the info area, given to updateBackground, pass through
 * a PublishSubject chain that resizes, fades and then blurs the background bitmap. That bitmap,
 * its blurred copy and the blur Allocation are shared across threads under blurLock, and release()
 * completes the chain and frees them. The constructor casts the context to BaseActivity, so it
 * must be one.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.text.TextUtils;
import android.view.View;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zendesk.service.ErrorResponse;

import de.greenrobot.event.EventBus;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.db.NorroTia;
import works.jubilee.timetree.db.NorroTiaManager;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publiccalendarmanager.NorroTiaManagerRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventAnalytics;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.InverseBindingViewModel;
import works.jubilee.timetree.ui.common.TooltipPopupViewPresenter;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ScreenUtils;
import works.jubilee.timetree.util.ZendeskUtils;

import zendesk.support.Request;

/**
 * Each packet given to onNext carries one of the codes below. The payload is the PublicEvent for
 * INIT_DATA and UPDATE_DATA, a result message for USER_CLAIM_SEND, and null for every other code.
 */
public class PublicEventActivityModel extends InverseBindingViewModel {
    /**
     * The codes run from 0x01 to 0x0b with no repeats, so the host can switch on the value alone.
     */
    public static final int INVERSE_BINDING_INIT_DATA = 0x01;
    public static final int INVERSE_BINDING_INIT_BACKGROUND = 0x02;
    public static final int INVERSE_BINDING_UPDATE_DATA = 0x03;
    public static final int INVERSE_BINDING_OPEN_SCHEDULED = 0x04;
    public static final int INVERSE_BINDING_CLOSE_CLICK = 0x05;
    public static final int INVERSE_BINDING_ANALYTICS_CLICK = 0x06;
    public static final int INVERSE_BINDING_MORE_CLICK = 0x07;
    public static final int INVERSE_BINDING_DELETED = 0x08;
    public static final int INVERSE_BINDING_SUSPENDED = 0x09;
    public static final int INVERSE_BINDING_USER_CLAIM_SEND = 0x0a;
    public static final int INVERSE_BINDING_CONTACT_EMAIL_EXIST = 0x0b;

    /**
     * These repositories are filled by OvenApplication.getComponent().inject(this), which runs
     * first in the constructor, before anything uses them.
     */
    @Inject
    PublicEventRepository publicEventRepository;
    @Inject
    NorroTiaRepository norroTiaRepository;
    @Inject
    NorroTiaManagerRepository norroTiaManagerRepository;

    private Context context;
    private long publicEventId;
    private long userId;
    private boolean openScheduled;
    private boolean sendLike;
    private PublicEvent publicEvent;
    private boolean showScheduledTooltip;
    /**
     * Screen height minus system UI height. updateMainTitle hides the main title once the info
     * area plus the main block would pass this value.
     */
    private int mainTitleDisableTop;
    private int mainHeight;         // [px]
    /**
     * Lower and upper bounds that updateBackground uses to clamp the incoming height.
     * setInfoHeights sets both, and updateMaxHeight can later replace the upper one.
     */
    private float infoResizableMinHeight;    // [px]
    private float infoResizableMaxHeight;    // [px]
    /**
     * Mutable copy of the loaded cover image. Any read or recycle of these three fields happens
     * inside blurLock, so the blur chain never works on a bitmap that is being swapped or freed.
     */
    private Bitmap backgroundBitmap;
    /**
     * Output of the last blur. It is passed back into ImageUtils.blur on each call and replaced by
     * what that call returns.
     */
    private Bitmap backgroundBitmapBlur;
    private Allocation backgroundBitmapAlloc;
    private final Object blurLock = new Object();
    /**
     * Feeds clamped heights into the chain built in the constructor. release() completes it and
     * then sets it to null.
     */
    private PublishSubject<Float> subject;
    /**
     * Subscription to the event stream made in init. requestDelete disposes it early.
     */
    private Disposable disposable;
    private PublicEventAnalytics analytics;
    public ObservableInt baseColor = new ObservableInt();
    public ObservableInt backgroundColor = new ObservableInt();
    public ObservableField<Drawable> backgroundImage = new ObservableField<>();
    /**
     * Starts at -1 and is never set in this class, so the binding gets -1 unless something else
     * writes it.
     */
    public ObservableFloat backgroundWidth = new ObservableFloat(-1f);
    public ObservableFloat backgroundHeight = new ObservableFloat(-1f);
    public ObservableFloat backgroundScale = new ObservableFloat(1f);
    public ObservableInt backgroundTranslationY = new ObservableInt();
    public ObservableFloat backgroundAlpha = new ObservableFloat();
    public ObservableField<String> actionTitle = new ObservableField<>();
    public ObservableBoolean actionShowTitle = new ObservableBoolean();
    public ObservableBoolean actionShowAnalytics = new ObservableBoolean();
    public ObservableField<String> mainTitle = new ObservableField<>();
    public ObservableBoolean mainShowTitle = new ObservableBoolean(true);
    public ObservableBoolean mainShowTitleShadow = new ObservableBoolean();
    public ObservableInt mainLikeCount = new ObservableInt();
    public ObservableInt mainScheduledCount = new ObservableInt();
    public ObservableFloat infoHeight = new ObservableFloat();
    public ObservableFloat infoMinHeight = new ObservableFloat();
    public ObservableFloat infoMaxHeight = new ObservableFloat();
    public ObservableBoolean menuCheckLike = new ObservableBoolean(false);
    public ObservableBoolean menuShowShadow = new ObservableBoolean();
    public ObservableArrayList<String> summaryImageUrls = new ObservableArrayList<>();
    public ObservableField<String> summaryMessage = new ObservableField<>();
    public ObservableLong dateStartAt = new ObservableLong();
    public ObservableLong dateEndAt = new ObservableLong();
    public ObservableBoolean dateAllDay = new ObservableBoolean();
    public ObservableField<DateTimeZone> dateDateTimeZone = new ObservableField<>();
    public ObservableField<String> dateHoliday = new ObservableField<>();
    public ObservableField<String> dateEtc = new ObservableField<>();
    public ObservableField<String> demographicsAge = new ObservableField<>();
    public ObservableField<String> demographicsGender = new ObservableField<>();
    public ObservableField<String> locationTitle = new ObservableField<>();
    public ObservableField<String> locationAddress = new ObservableField<>();
    public ObservableField<String> locationUrl = new ObservableField<>();
    public ObservableField<String> locationAccess = new ObservableField<>();
    public ObservableField<String> locationNote = new ObservableField<>();
    public ObservableLong contactNorroTiaId = new ObservableLong();
    private String contactEmail;
    private String contactNorroTiaName;
    /**
     * Set by init so that the calendar lookup and the page view run only for the first event
     * emitted after init.
     */
    private boolean isFirstObservableItem;

    public PublicEventActivityModel(Context context, long userId, long publicEventId, boolean openScheduled, boolean sendLike) {
        OvenApplication.getComponent().inject(this);
        this.context = context;
        this.userId = userId;
        this.publicEventId = publicEventId;
        this.openScheduled = openScheduled;
        this.sendLike = sendLike;
        // The scheduled tooltip is shown only when the screen was not opened to the scheduled view
        // and that tooltip has not been completed yet.
        this.showScheduledTooltip = !openScheduled && !TooltipPopupViewPresenter.isTooltipCompleted(TooltipType.PUBLIC_EVENT_SCHEDULED);

        this.mainTitleDisableTop = ScreenUtils.getSystemHeight(this.context) - ScreenUtils.getSystemUIHeightCompat(this.context);

        subject = PublishSubject.create();
        // Layout and alpha are updated for every height. The blur radius then goes through
        // throttleLast(200 ms), which keeps only the latest value in each window and emits it on
        // the computation scheduler. distinctUntilChanged then drops a radius equal to the one
        // before. For example, radii 10, 11, 12 inside one window blur once at 12, and a later
        // window that also ends at 12 does not blur again. observeOn sends the result to the main
        // thread.
        subject
                .compose(((BaseActivity) context).<Float>bindUntilEvent(ActivityEvent.DESTROY))
                .map(v -> updateBackgroundLayout(v))
                .map(v -> updateBackgroundAlpha(v))
                .map(v -> computeBlurRadius(v))
                .throttleLast(200, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .map(radius -> blurBackground(radius))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyBlurredBackground);
    }

    @Override
    public void release() {
        super.release();
        if (subject != null) {
            subject.onComplete();
            subject = null;
        }
        synchronized (blurLock) {
            if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                backgroundBitmap.recycle();
                backgroundBitmap = null;
            }
            if (backgroundBitmapBlur != null && !backgroundBitmapBlur.isRecycled()) {
                backgroundBitmapBlur.recycle();
                backgroundBitmapBlur = null;
            }
            if (backgroundBitmapAlloc != null) {
                backgroundBitmapAlloc.destroy();
                backgroundBitmapAlloc = null;
            }
        }
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * The four sizes are kept in the lambda and given to setInfoHeights again on every emission.
     * The repository stream can emit more than once, and each emission rebinds the whole screen.
     */
    public void init(final float minHeight, final float maxY, final float bottomY, final float resizableMinHeight) {
        isFirstObservableItem = true;
        // イベント取得
        disposable = publicEventRepository.observableIdWithDemographics(publicEventId)
                .compose(RxUtils.<PublicEvent>applyObservableSchedulers())
                .compose(((BaseActivity) context).bindToLifecycle())
                .subscribe(p -> onPublicEventLoaded(minHeight, maxY, bottomY, resizableMinHeight, p));
    }

    /**
     * Rebinds the screen for one emitted event and then runs the one-shot steps. A deleted event
     * sends DELETED and returns before publicEvent is touched, so the last shown data stays bound.
     */
    private void onPublicEventLoaded(final float minHeight, final float maxY, final float bottomY, final float resizableMinHeight, PublicEvent p) throws Exception {
        if (p.isDeleted()) {
            // イベントが削除された
            onNext(new InversePacket(INVERSE_BINDING_DELETED, null));
            return;
        }


        // Must be read before bindPublicEvent, because that call assigns publicEvent. The first
        // emission gives INIT_DATA and later ones give UPDATE_DATA.
        boolean updated = (publicEvent != null);
        bindPublicEvent(p, minHeight, maxY, bottomY, resizableMinHeight, updated);
        onNext(new InversePacket(updated ? INVERSE_BINDING_UPDATE_DATA : INVERSE_BINDING_INIT_DATA, p));

        if (openScheduled) {
            // Cleared before the packet is sent, so a later emission does not open the scheduled
            // view a second time.
            openScheduled = false;
            onNext(new InversePacket(INVERSE_BINDING_OPEN_SCHEDULED, null));
        }

        // いいねからの遷移であればいいね済みではない場合にリクエストを送信
        if (sendLike) {
            // Like sendLike, this flag is used once. The menu is ticked right away, and
            // applyLikeState sets it again if the request succeeds.
            sendLike = false;
            if (!p.getSummaryLiked()) {
                requestLike(true);
                setMenu(true);
            }
        }

        // publicEvent is already set at this point, which bindNorroTia depends on when it checks
        // isSuspended.
        if (isFirstObservableItem) {
            isFirstObservableItem = false;
            // カレンダーのイベントがコンタクト可能かチェックする
            norroTiaRepository.observable(p.getNorroTiaId())
                    .compose(RxUtils.<NorroTia>applyObservableSchedulers())
                    .compose(((BaseActivity) context).<NorroTia>bindToLifecycle())
                    .subscribe(p1 -> bindNorroTia(p1));

            // PV送信
            sendPageView();
        }

    }

    private void bindPublicEvent(PublicEvent p, float minHeight, float maxY, float bottomY, float resizableMinHeight, boolean updated) {
        // Every setter below reads from this same instance, and the click handlers and share
        // helpers later use it to tell whether the data has loaded.
        publicEvent = p;
        // 背景色・背景画像
        loadBackground(publicEvent.getColor(), publicEvent.getImageCoverWithStatus(true), updated);
        // アクションバーのタイトル
        setActionTitle(publicEvent.getTitle());
        // 概要のタイトル
        setMainTitle(publicEvent.getTitle(), publicEvent.getSummaryLikeCount(), publicEvent.getSummaryTotalEventCount());
        // 概要の情報領域の大きさ
        setInfoHeights(minHeight, maxY, bottomY, resizableMinHeight);
        // メニュー
        setMenu(publicEvent.getSummaryLiked());
        // 概要
        setSummaryImages(publicEvent.getImageOverviews(), publicEvent.getOverview());
        setDateInfo(publicEvent.getStartAt(), publicEvent.getUntil(), publicEvent.getAllDay(), publicEvent.getDateTimeZone(), publicEvent.getPeriodClose(), publicEvent.getPeriodNote());
        setDemographics(publicEvent.getDemographicsAgeTeens(), publicEvent.getDemographicsAgeTwenties(), publicEvent.getDemographicsAgeThirties(), publicEvent.getDemographicsAgeForties(), publicEvent.getDemographicsAgeFifties(),
                publicEvent.getDemographicsGenderMale(), publicEvent.getDemographicsGenderFemale());
        setLocationInfo(publicEvent.getLocationTitle(), publicEvent.getLocationAddress(), publicEvent.getLocationUrl(), publicEvent.getLocationAccess(), publicEvent.getLocationNote());
    }

    private void bindNorroTia(NorroTia p) {
        // Runs for each emission of the calendar observable, so CONTACT_EMAIL_EXIST and SUSPENDED
        // can be sent more than once.
        actionShowAnalytics.set(p.isManager());     // 運営者であればアクセス解析を表示
        // コンタクト先のPublicCalendarIdをセットする
        contactNorroTiaId.set(p.getId());
        contactNorroTiaName = p.getName();
        contactEmail = p.getContactEmail();
        // contactEmailが設定されていればコンタクトメニュを表示
        if (!TextUtils.isEmpty(contactEmail)) {
            onNext(new InversePacket(INVERSE_BINDING_CONTACT_EMAIL_EXIST, null));
        }
        // suspendedかつ運営者でなければ通知する
        if (publicEvent.isSuspended() && !p.isManager()) {
            onNext(new InversePacket(INVERSE_BINDING_SUSPENDED, null));
        }
    }

    /**
     * With a cover URL, the image loads at half the screen width and a quarter of (screen height
     * plus feed header height). For example, 1080 wide and 2000 tall gives a 540 by 500 request.
     * With no URL, the color fills the background, and on an update the old image is cleared so a
     * removed cover does not stay on screen.
     */
    private void loadBackground(int color, String url, final boolean updated) {
        // アクションバー・コンテンツ領域の色
        baseColor.set(color);

        if (!TextUtils.isEmpty(url)) {
            // 背景エリアサイズ
            int width = ScreenUtils.getSystemWidth(context);
            int height = ScreenUtils.getSystemHeight(context) + context.getResources().getDimensionPixelSize(R.dimen.feed_header_height);
            // 読み込む画像サイズは横1/2・縦1/4
            final int imageWidth = (int) (width * 0.5f);
            final int imageHeight = (int) (height * 0.25f);

            ImageUtils.loadImage(context, url, imageWidth, imageHeight, 1)
                    .compose(((BaseActivity) context).<Bitmap>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxUtils.applyMaybeSchedulers())
                    .subscribe(bitmap -> applyBackgroundBitmap(updated, bitmap));
        } else {
            // backgroundColor is set only in this branch. When a cover image is present, only
            // baseColor changes.
            backgroundColor.set(color);
            if (updated) {
                backgroundImage.set(null);
            }
        }
    }

    /**
     * Swaps in a newly loaded image under blurLock. It recycles the old bitmap and old blur
     * output, and destroys the old Allocation before it builds one for the new bitmap.
     */
    private void applyBackgroundBitmap(boolean updated, Bitmap bitmap) throws Exception {
        // 読み込み成功
        synchronized (blurLock) {
            if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                backgroundBitmap.recycle();
            }
            if (backgroundBitmapBlur != null && !backgroundBitmapBlur.isRecycled()) {
                backgroundBitmapBlur.recycle();
            }
            // Set to null even when it was already recycled, so the next blur never gets a freed
            // buffer.
            backgroundBitmapBlur = null;
            if (backgroundBitmapAlloc != null) {
                backgroundBitmapAlloc.destroy();
            }
            // copy(config, true) makes a mutable bitmap, and the blur Allocation is built from
            // that copy.
            backgroundBitmap = bitmap.copy(bitmap.getConfig(), true);
            backgroundBitmapAlloc = ImageUtils.getAllocationForBlur(context, backgroundBitmap);
        }
        backgroundImage.set(new BitmapDrawable(context.getResources(), backgroundBitmap));
        // INIT_BACKGROUND is sent only for the first image. An image reloaded by an event update
        // just replaces the drawable.
        if (!updated) {
            onNext(new InversePacket(INVERSE_BINDING_INIT_BACKGROUND, null));
        }
    }

    private void setActionTitle(String title) {
        actionTitle.set(title);
    }

    private void setMainTitle(String title, int likeCount, int scheduledCount) {
        mainTitle.set(title);
        mainLikeCount.set(likeCount);
        mainScheduledCount.set(scheduledCount);
    }

    private void setInfoHeights(float minHeight, float maxY, float bottomY, float resizableMinHeight) {
        // mainMarginPlus is the action bar height plus the larger of the two margins. For example,
        // 56 + max(16, 24) = 80. With maxY 1500 this gives maxHeight 1420, and with bottomY 1200
        // the resizable maximum is 1120.
        final int actionHeight = context.getResources().getDimensionPixelOffset(R.dimen.action_height);
        final int mainTopMargin = context.getResources().getDimensionPixelOffset(R.dimen.publicevent_main_top_margin);
        final int mainBottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.publicevent_main_bottom_margin);
        final int mainMarginPlus = actionHeight + Math.max(mainTopMargin, mainBottomMargin);
        // フルサイズの時の情報エリアの高さ
        final float maxHeight = maxY - mainMarginPlus;

        infoResizableMaxHeight = bottomY - mainMarginPlus;
        infoResizableMinHeight = resizableMinHeight;
        if (infoMinHeight.get() != minHeight) {
            infoMinHeight.set(minHeight);
        }
        if (infoMaxHeight.get() != maxHeight) {
            infoMaxHeight.set(maxHeight);
        }
    }

    public void setMenu(boolean checkLike) {
        menuCheckLike.set(checkLike);
    }

    private void setSummaryImages(List<String> imageUrlList, String overview) {
        // Clearing first means the new list replaces the old one instead of adding to it.
        summaryImageUrls.clear();
        summaryImageUrls.addAll(imageUrlList);
        summaryMessage.set(overview);
    }

    private void setDateInfo(Long startAt, Long until, boolean allDay, DateTimeZone dateTimeZone, String holiday, String etc) {
        // startAt and until are unboxed into ObservableLong here, so both must be non-null.
        dateStartAt.set(startAt);
        dateEndAt.set(until);
        dateAllDay.set(allDay);
        dateDateTimeZone.set(dateTimeZone);
        dateHoliday.set(holiday);
        dateEtc.set(etc);
    }

    private void setDemographics(int ageTeens, int ageTwenties, int ageThirties, int ageForties, int ageFifties, int genderMale, int genderFemale) {
        // A group is published only when its values add up to more than zero. If every age is 0,
        // demographicsAge keeps its earlier value, which is null before the first bind.
        if ((ageTeens + ageTwenties + ageThirties + ageForties + ageFifties) > 0) {
            setDemographicsAge(ageTeens, ageTwenties, ageThirties, ageForties, ageFifties);
        }
        if ((genderMale + genderFemale) > 0) {
            setDemographicsGender(genderMale, genderFemale);
        }
    }

    private void setLocationInfo(String title, String address, String url, String access, String note) {
        locationTitle.set(title);
        locationAddress.set(address);
        locationUrl.set(url);
        locationAccess.set(access);
        locationNote.set(note);
    }

    private void setDemographicsAge(int ageTeens, int ageTwenties, int ageThirties, int ageForties, int ageFifties) {
        // Builds {"titles": [...], "percentages": [...]}, with the five labels and five values in
        // the same order, from teens to fifties. If a put throws, the field is left as it was.
        JSONObject json = new JSONObject();
        JSONArray labels = new JSONArray();
        JSONArray values = new JSONArray();
        labels.put(context.getString(R.string.event_detail_demographics_age_teens));
        values.put(ageTeens);
        labels.put(context.getString(R.string.event_detail_demographics_age_twenties));
        values.put(ageTwenties);
        labels.put(context.getString(R.string.event_detail_demographics_age_thirties));
        values.put(ageThirties);
        labels.put(context.getString(R.string.event_detail_demographics_age_forties));
        values.put(ageForties);
        labels.put(context.getString(R.string.event_detail_demographics_age_fifties));
        values.put(ageFifties);
        try {
            json.put("titles", labels);
            json.put("percentages", values);
            demographicsAge.set(json.toString());
        } catch (JSONException ignore) {
        }
    }

    private void setDemographicsGender(int male, int female) {
        // Same shape as the age JSON, with two entries: male first, then female.
        JSONObject json = new JSONObject();
        JSONArray labels = new JSONArray();
        JSONArray values = new JSONArray();
        labels.put(context.getString(R.string.event_detail_demographics_gender_male));
        values.put(male);
        labels.put(context.getString(R.string.event_detail_demographics_gender_female));
        values.put(female);
        try {
            json.put("titles", labels);
            json.put("percentages", values);
            demographicsGender.set(json.toString());
        } catch (JSONException ignore) {
        }
    }

    /**
     * 概要の情報領域のサイズをマッピングする。<br>
     * 必要であれば背景画像表示のため、ブラーをかける用のキューを送信する。
     * @param height 概要の情報エリアの高さ
     */
    public void updateBackground(float height) {
        // Clamps the height to the resizable range. For example, with min 300 and max 1120, a
        // height of 1500 becomes 1120 and 200 becomes 300. The chain gets the height only once a
        // background bitmap exists, so a color-only background never blurs.
        float infoHeightValue = Math.min(infoResizableMaxHeight, Math.max(height, infoResizableMinHeight));
        infoHeight.set(infoHeightValue);
        if (backgroundBitmap != null) {
            subject.onNext(infoHeightValue);
        }
    }

    /**
     * 背景画像の表示サイズを計算する。
     */
    private float updateBackgroundLayout(float value) {
        // translationY is positive when the area is below its minimum height. The image then moves
        // down by that full amount and scales up. Above the minimum, it moves up at one fifth of
        // the distance and loses the extra height. With min 400: a value of 300 gives scale 1.25
        // and offset 100, and 600 gives scale 1, offset -40 and height = screen - 200.
        float maxHeight = ScreenUtils.getSystemHeight(context);
        float translationY = (infoMinHeight.get() - value);
        backgroundHeight.set(maxHeight - Math.max(0f, value - infoMinHeight.get()));
        backgroundScale.set(Math.max(1f, translationY * 1f / infoMinHeight.get() + 1));
        backgroundTranslationY.set((int) (translationY > 0f ? translationY : (translationY / 5f)));
        return value;
    }

    /**
     * 背景画像の不透明度を計算する。
     */
    private float updateBackgroundAlpha(float value) {
        // Alpha is linear from 0 at the minimum height to 1 at the maximum, clamped to that range.
        // With min 400 and max 1400, a height of 900 gives 0.5.
        float infoHeightSize = (infoMaxHeight.get() - infoMinHeight.get());
        float alpha = ((value - infoMinHeight.get()) / infoHeightSize);
        backgroundAlpha.set(Math.max(0f, Math.min(1f, alpha)));
        return value;
    }

    /**
     * ブラーをかける度合いを計算する。
     */
    private int computeBlurRadius(float value) {
        // A height of exactly 0 returns radius 0 without using the span. Otherwise the radius
        // scales like the alpha up to 25, so 900 in the 400 to 1400 example gives 12. Heights
        // below the minimum clamp to 0.
        if (value == 0f) {
            return 0;
        }
        float infoHeightSize = (infoMaxHeight.get() - infoMinHeight.get());
        return Math.max(0, Math.min(25, (int) (25f * (value - infoMinHeight.get())/infoHeightSize)));
    }

    /**
     * ブラーをかける。
     */
    private Drawable blurBackground(int radius) {
        // Holds blurLock for the whole blur, so applyBackgroundBitmap and release wait for it. If
        // the source is gone, a drawable with a null bitmap is returned, and
        // applyBlurredBackground ignores it.
        synchronized (blurLock) {
            if (backgroundBitmap == null || backgroundBitmap.isRecycled()) {
                return new BitmapDrawable(context.getResources(), (Bitmap) null);
            }
            backgroundBitmapBlur = ImageUtils.blur(context, backgroundBitmap, backgroundBitmapBlur, backgroundBitmapAlloc, radius);
            return new BitmapDrawable(context.getResources(), backgroundBitmapBlur);
        }
    }

    private void applyBlurredBackground(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Also skips a result whose bitmap was recycled by a new image load between the blur and
        // this main-thread call.
        if (bitmap != null && !bitmap.isRecycled()) {
            backgroundImage.set(drawable);
        }
    }

    public void updateMaxHeight(int gapTopActionHeight) {
        // Replaces the upper clamp used by updateBackground and the maximum that alpha and blur
        // are scaled against.
        infoResizableMaxHeight = gapTopActionHeight;
        if (infoMaxHeight.get() != infoResizableMaxHeight) {
            infoMaxHeight.set(infoResizableMaxHeight);
        }
    }

    /**
     * メイン情報エリアの高さが更新されたか否かを返す。
     * @param mainHeight メイン情報エリアの高さ
     * @return 更新された場合は true
     */
    public boolean updateMainHeight(int mainHeight) {
        // Only a larger height is accepted, so infoMinHeight can only shrink. With infoMaxHeight
        // 1420 and mainHeight 300, infoMinHeight becomes 1120, and title visibility is checked
        // again.
        if (this.mainHeight < mainHeight) {
            this.mainHeight = mainHeight;
            infoMinHeight.set(infoMaxHeight.get() - this.mainHeight);
            updateMainTitle(infoMinHeight.get(), this.mainHeight);
            return true;
        }
        return false;
    }

    /**
     * 概要の情報領域のサイズをもとに、MainTitleを表示/非表示する
     * @param height 概要の情報エリアの高さ
     * @param mainHeight MainTitleも含めた情報エリアの高さ
     */
    public void updateMainTitle(float height, float mainHeight) {
        // The height is raised to at least the resizable minimum before the test. For example,
        // with a limit of 1800, 1120 + 300 = 1420 fits and the main title shows. The action bar
        // title is always the opposite, and both change only when the result flips.
        boolean show = Math.max(height, infoResizableMinHeight) + mainHeight <= mainTitleDisableTop;
        if (mainShowTitle.get() != show) {
            mainShowTitle.set(show);
            actionShowTitle.set(!show);
        }
    }

    public void updateScheduledTooltip(View anchor) {
        // Sent at most once per model, on the default EventBus, to the first anchor passed in.
        if (showScheduledTooltip) {
            showScheduledTooltip = false;
            EventBus.getDefault().post(new EBShowTooltip(TooltipType.PUBLIC_EVENT_SCHEDULED, anchor));
        }
    }

    public void onCloseClick(View v) {
        // 閉じるボタンがクリックされた
        onNext(new InversePacket(INVERSE_BINDING_CLOSE_CLICK, null));
    }

    public void onAnalyticsClick(View v) {
        // 解析ボタンがクリックされた
        if (publicEvent != null) {
            // Ignored until an event has loaded. onMoreClick applies the same guard.
            onNext(new InversePacket(INVERSE_BINDING_ANALYTICS_CLICK, null));
        }
    }

    public void onMoreClick(View v) {
        // メニューボタンがクリックされた
        if (publicEvent != null) {
            onNext(new InversePacket(INVERSE_BINDING_MORE_CLICK, null));
        }
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public Observable<String> getShareMessage() {
        if (publicEvent != null) {
            // Uses only the first calendar emission to fill the message. Before the event loads,
            // the result completes empty.
            return norroTiaRepository.observable(publicEvent.getNorroTiaId())
                    .take(1)
                    .map(p -> buildShareMessage(p));
        }
        return Observable.empty();
    }

    private String buildShareMessage(NorroTia p) throws Exception {
        // The date and time terms are joined with no separator. A location line is added only when
        // the event has a location.
        String term = context.getString(R.string.share_term, publicEvent.getDateTerm(context) + publicEvent.getTimeTerm(context));
        if (publicEvent.getLocation() != null) {
            term += "\n" + context.getString(R.string.share_term_location, publicEvent.getLocation());
        }

        // The pattern is a character class, so it removes every whitespace character and every '+'
        // from the calendar name.
        return context.getString(R.string.share_message, publicEvent.getTitle(), term, p.getName().replaceAll("[\\s+]", ""), publicEvent.getUrl());
    }

    public String getShareLink() {
        // Returns an empty string until an event has loaded.
        return publicEvent != null ? publicEvent.getUrl() : "";
    }

    public Single<PublicEventAnalytics> getAnalytics() {
        // The analytics are cached only after a success. Calls made before that, and calls after
        // an error, each go to the repository again.
        if (analytics != null) {
            return Single.just(analytics);
        }
        return publicEventRepository.analytics(publicEventId)
                .doOnSuccess(this::setAnalytics);
    }

    private void setAnalytics(PublicEventAnalytics analytics) throws Exception {
        this.analytics = analytics;
    }

    public Maybe<NorroTiaManager> getOrganizer() {
        if (publicEvent == null) {
            return Maybe.empty();
        }
        // Returns an empty Maybe until the event has loaded.
        return norroTiaManagerRepository.load(publicEvent.getNorroTiaId(), userId);
    }

    public boolean enableAction() {
        return publicEvent != null && publicEvent.isActive();
    }

    public void requestLike(final boolean like) {
        // menuCheckLike changes only when the request succeeds. Errors are swallowed, so a failure
        // leaves the menu as it was.
        publicEventRepository.like(publicEventId, like)
                .compose(RxUtils.applyCompletableSchedulers())
                .subscribe(() -> applyLikeState(like), throwable -> { });

        // The LIKE tracking event is logged as soon as the request is made, not when it succeeds.
        if (like) {
            new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_DETAIL, TrackingAction.LIKE)
                    .addParam("referer", "event_detail")
                    .log();
        }
    }

    private void applyLikeState(boolean like) throws Exception {
        menuCheckLike.set(like);
    }

    public void requestDelete() {
        if (disposable != null) {
            // イベントの監視を破棄しておく(PublicEventのDeletedを拾わないようにする)
            disposable.dispose();
            disposable = null;
        }
        // Disposing the event stream first means the deleted event is not delivered back as a
        // DELETED packet.
        publicEventRepository.delete(publicEventId)
                .compose(RxUtils.applyCompletableSchedulers())
                .subscribe();
    }

    private void sendPageView() {
        // The page view request runs once and nothing waits for it. Its result and any error are
        // dropped.
        publicEventRepository.pv(publicEventId)
                .compose(RxUtils.applyCompletableSchedulers())
                .subscribe(() -> { }, throwable -> { });
    }

    /**
     * Uses the calendar id and name captured in bindNorroTia. Before that they are 0 and
     * null. Success and error both send USER_CLAIM_SEND with a result message.
     */
    public void userClaim() {
        // ユーザからの申し出をZendeskへ送信する
        String message = context.getString(R.string.publicevent_zendesk_claim, String.valueOf(contactNorroTiaId.get()), contactNorroTiaName, String.valueOf(publicEventId), mainTitle.get());
        // The Zendesk config is set up again on every call, before sending. mainTitle in the
        // message is also null until the event has loaded.
        ZendeskUtils.initZendeskConfig(context);
        ZendeskUtils.sendWithAnonymousUser(context.getString(R.string.publicevent_zendesk_claim_title), message,
                ZendeskUtils.createPublicEventTags(context, contactNorroTiaId.get(), publicEventId), new ZendeskUtils.ZendeskCreateRequestCallback() {
                    @Override
                    public void onSuccess(Request request) {
                        onNext(new InversePacket(INVERSE_BINDING_USER_CLAIM_SEND, context.getString(R.string.publicevent_zendesk_claim_result_success)));
                    }

                    @Override
                    public void onError(ErrorResponse errorResponse) {
                        onNext(new InversePacket(INVERSE_BINDING_USER_CLAIM_SEND, context.getString(R.string.publicevent_zendesk_claim_result_error)));
                    }
                });
    }

    public long getId() {
        // Returns the id given at construction, so it is available before any data loads.
        return publicEventId;
    }
}
