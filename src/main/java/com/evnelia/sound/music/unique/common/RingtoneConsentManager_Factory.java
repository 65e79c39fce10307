/*
 * Dagger factory that builds a RingtoneConsentManager from a Context read through a provider.
 */
package com.evnelia.sound.music.unique.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RingtoneConsentManager_Factory implements Factory<RingtoneConsentManager> {
  private final Provider<Context> contextProvider;

  public RingtoneConsentManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  // Each call asks the provider for a Context and constructs a new manager with it.
  @Override
  public RingtoneConsentManager get() {
    return newInstance(contextProvider.get());
  }

  public static RingtoneConsentManager_Factory create(Provider<Context> contextProvider) {
    return new RingtoneConsentManager_Factory(contextProvider);
  }

  // Static path that skips the provider, for callers that already hold a Context.
  public static RingtoneConsentManager newInstance(Context context) {
    return new RingtoneConsentManager(context);
  }
}
