/*
 * Draws a month grid on a canvas and turns touches into resize, week-expand and date-selection
 * actions. The layout data comes from a MonthlyViewModel: sizes, points, paints and DrawInfo
 * shapes. The view only paints that data in a fixed layer order. The model calls back through
 * onDraw and onUpdateSelect to request a redraw or report a selection change. The static setters
 * forward bound values to the model. Touch state is set by startTouch, cleared by resetTouch, and
 * reported to an ActionListener.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.databinding.DataBindingUtil;

import java.util.List;

import org.joda.time.LocalDate;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.databinding.MonthlyViewBinding;
import works.jubilee.timetree.db.MemorialDay;
import works.jubilee.timetree.util.PlaytimeTicker;

public class MonthlyView extends View implements MonthlyViewModel.Callback {
  private static final boolean IF_DEF_WEEK_EXPAND = false;

  /**
   * Created in inflateBinding(), which the constructor calls. The static setters depend on it, so
   * none of them can be used before construction finishes.
   */
  protected MonthlyViewModel viewModel;
  protected MonthlyViewBinding binding;

  /**
   * Holds the touch position of the current gesture. touch.y is moved forward on each move in
   * resize or expand mode, so the deltas it yields are per event, not totals since ACTION_DOWN.
   */
  private Point touch = new Point();
  private boolean resize;
  private boolean expand;
  private int expandIndex;
  private boolean drag;
  private boolean selectUpdated;
  /**
   * Set to the current time on ACTION_DOWN and to 0 by resetTouch. A value above 0 means a gesture
   * has started, and a tap selection on ACTION_UP requires it.
   */
  private long touchMillis;
  /**
   * This is the platform touch slop in pixels. A vertical drag must exceed it before the gesture
   * turns into a resize.
   */
  private int slop;
  private ActionListener onActionListener;
  private PlaytimeTicker.WeekExpandListener onWeekExpandListener;

  public static void setInit(MonthlyView monthlyView, int monthOderLocation, int dayCount, int weekOder, int weekCount, boolean leftToRightLayoutDirection) {
    monthlyView.viewModel.init(monthOderLocation, dayCount, weekOder, weekCount, leftToRightLayoutDirection);
  }

  public static void setSelect(MonthlyView monthlyView, LocalDate start, LocalDate end) {
    monthlyView.viewModel.updateSelect(start, end);
  }

  public static void setDot(MonthlyView monthlyView, androidx.collection.d_2<MonthlyViewModel.Dot> dot) {
    monthlyView.viewModel.updateDot(dot);
  }

  public static void setMemorialday(MonthlyView monthlyView, androidx.collection.g_2<List<MemorialDay>> memorialday) {
    monthlyView.viewModel.updateMemorialdays(memorialday);
  }

  public static void clearSerialKey(MonthlyView monthlyView, int key) {
    monthlyView.viewModel.clearSerialKey(key);
  }

  public MonthlyView(Context context) {
    super(context);
    slop = ViewConfiguration.get(context).getScaledTouchSlop();
    inflateBinding();
  }

  protected void inflateBinding() {
    binding = (MonthlyViewBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), LayoutIds.view_monthly, null, true);
    // The model receives this view as its callback, so it can later call onDraw and onUpdateSelect
    // here.
    viewModel = new MonthlyViewModel(this.getContext(), this);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    // The size is pushed to the model on every draw, so its layout always follows the view's
    // current dimensions.
    viewModel.updateSize(getWidth(), getHeight());
    // The grid is shifted up by the model's scroll offset. For example, an offset of 120 draws day
    // rows 120px higher. The translation is undone before the weekday header, so the header stays
    // fixed and is painted over the scrolled rows.
    canvas.translate(0, -viewModel.getScrollOffset());
    viewModel.drawInitialize();
    // The layers are drawn back to front: week cover, selection, today marker, days, then borders.
    // Each later layer overlays the earlier ones.
    drawWeekdaySelection(canvas);
    drawSelection(canvas);
    drawToday(canvas);
    drawDays(canvas, true, false, false, false);
    drawBorders(canvas);
    canvas.translate(0, viewModel.getScrollOffset());
    drawWeekdays(canvas, false);
  }

  private void drawBorders(Canvas canvas) {
    for (DrawInfo draw : viewModel.getBorderDrawInfo()) {
      drawShape(canvas, draw);
    }
  }

  /**
   * event turns on dots or event bars. selectDate and redPrev only affect the day-title paint.
   * removeUnreadEvent adds memorial-day bars when events are drawable.
   */
  private void drawDays(Canvas canvas, boolean event, boolean selectDate, boolean redPrev, boolean removeUnreadEvent) {
    // One paint, taken once per pass for day 0 and row 0, is used for every event title.
    Paint shadow = viewModel.getDayEventPaint(0, 0);
    boolean drawableEvents = viewModel.isDayEventDrawable();
    int selectIndex = viewModel.getSelectIndex();
    for (int i = 0; i < viewModel.getDayCount(); i++) {
      Point p = viewModel.getDayPoint(i);
      canvas.drawText(viewModel.getDayTitle(i), p.x, p.y, viewModel.getDayPaint(i, selectDate, redPrev));
      // When events cannot be drawn as bars, each day shows oval dots from the model instead.
      if (event && !drawableEvents) {
        for (int r = 0; r < viewModel.getDayDotCount(i); r++) {
          canvas.drawOval(viewModel.getDayDotRect(i, r), viewModel.getDayDotPaint(i, r));
        }
      }
      if (event && drawableEvents && removeUnreadEvent) {
        for (int r = 0; r < viewModel.getDayMemorialdayCount(i); r++) {
          MemorialDay memorialday = viewModel.getDayMemorialday(i, r);
          RectF rect = viewModel.getDayMemorialdayRect(memorialday, i);
          if (rect != null) {
            canvas.drawRoundRect(rect, 8, 8, viewModel.getDayMemorialdayBackgroundPaint());
            drawTextInRect(canvas, memorialday.getTitle(), viewModel.getDayMemorialdayPoint(memorialday, (int) rect.width()), rect, viewModel.getDayMemorialdayPaint());
            drawShape(canvas, viewModel.getClearTitleDrawInfo(rect));
          }
        }
      }
      if (event && drawableEvents) {
        int rectCount = viewModel.getDayEventCount(i);
        for (int r = 0; r < rectCount; r++) {
          RectF rect = viewModel.getDayEventRect(i, r);
          // A null rect from the model means that event row is not drawn on that day.
          if (rect != null) {
            canvas.drawRoundRect(rect, 8, 8, viewModel.getDayEventBackgroundPaint(i, r));
            drawTextInRect(canvas, viewModel.getDayEventTitle(i, r), viewModel.getDayEventPoint(i, r, (int) rect.width()), rect, shadow);
            drawShape(canvas, viewModel.getClearTitleDrawInfo(rect));
          }
        }
      }
      // The selected day's redraw shapes come after its events, so the selection outline stays on
      // top of event bars.
      if (i == selectIndex) {
        for (DrawInfo draw : viewModel.getSelectRedrawInfo(i)) {
          drawShape(canvas, draw);
        }
      }
    }
  }

  /**
   * Type 1 draws an oval and type 2 draws a pie wedge closed to the center. Type 3 draws a
   * rectangle and type 4 a rounded rectangle. A null info or any other type draws nothing.
   */
  private void drawShape(Canvas canvas, DrawInfo info) {
    if (info == null) return;
    switch (info.getType()) {
      case 1:
        canvas.drawOval(info.getRect(), info.getPaint());
        break;
      case 2:
        canvas.drawArc(info.getRect(), info.getStartAngle(), info.getSweepAngle(), true, info.getPaint());
        break;
      case 3:
        canvas.drawRect(info.getRect(), info.getPaint());
        break;
      case 4:
        canvas.drawRoundRect(info.getRect(), info.getRadius(), info.getRadius(), info.getPaint());
        break;
    }
  }

  private void drawSelection(Canvas canvas) {
    for (DrawInfo draw : viewModel.getSelectDrawInfo()) {
      drawShape(canvas, draw);
    }
  }

  private void drawTextInRect(Canvas canvas, String text, Point point, RectF rect, Paint paint) {
    // The point is an offset from the rect's top-left corner. For example, rect left 10 and top 40
    // with point (4, 12) puts the text baseline start at (14, 52).
    canvas.drawText(text, rect.left + point.x, rect.top + point.y, paint);
  }

  private void drawToday(Canvas canvas) {
    DrawInfo today = viewModel.getTodayDrawInfo();
    drawShape(canvas, today);
  }

  private void drawWeekdaySelection(Canvas canvas) {
    // The week cover is drawn only during a week expansion, using the week stored in expandIndex.
    if (expand) {
      DrawInfo cover = viewModel.getWeekdaySelectDrawInfo(expandIndex);
      drawShape(canvas, cover);
    }
  }

  @Override
  public void onDraw() {
    // The model asks for a repaint through this callback. invalidate() schedules draw() on the UI
    // thread.
    invalidate();
  }

  private void drawWeekdays(Canvas canvas, boolean init) {
    DrawInfo background = viewModel.getWeekdayBackgroundDrawInfo();
    drawShape(canvas, background);

    // The header always has seven columns, whatever dayCount the model was initialised with.
    for (int i = 0; i < 7; i++) {
      Point p = viewModel.getWeekdayPoint(i);
      Paint paint = viewModel.getWeekdayPaint(i, init);
      canvas.drawText(viewModel.getWeekdayTitle(i), p.x, p.y, paint);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    viewModel.onDestroy();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        startTouch((int) event.getX(), (int) event.getY());
        // Returning true claims the gesture, so move and up events keep coming to this view.
        return true;
      case MotionEvent.ACTION_MOVE:
        if (resize) {
          if (onActionListener != null) {
            // The monthPosition argument here is always 0, and max is true while dragging. For
            // example, touch.y 200 and event y 215 give onSize(0, 15, true), and touch.y then
            // becomes 215.
            onActionListener.onSize(0, (int) (event.getY() - touch.y), true);
          }
          touch.y = (int) event.getY();
        } else if (expand) {
          // The view redraws only when the model reports that the week size changed.
          if (viewModel.updateWeekSize(expandIndex, (int) (event.getY() - touch.y))) {
            invalidate();
          }
          touch.y = (int) event.getY();
        } else {
          int x = touch.x;
          x = (int) event.getX();
          int y = (int) (touch.y - event.getY());
          // This is the absolute vertical distance from the down point. With slop 16, a start at y
          // 100 and a move to 120 give 20, so the gesture turns into a resize.
          y = (int) Math.sqrt((y * y));
          if (y > slop) {
            resize = true;
            // Setting the base to the current Y keeps the slop distance out of the first onSize
            // delta.
            touch.y = (int) event.getY();
          }
        }
        return true;
      case MotionEvent.ACTION_UP:
        if (resize) {
          if (onActionListener != null) {
            // A final onSize(0, 0, false) tells the listener the resize drag has ended.
            onActionListener.onSize(0, 0, false);
          }
        }
        if (expand) {
          viewModel.recoverWeekSize();
          viewModel.stopWeekExpand();
        }
        // A tap selects only if no resize, expand or drag happened and a gesture start was
        // recorded. The |= keeps an earlier true result.
        if (!resize && !expand && !drag) {
          if (touchMillis > 0) {
            selectUpdated |= viewModel.updateSelectByTouch((int) event.getX(), (int) event.getY(), true);
          }
        }
        if (selectUpdated) {
          if (onActionListener != null) onActionListener.onSelectRange(viewModel.getMonthPosition(), viewModel.getSelectStartDayPosition(), viewModel.getSelectEndDayPosition());
        }
        // resetTouch leaves selectUpdated unchanged. startTouch clears it on the next ACTION_DOWN.
        resetTouch();
        performClick();
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_OUTSIDE:
        // Cancel and outside events restore the week size and reset touch state. They never select
        // a date or report a range.
        if (expand) {
          viewModel.recoverWeekSize();
          viewModel.stopWeekExpand();
        }
        resetTouch();
        break;
    }
    return super.onTouchEvent(event);
  }

  @Override
  public boolean performClick() {
    super.performClick();
    // Returns true whatever the superclass result, so the click always counts as handled.
    return true;
  }

  private void startTouch(int x, int y) {
    resize = false;
    expand = false;
    drag = false;
    selectUpdated = false;
    touchMillis = System.currentTimeMillis();
    touch.x = x;
    touch.y = y;
  }

  private void resetTouch() {
    resize = false;
    expand = false;
    drag = false;
    touchMillis = 0;
    if (onActionListener != null) {
      onActionListener.onTouchRelease();
    }
  }

  public int getMonthPosition() {
    return viewModel.getMonthPosition();
  }

  /**
   * Disposes the model. onDetachedFromWindow also calls onDestroy on it.
   */
  public void release() {
    viewModel.onDestroy();
  }

  public void update() {
    // The model recomputes selection data first, so the redraw sees it.
    viewModel.updateSelectInfo();
    invalidate();
  }

  public void setOnActionListener(ActionListener listener) {
    onActionListener = listener;
  }

  public interface ActionListener {
    void onTouchRequest();

    void onTouchRelease();

    void onSelectRange(int monthPosition, Integer startDayPosition, Integer endDayPosition);

    void onSize(int monthPosition, int diff, boolean max);

    void onUpdateSelect();
  }

  @Override
  public void onUpdateSelect() {
    if (onActionListener != null) onActionListener.onUpdateSelect();
  }

  public int getFocusWeek() {
    return viewModel.getFocusWeek();
  }
}
