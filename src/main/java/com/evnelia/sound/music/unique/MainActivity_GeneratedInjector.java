/*
 * Declares the method that ActivityC uses to fill MainActivity's injected members.
 */
package com.evnelia.sound.music.unique;

@SuppressWarnings("CheckReturnValue")
public interface MainActivity_GeneratedInjector {

  void injectMainActivity(MainActivity mainActivity);

}
