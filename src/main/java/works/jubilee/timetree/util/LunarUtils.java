/*
 * Converts Gregorian dates to and from a table-driven lunisolar calendar covering lunar years 1900
 * to 2050, and uses the conversion to build lunar date labels, repeat-date lists and six-day
 * rokuyo labels. getInstance creates the single instance and runs Init, which fills a static list
 * of LunarYear objects indexed by lunar year minus 1900; every other lookup depends on that list
 * being filled first. Gregorian-to-lunar conversion counts days from 1900/1/31 and walks month
 * lengths, and lunar-to-Gregorian sums month lengths forward from the same anchor. Months are
 * addressed as 1-based ordinal slots with the leap slot counted, and the formatting and rokuyo
 * methods turn a slot back into its month number. Some methods read millis in the default zone and
 * others in UTC.
 */
package works.jubilee.timetree.util;

import works.jubilee.timetree.application.AppServices;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;

public class LunarUtils {

  /**
   * Lunar years covered by the table; a year's list index is year minus LUNAR_START_YEAR, so 151
   * years give indexes 0 to 150.
   */
  public final static int LUNAR_START_YEAR = 1900;
  public final static int LUNAR_END_YEAR   = 2050;
  /**
   * Solar bounds of the covered range; 1900/1/31 is lunar 1900 month 1 day 1, the anchor both
   * conversion directions count from, and 2051/2/10 is the last supported solar day.
   */
  public final static int SOLAR_START_YEAR = 1900;
  public final static int SOLAR_START_MONTH = 1;
  public final static int SOLAR_START_DAY = 31;
  public final static int SOLAR_END_YEAR   = 2051;
  public final static int SOLAR_END_MONTH = 2;
  public final static int SOLAR_END_DAY = 10;
  public final static int LUNAR_MAX_DAY = 30;

  /**
   * Single instance, created by getInstance.
   */
  private static LunarUtils self = null;
  /**
   * Shared year table filled by Init; entry k describes lunar year 1900+k.
   */
  private static List<LunarYear> listLunarYear = new ArrayList<>();
  /**
   * Ordered to match getRokuyoIndex, which returns (month + day) % 6 as the position in this
   * array.
   */
  private static int[] rokuyoResourceIds = new int[] {
      R.string.rokuyo_taian,
      R.string.rokuyo_shakko,
      R.string.rokuyo_sensho,
      R.string.rokuyo_tomobiki,
      R.string.rokuyo_senbu,
      R.string.rokuyo_bukketsu,
  };

  /**
   * Creates the instance and runs Init on the first call only; every later call returns the same
   * object and leaves the table untouched.
   */
  public static LunarUtils getInstance() {
    if( self == null ) {
      self = new LunarUtils();
      self.Init();
    }
    return self;
  }
	
  /**
   * Each call appends one LunarYear per year to the static list, so year offsets stay correct only
   * when it has run once, as getInstance arranges.
   */
  public void Init()
  {
    // Row 0 is a plain 12-month year; row k repeats month k, giving 13 slots where the leap month
    // follows its normal month. The leapMonth table picks a row per year (0 for no leap), and the
    // days table gives each slot's length, 29 or 30.
    int[][] month = {{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12},
                     {1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12},
                     {1, 2, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12},
                     {1, 2, 3, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12},
                     {1, 2, 3, 4, 4, 5, 6, 7, 8, 9, 10, 11, 12},
                     {1, 2, 3, 4, 5, 5, 6, 7, 8, 9, 10, 11, 12},
                     {1, 2, 3, 4, 5, 6, 6, 7, 8, 9, 10, 11, 12},
                     {1, 2, 3, 4, 5, 6, 7, 7, 8, 9, 10, 11, 12},
                     {1, 2, 3, 4, 5, 6, 7, 8, 8, 9, 10, 11, 12},
                     {1, 2, 3, 4, 5, 6, 7, 8, 9, 9, 10, 11, 12},
                     {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 11, 12},
                     {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 11, 12},
                     {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 12}};
    //閏月の番号　0=なし
    int[] leapMonth = { 8, 0, 0, 5, 0, 0, 4, 0, 0, 2, 0, 6, 0, 0, 5, 0, 0, 2, 0, 7,
                        0, 0, 5, 0, 0, 4, 0, 0, 2, 0, 6, 0, 0, 5, 0, 0, 3, 0, 7, 0,
                        0, 6, 0, 0, 4, 0, 0, 2, 0, 7, 0, 0, 5, 0, 0, 3, 0, 8, 0, 0,
                        6, 0, 0, 4, 0, 0, 3, 0, 7, 0, 0, 5, 0, 0, 4, 0, 8, 0, 0, 6,
                        0, 0, 4, 0, 10, 0, 0, 6, 0, 0, 5, 0, 0, 3, 0, 8, 0, 0, 5, 0,
                        0, 4, 0, 0, 2, 0, 7, 0, 0, 5, 0, 0, 3, 0, 9, 0, 0, 5, 0, 0,
                        4, 0, 0, 2, 0, 6, 0, 0, 5, 0, 0, 3, 0, 11, 0, 0, 6, 0, 0, 5,
                        0, 0, 2, 0, 7, 0, 0, 5, 0, 0, 3};
    //各月の日数
    int[][] days = {{29, 30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30},
                    {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29},
                    {30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30},
                    {29, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30},
                    {30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29},
                    {30, 30, 29, 30, 30, 29, 29, 30, 29, 30, 29, 30},
                    {29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30, 29, 30},
                    {29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29},
                    {30, 29, 29, 30, 30, 29, 30, 29, 30, 30, 29, 30},
                    {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29, 30},
                    {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29},
                    {30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30},
                    {30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30},
                    {30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30},
                    {30, 30, 29, 30, 30, 29, 29, 30, 29, 30, 29, 29, 30},
                    {30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30},
                    {29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29},
                    {30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30, 29},
                    {30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29, 30},
                    {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30},
                    {29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30},
                    {30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30},
                    {30, 29, 30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30},
                    {29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 29, 30},
                    {30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29, 29},
                    {30, 29, 30, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30},
                    {29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29},
                    {30, 29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30},
                    {29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30, 30},
                    {29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 30},
                    {29, 30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 29},
                    {30, 30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 29},
                    {30, 30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30},
                    {29, 30, 30, 29, 30, 30, 29, 30, 29, 30, 29, 29, 30},
                    {29, 30, 29, 30, 30, 29, 30, 30, 29, 30, 29, 30},
                    {29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29},
                    {30, 29, 29, 30, 29, 30, 29, 30, 29, 30, 30, 30, 29},
                    {30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 30, 29},
                    {30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 29, 30},
                    {30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 29, 30},
                    {30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29},
                    {30, 30, 29, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29},
                    {30, 29, 30, 30, 29, 30, 30, 29, 30, 29, 29, 30},
                    {29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30},
                    {29, 29, 30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30},
                    {29, 29, 30, 29, 29, 30, 29, 30, 30, 30, 29, 30},
                    {30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 29, 30},
                    {30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30},
                    {30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30},
                    {30, 29, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30},
                    {29, 30, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29},
                    {30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30},
                    {29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30},
                    {29, 30, 29, 29, 30, 30, 29, 30, 30, 29, 30, 30},
                    {29, 29, 30, 29, 29, 30, 29, 30, 30, 29, 30, 30},
                    {30, 29, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30},
                    {29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30},
                    {30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30},
                    {29, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30},
                    {29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30, 29},
                    {30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29},
                    {30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30},
                    {29, 30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29},
                    {30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29},
                    {30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30},
                    {29, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 30},
                    {29, 30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29},
                    {30, 30, 29, 30, 30, 29, 29, 30, 29, 30, 29, 30},
                    {29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30, 29, 30},
                    {29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29},
                    {30, 29, 29, 30, 30, 29, 30, 29, 30, 30, 29, 30},
                    {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29, 30},
                    {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29},
                    {30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 30, 29},
                    {30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30},
                    {30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30},
                    {30, 30, 29, 30, 29, 30, 29, 30, 29, 30, 29, 29, 30},
                    {30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 29},
                    {30, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29},
                    {30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30, 29},
                    {30, 29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30},
                    {29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30},
                    {30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30},
                    {30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30},
                    {30, 29, 30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30},
                    {29, 30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30},
                    {29, 30, 30, 29, 30, 30, 29, 30, 29, 30, 29, 29},
                    {30, 29, 30, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30},
                    {29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29},
                    {30, 29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30},
                    {29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30, 30},
                    {29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 30},
                    {29, 30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30},
                    {29, 30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29},
                    {30, 30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30},
                    {29, 30, 30, 29, 30, 30, 29, 30, 29, 30, 29, 29, 30},
                    {29, 30, 29, 30, 30, 29, 30, 29, 30, 30, 29, 30},
                    {29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29},
                    {30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30, 30, 29},
                    {30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 30, 29},
                    {30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 29},
                    {30, 30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 29, 30},
                    {30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29},
                    {30, 30, 29, 30, 30, 29, 30, 29, 29, 30, 29, 30},
                    {29, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30},
                    {29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29, 29},
                    {30, 29, 30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30},
                    {29, 29, 30, 29, 29, 30, 29, 30, 30, 30, 29, 30},
                    {30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 29, 30},
                    {30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30},
                    {30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30},
                    {30, 29, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29},
                    {30, 29, 30, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29},
                    {30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30},
                    {29, 30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30},
                    {29, 30, 29, 29, 30, 29, 30, 30, 30, 29, 30, 29},
                    {30, 29, 30, 29, 29, 30, 29, 30, 30, 29, 30, 30},
                    {29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30},
                    {29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30},
                    {30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30},
                    {30, 29, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30},
                    {29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30, 29},
                    {30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30},
                    {29, 30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30},
                    {29, 30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29},
                    {30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29},
                    {30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30},
                    {29, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 30},
                    {29, 30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29},
                    {30, 30, 29, 30, 30, 29, 29, 30, 29, 29, 30, 30},
                    {29, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29},
                    {30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29},
                    {30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30},
                    {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29, 30},
                    {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29},
                    {30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30},
                    {30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30},
                    {30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30},
                    {30, 30, 29, 30, 29, 30, 29, 30, 29, 29, 30, 29},
                    {30, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 29},
                    {30, 29, 30, 30, 29, 30, 30, 29, 30, 29, 30, 29},
                    {30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30},
                    {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30},
                    {29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30},
                    {30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 30},
                    {30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30},
                    {30, 29, 30, 30, 29, 29, 30, 29, 29, 30, 29, 30},
                    {30, 29, 30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30},
                    {29, 30, 30, 29, 30, 30, 29, 30, 29, 30, 29, 29},
                    {30, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30, 29},
                    {29, 30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29}};
    // Pairs entry i of leapMonth and days with year 1900+i; for 1900 the leap value 8 picks row 8,
    // so slot 9 is the leap eighth month.
    for( int i=0; i<leapMonth.length; i++ ) {
      LunarYear ly = new LunarYear( month[leapMonth[i]], days[i] );
      listLunarYear.add( ly );
    }
  }
	
  /**
   * Returns the leap month's number, not its slot, or Integer.MAX_VALUE when the year has none, so
   * "slot > leap" tests are false in non-leap years.
   */
  public int getLeapMonth( int year )
  {
    return listLunarYear.get(year-LUNAR_START_YEAR).getLeapMonth();
  }
	
  /**
   * 13 in a leap year, 12 otherwise.
   */
  public int getCountMonth( int year )
  {
    return listLunarYear.get(year-LUNAR_START_YEAR).getCountMonth();
  }
	
  /**
   * Month labels per slot, with the leap slot prefixed by "+".
   */
  public String[] getDisplayMonth( int year )
  {
    return listLunarYear.get(year-LUNAR_START_YEAR).getDisplayMonth();
  }
	
  /**
   * month is a 0-based slot index here, unlike the 1-based slots taken by getSolarDate and
   * getLunarDate's results.
   */
  public int getDays( int year, int month )
  {
    return listLunarYear.get(year-LUNAR_START_YEAR).getDays(month);
  }
	
  /**
   * Sums the full lengths of every lunar year before the target, adds the slots before the target
   * month, then offsets from 1900/1/31 in the default zone. Lunar 1900 slot 2 day 1: sum is 29, so
   * 1900/1/31 plus 29 days gives 1900/3/1.
   */
  public DateTime getSolarDate( int year, int month, int day, int hour, int min )
  {
    int sum=0;

    // Year indexes use SOLAR_START_YEAR, which equals LUNAR_START_YEAR, so y-1900 is the list
    // index.
    for( int y=SOLAR_START_YEAR; y<=year; y++ ) {
      if( y == year ) sum += listLunarYear.get(y-SOLAR_START_YEAR).cntOfDaysUntil(month);
      else            sum += listLunarYear.get(y-SOLAR_START_YEAR).cntOfDaysYear();
    }

    // day is 1-based, hence the minus one: day 1 of slot 1 of 1900 adds zero days.
    DateTime  d = new DateTime()
                  .withDate(SOLAR_START_YEAR, SOLAR_START_MONTH, SOLAR_START_DAY)
                  .withTime(hour, min, 0, 0)
                  .plusDays(sum + day - 1);

    return d;
  }

  /**
   * Same day count as getSolarDate, but the result is built in UTC, so its UTC calendar fields
   * show the converted date whatever the device zone.
   */
  public DateTime getSolarDateUTC( int year, int month, int day, int hour, int min )
  {
    int sum=0;

    // Identical summation to getSolarDate; the two differ only in the zone of the resulting
    // DateTime.
    for( int y=SOLAR_START_YEAR; y<=year; y++ ) {
      if( y == year ) sum += listLunarYear.get(y-SOLAR_START_YEAR).cntOfDaysUntil(month);
      else            sum += listLunarYear.get(y-SOLAR_START_YEAR).cntOfDaysYear();
    }

    //GMTを基準にして、指定された月日が一致するようにする
    DateTime  d = new DateTime(DateTimeZone.UTC)
                  .withDate(SOLAR_START_YEAR, SOLAR_START_MONTH, SOLAR_START_DAY)
                  .withTime(hour, min, 0, 0)
                  .plusDays(sum + day - 1);

    return d;
  }

  /**
   * Returns the millis of a default-zone DateTime whose year, month and day fields hold the lunar
   * year, ordinal month and day, keeping the input's hour and minute. A 13th slot or a day past
   * the solar month's end rolls over as in a lenient calendar: lunar 2023/13/10 gives 2024/1/10.
   */
  public long getLunarDate(long millis)
  {
    DateTime d = new DateTime(millis);

    // Fields are read in the default zone, unlike the UTC-based label methods.
    int[] lunar = getLunarDate( d.getYear(), d.getMonthOfYear(), d.getDayOfMonth() );

    d = new DateTime().withDate(lunar[0], 1, 1).plusMonths(lunar[1] - 1).plusDays(lunar[2] - 1).withTime(d.getHourOfDay(), d.getMinuteOfHour(), 0, 0);

    return d.getMillis();
  }

  /**
   * Returns {lunar year, 1-based ordinal slot, day}. Solar 1900/3/1: 29 days after the anchor plus
   * one gives 30; slot 1 holds 29, leaving 1, which fits slot 2, so the result is {1900, 2, 1}.
   */
  public int[] getLunarDate( int year, int month, int day )
  {
    // Defaults that remain when the walk below never matches.
    int[] ret = {LUNAR_START_YEAR, 1, 1};
    int gy = year;
    int gm = month;
    int gd = day;

    //1900年未満 or 2051年以上の場合は範囲内の年に丸める
    if( gy < SOLAR_START_YEAR ) {
      // Only the year is raised; month and day are kept.
      gy = SOLAR_START_YEAR;
    } else if( gy >= SOLAR_END_YEAR ) {
      /* 2051/2/10以下の日時に丸める */
      gy = SOLAR_END_YEAR;
      // Dates from 2051 on collapse onto 2051/2 with the day capped at 10; a January date keeps
      // its month and day, so 2060/5/20 becomes 2051/2/10 and 2060/1/5 becomes 2051/1/5.
      if( gm >= SOLAR_END_MONTH ) {
        if( gd > SOLAR_END_DAY ) {
          gm = 2;
          gd = SOLAR_END_DAY;
        } else {
          gm = 2;
        }
      }
    }

    // Whole days from the anchor to the (clamped) date, both taken at midnight in the default
    // zone.
    int days = Days.daysBetween(new DateTime().withDate(SOLAR_START_YEAR, SOLAR_START_MONTH, SOLAR_START_DAY).withTime(0, 0, 0, 0),
                                new DateTime().withDate(gy, gm, gd).withTime(0, 0, 0, 0))
                   .getDays();

    // Makes the count 1-based, so the anchor day itself is day 1 of slot 1.
    days += 1;

    // Walks year by year and slot by slot, subtracting each slot's length until the remainder fits
    // in the current slot; that remainder is the day.
    for( int y=LUNAR_START_YEAR; y<=LUNAR_END_YEAR; y++ ) {
      ret[0] = y;
      for( int m=0; m < listLunarYear.get(y-LUNAR_START_YEAR).getCountMonth(); m++ ) {
        ret[1] = m+1;
        // A remainder equal to the slot length is the slot's last day, not the next slot's first.
        if( days <= listLunarYear.get(y-LUNAR_START_YEAR).getDays(m) ) {
          ret[2] = days;
          days = 0;
          break;
        }
        days -= listLunarYear.get(y-LUNAR_START_YEAR).getDays(m);
      }
      // days is set to 0 on a match, which ends the year loop; otherwise the next year starts at
      // its slot 1.
      if( days <= 0 ) break;
    }

    return ret;
  }
	
  /**
   * Builds an RDATE line of up to count dates falling on the same lunar day in each following
   * ordinal slot, leap slots included. From 1900 slot 8 with count 3 it lists slots 9 (the leap
   * eighth month), 10 and 11. A day 30 in a 29-day slot becomes 29.
   */
  public String getRepeatMonthSolarDate( long millis, int count )
  {
    DateTime d = new DateTime(millis);

    int[] lunar = getLunarDate( d.getYear(), d.getMonthOfYear(), d.getDayOfMonth() );

    StringBuilder sb = new StringBuilder("");
    DateTime da;
    int yy = 0;

    for( int y=lunar[0]; y<=LUNAR_END_YEAR; y++ ) {
      for( int m=1; m<=listLunarYear.get(y-LUNAR_START_YEAR).getCountMonth(); m++ ) {
        // Skips the start slot and those before it, so the list begins with the slot after the
        // start.
        if( (y==lunar[0]) && (m<=lunar[1]) ) continue;
        // Dates come from getSolarDate, so they are in the default zone and keep the input's hour
        // and minute, though only the date is printed.
        da = getSolarDate(y, m,
                          listLunarYear.get(y-LUNAR_START_YEAR).getSameDay(m, lunar[2]),
                          d.getHourOfDay(),
                          d.getMinuteOfHour());
        if( sb.length() > 0 ) sb.append(",");
        sb.append( String.format(Locale.US, "%04d%02d%02d", da.getYear(), da.getMonthOfYear(), da.getDayOfMonth()) );
        yy ++;
        // The count is checked after appending, so a count of zero or less still yields one date.
        if( yy >= count ) break;
      }
      if( yy >= count ) break;
    }

    // Null when nothing was appended, which happens when the start falls in the last slot of 2050.
    String str = null;
    if( sb.length() > 0 ) {
      str = sb.insert(0, "RDATE;VALUE=DATE:").toString();
    }

    return str;
  }

  /**
   * Builds an RDATE line of up to count dates on the same lunar month and day in each following
   * year, beginning the year after the start.
   */
  public String getRepeatYearSolarDate( long millis, int count )
  {
    DateTime d = new DateTime(millis);

    int[] lunar = getLunarDate( d.getYear(), d.getMonthOfYear(), d.getDayOfMonth() );
    // Leap month number of the start year, or Integer.MAX_VALUE, which getSameMonth uses to turn
    // the start slot into a month number.
    int cml = listLunarYear.get(lunar[0]-LUNAR_START_YEAR).getLeapMonth();

    StringBuilder sb = new StringBuilder("");
    DateTime da;
    int yy = 0;
    int m;

    for( int y=lunar[0]+1; y<=LUNAR_END_YEAR; y++ ) {
      // Maps the start slot to the slot holding the same month number in year y; a leap start slot
      // maps to that year's normal month of the same number.
      m = listLunarYear.get(y-LUNAR_START_YEAR).getSameMonth(lunar[1], cml);
      // The day is capped at the target slot's length, so day 30 lands on day 29 in a 29-day
      // month.
      da = getSolarDate( y, m, listLunarYear.get(y-LUNAR_START_YEAR).getSameDay(m, lunar[2]), d.getHourOfDay(), d.getMinuteOfHour() );
      if( sb.length() > 0 ) sb.append(",");
      sb.append( String.format(Locale.US, "%04d%02d%02d", da.getYear(), da.getMonthOfYear(), da.getDayOfMonth()) );
      yy ++;
      if( yy >= count ) break;
    }

    // Null only when no later year exists, that is, when the start is in lunar 2050.
    String str = null;
    if( sb.length() > 0 ) {
      str = sb.insert(0, "RDATE;VALUE=DATE:").toString();
    }

    return str;
  }

  /**
   * millis is read in UTC, matching dates built by getSolarDateUTC. Tokens are replaced in this
   * order: yyyy, d, the month (as MMM if the text has it, else as M), then EEE, so letters in the
   * inserted weekday label and time are not replaced as d or M.
   */
  public String getDateTimeWeekday(Context context, long millis, boolean withTime, boolean withSuffix)
  {
    DateTime d = new DateTime(millis, DateTimeZone.UTC);
    int[] lunar = getLunarDate( d.getYear(), d.getMonthOfYear(), d.getDayOfMonth() );
    //月がMMM形式かM形式か
    String monthToken = "MMM";

    // The long format is chosen when withSuffix is true, the short one otherwise.
    String format = context.getString(withSuffix ? R.string.ttfull_weekday_long : R.string.ttfull_weekday_short);

    String str = format.replace("yyyy", CalendarUtils.formatLunarPrefix(context) + " " + String.valueOf(lunar[0]))
            .replace("d", String.valueOf(lunar[2]));

    // A format without MMM is taken to carry a numeric M token instead.
    if (!str.contains("MMM")) {
        monthToken = "M";
    }

    // The leap marker is prefixed only when the slot is the leap slot, as formatLunarMonthPattern
    // decides.
    str = str.replace(monthToken, formatLunarMonthPattern(monthToken, lunar[0], lunar[1], CalendarUtils.formatLunarLeapMonth(context)))
            .replace("EEE", CalendarUtils.getShortWeekdayLabels(AppServices.getLocaleManager().getCurrentLocale())[d.getDayOfWeek()]);

    if(withTime){
      str += " " + CalendarUtils.formatTime(context, millis);
    }
    return str;
  }

  /**
   * Short-format form of the method above.
   */
  public String getDateTimeWeekday(Context context, long millis, boolean withTime)
  {
    return getDateTimeWeekday(context, millis, withTime, false);
  }

  /**
   * Same lunar conversion as getDateTimeWeekday, with no year text and a literal "+" as the leap
   * marker.
   */
  public String getDateWeekdayWithoutYear(Context context, long millis) {
    DateTime d = new DateTime(millis, DateTimeZone.UTC);
    int[] lunar = getLunarDate( d.getYear(), d.getMonthOfYear(), d.getDayOfMonth() );
    //月がMMM形式かM形式か
    String monthToken = "MMM";

    // The day is substituted before the month token, so the inserted month and weekday text is not
    // scanned for "d".
    String str = context.getString(R.string.ttfull_weekday_without_year).replace("d", String.valueOf(lunar[2]));

    if (!str.contains("MMM")) {
        monthToken = "M";
    }

    str = str.replace(monthToken, formatLunarMonthPattern(monthToken, lunar[0], lunar[1], "+")).replace("EEE", CalendarUtils.getShortWeekdayLabels(AppServices.getLocaleManager().getCurrentLocale())[d.getDayOfWeek()]);
    return str;
  }

  /**
   * Only the lunar year is substituted, with the lunar prefix before it.
   */
  public String getYear(Context context, long millis) {
    DateTime d = new DateTime(millis, DateTimeZone.UTC);
    int[] lunar = getLunarDate( d.getYear(), d.getMonthOfYear(), d.getDayOfMonth() );
    String format = context.getString(R.string.ttfull_year);

    return format.replace("yyyy", CalendarUtils.formatLunarPrefix(context) + " " + String.valueOf(lunar[0]));
  }

  /**
   * Turns a 1-based slot into its month number and prints it with the given pattern on a fixed
   * 2000/month/1 UTC date, so only the locale's month text is used. In 1900 (leap 8), slot 9
   * prints the leap marker plus the eighth month, and slot 10 prints the ninth.
   */
  private String formatLunarMonthPattern(String monthToken, int year, int month, String lunarLeapMonthFormat){
    int originalMonth = month;
    int leapMonth = getLeapMonth(year);
    // Slots after the leap slot and the leap slot itself sit one above their month number; with no
    // leap year the leap value is Integer.MAX_VALUE and nothing shifts.
    if (originalMonth - 1 == leapMonth || originalMonth > leapMonth) {
      month -= 1;
    }

    StringBuilder builder = new StringBuilder();
    if (originalMonth - 1 == leapMonth) {
      builder.append(lunarLeapMonthFormat);
    }
    return builder.append(DateTimeFormat
            .forPattern(monthToken)
            .withLocale(AppServices.getLocaleManager().getCurrentLocale())
            .print(new DateTime(
                    2000,
                    month,
                    1, 0, 0,
                    DateTimeZone.UTC
            ))
    ).toString();
  }

  /**
   * Formats only the time part.
   */
  public String getTime(Context context, long millis) {
    return CalendarUtils.formatTime(context, millis);
  }

  /**
   * With a year the label carries the time; without one it carries no time and ends with the
   * pre_hour string.
   */
  private String getDateWeekdayLabel(Context context, long millis, boolean withoutYear) {
    return !withoutYear ? getDateTimeWeekday(context, millis, true) : new StringBuilder(getDateTimeWeekday(context, millis, false)).append(" ").append(context.getString(R.string.pre_hour)).toString();
  }

  /**
   * A zero-length range gives one label, a same-day range gives start date and time through end
   * time, and other ranges join two long-format labels, with times only when withoutYear is false.
   */
  public String getDateTime(Context context, long startTime, long endTime, boolean withoutYear) {
    if(startTime == endTime){
      return getDateWeekdayLabel(context, startTime, withoutYear);
    }
    boolean sameDay = CalendarUtils.isSameDay(startTime, endTime, true);

    if(sameDay){
      String startDate = getDateTimeWeekday(context, startTime, true);
      String endDate = getTime(context, endTime);

      return joinDateRange(context, startDate, endDate);
    }
    if(withoutYear){
      String startDate = getDateTimeWeekday(context, startTime, false, true);
      String endDate = getDateTimeWeekday(context, endTime, false, true);
      return joinDateRange(context, startDate, endDate);
    }
    else{
      String startDate = getDateTimeWeekday(context, startTime, true, true);
      String endDate = getDateTimeWeekday(context, endTime, true, true);
      return joinDateRange(context, startDate, endDate);
    }
  }

  /**
   * Joins the two parts with the ttfull_through string between single spaces.
   */
  private String joinDateRange(Context context, String startDateString, String endDateString) {
    return new StringBuilder(startDateString)
            .append(" ")
            .append(context.getString(R.string.ttfull_through))
            .append(" ")
            .append(endDateString)
            .toString();
  }

  /**
   * Reads the millis in the default zone, unlike the UTC label methods.
   */
  public String getDisplayMonthDay(Context context, long millis){
    DateTime d = new DateTime(millis);
    return  getDisplayMonthDay(context, d.getYear(), d.getMonthOfYear(), d.getDayOfMonth());
  }


  public String getDisplayMonthDay(Context context, int y, int m, int d) {
    int[] lunar = getLunarDate( y, m, d );
    return formatLunarMonthDay(context, lunar[0], lunar[1], lunar[2]);
  }

  /**
   * Produces "month.day" with the month number, not the slot. In 1900 (leap 8), slot 9 day 3 gives
   * the leap marker and "8.3", and slot 10 day 3 gives "9.3".
   */
  private String formatLunarMonthDay(Context context, int year, int month, int day){
    StringBuilder sb = new StringBuilder();
    int leapMonth = getLeapMonth(year);
    int orignalMonth = month;
    if(orignalMonth > leapMonth){
      month -= 1;
      // After the shift, matching the leap number means the slot was the leap slot itself.
      if(month == leapMonth){
        sb.append(context.getResources().getString(R.string.STR_LUNAR_LEAP_MONTH));
      }
    }
    sb.append(month).append(".").append(day);
    return sb.toString();
  }

  /**
   * Returns -1 when rokuyo is disabled or the date lies outside 1900/1/31 to 2051/2/10, else 0 to
   * 5. Lunar month 1 day 1 gives (1 + 1) % 6 = 2.
   */
  public int getRokuyoIndex(int year, int month, int day) {
    if (!AppManager.getInstance().isRokuyoCalendarEnabled()) {
      return -1;
    }

    if (!isSupportedDate(year, month, day)) {
      return -1;
    }

    int[] lunar = getLunarDate(year, month, day);
    // The leap slot and later slots are shifted down to their month number, so a leap month shares
    // its normal month's sequence.
    if (lunar[1] > getLeapMonth(lunar[0])) {
      lunar[1] -= 1;
    }

    return (lunar[1] + lunar[2]) % 6;
  }

  /**
   * Reads the millis in UTC before computing the index.
   */
  public String getRokuyoTitle(Context context, long millis) {
    DateTime dateTime = new DateTime(millis, DateTimeZone.UTC);
    int index = getRokuyoIndex(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
    return getRokuyoTitle(context, index);
  }

  /**
   * A -1 index, from a disabled or unsupported date, gives an empty string.
   */
  public String getRokuyoTitle(Context context, int index) {
    if (index < 0 || index > 6) {
      return "";
    }

    return context.getResources().getString(rokuyoResourceIds[index]);
  }

  /**
   * True for 1900/1/31 through 2051/2/10 inclusive, checking only the boundary years field by
   * field.
   */
  private boolean isSupportedDate(int year, int month, int day) {
    if(year < SOLAR_START_YEAR){
      return false;
    }else if(year == SOLAR_START_YEAR){
      if(month < SOLAR_START_MONTH){
        return false;
      }
      if(month == SOLAR_START_MONTH && day < SOLAR_START_DAY){
        return false;
      }
    }
    if(year > SOLAR_END_YEAR){
      return false;
    }else if(year == SOLAR_END_YEAR){
      if(month > SOLAR_END_MONTH){
        return false;
      }
      if(month == SOLAR_END_MONTH && day > SOLAR_END_DAY){
        return false;
      }
    }
    return true;
  }

  public int getMaxYear() {
    return LUNAR_END_YEAR;
  }

  public int getMinYear() {
    return LUNAR_START_YEAR;
  }

  /**
   * One lunar year: per-slot month numbers and lengths, the leap slot position and the year's
   * total day count, all fixed at construction.
   */
  public class LunarYear {
    private int countMonth;
    /**
     * 0-based slot of the leap month, or -1 when no month number repeats.
     */
    private int leapIndex;
    /**
     * Sum of all slot lengths, used by the solar conversion to skip whole years.
     */
    private int countDay;
    private int[] month;
    private int[] day;

    /**
     * Copies the first m.length entries of both arrays, so d must be at least as long as the
     * layout row.
     */
    LunarYear( int[] m, int[] d ){
      countMonth = m.length;
      leapIndex = -1;

      month = new int[countMonth];
      day   = new int[countMonth];
      countDay = 0;
      for( int i=0; i<countMonth; i++) {
        month[i] = m[i];
        day[i]   = d[i];
        countDay += d[i];
        // A slot whose number equals the previous slot's is the leap slot; with row 8 that is slot
        // index 8.
        if( (i>0)&&(month[i - 1]==month[i]) ) leapIndex = i;
      }
    }

    public int getCountMonth( )
    {
      return countMonth;
    }

    public int getLeapMonth( )
    {
      // Returns the repeated month number, or Integer.MAX_VALUE in a non-leap year.
      return (leapIndex>=0) ? month[leapIndex] : Integer.MAX_VALUE;
    }

    //閏月の位置が異なる年について、同じ月にあたる月番号に変換する
    //閏月が同じ場合はそのまま返す
    public int getSameMonth( int m, int leapMonth)
    {
      // Equal leap numbers, Integer.MAX_VALUE for both included, mean slots line up, so the slot
      // is reused unchanged.
      if( getLeapMonth() == leapMonth ) {
        return m;
      } else {
        //閏月の位置が異なる場合
        int mm = m;
        // Turns the caller's slot into a month number using the caller's leap: with leap 8, slots
        // 8 and 9 both become month 8.
        if( m > leapMonth ) {
          mm--;
        }
        // Finds the first non-leap slot with that month number and returns it 1-based; every
        // layout row holds each month 1 to 12, so a match is found. Month 9 in a year with leap 5
        // lands on slot 10.
        for( int i=0; i<countMonth; i++) {
          if( (i==leapIndex)||(month[i]!=mm) ) continue;
          mm = i;
          mm++;
          break;
        }

        return mm;
      }
    }

    //同じ月において、解くことのできる日数に変換する
    public int getSameDay( int m, int day )
    {
      // m is a 1-based slot; the day is capped at that slot's length.
      return Math.min(this.day[m-1], day);
    }

    public String[] getDisplayMonth()
    {
      String[] ret = new String[countMonth];
      for( int i=0; i<countMonth; i++) {
        // The leap slot gets a "+" prefix, so 1900 yields 1 to 8, +8, then 9 to 12.
        ret[i] = (i == leapIndex) ? "+" + String.valueOf(month[i]) : String.valueOf(month[i]);
      }
      return ret;
    }

    /**
     * m is a 0-based slot index.
     */
    public int getDays( int m )
    {
      return day[m];
    }

    /**
     * month is 1-based; sums the slots before it, so month 1 gives 0 and month 3 gives the first
     * two lengths.
     */
    public int cntOfDaysUntil( int month )
    {
      int d = 0;
      for( int i=1; i<month; i++) {
        d += this.day[i-1];
      }
      return d;
    }

    /**
     * Total days in the year, summed once in the constructor.
     */
    public int cntOfDaysYear( )
    {
      return countDay;
    }

  }	
}
