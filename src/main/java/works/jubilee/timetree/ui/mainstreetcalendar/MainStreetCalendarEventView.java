/*
 * Draws a month calendar's event bars into a double-buffered bitmap, computing their layout off
 * the main thread. setInstances waits until the view has a size and then calls startLayout. A
 * LayoutTask sorts the instances, places each one a week segment at a time, pushes overlapping
 * bars downward and counts the bars that no longer fit in a day cell. applyLayoutResult runs on
 * the computation thread, stores the result and renders bitmapBack. finishLayout then runs on the
 * main thread, invalidates the view and starts any queued layout, and onDraw swaps the new bitmap
 * to the front. The bitmaps and bitmapSwapReady are shared between threads and guarded by the
 * view's own monitor.
 */
package works.jubilee.timetree.ui.mainstreetcalendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import org.joda.time.base.AbstractPartial;

import works.jubilee.timetree.ColorRes;
import works.jubilee.timetree.DimenRes;
import works.jubilee.timetree.application.AppSettings;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.ui.calendarmonthly.MonthlyCalendarDayView;
import works.jubilee.timetree.util.CalendarDateUtils;
import works.jubilee.timetree.util.DisplayTime;
import works.jubilee.timetree.util.DisplayUtils;

public class MainStreetCalendarEventView extends View {

    private static final int DAYS_PER_WEEK = 7;

    /**
     * Added to every stored rect at draw time, so changing it needs a re-render of the back
     * buffer, which setDrawOffset does.
     */
    private int mOffsetX = 0;
    private int mOffsetY = 0;
    /**
     * Replaced as a whole by each finished layout; it holds the event bars followed by the
     * hidden-count markers.
     */
    private DrawingInfoList mDrawingInfoList = new DrawingInfoList();

    private int eventMargin;
    private int mEventPaddingHorizontal;
    private int mEventPaddingVertical;
    private Paint mBgPaint;
    private Paint mTextPaint;
    private final int mEventTextInitY;
    /**
     * Its paint is configured, but drawEvents and the marker drawing never use it.
     */
    private Paint mEventCountPaint;
    private int mEventTextHeight;
    private int eventRadius;
    private int mEventHeight;
    private RectF mDrawRectF = new RectF();
    private CompositeDisposable layoutDisposable;
    /**
     * Holds at most one layout request waiting behind the running one; a newer request overwrites
     * an older waiting one.
     */
    private Single<LayoutResult> nextLayoutTask;
    private int mEventTextColorLight;
    private int mBaseColor;
    private Bitmap bitmapFront;
    private Bitmap bitmapBack;
    /**
     * True once bitmapBack holds a finished render that onDraw has not yet moved to the front.
     */
    private boolean bitmapSwapReady;
    /**
     * Compared with DrawingInfo.weekIndex so the more-events corner can be moved below the week
     * highlight border; while it stays -1, no week matches.
     */
    int todayWeekIndex = -1;

    public MainStreetCalendarEventView(Context context) {
        super(context);

        Resources resources = getResources();
        eventMargin = resources.getDimensionPixelSize(DimenRes.monthly_event_margin);
        this.mEventPaddingHorizontal =
                resources.getDimensionPixelOffset(DimenRes.monthly_event_padding_horizontal);
        this.mEventPaddingVertical =
                resources.getDimensionPixelSize(DimenRes.monthly_event_padding_vertical);

        this.mTextPaint = new Paint();
        this.mTextPaint.setTextSize(resources.getDimensionPixelSize(AppSettings.INSTANCE.getMonthlyCalendarEventFontSize().getDimen()));
        this.mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.mTextPaint.setAntiAlias(true);
        // Baseline of the text inside a bar. For example, with ascent -20, descent 5 and vertical
        // padding 4, this is 24, the text height is 25 and mEventHeight is 33.
        this.mEventTextInitY = (int) (Math.abs(mTextPaint.ascent()) + this.mEventPaddingVertical);
        this.mEventTextHeight = (int)(Math.abs(mTextPaint.ascent()) + Math.abs(mTextPaint.descent()));
        this.eventRadius = resources.getDimensionPixelOffset(DimenRes.monthly_event_radius);
        this.mEventHeight = mEventTextHeight + mEventPaddingVertical * 2;
        this.mEventTextColorLight =
                ContextCompat.getColor(getContext(), ColorRes.cal_monthly_event_text_light);
        this.mBgPaint = new Paint();
        this.mBgPaint.setAntiAlias(true);
        this.mEventCountPaint = new Paint();
        this.mEventCountPaint.setTextSize(resources.getDimensionPixelSize(DimenRes.monthly_event_count_text_size));
        this.mEventCountPaint.setAntiAlias(true);
        this.mEventCountPaint.setColor(ContextCompat.getColor(getContext(), ColorRes.white));
        this.mEventCountPaint.setTextAlign(Paint.Align.RIGHT);
        this.layoutDisposable = new CompositeDisposable();
    }

    private void drawEvents(Canvas canvas) {
        // Entries with a hidden count only draw the corner marker; all other entries draw an event
        // bar and its title.
        for (DrawingInfo drawingInfoList : mDrawingInfoList) {
            Rect rect = drawingInfoList.rect;
            mDrawRectF.set(rect);
            mDrawRectF.offset(mOffsetX, mOffsetY);

            int color = drawingInfoList.color;

            if (drawingInfoList.hiddenEventCount > 0) {
                drawMoreEventsMarker(canvas, drawingInfoList);
            } else {
                // Marker-style instances get no filled background, and their title is drawn in the
                // event color instead of the light text color.
                if (!drawingInfoList.isShowMarker) {
                    // イベントの背景色(色付き)
                    mBgPaint.setColor(color);
                    mBgPaint.setStrokeWidth(0);
                    mBgPaint.setAlpha((int) (255));
                    mBgPaint.setStyle(Paint.Style.FILL);
                    canvas.drawRoundRect(mDrawRectF, eventRadius, eventRadius, mBgPaint);
                }

                // イベントテキスト
                color = drawingInfoList.isShowMarker ? color : mEventTextColorLight;
                mTextPaint.setColor(color);
                mTextPaint.setAlpha((int) (255));

                // breakText returns how many leading characters fit within the bar's width minus
                // the padding on both sides; if that count equals the title length, the whole
                // title fits.
                int maxTextWidth = rect.right - drawingInfoList.rect.left - mEventPaddingHorizontal * 2;
                int breakIndex = Math.min(mTextPaint.breakText(drawingInfoList.instance.getDisplayTitle(), true, maxTextWidth, null), drawingInfoList.instance.getDisplayTitle().length());
                String textSub = drawingInfoList.instance.getDisplayTitle().substring(0, breakIndex);
                boolean isTextCutOff = !(textSub.length() == drawingInfoList.instance.getDisplayTitle().length());
                if (!isTextCutOff) {
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(textSub,
                            rect.left + rect.width() / 2 + mOffsetX,
                            rect.top + mEventTextInitY + mOffsetY,
                            mTextPaint);
                } else {
                    // A title that does not fit is drawn into a bitmap the size of the bar, so the
                    // bitmap edge crops the overflowing text.
                    drawTextAsBitmap(canvas, drawingInfoList.instance.getDisplayTitle());
                }
            }
        }
    }


    private void renderBackBuffer() {
        // Holding the same monitor as onDraw keeps the front and back swap from happening while
        // this bitmap is being drawn. A fresh view-sized bitmap is made on every call, so the view
        // must have a non-zero size.
        synchronized (this) {
            bitmapSwapReady = false;
            bitmapBack = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(this.bitmapBack);
            drawEvents(canvas);
            bitmapSwapReady = true;
        }
    }

    /**
     * Fills a small triangle in the top-right corner of the day cell; its legs are cornerSize
     * long. The triangle uses mDrawRectF, which drawEvents has already offset for this entry.
     */
    private void drawMoreEventsMarker(Canvas canvas, DrawingInfo drawingInfo) {
        mBgPaint.setColor(ContextCompat.getColor(getContext(), ColorRes.black_a40));
        mBgPaint.setAlpha(128);
        mBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBgPaint.setAntiAlias(true);

        int cornerSize = getResources().getDimensionPixelSize(DimenRes.monthly_more_events_corner_size);

        float drawRectFTop = mDrawRectF.top;
        if (todayWeekIndex == drawingInfo.weekIndex) {
            drawRectFTop += getContext().getResources().getDimensionPixelSize(DimenRes.monthly_week_highlight_border_width);
        }
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(mDrawRectF.right, drawRectFTop);
        path.lineTo(mDrawRectF.right - cornerSize, drawRectFTop);
        path.lineTo(mDrawRectF.right, drawRectFTop + cornerSize);
        path.lineTo(mDrawRectF.right, drawRectFTop);
        path.close();
        canvas.drawPath(path, mBgPaint);
    }

    private void drawTextAsBitmap(Canvas canvas, String text) {
        if ((int) mDrawRectF.width() > 0 && (int) mDrawRectF.height() > 0) {
            // Width and height are cut to whole pixels. The else branch only records the bad size,
            // and that bar gets no title.
            Bitmap bitmap = Bitmap.createBitmap((int) mDrawRectF.width(), (int) mDrawRectF.height(), Bitmap.Config.ARGB_8888);
            Canvas textCanvas = new Canvas(bitmap);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            textCanvas.drawText(text,
                    mEventPaddingHorizontal,
                    mEventTextInitY,
                    mTextPaint);
            // mDrawRectF already includes the draw offset, so the temporary bitmap lands exactly
            // over the bar. It is recycled straight after, because only its pixels were copied.
            canvas.drawBitmap(bitmap, mDrawRectF.left, mDrawRectF.top, null);
            bitmap.recycle();
        } else {
            FirebaseCrashlytics.getInstance().recordException(new Throwable(String.format(Locale.US, "size illegal w:%f, h:%f", mDrawRectF.width(), mDrawRectF.height())));
        }
    }

    /**
     * doOnSuccess(applyLayoutResult) sits before subscribeOn, so it runs with the layout on the
     * computation thread. The second doOnSuccess runs after observeOn, so finishLayout runs on the
     * main thread.
     */
    private void startLayout(SparseArray<MonthlyCalendarDayView> dayCellMap, int rowCount, List<OvenInstance> instanceList) {
        Single<LayoutResult> task = new LayoutTask(dayCellMap, rowCount, instanceList)
                .execute()
                .doOnSuccess(this::applyLayoutResult)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::finishLayout);
        // A non-empty disposable means a layout is still in flight. The new task is only kept
        // here, and because it is lazy, none of its work starts until finishLayout subscribes to
        // it.
        if (layoutDisposable.size() > 0) { // busy
            // cancel のもっといいやり方が思いつかない
            this.nextLayoutTask = task;
        } else {
            layoutDisposable.add(task.subscribe());
        }
    }

    private void applyLayoutResult(LayoutResult result) throws Exception {
        mDrawingInfoList = result.drawingInfoList;
        // The hidden-count markers are added after the bars, so drawEvents paints them on top.
        for (int i = 0; i < result.mapHiddenEventCount.size(); i++) {
            mDrawingInfoList.add(result.mapHiddenEventCount.valueAt(i));
        }
        renderBackBuffer();
    }

    private void finishLayout(LayoutResult result) throws Exception {
        // Clearing first marks the view idle again before the queued task, if any, is subscribed
        // and added.
        layoutDisposable.clear();
        invalidate();
        if (this.nextLayoutTask != null) {
            layoutDisposable.add(nextLayoutTask.subscribe());
            this.nextLayoutTask = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (this) {
            // The previous front bitmap is recycled and the back bitmap becomes the front. After
            // this, bitmapBack and bitmapFront can refer to the same object.
            if (this.bitmapSwapReady) {
                this.bitmapSwapReady = false;
                if (this.bitmapFront != null) {
                    this.bitmapFront.recycle();
                }
                this.bitmapFront = this.bitmapBack;
            }
            if (this.bitmapFront != null) {
                canvas.drawBitmap(this.bitmapFront, 0, 0, null);
            }
        }
    }

    /**
     * Stops any running layout and frees both bitmaps. The isRecycled check covers the case where
     * front and back are the same bitmap, which has already been recycled above.
     */
    public void release() {
        layoutDisposable.clear();
        if (bitmapBack != null) {
            bitmapBack.recycle();
            bitmapBack = null;
        }
        if (bitmapFront != null && !bitmapFront.isRecycled()) {
            bitmapFront.recycle();
        }
        bitmapFront = null;
    }

    @SuppressWarnings("unused")
    public void setBaseColor(int color) {
        this.mBaseColor = color;
    }

    public void setDrawOffset(int x, int y) {
        mOffsetX = x;
        mOffsetY = y;
        // Only re-renders once a layout has produced a back buffer; before that there is nothing
        // to redraw.
        if (bitmapBack != null) {
            renderBackBuffer();
        }
        invalidate();
    }

    public void setInstances(SparseArray<MonthlyCalendarDayView> dayCellMap, int rowCount, List<OvenInstance> instanceList) {
        // A height of zero means the view has not been measured yet, and both the bitmap size and
        // the day cell positions depend on layout, so the work waits for the next layout pass.
        if (getHeight() > 0) {
            startLayout(dayCellMap, rowCount, instanceList);
        } else {
            ViewKt.doOnNextLayout(this, v -> {
                startLayout(dayCellMap, rowCount, instanceList);
                return null;
            });
        }
    }

    /**
     * Carries one layout's bars, plus the hidden-count markers keyed by the start day position
     * they belong to.
     */
    private class LayoutResult {
        private final DrawingInfoList drawingInfoList;
        private final SparseArray<DrawingInfo> mapHiddenEventCount;
        LayoutResult(DrawingInfoList drawingInfoList, SparseArray<DrawingInfo> mapHiddenEventCount) {
            this.drawingInfoList = drawingInfoList;
            this.mapHiddenEventCount = mapHiddenEventCount;
        }
    }

    private class LayoutTask {

        private SparseArray<MonthlyCalendarDayView> mDayCellMap;
        private List<OvenInstance> mInstanceList;
        private int mFirstDisplayDayPosition;
        private int mLastDisplayDayPosition;
        private DrawingInfoList mInfoList;
        private SparseArray<DrawingInfo> mMapHiddenEventCount;
        private Rect mLayoutRect;

        /**
         * Requires dayCellMap to have at least rowCount times seven entries ordered by position.
         * The first key and the last displayed key set the visible range.
         */
        LayoutTask(SparseArray<MonthlyCalendarDayView> dayCellMap, int rowCount, List<OvenInstance> instanceList) {
            mDayCellMap = dayCellMap;
            mInstanceList = instanceList;
            mFirstDisplayDayPosition = mDayCellMap.keyAt(0);
            mLastDisplayDayPosition = mDayCellMap.keyAt(rowCount * DAYS_PER_WEEK - 1);
            mInfoList = new DrawingInfoList();
            mMapHiddenEventCount = new SparseArray<>();
            mLayoutRect = new Rect();
        }

        /**
         * イベントが含まれる日と同じ幅を持つ矩形の配置を作成する
         * イベントは開始日から終了日まで同じ配置になる
         */
        private DrawingInfo createDrawingInfo(OvenInstance instance,
                                              int startDayPosition,
                                              int endDayPosition) {
            // The bar starts with the start cell's left edge and its week row's top and bottom.
            // For a multi-day segment, its right edge is taken from the end cell.
            Rect rect = new Rect();
            measureDayRect(rect, mDayCellMap.get(startDayPosition), true);
            int startWeek = getWeekIndex(startDayPosition);

            if (startDayPosition != endDayPosition) {
                measureDayRect(mLayoutRect, mDayCellMap.get(endDayPosition), true);
                rect.right = mLayoutRect.right;
            }

            // 新しい矩形
            rect.set(rect.left, rect.top, rect.right, rect.bottom);

            final int dayInfoMaxBottom = rect.bottom;
            // Bars begin below the day info area. Its height is taken from the first cell for
            // every day.
            final int dayInfoTopHeight = mDayCellMap.get(mDayCellMap.keyAt(0)).getDayInfoHeight();

            rect.bottom = rect.top + mEventHeight;
            rect.offset(0, dayInfoTopHeight + eventMargin);

            final int eventMarginTop = mEventHeight + eventMargin;

            // 重なっている場合は下にずらす
            for (int i = 0; i < mInfoList.size(); i++) {
                DrawingInfo info = mInfoList.get(i);
                if (Rect.intersects(info.rect, rect)) {
                    rect.offset(0, eventMarginTop);
                    // yが下の方にずれたので最初から比較し直す
                    // (すべてのイベントが1行ずつ下にずれるのでもっといい方法があるかも)
                    i = 0;
                    // When the bar would pass the bottom of its week row, it is not drawn.
                    // Instead, the count on that start day's marker goes up by one; the marker is
                    // created on first use with the full cell rect.
                    if (rect.bottom > dayInfoMaxBottom) {
                        // 表示しきれないので表示対象から外す
                        DrawingInfo hiddenEventCountDrawingInfo =
                                mMapHiddenEventCount.get(startDayPosition);
                        if (hiddenEventCountDrawingInfo == null) {
                            Rect countRect = new Rect();
                            measureDayRect(countRect, mDayCellMap.get(startDayPosition), false);
                            hiddenEventCountDrawingInfo = new DrawingInfo(null, countRect, false, 0, startWeek);
                        }
                        hiddenEventCountDrawingInfo.incHiddenEventCount();
                        mMapHiddenEventCount.put(startDayPosition, hiddenEventCountDrawingInfo);
                        return null;
                    }
                }
            }

            int ovenColor = instance.getOvenEvent().getDisplayColor();
            return new DrawingInfo(instance, rect, DisplayTime.isShowMarker(instance), ovenColor, startWeek);
        }

        private Rect measureDayRect(Rect outRect,
                                    MonthlyCalendarDayView dayCell,
                                    boolean setBottom) {
            // The horizontal extent comes from the day cell, and the vertical extent comes from
            // its parent, the week row view.
            View convertView = (View) dayCell.getParent();
            outRect.left = dayCell.getLeft();
            outRect.right = dayCell.getRight();
            outRect.top = convertView.getTop();
            outRect.bottom = convertView.getBottom();

            if (setBottom) {
                outRect.bottom = outRect.bottom
                        - DisplayUtils.getPixelFromDp(getContext(), 0);
            }
            return outRect;
        }

        private int getWeekIndex(int dayIndex) {
            // The week is the cell's index in the map, not its key, divided by seven; for example,
            // index 9 gives week 1.
            return this.mDayCellMap.indexOfKey(dayIndex) / DAYS_PER_WEEK;
        }

        private LayoutResult computeLayout() throws Exception {
            layoutInstances();
            return new LayoutResult(mInfoList, mMapHiddenEventCount);
        }

        /**
         * 開始日・期間の順にソートする
         */
        private static int compareInstances(DateTimeZone datetimeZone, OvenInstance instance1, OvenInstance instance2) {
            DateTimeZone tz1 = instance1.getAllDay() ? DateTimeZone.UTC : datetimeZone; // getStartAtにオフセットがついているのでいったんUTCに戻す
            LocalDate startDay1 = new DateTime(instance1.getStartAt()).withZone(tz1).toLocalDate();
            DateTimeZone tz2 = instance2.getAllDay() ? DateTimeZone.UTC : datetimeZone;
            LocalDate startDay2 = new DateTime(instance2.getStartAt()).withZone(tz2).toLocalDate();

            // Earlier start days come first. On the same start day the longer event comes first:
            // periods of 3 and 1 return -1, so the 3-day event is placed higher.
            if (startDay1.isAfter(startDay2)) {
                return 1;
            } else if (startDay1.isBefore(startDay2)) {
                return -1;
            }

            int period1 = instance1.getPeriodOfDays(datetimeZone);
            int period2 = instance2.getPeriodOfDays(datetimeZone);
            if (period1 > period2) {
                return -1;
            } else if (period1 < period2) {
                return 1;
            }

            return 0;
        }

        private void placeInstance(OvenInstance instance, int startDayPosition) {
            // The end position comes from the instance's layout end, measured from this segment's
            // start day.
            int endDayPosition = CalendarDateUtils.getDatePosition(instance.getLayoutEndAt(CalendarDateUtils.getMillisByDayPosition(startDayPosition)));
            // Instances that lie entirely outside the displayed range are skipped. A start before
            // the range is moved to the first displayed day.
            if (startDayPosition > mLastDisplayDayPosition || endDayPosition < mFirstDisplayDayPosition) {
                return;
            }
            startDayPosition = Math.max(startDayPosition, mFirstDisplayDayPosition);
            int startWeekIndex = getWeekIndex(startDayPosition);
            int endWeekIndex = getWeekIndex(endDayPosition);

            // A segment that crosses a week boundary is cut at the last cell of its start week.
            // The rest is placed by recursion starting at the next position, one week segment per
            // call.
            if (startWeekIndex != endWeekIndex) {
                endDayPosition = mDayCellMap.keyAt((startWeekIndex + 1) * DAYS_PER_WEEK - 1);
            }
            DrawingInfo drawingInfo = createDrawingInfo(instance, startDayPosition, endDayPosition);
            if (drawingInfo != null) {
                mInfoList.add(drawingInfo);
            }

            if (startWeekIndex != endWeekIndex) {
                placeInstance(instance, ++endDayPosition);
            }
        }

        /**
         * Sorting first matters because each bar only checks the bars placed before it; long and
         * early events take the top slots, and later ones stack beneath them.
         */
        private void layoutInstances() {
            DateTimeZone datetimeZone = AppSettings.INSTANCE.getDateTimeZone();
            Collections.sort(mInstanceList, (instance1, instance2) -> compareInstances(datetimeZone, instance1, instance2));

            for (OvenInstance instance : mInstanceList) {
                int startDayPosition = CalendarDateUtils.getDatePosition(instance.getLayoutStartAt());
                placeInstance(instance, startDayPosition);
            }
        }

        public Single<LayoutResult> execute() {
            // fromCallable is lazy, so the layout only runs when the Single is subscribed, on the
            // scheduler set by subscribeOn.
            return Single.fromCallable(this::computeLayout);
        }
    }

    private class DrawingInfoList extends ArrayList<DrawingInfo> {
    }

    private static class DrawingInfo {

        OvenInstance instance;
        /**
         * Stored without the draw offset; drawEvents adds the offset when painting.
         */
        Rect rect;
        boolean isShowMarker;
        int color;
        int hiddenEventCount;  // Number of events that did not fit; drawn as a "more events" marker when 1 or more
        /**
         * The week row index, counted from zero, of the segment's start day.
         */
        int weekIndex;

        DrawingInfo(OvenInstance oi, Rect rect, boolean isShowMarker, int color, int weekIndex) {
            instance = oi;
            this.rect = rect;
            this.isShowMarker = isShowMarker;
            this.color = color;
            this.weekIndex = weekIndex;
        }

        public void incHiddenEventCount() {
            hiddenEventCount++;
        }
    }
}
