/*
 * Packs the arguments of a month-calendar week-row draw into a Kotlin Function1, so the draw can
 * run later with a second Canvas passed as the call's argument. invoke forwards the six captured
 * values, plus that argument, to MonthCalendarView.drawWeekRowContentsDelegate and returns its
 * result.
 */
package works.jubilee.timetree.ui.eventprioritypin;

import android.graphics.Canvas;

import kotlin.jvm.functions.Function1;

public final class CanvasDrawFunction implements Function1 {
  public final MonthCalendarView.DrawInfo drawState;

  public final float offsetX;

  public final float offsetY;

  public final MonthCalendarView view;

  public final Canvas canvas;

  public final int index;

  public CanvasDrawFunction(MonthCalendarView.DrawInfo drawState, float offsetX, float offsetY,
      MonthCalendarView view, Canvas canvas, int index) {
    this.drawState = drawState;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.view = view;
    this.canvas = canvas;
    this.index = index;
  }

  @Override
  public final Object invoke(Object p1) {
    // A non-Canvas argument fails this cast with a ClassCastException, while null passes through
    // the cast unchanged.
    return MonthCalendarView.drawWeekRowContentsDelegate(drawState, offsetX, offsetY, view, canvas, index, (Canvas)p1);
  }
}
