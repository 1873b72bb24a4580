/*
 * Holds the integer id of a boolean resource named isTablet.
 */
package com.moloco.sdk;

public final class BoolResources {
  public static int isTablet = 2131034120;
}
