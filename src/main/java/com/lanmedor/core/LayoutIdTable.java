/*
 * Empty map from tag to layout id read by getLayoutId, so every lookup gives 0.
 */
package com.lanmedor.core;

public abstract class LayoutIdTable {
  public static final java.util.HashMap layoutIds;
  static {
    layoutIds = new java.util.HashMap<String, Integer>(0);
  }
}
