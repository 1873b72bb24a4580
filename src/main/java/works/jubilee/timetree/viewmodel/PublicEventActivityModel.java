/*
 * Backs the public event screen through data binding. bindPublicEvent copies a PublicEvent into
 * the observable fields and starts loadBackground. Once the image has loaded, heights passed to
 * setInfoHeight go through a subject whose chain resizes, fades and blurs the background and then
 * sets backgroundImage. Background loaded, event kept and close clicked are sent out as
 * InversePacket codes through emit. bindPublicEvent must run before the keep methods and getTitle
 * because they read publicEvent, and complete releases the subject, the bitmaps and the
 * allocation.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.text.TextUtils;
import android.view.View;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ViewUtils;

public class PublicEventActivityModel extends InverseBindingViewModel {

    /**
     * Codes for the InversePackets this model emits: BACKGROUND_LOADED and CLOSE_CLICK carry no
     * payload, and KEEP_CREATED carries the OvenInstance built from the kept event.
     */
    public static final int INVERSE_BINDING_BACKGROUND_LOADED = 1;
    public static final int INVERSE_BINDING_KEEP_CREATED = 2;
    public static final int INVERSE_BINDING_CLOSE_CLICK = 3;
    /**
     * Bounds for computeBlurRadius, where 25 is also the factor applied when the info panel
     * reaches infoMaxHeight.
     */
    private static final int MIN_BLUR_RADIUS = 0;
    private static final int MAX_BLUR_RADIUS = 25;
    public ObservableInt baseColor = new ObservableInt();
    public ObservableInt backgroundColor = new ObservableInt();
    public ObservableField<Drawable> backgroundImage = new ObservableField<>();
    /**
     * Width and height start at -1 until updateBackgroundLayout writes a height, and scale starts
     * at 1, the floor that updateBackgroundLayout keeps.
     */
    public ObservableFloat backgroundWidth = new ObservableFloat(-1);
    public ObservableFloat backgroundHeight = new ObservableFloat(-1);
    public ObservableFloat backgroundScale = new ObservableFloat(1);
    public ObservableFloat backgroundAlpha = new ObservableFloat();
    public ObservableField<String> actionTitle = new ObservableField<>();
    public ObservableBoolean actionShowTitle = new ObservableBoolean();
    public ObservableField<String> mainTitle = new ObservableField<>();
    public ObservableBoolean mainShowTitle = new ObservableBoolean(true);
    public ObservableBoolean mainShowTitleShadow = new ObservableBoolean();
    public ObservableInt mainLikeCount = new ObservableInt();
    public ObservableInt mainKeepCount = new ObservableInt();
    /**
     * infoMinHeight and infoMaxHeight are the ends of the alpha and blur interpolation, and
     * infoMinHeight is also the pivot for background height and scale; updateMainHeight overwrites
     * infoMinHeight.
     */
    public ObservableFloat infoHeight = new ObservableFloat();
    public ObservableFloat infoMinHeight = new ObservableFloat();
    public ObservableFloat infoMaxHeight = new ObservableFloat();
    public ObservableBoolean menuCheckLike = new ObservableBoolean(false);
    public ObservableBoolean menuShowShadow = new ObservableBoolean();
    public ObservableArrayList<String> summaryImageUrls = new ObservableArrayList<>();
    public ObservableField<String> summaryMessage = new ObservableField<>();
    public ObservableField<Long> dateStartDate = new ObservableField<>();
    public ObservableField<Long> dateEndDate = new ObservableField<>();
    public ObservableField<Long> dateStartTime = new ObservableField<>();
    public ObservableField<Long> dateEndTime = new ObservableField<>();
    public ObservableField<String> dateHoliday = new ObservableField<>();
    public ObservableField<String> dateEtc = new ObservableField<>();
    public ObservableField<String> targetMessage = new ObservableField<>();
    /**
     * Both demographic fields hold JSON strings with parallel titles and percentages arrays, built
     * by setAgeDemographics and setGenderDemographics.
     */
    public ObservableField<String> demographicsAge = new ObservableField<>();
    public ObservableField<String> demographicsGender = new ObservableField<>();
    public ObservableField<String> locationTitle = new ObservableField<>();
    public ObservableField<String> locationAddress = new ObservableField<>();
    public ObservableField<String> locationUrl = new ObservableField<>();
    public ObservableField<String> locationAccess = new ObservableField<>();
    public ObservableField<String> locationNote = new ObservableField<>();
    public ObservableField<String> contactImageUrl = new ObservableField<>();
    public ObservableField<String> contactTitle = new ObservableField<>();
    public ObservableField<String> contactTimeTreeId = new ObservableField<>();
    public ObservableField<String> contactMessage = new ObservableField<>();
    public ObservableField<String> linkWeb = new ObservableField<>();
    public ObservableField<String> linkFacebook = new ObservableField<>();
    public ObservableField<String> linkTwitter = new ObservableField<>();
    public ObservableField<String> linkInstagram = new ObservableField<>();
    /**
     * Must be a BaseActivity, since the constructor and loadBackground cast it to bind Rx chains
     * to its lifecycle; any other Context makes the constructor throw ClassCastException.
     */
    private Context context;
    /**
     * Receives info panel heights from setInfoHeight; complete finishes it and sets it to null.
     */
    private PublishSubject<Float> subject;
    private PublicEvent publicEvent;
    /**
     * The unblurred source, its blurred result and the Allocation shared with ImageUtils.blur;
     * complete releases all three.
     */
    private Bitmap backgroundBitmap;
    private Bitmap backgroundBitmapBlur;
    private Allocation backgroundBitmapAlloc;
    /**
     * Display height minus status bar height; the main title is shown only while the info minimum
     * height plus the main height fits within it.
     */
    private int mainTitleDisableTop;
    /**
     * Largest main section height reported so far, because updateMainHeight only lets it grow.
     */
    private int mainHeight;
    /**
     * Lowest height that setInfoHeight and updateMainTitleVisibility accept; smaller inputs are
     * raised to it.
     */
    private float infoResizableMinHeight;

    public PublicEventActivityModel(Context context) {
        super();

        this.context = context;
        this.mainTitleDisableTop = ViewUtils.getDisplayHeight(this.context) - ViewUtils
                .getStatusBarHeight(this.context);

        // Resize, fade and blur the background image as the info panel height changes
        subject = PublishSubject.create();
        // The chain is bound to the activity lifecycle through bindToLifecycle, so it ends
        // together with the activity.
        Observable<Float> o = subject.a(((BaseActivity) this.context)
                .<Float>bindToLifecycle())
                .b(Schedulers.a())
                .a(AndroidSchedulers.mainThread());
        // updateBackgroundLayout and updateBackgroundAlpha return the height unchanged and act
        // only through their side effects, computeBlurRadius turns the height into a radius, and
        // blurBackground turns that radius into the drawable that backgroundImage::set receives.
        o.g(f -> updateBackgroundLayout(f))
                .g(f -> updateBackgroundAlpha(f))
                .g(f -> computeBlurRadius(f))
                .d(200, TimeUnit.MILLISECONDS)
                .e()
                .g(radius -> blurBackground(radius))
                .c(backgroundImage::set);
    }

    @Override
    public void complete() {
        super.complete();

        // Finishing the subject stops further heights from reaching the chain, and because
        // backgroundBitmap is nulled below, setInfoHeight then skips the now null subject.
        if (subject != null) {
            subject.onComplete();
            subject = null;
        }

        // recycle frees the pixel memory, so a drawable still wrapping one of these bitmaps can no
        // longer be drawn.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }

        if (backgroundBitmapBlur != null) {
            backgroundBitmapBlur.recycle();
            backgroundBitmapBlur = null;
        }

        if (backgroundBitmapAlloc != null) {
            backgroundBitmapAlloc.destroy();
            backgroundBitmapAlloc = null;
        }
    }

    /**
     * Stores the resizable minimum and writes each bound height only when it differs from the
     * current value.
     */
    private void updateInfoHeights(float minHeight, float maxHeight, float resizableMinHeight) {
        infoResizableMinHeight = resizableMinHeight;
        if (this.infoMinHeight.get() != minHeight) {
            this.infoMinHeight.set(minHeight);
        }

        if (this.infoMaxHeight.get() != maxHeight) {
            this.infoMaxHeight.set(maxHeight);
        }
    }

    /**
     * For male 40 and female 60 this yields {"titles":[male label,female
     * label],"percentages":[40,60]}, where index i of each array describes one slice. A
     * JSONException leaves demographicsGender unchanged.
     */
    private void setGenderDemographics(int male, int female) {
        JSONObject demographics = new JSONObject();
        JSONArray titles = new JSONArray();
        JSONArray percentages = new JSONArray();
        titles.put(this.context.getString(R.string.public_calendar_demographics_gender_male_label));
        percentages.put(male);
        titles.put(this.context.getString(R.string.public_calendar_demographics_gender_female_label));
        percentages.put(female);
        try {
            demographics.put("titles", titles);
            demographics.put("percentages", percentages);
            demographicsGender.set(demographics.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * Same layout as the gender case with five entries, ordered by the age 1, 10, 20, 30 and 40
     * labels, and each percentage sits at its label's index.
     */
    private void setAgeDemographics(int one, int ten, int twenty, int thirty, int fourth) {
        JSONObject demographics = new JSONObject();
        JSONArray titles = new JSONArray();
        JSONArray percentages = new JSONArray();
        titles.put(this.context.getString(R.string.public_calendar_demographics_age_1_label));
        percentages.put(one);
        titles.put(this.context.getString(R.string.public_calendar_demographics_age_10_label));
        percentages.put(ten);
        titles.put(this.context.getString(R.string.public_calendar_demographics_age_20_label));
        percentages.put(twenty);
        titles.put(this.context.getString(R.string.public_calendar_demographics_age_30_label));
        percentages.put(thirty);
        titles.put(this.context.getString(R.string.public_calendar_demographics_age_40_label));
        percentages.put(fourth);
        try {
            demographics.put("titles", titles);
            demographics.put("percentages", percentages);
            demographicsAge.set(demographics.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * -1 marks missing data. The age block is built only when age1 is not -1, and the gender block
     * only when genderMale is not -1; the other arguments are passed on unchecked.
     */
    private void updateDemographics(int age1, int age10, int age20, int age30, int age40, int genderMale, int genderFemale) {
        if (age1 != -1) {
            setAgeDemographics(age1, age10, age20, age30, age40);
        }
        if (genderMale != -1) {
            setGenderDemographics(genderMale, genderFemale);
        }
    }

    /**
     * baseColor always takes the event color. With a URL, a bitmap is requested at half the
     * display width and height and tied to the activity lifecycle. With no URL only
     * backgroundColor is set, backgroundBitmap stays null, and setInfoHeight never feeds the blur
     * chain.
     */
    private void loadBackground(int defaultColor, String imageUrl) {
        this.baseColor.set(defaultColor);
        if (!TextUtils.isEmpty(imageUrl)) {
            int width = ViewUtils.getDisplayWidth(this.context) / 2;
            int height = ViewUtils.getDisplayHeight(this.context) / 2;
            ImageUtils.loadBitmap(this.context, imageUrl, width, height, 1)
                    .a(((BaseActivity) this.context)
                            .<Bitmap>bindToLifecycle())
                    .a(RxUtils.applyMaybeSchedulers())
                    .b(bitmap -> {
                        // One Allocation is made per loaded bitmap and reused by every later blur.
                        // The unblurred drawable is shown first, and then BACKGROUND_LOADED is
                        // emitted; from this point backgroundBitmap is non-null, so setInfoHeight
                        // starts feeding the chain.
                        backgroundBitmap = bitmap;
                        backgroundBitmapAlloc = ImageUtils.createAllocation(this.context, backgroundBitmap);

                        Drawable drawable = new BitmapDrawable(context.getResources(), backgroundBitmap);
                        backgroundImage.set(drawable);
                        emit(new InversePacket(INVERSE_BINDING_BACKGROUND_LOADED, null));
                    });
        } else {
            backgroundColor.set(defaultColor);
        }
    }

    private void setDateInfo(Long startDate, Long endDate, Long startTime, Long endTime, String holiday, String etc) {
        this.dateStartDate.set(startDate);
        this.dateEndDate.set(endDate);
        this.dateStartTime.set(startTime);
        this.dateEndTime.set(endTime);
        this.dateHoliday.set(holiday);
        this.dateEtc.set(etc);
    }

    private void setActionTitle(String title) {
        this.actionTitle.set(title);
    }

    private void setMainInfo(String title, int likeCount, int keepCount) {
        this.mainTitle.set(title);
        this.mainLikeCount.set(likeCount);
        this.mainKeepCount.set(keepCount);
    }

    private void setContactInfo(String imageUrl, String title, String timeTreeId, String message) {
        this.contactImageUrl.set(imageUrl);
        this.contactTitle.set(title);
        this.contactTimeTreeId.set(timeTreeId);
        this.contactMessage.set(message);
    }

    private void setLocationInfo(String title, String address, String url, String access, String note) {
        this.locationTitle.set(title);
        this.locationAddress.set(address);
        this.locationUrl.set(url);
        this.locationAccess.set(access);
        this.locationNote.set(note);
    }

    /**
     * Clearing first makes a second bind replace the list rather than append to it. summaryUrls
     * must not be null, because ArrayList.addAll throws NullPointerException on null.
     */
    private void setSummary(List<String> summaryUrls, String summaryMessage) {
        summaryImageUrls.clear();
        summaryImageUrls.addAll(summaryUrls);
        this.summaryMessage.set(summaryMessage);
    }

    /**
     * Creates the event through Models.events(), and on a response also starts a sync when the
     * event is shared. The listener calls onComplete on error as well as on success, so the
     * Completable never signals failure.
     */
    private void keepEvent(OvenEvent event, String actionLabel) {
        Completable.create(emitter -> {
            Models.events().create(event, false, new CommonResponseListener() {
                @Override
                public boolean onResponse(JSONObject response) throws JSONException {
                    if (event.isSharedEvent()) {
                        Models.events().sync(event).b(Schedulers.b()).b();
                    }
                    emitter.onComplete();
                    return true;
                }

                @Override
                public boolean onError(CommonError error) {
                    emitter.onComplete();
                    return true;
                }
            });
        }).a(RxUtils.applyCompletableSchedulers())
                .d(() -> {
                    EventBus.getDefault().post(new EBEventCreate(
                            event.getCalendarId(),
                            event.getId(),
                            event.getStartAt()));
                });


        // The instance packet is built from the locally made event, and nothing after this point
        // reads the server response.
        OvenInstance instance = Models.instances().toInstance(event);
        emit(new InversePacket(INVERSE_BINDING_KEEP_CREATED, instance));

        // Records shared_event or calendar as the destination and actionLabel as the purpose,
        // which is empty when the call comes from keepEventFromIds.
        new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_DETAIL, TrackingAction.KEEP)
                .put("to", event.isSharedEvent() ? "shared_event" : "calendar")
                .put("purpose", actionLabel)
                .send();
    }

    private void setTargetMessage(String message) {
        targetMessage.set(message);
    }

    private void setLinkInfo(String webUrl, String facebookUrl, String twitterUrl, String instagramUrl) {
        linkWeb.set(webUrl);
        linkFacebook.set(facebookUrl);
        linkTwitter.set(twitterUrl);
        linkInstagram.set(instagramUrl);
    }

    /**
     * ImageUtils.blur receives the source bitmap, the previous blurred bitmap and the shared
     * Allocation. Whatever it returns becomes backgroundBitmapBlur and is wrapped in a new
     * drawable on each call.
     */
    private Drawable blurBackground(int radius) {
        backgroundBitmapBlur = ImageUtils.blur(context, backgroundBitmap, backgroundBitmapBlur, backgroundBitmapAlloc, radius);
        return new BitmapDrawable(context.getResources(), backgroundBitmapBlur);
    }

    /**
     * Above infoMinHeight the background shrinks by the excess, and below it the image zooms. With
     * a 2000 screen and infoMinHeight 400, height 600 gives backgroundHeight 1800 and scale max(1,
     * 0.75) = 1, while height 200 gives 2000 and 1.25.
     */
    private float updateBackgroundLayout(float height) {
        float screenHeight = ViewUtils.getDisplayHeight(this.context);
        this.backgroundHeight.set(screenHeight - Math.max(0, height - this.infoMinHeight.get()));
        this.backgroundScale.set(
                Math.max(1, 0.5f * (this.infoMinHeight.get() - height) / this.infoMinHeight.get() + 1)
        );

        return height;
    }

    /**
     * Rises linearly from 0 at infoMinHeight to 1 at infoMaxHeight and is clamped: min 400, max
     * 1400 and height 900 give 0.5, and heights below the minimum give 0.
     */
    private float updateBackgroundAlpha(float height) {
        float alphaDenominator = this.infoMaxHeight.get() - this.infoMinHeight.get();
        float alpha = (height - this.infoMinHeight.get()) / alphaDenominator;
        this.backgroundAlpha.set(Math.max(0f, Math.min(1f, alpha)));
        return height;
    }

    /**
     * A height of 0 returns radius 0 directly. Otherwise the alpha ratio is scaled by 25,
     * truncated by the int cast and clamped to 0..25: min 400, max 1400 and height 900 give 12.5,
     * so 12.
     */
    private int computeBlurRadius(float height) {
        int radius = 0;
        if (height != 0) {
            float alphaDenominator = this.infoMaxHeight.get() - this.infoMinHeight.get();
            radius = Math.max(MIN_BLUR_RADIUS, Math.min(MAX_BLUR_RADIUS, (int) (MAX_BLUR_RADIUS * (height - this.infoMinHeight.get()) / alphaDenominator)));
        }
        return radius;
    }

    /**
     * Always updates the bound height after clamping, but feeds the subject only once a background
     * bitmap has loaded, which also keeps it away from the subject after complete has nulled both.
     */
    public void setInfoHeight(float infoHeight) {
        infoHeight = Math.max(infoHeight, this.infoResizableMinHeight);
        this.infoHeight.set(infoHeight);
        if (backgroundBitmap != null) {
            subject.onNext(infoHeight);
        }
    }

    /**
     * The two flags change together only when the result flips, so actionShowTitle stays the
     * opposite of mainShowTitle; they start as true and false. With a disable top of 1900 and a
     * minimum of 900, main height 1000 shows the main title and 1001 hides it.
     */
    public void updateMainTitleVisibility(float minHeight, float mainHeight) {
        minHeight = Math.max(minHeight, this.infoResizableMinHeight);
        boolean mainShowTitle = minHeight + mainHeight <= this.mainTitleDisableTop;
        if (this.mainShowTitle.get() != mainShowTitle) {
            this.mainShowTitle.set(mainShowTitle);
            this.actionShowTitle.set(!mainShowTitle);
        }
    }

    /**
     * Only emits the close code; the view is ignored, and closing is left to whoever receives the
     * packet.
     */
    public void onCloseClick(View view) {
        emit(new InversePacket(INVERSE_BINDING_CLOSE_CLICK, null));
    }

    /**
     * Needs bindPublicEvent first, since publicEvent is read here. Builds a shared event from the
     * ids and the local user's id, sets type 2, copies the public event id and title, and keeps it
     * with an empty purpose.
     */
    public void keepEventFromIds(List<Long> ids) {
        OvenEvent event = EventUtils.createSharedEvent(ids, Models.localUsers().getUser().getId());
        event.setType(2);
        event.setPublicEventId(publicEvent.getId());
        event.setTitle(publicEvent.getTitle());
        keepEvent(event, "");
    }

    /**
     * Needs bindPublicEvent first. The event goes into the given calendar at
     * EventUtils.getDefaultStartAt, the time argument is stored as the label id, and the
     * calendar's purpose becomes the tracking purpose.
     */
    public void keepCalendarEvent(OvenCalendar calendar, long time) {
        OvenEvent event = EventUtils.createEvent(calendar.getId(), EventUtils.getDefaultStartAt(), false);
        event.setType(2);
        event.setPublicEventId(publicEvent.getId());
        event.setTitle(publicEvent.getTitle());
        event.setLabelId(time);
        keepEvent(event, calendar.getPurpose());
    }

    /**
     * Fills every section from the PublicEvent. Heights are stored before the background load
     * starts, so infoMinHeight and infoMaxHeight are in place before the chain can receive any
     * height.
     */
    public void bindPublicEvent(PublicEvent publicEvent, float minHeight, float maxHeight, float resizableMinHeight) {
        this.publicEvent = publicEvent;

        setSummary(this.publicEvent.getSummaryImageUrls(), this.publicEvent.getSummaryMessage());
        setActionTitle(this.publicEvent.getTitle());
        setMainInfo(
                this.publicEvent.getTitle(),
                this.publicEvent.getLikeCount(),
                this.publicEvent.getKeepCount()
        );
        updateInfoHeights(minHeight, maxHeight, resizableMinHeight);
        setMenuCheckLike(this.publicEvent.isLiked());
        loadBackground(this.publicEvent.getColor(), this.publicEvent.getImageUrl());
        setTargetMessage(this.publicEvent.getTargetMessage());
        setDateInfo(
                this.publicEvent.getStartDate(),
                this.publicEvent.getEndDate(),
                this.publicEvent.getStartTime(),
                this.publicEvent.getEndTime(),
                this.publicEvent.getHoliday(),
                this.publicEvent.getDateEtc()
        );
        updateDemographics(
                this.publicEvent.getAge1(),
                this.publicEvent.getAge10(),
                this.publicEvent.getAge20(),
                this.publicEvent.getAge30(),
                this.publicEvent.getAge40(),
                this.publicEvent.getGenderMale(),
                this.publicEvent.getGenderFemale()
        );
        setLocationInfo(
                this.publicEvent.getLocationTitle(),
                this.publicEvent.getLocationAddress(),
                this.publicEvent.getLocationUrl(),
                this.publicEvent.getLocationAccess(),
                this.publicEvent.getLocationNote()
        );
        setContactInfo(
                this.publicEvent.getContactImageUrl(),
                this.publicEvent.getContactTitle(),
                this.publicEvent.getContactTimeTreeId(),
                this.publicEvent.getContactMessage()
        );
        setLinkInfo(
                this.publicEvent.getWebUrl(),
                this.publicEvent.getFacebookUrl(),
                this.publicEvent.getTwitterUrl(),
                this.publicEvent.getInstagramUrl()
        );
    }

    public void setMenuCheckLike(boolean checkLike) {
        this.menuCheckLike.set(checkLike);
    }

    /**
     * Only growth counts. A taller main section resets infoMinHeight to infoMaxHeight minus the
     * new height and rechecks title visibility; for example, max 1400 and height 500 give a
     * minimum of 900. Equal or smaller heights change nothing and return false.
     */
    public boolean updateMainHeight(int newHeight) {
        boolean changed = false;
        if (this.mainHeight < newHeight) {
            this.mainHeight = newHeight;
            this.infoMinHeight.set(this.infoMaxHeight.get() - this.mainHeight);
            updateMainTitleVisibility(this.infoMinHeight.get(), this.mainHeight);
            changed = true;
        }
        return changed;
    }

    /**
     * Throws NullPointerException before bindPublicEvent, unlike getShareMessage.
     */
    public String getTitle() {
        return publicEvent.getTitle();
    }

    /**
     * Returns null before bindPublicEvent, and otherwise the title and the URL on two lines.
     */
    public String getShareMessage() {
        return publicEvent != null ? this.publicEvent.getTitle() + "\n" + this.publicEvent.getUrl() : null;
    }

}
