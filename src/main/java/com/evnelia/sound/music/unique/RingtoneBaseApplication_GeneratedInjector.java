/*
 * Declares the injection method that the root SingletonC implements for RingtoneBaseApplication.
 */
package com.evnelia.sound.music.unique;

@SuppressWarnings("CheckReturnValue")
public interface RingtoneBaseApplication_GeneratedInjector {
  void injectRingtoneBaseApplication(RingtoneBaseApplication ringtoneBaseApplication);

}
