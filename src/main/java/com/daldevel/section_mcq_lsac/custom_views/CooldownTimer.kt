/*
 * Full-screen transparent dialog that shows a title and message above a circular countdown with an
 * mm:ss readout. onCreate inflates the binding, sets up the window, and then starts the timer. An
 * Rx interval ticks each second, moves the chase arc, updates the text and dismisses the dialog at
 * zero. The skip button, an outside tap or back also close it. The subscription is disposed when
 * the window detaches, so no tick can touch the views after that.
 */
package com.daldevel.section_mcq_lsac.custom_views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.view.Window
import com.hookedonplay.decoviewlib.charts.SeriesItem
import com.hookedonplay.decoviewlib.events.DecoEvent
import com.daldevel.R
import com.daldevel.databinding.McqCooldownTimerBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

class CooldownTimer(context: Context, val title: String, val message: String): Dialog(context) {
    private lateinit var binding: McqCooldownTimerBinding
    private val TAG = javaClass.simpleName
    /**
     * Countdown length in seconds; it is both the arc range and the starting value.
     */
    private val mMaxTime = 900
    private var mTimeRemaining: Long = mMaxTime.toLong()
    /**
     * Kept so onDetachedFromWindow can stop the interval.
     */
    private var mTimerObservable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Must be set before setUpTimer, which reaches decoView and timerTextContainer through the
        // binding.
        binding = McqCooldownTimerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpWindow()

        binding.titleTextView.text = title
        binding.subtitleTextView.text = message

        setUpTimer()
        binding.skipBtn.setOnClickListener {
            dismiss()
        }

    }

    private fun setUpWindow() {
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.attributes = window!!.attributes.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        this.setCanceledOnTouchOutside(true)
        this.setCancelable(true)
    }

    private fun setUpTimer() {
        // Background series spans 0..900 and starts full; the chase series below spans the same
        // range but starts at 0.
        val seriesBackground = SeriesItem.Builder(context.resources.getColor(R.color.veryLightPink))
                .setRange(0f, mMaxTime.toFloat(), mMaxTime.toFloat())
                .setInitialVisibility(true)
                .setSpinDuration(500)
                .setLineWidth(50f)
                .build()

        val backIdx = binding.decoView.addSeries(seriesBackground)

        /**************CHASE STYLE   */
        val seriesChase = SeriesItem.Builder(context.resources.getColor(R.color.cooldownSeriesItemColor))
                .setRange(0f, mMaxTime.toFloat(), 0f)
                .setInitialVisibility(true)
                .setSpinDuration(500)
                .setLineWidth(15f)
                .build()

        val idx = binding.decoView.addSeries(seriesChase)


        // Draws the background ring to its full value at once.
        binding.decoView.addEvent(DecoEvent.Builder(mMaxTime.toFloat())
                .setIndex(backIdx)
                .setDelay(0)
                .build())

        // The chase series is sent the negated time; later ticks send -remaining, so the value
        // moves from -900 toward 0.
        binding.decoView.addEvent(DecoEvent.Builder(-1f * mMaxTime.toFloat())
                .setIndex(idx)
                .setDelay(100)
                .build())

        fireTimer(idx)
    }

    private fun fireTimer(idx: Int) {
        // interval emits 0, 1, 2… with the first item one second after subscribing. Remaining time
        // is 900 - tick: it shows 900 first and reaches 0 on tick 900, about fifteen minutes
        // later.
        mTimerObservable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { Log.e(TAG, "error: ${it.localizedMessage}") },
                        onComplete = {},
                        onNext = {
                            mTimeRemaining = mMaxTime - it
                            binding.decoView.addEvent(DecoEvent.Builder(-1f * mTimeRemaining.toFloat())
                            .setIndex(idx)
                            .setDelay(0)
                            .setDuration(1300)
                            .setInterpolator {
                                // Identity interpolator, so each one-second step animates
                                // linearly.
                                it
                            }
                            .build())

                            binding.timerTextContainer.text = translateTimeLongToString(mTimeRemaining)

                            if (mTimeRemaining == 0L) {
                                // Dismissing detaches the window, and that disposes the
                                // subscription, so ticking stops here.
                                dismiss()
                            }
                        }, )
    }

    /**
     * Example: 754 gives "12:34", 65 gives "1:05" and -5 gives "-0:05"; only the seconds are
     * zero-padded.
     */
    private fun translateTimeLongToString(_timeLeft: Long): String {
        val timeLeft = if (_timeLeft < 0L) -1 * _timeLeft else _timeLeft
        val mins = timeLeft / 60L
        var minString = if (mins < 10L) "$mins" else "$mins"
        val secs = timeLeft % 60L
        val secString = if (secs < 10L) "0$secs" else "$secs"
        return "${if (_timeLeft < 0L) "-" else ""}${minString}:${secString}"
    }

    override fun onDetachedFromWindow() {
        // Disposing here stops onNext from using the binding after the dialog is gone.
        mTimerObservable?.dispose()

        super.onDetachedFromWindow()
    }
}
