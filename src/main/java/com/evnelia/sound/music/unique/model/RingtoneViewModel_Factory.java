/*
 * Dagger factory for RingtoneViewModel that pulls a Context and a RingtoneConsentManager from two
 * providers and passes them to the constructor in that order. It reads the providers only when
 * get() is called, not when the factory is created.
 */
package com.evnelia.sound.music.unique.model;

import android.content.Context;

import com.evnelia.sound.music.unique.common.RingtoneConsentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RingtoneViewModel_Factory implements Factory<RingtoneViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<RingtoneConsentManager> consentManagerProvider;

  public RingtoneViewModel_Factory(Provider<Context> contextProvider,
      Provider<RingtoneConsentManager> consentManagerProvider) {
    this.contextProvider = contextProvider;
    this.consentManagerProvider = consentManagerProvider;
  }

  // Queries both providers on every call and constructs a new view model each time.
  @Override
  public RingtoneViewModel get() {
    return newInstance(contextProvider.get(), consentManagerProvider.get());
  }

  public static RingtoneViewModel_Factory create(Provider<Context> contextProvider,
      Provider<RingtoneConsentManager> consentManagerProvider) {
    return new RingtoneViewModel_Factory(contextProvider, consentManagerProvider);
  }

  // Argument order must match the RingtoneViewModel constructor.
  public static RingtoneViewModel newInstance(Context context,
      RingtoneConsentManager consentManager) {
    return new RingtoneViewModel(context, consentManager);
  }
}
