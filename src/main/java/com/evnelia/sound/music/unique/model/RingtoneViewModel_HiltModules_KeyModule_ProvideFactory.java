/*
 * Stateless factory that yields the constant true from KeyModule.provide for the RingtoneViewModel
 * key set.
 */
package com.evnelia.sound.music.unique.model;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RingtoneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RingtoneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RingtoneViewModel_HiltModules.KeyModule.provide();
  }

  // The holder defers creating the shared instance until create() first touches it. JVM class
  // initialization then runs that creation exactly once.
  private static final class InstanceHolder {
    private static final RingtoneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RingtoneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
