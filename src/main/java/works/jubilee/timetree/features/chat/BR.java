package works.jubilee.timetree.features.chat;

/**
 * Ids of the bound variables that the binding classes name, as the data-binding mapper's id table
 * (DataBinderMapperImpl.java InnerBrLookup) gives them.
 */
public class BR {
  public static final int _all = 0;
  public static final int dateColor = 2;
  public static final int readColor = 3;
}
