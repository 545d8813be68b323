/*
 * Maps binding id 0 to "_all" for convertBrIdToString; no other id has a name.
 */
package com.lanmedor.core;

import android.util.SparseArray;

public abstract class BindingIdTable {
  public static final SparseArray brNames;
  static {
    brNames = new SparseArray(1);
    brNames.put(0, "_all");
  }
}
