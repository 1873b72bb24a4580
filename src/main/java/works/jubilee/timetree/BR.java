package works.jubilee.timetree;

/**
 * Ids of the bound variables that the binding classes name, as the data-binding mapper's id table
 * (DataBinderMapperImpl.java InnerBrLookup) gives them.
 */
public class BR {
  public static final int _all = 0;
  public static final int adapter = 2;
  public static final int anchorStart = 3;
  public static final int color = 8;
  public static final int dateColor = 9;
  public static final int diagnoseUsageShow = 10;
  public static final int dialog = 11;
  public static final int directoryItem = 12;
  public static final int fragment = 15;
  public static final int iconRes = 17;
  public static final int item = 21;
  public static final int message = 23;
  public static final int purpose = 25;
  public static final int readColor = 26;
  public static final int viewModel = 30;
}
