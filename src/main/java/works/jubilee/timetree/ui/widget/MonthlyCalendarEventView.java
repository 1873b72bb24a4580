/*
 * Lays out the events of a displayed block of weeks as bars over a grid of MonthlyCalendarDayView
 * cells and draws them, shifted by a settable offset. setEventData hands the cell map and event
 * list to scheduleLayout, or waits for the first global layout when the view has no height yet.
 * scheduleLayout runs at most one LayoutTask at a time and keeps only the latest pending one. Each
 * task reads the cells' positions in the background, splits multi-week events into one bar per
 * week, stacks overlapping bars, and counts the bars that no longer fit per start day. On the main
 * thread it swaps in the new list, starts the queued task, and triggers a redraw.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.ImageUtils;

public class MonthlyCalendarEventView extends View {
    private static final int DAYS_PER_WEEK = 7;

    private int mEventMarginHorizontal;
    private int mEventMarginTop;
    private int mEventPaddingHorizontal;
    private int mEventPaddingVertical;
    private int mEventMarkerWidth;
    private int mEventHeight;
    private int mEventTextHeight;
    private int mEventTextColorDark;
    private int mEventTextColorLight;
    private int mBaseColor;

    private int mOffsetX;
    private int mOffsetY;

    private float mEventBorderWidth;
    private Paint mTextPaint;
    private final int mEventTextInitY;
    private Paint mBgPaint;
    private Paint mEventCountPaint;

    ViewTreeObserver.OnGlobalLayoutListener mViewTreeObserver;
    private LayoutTask mCurrentLayoutTask;
    private LayoutTask mNextLayoutTask;
    private DrawingInfoList mDrawingInfoList;
    private Rect mLayoutRect;
    private Rect mDrawRect;
    private RectF mDrawRectF;

    /**
     * Each entry's rect is in layout coordinates; it is copied into mDrawRectF and shifted by the
     * current offset before drawing.
     */
    private void drawEvents(Canvas canvas) {
        for (DrawingInfo drawingInfo : mDrawingInfoList) {
            Rect rect = drawingInfo.rect;
            mDrawRectF.set(rect);
            mDrawRectF.offset(mOffsetX, mOffsetY);
            int color = drawingInfo.color;

            // Overflow entries carry a null instance, so they have to be handled before any title
            // access.
            if (drawingInfo.hiddenEventCount > 0) {
                drawHiddenCount(canvas, drawingInfo.hiddenEventCount);
                continue;
            }

            // Bars without a marker get a filled background plus an inset stroke in the label
            // colour, and light text. Marker bars skip the background and draw their text in the
            // label colour instead.
            if (!drawingInfo.isShowMarker) {
                mBgPaint.setColor(color);
                mBgPaint.setStrokeWidth(0);
                mBgPaint.setAlpha((int) (255f * 1.0f));
                mBgPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(mDrawRectF, mBgPaint);

                mBgPaint.setStrokeWidth(mEventBorderWidth);
                mBgPaint.setAlpha((int) (255f * 1.0f));
                mBgPaint.setStyle(Paint.Style.STROKE);
                mDrawRectF.inset(mEventBorderWidth, mEventBorderWidth);
                canvas.drawRect(mDrawRectF, mBgPaint);
            }

            color = drawingInfo.isShowMarker
                    ? color
                    : mEventTextColorLight;

            mTextPaint.setColor(color);
            mTextPaint.setAlpha((int) (255f * 1.0f));

            // The title is cut to the characters that fit inside the bar's width minus the
            // horizontal padding on both sides, then drawn centred at the precomputed baseline.
            int measureMaxWidth = rect.right - drawingInfo.rect.left
                    - (mEventPaddingHorizontal * 2);
            int measuredCount = Math.min(
                    mTextPaint.breakText(drawingInfo.instance.getTitle(), true, measureMaxWidth, null),
                    drawingInfo.instance.getTitle().length());
            String label = drawingInfo.instance.getTitle().substring(0, measuredCount);

            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.getTextBounds(label, 0, label.length(), mDrawRect);
            canvas.drawText(label,
                    rect.left + (rect.width() / 2) + mOffsetX, rect.top + mEventTextInitY + mOffsetY, mTextPaint);
        }
    }

    private void drawHiddenCount(Canvas canvas, int hiddenCount) {
        mBgPaint.setColor(mBaseColor);
        mBgPaint.setAlpha(128);
        mBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBgPaint.setAntiAlias(true);

        // The triangle's legs are the triangle width plus twice the count text size. Its
        // right-aligned count text is anchored one triangle width in from the bottom-right corner
        // of mDrawRectF.
        int triangleWidth = getResources().getDimensionPixelOffset(2131165578);
        int triangleShift = triangleWidth + getResources().getDimensionPixelSize(2131165538) * 2;

        // triangle in the bottom-right corner of the cell
        Path triangle = new Path();
        triangle.setFillType(Path.FillType.EVEN_ODD);
        triangle.moveTo(mDrawRectF.right, mDrawRectF.bottom);
        triangle.lineTo(mDrawRectF.right, mDrawRectF.bottom - triangleShift);
        triangle.lineTo(mDrawRectF.right - triangleShift, mDrawRectF.bottom);
        triangle.lineTo(mDrawRectF.right, mDrawRectF.bottom);
        triangle.close();

        canvas.drawPath(triangle, mBgPaint);
        canvas.drawText(
                hiddenCount > 9 ? "+n" : String.format("+%d", hiddenCount),
                mDrawRectF.right - triangleWidth,
                mDrawRectF.bottom - triangleWidth,
                mEventCountPaint);
    }

    /**
     * Synchronized because it runs from setEventData, the layout listener and onPostExecute. A
     * call with invalidate=true starts a task when none is running, or else replaces the queued
     * one, so only the latest request waits. A call with invalidate=false comes when a task
     * finishes: it either starts the queued task or marks the view idle. The other arguments are
     * ignored in that case.
     */
    private synchronized void scheduleLayout(
            SparseArray<MonthlyCalendarDayView> map,
            int displayWeekCount,
            List<OvenInstance> eventList,
            boolean invalidate) {
        if (invalidate) {
            if (mCurrentLayoutTask == null) {
                mCurrentLayoutTask = new LayoutTask(map, displayWeekCount, eventList);
                mCurrentLayoutTask.execute();
            } else {
                mNextLayoutTask = new LayoutTask(map, displayWeekCount, eventList);
            }
        } else {
            if (mNextLayoutTask != null) {
                mCurrentLayoutTask = mNextLayoutTask;
                mCurrentLayoutTask.execute();
                mNextLayoutTask = null;
            } else {
                mCurrentLayoutTask = null;
            }
        }
    }

    public MonthlyCalendarEventView(Context context) {
        super(context);
        mOffsetX = 0;
        mOffsetY = 0;
        mCurrentLayoutTask = null;
        mNextLayoutTask = null;
        mDrawingInfoList = new DrawingInfoList();
        mLayoutRect = new Rect();
        mDrawRect = new Rect();
        mDrawRectF = new RectF();

        Resources res = getResources();
        mEventMarginTop = res.getDimensionPixelSize(2131165539);
        mEventMarginHorizontal = 1;
        mEventPaddingHorizontal = res.getDimensionPixelOffset(2131165541);
        mEventPaddingVertical = res.getDimensionPixelSize(2131165542);
        mEventMarkerWidth = res.getDimensionPixelSize(2131165540);
        // The border width, text metrics and bar height are fixed here, so later text-size changes
        // have no effect on layout.
        mEventBorderWidth = res.getDimensionPixelSize(2131165537);
        mTextPaint = new Paint();
        mTextPaint.setTextSize(res.getDimensionPixelSize(2131165543));
        mTextPaint.setAntiAlias(true);

        // Baseline offset from a bar's top is the ascent plus the top padding, and the bar height
        // is the text height plus both paddings. With ascent -10, descent 3 and padding 2, the
        // text height is 13, the bar height 17 and the baseline 12.
        mEventTextInitY = (int)(Math.abs(mTextPaint.ascent()) + mEventPaddingVertical);
        mEventTextHeight = (int)(Math.abs(mTextPaint.ascent()) + Math.abs(mTextPaint.descent()));
        mEventHeight = mEventTextHeight + (mEventPaddingVertical * 2);

        mEventTextColorDark = AndroidCompatUtils.getColor(getContext(), 2131099705);
        mEventTextColorLight = AndroidCompatUtils.getColor(getContext(), 2131099706);
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(false);
        mEventCountPaint = new Paint();
        mEventCountPaint.setTextSize(res.getDimensionPixelSize(2131165538));
        mEventCountPaint.setAntiAlias(true);
        mEventCountPaint.setColor(AndroidCompatUtils.getColor(getContext(), 2131099887));
        mEventCountPaint.setTextAlign(Paint.Align.RIGHT);
        mViewTreeObserver = null;
    }

    /**
     * Only moves where the existing layout is drawn; no relayout happens.
     */
    public void setOffset(int x, int y) {
        mOffsetX = x;
        mOffsetY = y;
        invalidate();
    }

    public void setEventData(final SparseArray<MonthlyCalendarDayView> map, final int displayWeekCount, final List<OvenInstance> eventList) {
        // A positive height is used as the sign that the cells have positions to measure.
        if (getHeight() > 0) {
            scheduleLayout(map, displayWeekCount, eventList, true);
        } else {
            // not laid out yet: defer until the first global layout
            if (mViewTreeObserver != null) {
                // Any earlier deferred request is dropped, so only the latest data is laid out
                // after the first layout pass.
                AndroidCompatUtils.removeOnGlobalLayoutListener(this, mViewTreeObserver);
            }
            mViewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself, so it fires only once.
                    AndroidCompatUtils.removeOnGlobalLayoutListener(MonthlyCalendarEventView.this, this);
                    scheduleLayout(map, displayWeekCount, eventList, true);
                }
            };
            getViewTreeObserver().addOnGlobalLayoutListener(mViewTreeObserver);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawEvents(canvas);
    }

    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
    }

    /**
     * A laid-out bar, or, when hiddenEventCount is above zero, an overflow marker for one start
     * day. An overflow marker has a null instance and the full cell rect.
     */
    private class DrawingInfo {
        Rect rect;
        OvenInstance instance;
        boolean isShowMarker;
        int color;
        int hiddenEventCount;

        DrawingInfo(OvenInstance oven, Rect rect, boolean isShowMarker, int color) {
            this.instance = oven;
            this.rect = rect;
            this.isShowMarker = isShowMarker;
            this.color = color;
        }

        public void incrementHiddenCount() {
            hiddenEventCount++;
        }
    }

    private class DrawingInfoList extends ArrayList<DrawingInfo> {
    }

    private class LayoutTask extends AsyncTask<Void, Void, Void> {
        private SparseArray<MonthlyCalendarDayView> mMap;
        private int mDisplayWeekCount;
        private List<OvenInstance> mEventList;
        private int mFirstPos;
        private int mLastPos;
        private DrawingInfoList mDrawingInfoList;
        private SparseArray<DrawingInfo> mMapHiddenEventCount;

        /**
         * Map keys are day indexes, kept in ascending order by SparseArray. The map needs at least
         * displayWeekCount*7 entries, and index i*7 starts week i. mFirstPos and mLastPos are the
         * first and last shown day.
         */
        public LayoutTask(SparseArray<MonthlyCalendarDayView> map, int displayWeekCount, List<OvenInstance> eventList) {
            mMap = map;
            mDisplayWeekCount = displayWeekCount;
            mEventList = eventList;
            mFirstPos = map.keyAt(0);
            mLastPos = map.keyAt(mDisplayWeekCount * DAYS_PER_WEEK - 1);
            mDrawingInfoList = new DrawingInfoList();
            mMapHiddenEventCount = new SparseArray<DrawingInfo>();
        }

        /**
         * Horizontal bounds come from the cell, and vertical bounds from the cell's parent. When
         * asked, the bottom is raised by 9dp for each of rokuyo and lunar plus 4dp if either is
         * on: 22dp for both, 13dp for one, none for neither. This keeps bars off the bottom
         * labels.
         */
        private Rect computeCellRect(Rect rect, MonthlyCalendarDayView cell,
                boolean leaveRoomToZoo) {
            View coverView = (View) cell.getParent();
            rect.left = cell.getLeft();
            rect.right = cell.getRight();
            rect.top = coverView.getTop();
            rect.bottom = coverView.getBottom();
            if (leaveRoomToZoo) {
                int zooHeight = 0;
                if (AppManager.getInstance().isShowRokuyo()) {
                    zooHeight += 9;
                }
                if (AppManager.getInstance().isShowLunar()) {
                    zooHeight += 9;
                }
                if(zooHeight > 0) {
                    zooHeight += 4;
                }
                rect.bottom -= ImageUtils.dpToPx(getContext(), zooHeight);
            }
            return rect;
        }

        private int weekIndexOf(int pos) {
            // Converts a day key to its row: a key stored at map index 9 is in week 1.
            return mMap.indexOfKey(pos) / DAYS_PER_WEEK;
        }

        private DrawingInfo createDrawingInfo(OvenInstance oven, int fromPos, int toPos) {
            Rect rect;
            DrawingInfo event;

            rect = new Rect();
            // Spans from the start cell's left edge to the end cell's right edge. mLayoutRect is
            // reused as scratch for the end cell.
            computeCellRect(rect, mMap.get(fromPos), true);
            if (fromPos != toPos) {
                computeCellRect(mLayoutRect, mMap.get(toPos), true);
                rect.right = mLayoutRect.right;
            }
            rect.set(rect.left + mEventMarginHorizontal, rect.top, rect.right, rect.bottom);

            // Keeps the reserved bottom limit of the cell before the rect is reduced to one bar
            // height.
            int eventCenterY = rect.bottom;
            // Bars start below the label area of the first cell, and then one top margin lower.
            int offset = mMap.get(mMap.keyAt(0)).getLabelHeight();
            rect.bottom = rect.top + mEventHeight;
            rect.offset(0, offset + mEventMarginTop);

            // move down one row per overlap; count as hidden once it no longer fits in the cell
            int shift = mEventHeight + mEventMarginTop;
            for (int i = 0; i < mDrawingInfoList.size(); ++i) {
                if (Rect.intersects(mDrawingInfoList.get(i).rect, rect)) {
                    rect.offset(0, shift);
                    if (rect.bottom > eventCenterY) {
                        DrawingInfo hiddenCount = mMapHiddenEventCount.get(fromPos);
                        if (hiddenCount == null) {
                            Rect rectTmp = new Rect();
                            computeCellRect(rectTmp, mMap.get(fromPos), false);
                            hiddenCount = new DrawingInfo(null, rectTmp, false, 0);
                        }
                        hiddenCount.incrementHiddenCount();
                        mMapHiddenEventCount.put(fromPos, hiddenCount);
                        return null;
                    }
                    i = 0;
                }
            }

            int color = oven.getLabel().getColor();
            event = new DrawingInfo(oven, rect, EventUtils.isShowMarker(oven), color);
            return event;
        }

        private void layoutInstance(OvenInstance instance, int dayIndex) {
            // The end day is found by passing the segment's starting millis to getEndAt and
            // turning the result back into a day index.
            int lastDay = CalendarUtils.millisToDayIndex(instance.getEndAt(CalendarUtils.dayIndexToMillis(dayIndex)));

            // Segments that lie wholly outside the shown days are dropped.
            if(dayIndex > mLastPos || lastDay < mFirstPos) {
                return;
            }

            // Starts before the first shown day are clamped to it. When the segment crosses a week
            // boundary it is cut at that week's last key, and the rest is laid out by recursion
            // from the next day. An event running from week 0 into week 2 becomes three bars.
            int lower = dayIndex < mFirstPos ? mFirstPos : dayIndex;
            int lowerWeekIndex = weekIndexOf(lower);
            int upper = lastDay;
            int upperWeekIndex = weekIndexOf(upper);
            if (lowerWeekIndex != upperWeekIndex) {
                upper = mMap.keyAt((lowerWeekIndex + 1) * DAYS_PER_WEEK - 1);
            }

            DrawingInfo event = createDrawingInfo(instance, lower, upper);

            if(event != null) {
                mDrawingInfoList.add(event);
            }

            // continue the event in the following week
            if (lowerWeekIndex != upperWeekIndex) {
                layoutInstance(instance, upper + 1);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread and reads the cells' positions there. Events are placed in
            // list order, so earlier events claim the upper rows.
            for (OvenInstance instance : mEventList) {
                int firstDay = CalendarUtils.millisToDayIndex(instance.getStartAt());
                layoutInstance(instance, firstDay);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The new list replaces the old one whole. Overflow markers are appended after the
            // bars, so they are drawn last.
            MonthlyCalendarEventView.this.mDrawingInfoList = mDrawingInfoList;
            for (int i = 0; i < mMapHiddenEventCount.size(); ++i) {
                MonthlyCalendarEventView.this.mDrawingInfoList.add(mMapHiddenEventCount.valueAt(i));
            }

            invalidate();
            // Starts any queued request, or marks the view idle.
            scheduleLayout(null, 0, null, false);
        }
    }
}
