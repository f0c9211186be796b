/*
 * Preference keys for saved progress and on/off status, plus a preferences file name.
 */
package com.renviro.renviro.mosquitosound.hxaudio

const val MY_PREFS_NAME = "shared.pref"
const val SHARED_PROGRESS = "progress"
const val SHARED_STATUS = "status"
