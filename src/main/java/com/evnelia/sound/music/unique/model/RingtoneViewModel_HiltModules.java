/*
 * Registers RingtoneViewModel with Hilt through two modules keyed by the same class.
 */
package com.evnelia.sound.music.unique.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RingtoneViewModel_HiltModules {
  private RingtoneViewModel_HiltModules() {
  }

  /**
   * Binds the injected RingtoneViewModel into the ViewModel map under its class key.
   */
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RingtoneViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RingtoneViewModel vm);
  }

  /**
   * The true value only records the class key in the key set, so both modules must use the same
   * key.
   */
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RingtoneViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
