/*
 * An empty final class with no fields or methods, holding no state.
 */
package com.evnelia.sound.music.unique;

@SuppressWarnings("CheckReturnValue")
final public class RingtoneBaseApplication_ComponentTreeDeps {}
