/*
 * Drives a one-screen toggle that loops a mosquito sound through HXSound and remembers between
 * launches whether it was playing. init loads the sound list, restores the saved state and then
 * clears the status flag. onBackPressed sets the flag again only while playing, so playback
 * resumes at the next launch only if the user left with Back while it was on.
 */
package com.dalnetra.wxdveohjjt

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.dalnetra.wxdveohjjt.mosquitosound.hxaudio.audio.HXSound
import com.renviro.renviro.mosquitosound.hxaudio.SHARED_PROGRESS
import com.renviro.renviro.mosquitosound.hxaudio.SHARED_STATUS

class MainActivity : AppCompatActivity() {
    private lateinit var mSharedPreferences: SharedPreferences
    lateinit var mEditor: SharedPreferences.Editor
    private var mIsStatus = false
    /**
     * Fourteen raw resources, sound9 through sound22, all passed to HXSound.load in init.
     */
    val mSoundsList = arrayListOf(R.raw.sound9, R.raw.sound10, R.raw.sound11, R.raw.sound12 , R.raw.sound13 , R.raw.sound14,
        R.raw.sound15, R.raw.sound16, R.raw.sound17, R.raw.sound18, R.raw.sound19 , R.raw.sound20,  R.raw.sound21, R.raw.sound22)
    /**
     * Read from SHARED_PROGRESS in init (9 if nothing is saved) and written back in onStop.
     */
    private var mSeekBarPosition = 9f
    /**
     * The only on/off state: the button flips it, the resume path sets it, and onBackPressed reads
     * it.
     */
    private  var isChecked = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mSharedPreferences = getPreferences(Context.MODE_PRIVATE)
        init()
    }

    private fun init() {
        mSeekBarPosition = getPreferences(Context.MODE_PRIVATE).getFloat(SHARED_PROGRESS, 9f)
        HXSound.load(mSoundsList, this)
        mIsStatus = getPreferences(Context.MODE_PRIVATE).getBoolean(SHARED_STATUS, false)
        // A saved true means the last session left with Back while on, so playback and the on
        // images come back.
        if (mIsStatus) {
            isChecked = true
            playSound()
            stateOn()
        }

        // reset the saved status flag
        mEditor = getPreferences(Context.MODE_PRIVATE).edit()
        mEditor.putBoolean(SHARED_STATUS, false)
        mEditor.apply()
        findViewById<ImageButton>(R.id.btn).setOnClickListener {
            // Each tap flips isChecked, so a tap plays when paused and pauses when playing.
            isChecked = !isChecked
            if (isChecked){
                playSound()
                stateOn()

            }else{
                stateOff()
                HXSound.pause()

            }

        }
    }

    /**
     * Saves the position on each stop, and no shown code changes it after init.
     */
    override fun onStop() {
        mEditor = getPreferences(Context.MODE_PRIVATE).edit()
        mEditor.putFloat(SHARED_PROGRESS, mSeekBarPosition)
        mEditor.apply()
        super.onStop()

    }

    override fun onBackPressed() {
        super.onBackPressed()
        mEditor = getPreferences(Context.MODE_PRIVATE).edit()
        // When not playing, nothing is put, so the false written in init stays.
        if(isChecked) {
            mEditor.putBoolean(SHARED_STATUS, true)
        }
        mEditor.apply()
    }


    /**
     * Changes only the images; playback is started separately by playSound.
     */
    private fun stateOn() {
        findViewById<ImageView>(R.id.mosquito_image).setImageResource(R.drawable.mosquito_on)
        findViewById<ImageButton>(R.id.btn).setImageResource(R.drawable.on)
    }
    private fun stateOff() {
        findViewById<ImageView>(R.id.mosquito_image).setImageResource(R.drawable.mosquito_off)
        findViewById<ImageButton>(R.id.btn).setImageResource(R.drawable.off)

    }

    private fun playSound() {
        HXSound.pause()
        // The loop always starts from sound9, whatever mSeekBarPosition holds.
        HXSound.sound().load(R.raw.sound9).looped(true).play(this)

    }
}
