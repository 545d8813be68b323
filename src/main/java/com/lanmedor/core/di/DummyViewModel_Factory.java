/*
 * Dagger factory for DummyViewModel: get() and newInstance() build a new DummyViewModel with its
 * no-argument constructor on every call, while create() returns one shared factory, which holds no
 * state.
 */
package com.lanmedor.core.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata()
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DummyViewModel_Factory implements Factory<DummyViewModel> {
  @Override
  public DummyViewModel get() {
    return newInstance();
  }

  public static DummyViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DummyViewModel newInstance() {
    return new DummyViewModel();
  }

  private static final class InstanceHolder {
    static final DummyViewModel_Factory INSTANCE = new DummyViewModel_Factory();
  }
}
