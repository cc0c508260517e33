/*
 * Fixed integer ids, 0 to 3, one for each binding name.
 */
package com.caltetec;

public class BR {
  public static final int _all = 0;

  public static final int accomasssign = 1;

  public static final int accompainedcall = 2;

  public static final int temp = 3;
}
