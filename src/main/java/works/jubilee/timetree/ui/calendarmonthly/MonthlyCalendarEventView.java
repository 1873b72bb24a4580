/*
 * Lays out a month grid's event instances as bars over the day cells and paints them all on one
 * canvas. setInstances hands the day-cell map and instances to startLayout, which runs a
 * LayoutTask off the main thread. That task sorts the instances, splits each into per-week
 * segments and stacks them into free vertical slots in each week row, counting per start day the
 * ones that do not fit. onLayoutComplete, on the main thread, swaps in the resulting DrawingInfo
 * list and redraws, and onDraw paints bars, titles, repetition corners and "more events" corners.
 * At most one layout runs at a time, and only the newest pending request is kept for afterwards.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import works.jubilee.timetree.db.OvenInstanceDisplayKt;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import works.jubilee.timetree.application.AppServices;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewKt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import works.jubilee.timetree.ColorRes;
import works.jubilee.timetree.DimenRes;
import works.jubilee.timetree.application.AppSettings;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.domain.RepetitionExpander;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.DisplayTime;
import works.jubilee.timetree.util.DisplayUtils;

public class MonthlyCalendarEventView extends View {

    /**
     * Shift added to every rect at draw time only, so moving the drawn content needs no new
     * layout.
     */
    private int mOffsetX = 0;
    private int mOffsetY = 0;
    /**
     * Week row that carries the today highlight border; the default -1 matches no row, so no
     * corner is shifted down.
     */
    int todayWeekIndex = -1;
    /**
     * Non-empty while a layout subscription is running; startLayout reads its size to decide
     * whether to queue instead of start.
     */
    private CompositeDisposable layoutDisposable;
    /**
     * Holds at most one waiting layout; a newer request replaces an older one that has not started
     * yet.
     */
    private Single<LayoutResult> nextLayoutTask;

    /**
     * Date position of the selected day, compared with each repetition summary's display end date
     * when its corner is drawn.
     */
    private int mSelectDatePosition;
    private int mBaseColor;

    private static final int DAYS_PER_WEEK = 7;

    // Text Paint, etc.
    private Paint mTextPaint;
    private int mEventHeight;
    private int mEventTextHeight;
    private final int mEventTextInitY; // 基準となる下位置
    private int mEventPaddingHorizontal;
    private int mEventPaddingVertical;
    private int eventMargin;
    private int mEventTextColorLight;
    private Paint mBgPaint;
    private Paint mCornerPaint;
    private Paint mEventCountPaint;
    private int eventRadius;

    private DrawingInfoList mDrawingInfoList = new DrawingInfoList();
    private RectF mDrawRectF = new RectF();

    /**
     * All bar geometry is measured once here from resources, including the font size setting,
     * which is read only in this constructor.
     */
    public MonthlyCalendarEventView(Context context) {
        super(context);

        final Resources res = getResources();

        eventMargin = res.getDimensionPixelSize(DimenRes.monthly_event_margin);
        mEventPaddingHorizontal = res.getDimensionPixelOffset(DimenRes.monthly_event_padding_horizontal);
        mEventPaddingVertical = res.getDimensionPixelSize(DimenRes.monthly_event_padding_vertical);

        final int textSize = res.getDimensionPixelSize(AppSettings.INSTANCE.getMonthlyCalendarEventFontSize().getDimen());
        mTextPaint = new Paint();
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setAntiAlias(true);

        // Baseline of the title inside a bar: the ascent's magnitude brings the glyph tops down to
        // the vertical padding, e.g. ascent -30 and padding 6 put the baseline 36 px below the bar
        // top.
        mEventTextInitY = (int) (Math.abs(mTextPaint.ascent()) + mEventPaddingVertical);

        mEventTextHeight = (int) (Math.abs(mTextPaint.ascent()) + Math.abs(mTextPaint.descent()));
        eventRadius = (int) res.getDimensionPixelOffset(DimenRes.monthly_event_radius);
        // With ascent 30, descent 8 and padding 6, a bar is 38 + 12 = 50 px high; this height is
        // also the vertical step of the slot search in createDrawingInfo.
        mEventHeight = mEventTextHeight + mEventPaddingVertical * 2;

        mEventTextColorLight = ContextCompat.getColor(getContext(), ColorRes.cal_monthly_event_text_light);

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);

        mCornerPaint = new Paint();
        mCornerPaint.setStyle(Paint.Style.FILL);

        mEventCountPaint = new Paint();
        mEventCountPaint.setTextSize(res.getDimensionPixelSize(DimenRes.monthly_event_count_text_size));
        mEventCountPaint.setAntiAlias(true);
        mEventCountPaint.setColor(ContextCompat.getColor(getContext(), ColorRes.white));
        mEventCountPaint.setTextAlign(Paint.Align.RIGHT);

        layoutDisposable = new CompositeDisposable();
    }

    /**
     * 各月のイベントを描画する
     */
    private void drawEvents(Canvas canvas) {
        // mDrawRectF is reused for each item and read by the corner and bitmap helpers, so it must
        // be set before they are called.
        for (DrawingInfo info : mDrawingInfoList) {
            Rect rect = info.rect;
            mDrawRectF.set(rect);
            mDrawRectF.offset(mOffsetX, mOffsetY);
            int color = info.color;
            // Hidden-count entries carry no instance, so this branch is taken before anything
            // reads info.instance.
            if (info.hiddenEventCount > 0) {
                drawMoreEventsCorner(canvas, info);
            } else {
                // Events with a marker get a 10%-alpha tint and coloured text; all others get a
                // solid fill and the light text colour.
                mBgPaint.setColor(info.isShowMarker ? ColorUtils.getAlphaColor(color, 0.1f) : color);
                mBgPaint.setStrokeWidth(0);
                mBgPaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(mDrawRectF, eventRadius, eventRadius, mBgPaint);

                if (info.isRepetitionSummary) drawRepetitionCorner(canvas, color, info.instance);

                int textColor = info.isShowMarker ? color : mEventTextColorLight;
                mTextPaint.setColor(textColor);
                mTextPaint.setAlpha((int) 255);

                // breakText measures forward and returns how many leading characters fit in the
                // bar width minus both paddings.
                int width = rect.right - info.rect.left - mEventPaddingHorizontal * 2;
                int breakText = mTextPaint.breakText(info.instance.getDisplayTitle(), true, width,
                        null);
                // The count is clamped to the title length so substring never runs past the end.
                int targetLength = Math.min(breakText, OvenInstanceDisplayKt.getDisplayTitle(info.instance, AppServices.getApplicationContext()).length());
                String targetStr = OvenInstanceDisplayKt.getDisplayTitle(info.instance, AppServices.getApplicationContext()).substring(0, targetLength);

                // Whole title fits: it is drawn centred; the position comes from rect, not
                // mDrawRectF, so the offsets are added here.
                if (targetStr.length() == OvenInstanceDisplayKt.getDisplayTitle(info.instance, AppServices.getApplicationContext()).length()) {
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(targetStr, rect.left + rect.width() / 2 + mOffsetX, rect.top + mEventTextInitY + mOffsetY, mTextPaint);
                } else {

                    // テキストがセルに収まりきらない場合は、
                    // セルの大きさのBitmapに書き出してはみ出た分を切る
                    drawTitleBitmap(canvas, OvenInstanceDisplayKt.getDisplayTitle(info.instance, AppServices.getApplicationContext()));
                }
            }
        }
    }

    private void drawMoreEventsCorner(Canvas canvas, DrawingInfo info) {

        int color = ContextCompat.getColor(getContext(), ColorRes.black_a40);

        mBgPaint.setColor(color);
        // setAlpha after setColor replaces the colour's own alpha with 128, about half opacity.
        mBgPaint.setAlpha(128);
        mBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBgPaint.setAntiAlias(true);

        int cornerSize = getResources().getDimensionPixelSize(DimenRes.monthly_more_events_corner_size);
        float topOffset = mDrawRectF.top;
        // Today's row has a highlight border along its top, so the triangle is moved down by the
        // border width to sit below it.
        if (todayWeekIndex == info.weekIndex) {
            topOffset += getContext().getResources().getDimensionPixelSize(DimenRes.monthly_week_highlight_border_width);
        }
        // Right triangle in the cell's top-right corner, with legs of cornerSize along the top and
        // right edges.
        Path triangle = new Path();
        triangle.setFillType(Path.FillType.EVEN_ODD);
        triangle.moveTo(mDrawRectF.right, topOffset);
        triangle.lineTo(mDrawRectF.right - cornerSize, topOffset);
        triangle.lineTo(mDrawRectF.right, topOffset + cornerSize);
        triangle.lineTo(mDrawRectF.right, topOffset);
        triangle.close();

        canvas.drawPath(triangle, mBgPaint);
    }

    private void drawRepetitionCorner(Canvas canvas, int color, OvenInstance instance) {

        int darkColor = ContextCompat.getColor(getContext(), ColorRes.dark);
        // A dark event colour gets a lighter corner and any other a darker one, so the fold stays
        // visible against the bar.
        int cornerColor = color == darkColor ? ColorUtils.getLighterColor(color) : ColorUtils.getDarkerColor(color);

        mCornerPaint.setColor(cornerColor);

        // The fold square is 40% of the bar height, e.g. a 50 px bar gives a 20 px fold.
        float cornerSize = mEventHeight * 0.4f;
        RectF rectF = new RectF(mDrawRectF.right - cornerSize, mDrawRectF.top, mDrawRectF.right,
                mDrawRectF.top + cornerSize);
        Path roundRect = new Path();
        // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // bottom-left corner is rounded.
        roundRect.addRoundRect(rectF, new float[]{0, 0, 0, 0, 0, 0, eventRadius, eventRadius},
                Path.Direction.CW);
        canvas.drawPath(roundRect, mCornerPaint);

        // Built at the origin and then moved to the bar's top-right, this white triangle covers
        // the upper-right half of the square and leaves a folded-corner look.
        Path triangle = new Path();
        triangle.setFillType(Path.FillType.EVEN_ODD);
        triangle.moveTo(0, 0);
        triangle.lineTo(-cornerSize, 0);
        triangle.lineTo(0, cornerSize);
        triangle.lineTo(0, 0);
        triangle.close();
        triangle.offset(mDrawRectF.right, mDrawRectF.top);

        mCornerPaint.setColor(Color.WHITE);
        canvas.drawPath(triangle, mCornerPaint);

        // When the event's display end date is the selected day, the fold is additionally tinted
        // with a translucent colour.
        boolean around = CalendarUtils.getDatePosition(OvenInstanceDisplayKt.getDisplayEndAt(instance, AppServices.getApplicationContext())) == mSelectDatePosition;
        if (around) {
            mCornerPaint.setColor(ContextCompat.getColor(getContext(), ColorRes.lighter_a50));
            canvas.drawPath(triangle, mCornerPaint);
        }
    }

    /**
     * Viewから漏れた分のイベントタイトルを、Bitmapに描画
     *
     * @param text テキスト
     */
    private void drawTitleBitmap(Canvas canvas, String text) {
        // Bitmap.createBitmap rejects a zero width or height, so such a rect is reported to
        // Crashlytics and nothing is drawn.
        if ((int) mDrawRectF.width() > 0 && (int) mDrawRectF.height() > 0) {
            Bitmap bitmapMask = Bitmap.createBitmap((int) mDrawRectF.width(), (int) mDrawRectF.height(), Bitmap.Config.ARGB_8888);
            Canvas canvasMask = new Canvas(bitmapMask);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            // A bitmap the size of the bar clips whatever runs past its right edge; the text
            // starts at the left padding on the same baseline as centred titles and keeps the
            // colour set in drawEvents.
            canvasMask.drawText(text, mEventPaddingHorizontal, mEventTextInitY, mTextPaint);
            float left = mDrawRectF.left;
            float top = mDrawRectF.top;
            canvas.drawBitmap(bitmapMask, left, top, null);
            // Each bitmap serves one bar in one frame, so its pixels are released right after
            // drawing.
            bitmapMask.recycle();
        } else {
            FirebaseCrashlytics.getInstance().recordException(new Throwable(String.format(Locale.US, "size illegal w:%f, h:%f", mDrawRectF.width(), mDrawRectF.height())));
        }
    }

    private void startLayout(SparseArray<MonthlyCalendarDayView> dayCellMap, int dateLength, List<OvenInstance> instanceList, boolean expandRepeatEvent) {
        // The LayoutTask constructor runs in this call, so repetition expansion happens on the
        // calling thread; only computeResult runs on the computation scheduler, and the result
        // arrives on the main thread, where view fields are touched.
        Single<LayoutResult> task = new LayoutTask(dayCellMap, dateLength, instanceList, expandRepeatEvent).execute()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::onLayoutComplete);

        // While busy, this task is parked to start after the current one instead of running two
        // layouts at once.
        if (layoutDisposable.size() > 0) {
            nextLayoutTask = task;
        } else {
            layoutDisposable.add(task.subscribe());
        }
    }

    private void onLayoutComplete(LayoutResult result) throws Exception {
        // Clearing disposes the finished subscription and marks the view idle, which the queued
        // start below depends on.
        layoutDisposable.clear();

        mDrawingInfoList = result.drawingInfoList;
        // Hidden-count markers are appended after the bars, so they are painted on top of any bar
        // in the same cell.
        for (int i = 0; i < result.mapHiddenEventCount.size(); i++) {
            mDrawingInfoList.add(result.mapHiddenEventCount.valueAt(i));
        }
        invalidate();

        // Starts the single request that was queued while the finished layout ran.
        if (nextLayoutTask != null) {
            layoutDisposable.add(nextLayoutTask.subscribe());
            nextLayoutTask = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes the running layout and drops the queued one when the view leaves the window.
        layoutDisposable.clear();
        nextLayoutTask = null;
    }

    private class DrawingInfoList extends ArrayList<DrawingInfo> {
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        drawEvents(canvas);
    }

    /**
     * カレンダーで選択中の日付を設定する
     */
    public void selectDate(int position) {
        // Same position: no redraw.
        if (mSelectDatePosition == position) {
            return;
        }
        mSelectDatePosition = position;
        invalidate();
    }

    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
    }

    public void setDrawOffset(int offsetX, int offsetY) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        invalidate();
    }

    public void setInstances(SparseArray<MonthlyCalendarDayView> dayMap, int dateLength, List<OvenInstance> instances, boolean expandRepeatEvent) {
        // Rects are read from the day views' positions, which exist only after layout; with zero
        // height the work waits for this view's next layout pass.
        if (getHeight() > 0) {
            startLayout(dayMap, dateLength, instances, expandRepeatEvent);
        } else {
            ViewKt.doOnNextLayout(this, view -> {
                startLayout(dayMap, dateLength, instances, expandRepeatEvent);
                // doOnNextLayout takes a Kotlin function returning Unit; returning null satisfies
                // it from Java.
                return null;
            });
        }
    }

    /**
     * Layout output: event bars in placement order, plus one hidden-count marker for each start
     * day that overflowed.
     */
    private class LayoutResult {
        private final DrawingInfoList drawingInfoList;
        private final SparseArray<DrawingInfo> mapHiddenEventCount;

        LayoutResult(DrawingInfoList infoList, SparseArray<DrawingInfo> mapHiddenEventCount) {
            this.drawingInfoList = infoList;
            this.mapHiddenEventCount = mapHiddenEventCount;
        }
    }

    private class LayoutTask {
        private List<OvenInstance> mInstanceList;
        private SparseArray<MonthlyCalendarDayView> mDayCellMap;
        private int mFirstDisplayDayPosition;
        private int mLastDisplayDayPosition;
        private Rect mLayoutRect;

        private DrawingInfoList mInfoList;
        private SparseArray<DrawingInfo> mMapHiddenEventCount;

        LayoutTask(SparseArray<MonthlyCalendarDayView> dayMap, int dateLength, List<OvenInstance> instanceList, boolean expandRepeatEvent) {

            mDayCellMap = dayMap;
            // SparseArray keys stay sorted, so key 0 is the first displayed date and key
            // 7*dateLength-1 the last; the map needs that many cells, e.g. 6 rows need 42.
            mFirstDisplayDayPosition = mDayCellMap.keyAt(0);
            mLastDisplayDayPosition = mDayCellMap.keyAt(DAYS_PER_WEEK * dateLength - 1);
            mInfoList = new DrawingInfoList();
            mMapHiddenEventCount = new SparseArray<>();
            mLayoutRect = new Rect();

            if (expandRepeatEvent) {
                RepetitionExpander expander = new RepetitionExpander();
                // 繰り返しイベントの展開
                mInstanceList = expander.execute(instanceList).blockingGet();
            } else {
                mInstanceList = instanceList;
            }
        }

        /**
         * 描画に必要な情報を生成して返す。セルに入りきらない場合は隠しイベント数を加算してnullを返す
         */
        private DrawingInfo createDrawingInfo(OvenInstance instance, int startDayPosition, int endDayPosition) {
            // Horizontal extent comes from the start cell, vertical extent from its week row.
            Rect rect = new Rect();
            computeDayRect(rect, mDayCellMap.get(startDayPosition), true);

            // weekIndex comes from the instance's layout start date, not from startDayPosition;
            // hidden-count markers use the start day instead.
            int weekIndex = getWeekIndex(CalendarUtils.getDatePosition(OvenInstanceDisplayKt.getLayoutStartAt(instance, AppServices.getApplicationContext())));
            if (startDayPosition != endDayPosition) {
                computeDayRect(mLayoutRect, mDayCellMap.get(endDayPosition), true);
                // A segment covering several days stretches to the right edge of its end cell in
                // the same row.
                rect.right = mLayoutRect.right;
            }

            rect.set(rect.left, rect.top, rect.right, rect.bottom);
            int bottom = rect.bottom;
            // Bars start below the first cell's date label area plus one margin: row top 100,
            // label 30 and margin 4 give a first bar from 134 to 184 with 50 px bars.
            int initialOffset = mDayCellMap.get(mDayCellMap.keyAt(0)).getDayInfoHeight();
            rect.bottom = rect.top + mEventHeight;
            rect.offset(0, initialOffset + eventMargin);

            final int offset = mEventHeight + eventMargin;

            // Each overlap moves the bar down one slot of bar height plus margin. Continuing the
            // example, the next slots are 188 to 238 and 242 to 292; with a row bottom of 250 the
            // third slot overflows and the segment only adds to the hidden count.
            for (int i = 0; i < mInfoList.size(); i++) {
                if (Rect.intersects(mInfoList.get(i).rect, rect)) {
                    rect.offset(0, offset);
                    if (rect.bottom > bottom) {
                        // このセルには入りきらなかったので、隠しイベント数のカウントアップ
                        DrawingInfo info = mMapHiddenEventCount.get(startDayPosition);
                        if (info == null) {
                            // The first overflow on a day creates its marker over the whole cell;
                            // later overflows only raise the count.
                            Rect dayRect = new Rect();
                            computeDayRect(dayRect, mDayCellMap.get(startDayPosition), false);
                            // The marker has no instance and colour 0, and takes its repetition
                            // flag from the first instance hidden there.
                            info = new DrawingInfo(null, dayRect, false, 0, getWeekIndex(startDayPosition), instance.isRepetitionSummary());
                        }
                        info.incHiddenEventCount();
                        mMapHiddenEventCount.put(startDayPosition, info);
                        return null;
                    }
                    i = 0; // rectが変わったので初めから判定し直し
                }
            }

            int color = OvenEventExtensionsKt.getDisplayColor(instance.getOvenEvent());
            return new DrawingInfo(instance, rect,
                    DisplayTime.isShowMarker(instance),
                    color,
                    weekIndex,
                    instance.isRepetitionSummary()
            );
        }

        /**
         * セルとその親Viewの位置から描画範囲を求める
         */
        private Rect computeDayRect(Rect rect, MonthlyCalendarDayView cell, boolean withPadding) {
            // Left and right come from the cell itself, top and bottom from its parent row view.
            View days = (View) cell.getParent();
            rect.left = cell.getLeft();
            rect.right = cell.getRight();
            rect.top = days.getTop();
            rect.bottom = days.getBottom();

            if (withPadding) {
                // withPadding trims a dp amount, converted to pixels, from the bottom.
                int vp = DisplayUtils.getPixelFromDp(MonthlyCalendarEventView.this.getContext(), 0);
                rect.bottom = rect.bottom - vp;
            }
            return rect;
        }

        private int getWeekIndex(int datePosition) {
            // The date's index among the sorted keys divided by 7 gives the row, e.g. the tenth
            // displayed day (index 9) is in row 1.
            int keyIndex = mDayCellMap.indexOfKey(datePosition);
            return keyIndex / DAYS_PER_WEEK;
        }

        private LayoutResult computeResult() throws Exception {
            layoutAll();
            return new LayoutResult(mInfoList, mMapHiddenEventCount);
        }

        private int compareInstances(DateTimeZone timeZone, OvenInstance left, OvenInstance right) {
            // All-day start times become a date in UTC, timed ones in the given zone.
            LocalDate dLeft = new DateTime(left.getStartAt()).withZone(left.getAllDay() ? DateTimeZone.UTC : timeZone).toLocalDate();
            LocalDate dRight = new DateTime(right.getStartAt()).withZone(right.getAllDay() ? DateTimeZone.UTC : timeZone).toLocalDate();

            if (dLeft.isAfter(dRight)) {
                return 1;
            }
            if (dLeft.isBefore(dRight)) {
                return -1;
            }

            // On the same start date longer events sort first, so they take the upper slots before
            // shorter ones.
            int periodOfDaysLeft = OvenInstanceDisplayKt.getPeriodOfDays(left, timeZone);
            int periodOfDaysRight = OvenInstanceDisplayKt.getPeriodOfDays(right, timeZone);
            if (periodOfDaysLeft > periodOfDaysRight) {
                return -1;
            }
            if (periodOfDaysLeft < periodOfDaysRight) {
                return 1;
            }

            return 0;
        }

        /**
         * イベントを週ごとに分けてレイアウトする
         *
         * @param instance         oven event instance
         * @param startDayPosition layout start day position
         */
        private void layoutInstance(OvenInstance instance, int startDayPosition) {
            // The end date is computed relative to this segment's start, so a recursive call
            // passes the day after the previous segment.
            int endDayPosition = CalendarUtils.getDatePosition(OvenInstanceDisplayKt.getLayoutEndAt(instance, CalendarUtils.getMillisByDayPosition(startDayPosition)));

            // (1) 描画範囲外の場合は何もしない
            if (startDayPosition > mLastDisplayDayPosition || endDayPosition < mFirstDisplayDayPosition) {
                return;
            }
            // (2) 開始日が、もっとも左の日より前の場合、左端に合わせる。超える場合もない
            startDayPosition = Math.max(startDayPosition, mFirstDisplayDayPosition);
            // (3) 開始日終了日の週が異なる場合は、週の開始日～週末までの描画情報を生成し表示領域に追加する。
            //     その後、次の週からこのメソッドを呼び出します。
            int startWeekIndex = getWeekIndex(startDayPosition);
            int endWeekIndex = getWeekIndex(endDayPosition);
            if (startWeekIndex != endWeekIndex) {
                // その週の最後の日の位置
                endDayPosition = mDayCellMap.keyAt((startWeekIndex + 1) * DAYS_PER_WEEK - 1);
            }
            // (4) 描画情報を生成して表示領域に追加する
            DrawingInfo info = createDrawingInfo(instance, startDayPosition, endDayPosition);
            if (info != null) {
                mInfoList.add(info);
            }
            // (5) 終了日が週末より前の場合はこれ以上処理しない。それ以外の場合(=週をまたがった)は終了日の次の日からこのメソッドを呼ぶ
            if (startWeekIndex != endWeekIndex) {
                // One call per row spanned: an event across three rows yields three segments.
                layoutInstance(instance, endDayPosition + 1);
            }
        }

        private void layoutAll() {
            final DateTimeZone timeZone = AppSettings.INSTANCE.getDateTimeZone();
            // 1. sort
            Collections.sort(mInstanceList, (left, right) -> compareInstances(timeZone, left, right));

            // 2. layout each instance from its start day
            for (OvenInstance instance : mInstanceList) {
                layoutInstance(instance, CalendarUtils.getDatePosition(OvenInstanceDisplayKt.getLayoutStartAt(instance, AppServices.getApplicationContext())));
            }
        }

        public Single<LayoutResult> execute() {
            // fromCallable defers the sort and layout until subscription, so they run on the
            // scheduler passed to subscribeOn.
            return Single.fromCallable(() -> {
                return computeResult();
            });
        }
    }

    /**
     * Either an event bar (instance set, count 0) or a "more events" marker (instance null, count
     * at least 1); drawEvents picks the branch by hiddenEventCount.
     */
    private static class DrawingInfo {
        OvenInstance instance;
        Rect rect;
        boolean isShowMarker;
        int color;
        int hiddenEventCount;
        int weekIndex;
        boolean isRepetitionSummary;

        DrawingInfo(OvenInstance instance, Rect rect, boolean isShowMarker, int color, int weekIndex, boolean isRepetitionSummary) {
            this.instance = instance;
            this.rect = rect;
            this.isShowMarker = isShowMarker;
            this.color = color;
            this.weekIndex = weekIndex;
            this.isRepetitionSummary = isRepetitionSummary;
        }

        public void incHiddenEventCount() {
            hiddenEventCount++;
        }
    }

}
