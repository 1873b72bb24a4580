/*
 * Public static int field holding the gift activity's layout resource id.
 */
package works.jubilee.timetree.features.gift;

/**
 * Layout resources.
 */
public final class GiftLayouts {
  public static int gift_activity = 0x7f0d00f4;
}
