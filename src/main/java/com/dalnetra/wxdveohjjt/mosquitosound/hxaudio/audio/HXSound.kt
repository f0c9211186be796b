/*
 * Rebuilds a shared SoundPool on each load and caches each resource's sound id. Playback goes
 * through the Sound builder. Every play overwrites the one stream id that pause targets.
 */
package com.dalnetra.wxdveohjjt.mosquitosound.hxaudio.audio

import android.content.Context
import android.media.SoundPool

/** The app's audio helper: a SoundPool playing one stream. */
object HXSound {
    /**
     * Code in this module can read the pool, but only load reassigns it. Reading it before the
     * first load throws UninitializedPropertyAccessException.
     */
    internal lateinit var mPool: SoundPool
        private set
    private val mSoundIds = HashMap<Int, Int>()
    private var mStreamId = 0

    fun load(sounds: List<Int>, context: Context) {
        // The old pool is released before being replaced, and its sound ids become invalid, which
        // is why the cache is cleared below.
        if (::mPool.isInitialized) mPool.release()
        mPool = SoundPool.Builder().build()
        mSoundIds.clear()
        sounds.forEach { mSoundIds[it] = mPool.load(context, it, 1) }
    }

    fun sound() = Sound()

    fun pause() = mPool.pause(mStreamId)

    class Sound {
        private var mResId = 0
        private var mLooped = false

        fun load(resId: Int) = apply { mResId = resId }

        fun looped(looped: Boolean) = apply { mLooped = looped }

        fun play(context: Context) {
            val soundId = mSoundIds.getOrPut(mResId) { mPool.load(context, mResId, 1) }
            // A loop value of -1 repeats until paused, and 0 plays once.
            mStreamId = mPool.play(soundId, 1f, 1f, 1, if (mLooped) -1 else 0, 1f)
        }
    }
}
