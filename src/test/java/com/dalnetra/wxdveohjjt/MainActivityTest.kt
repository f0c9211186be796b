/*
 * Robolectric tests of MainActivity. Tapping the button toggles both images between off and on and
 * plays R.raw.sound9 looped. Stopping saves progress, and pressing back while playing saves a
 * status that a relaunch restores.
 */
package com.dalnetra.wxdveohjjt

import android.widget.ImageView
import com.dalnetra.wxdveohjjt.mosquitosound.hxaudio.audio.HXSound
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * This is the MainActivity preference file that the activity's stop and back handling are
     * checked against.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0)
    private val off = listOf(R.drawable.mosquito_off, R.drawable.off)
    private val on = listOf(R.drawable.mosquito_on, R.drawable.on)

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun MainActivity.tap() = findViewById<ImageView>(R.id.btn).performClick()

    /**
     * Returns the resource ids the two drawables were created from, in mosquito_image, btn order.
     */
    private fun MainActivity.shown() =
        listOf(R.id.mosquito_image, R.id.btn).map { shadowOf(findViewById<ImageView>(it).drawable).createdFromResId }

    @Test fun start() = assertEquals(off, launch().get().shown())

    @Test fun tapsPlayThenPause() {
        val activity = launch().get()
        activity.tap()
        // single() fails unless exactly one playback was recorded, and loop -1 means endless
        // repeat.
        assertEquals(-1, shadowOf(HXSound.mPool).getResourcePlaybacks(R.raw.sound9).single().loop)
        assertEquals(on, activity.shown())
        activity.tap()
        assertEquals(off, activity.shown())
    }

    @Test fun stopWritesProgress() {
        launch().stop()
        // With no stored value, stop writes 9f; an existing 3f is kept.
        assertEquals(9f, prefs.getFloat("progress", 0f))
        prefs.edit().putFloat("progress", 3f).apply()
        launch().stop()
        assertEquals(3f, prefs.getFloat("progress", 0f))
    }

    @Test fun backWritesStatusWhilePlayingOnly() {
        launch().get().onBackPressed()
        assertFalse(prefs.getBoolean("status", true))
        val playing = launch().get()
        playing.tap()
        playing.onBackPressed()
        assertTrue(prefs.getBoolean("status", false))
        // A relaunch with status true starts in the on state and is already playing, without a
        // tap.
        launch().get().run {
            assertEquals(on, shown())
            assertTrue(shadowOf(HXSound.mPool).wasResourcePlayed(R.raw.sound9))
            tap()
            assertEquals(off, shown())
        }
        // A tap to pause alone resets status to false.
        assertFalse(prefs.getBoolean("status", true))
    }
}
