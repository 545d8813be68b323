/*
 * Answers the data binding framework's lookups for this module: layout tags go through
 * LayoutIdTable, binding ids through BindingIdTable, and collectDependencies names the base
 * adapters mapper as its one dependency. This mapper binds no layouts itself, so both
 * getDataBinder overloads end by returning null.
 */
package com.lanmedor.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Marks layouts whose root view must carry a tag. The table is empty, so get returns 0 for every
   * id and the tag checks below never throw.
   */
  public static final SparseIntArray tagRequiredLayouts;
  static {
    tagRequiredLayouts = new SparseIntArray(0);
  }

  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = tagRequiredLayouts.get(layoutId);
    // A positive entry would mean the layout needs a tag, and a view with no tag throws instead of
    // reaching the return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
        int layoutId) {
    // A null or empty array returns null here, before views[0] is read, because reading it would
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = tagRequiredLayouts.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The raw HashMap returns Object, hence the cast; an unknown tag gives null, which becomes 0,
    // and with the empty table that is every tag.
    Integer tmpVal = (Integer) LayoutIdTable.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public String convertBrIdToString(int localId) {
    // Ids with no entry return null; only 0 currently has a name.
    String tmpVal = (String) BindingIdTable.brNames.get(localId);
    return tmpVal;
  }

  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
