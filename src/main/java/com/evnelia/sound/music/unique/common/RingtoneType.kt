/*
 * Lists four audio kinds: ringtone, alarm, notification and download.
 */
package com.evnelia.sound.music.unique.common

enum class RingtoneType {
    RINGTONE,ALARM,NOTIFICATION,DOWNLOAD
}
