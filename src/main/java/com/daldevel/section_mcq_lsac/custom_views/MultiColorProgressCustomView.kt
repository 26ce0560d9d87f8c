/*
 * Builds a stack of full-width horizontal progress bars overlaid in one RelativeLayout, with every
 * value scaled by 1000 so animations move smoothly. getOverlapView has to run first, because it
 * fills data and bars, and the update methods index both of them. Bar values are cumulative: each
 * entry in data is the sum of the later inputs. updateBarSync shifts a run of bars by one offset,
 * while updateBar and updateBarNoAnim set a single bar.
 */
package com.daldevel.section_mcq_lsac.custom_views

import android.animation.ObjectAnimator
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.daldevel.R

class MultiColorProgressCustomView(private val context: Context, private val barHeight: Int) {

    private val progressBarColors = arrayOf(
            R.color.veryLightPink,
            R.color.veryLightPink,
            R.color.app_theme_color)

    private val bars = ArrayList<RelativeLayout>()
    private val data = ArrayList<Int>()

    /**
     * Scale applied to every value passed in, e.g. 30 becomes 30000 progress units.
     */
    private val smoothingMultiplier = 1000

    fun getOverlapView(maxProgress: Int): View {
        // A zero maximum becomes 100, so the bars never get an empty range.
        val progressMax = if(maxProgress == 0) 100 else maxProgress
        val d = ArrayList<Int>().apply {
            this.add(progressMax)
            this.add(0)
            this.add(0)
        }
        setData(d)

        // Inflate + set layout params for each horizontal bar
        val view = RelativeLayout(context)
        for (i in data.indices) {
            val barView = LayoutInflater.from(context)
                    .inflate(R.layout.bar_chart_custom_view, view, false) as RelativeLayout

            // Stretch to full width
            barView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

            // Reference to bar
            val baseline = barView.findViewById<ProgressBar>(R.id.ProgressBar)
            baseline.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            baseline.layoutParams.height = pxFromDp(context, barHeight.toFloat())

            // Set value
            baseline.max = data[0]
            baseline.secondaryProgress = data[i]

            // Colors
            val progressDrawable = baseline.progressDrawable.mutate()
            // Colors are picked by bar index; the three bars use entries 0..2.
            progressDrawable.setColorFilter(context.resources.getColor(progressBarColors[i % 4]), android.graphics.PorterDuff.Mode.SRC_IN)
            baseline.progressDrawable = progressDrawable

            barView.findViewById<View>(R.id.label).visibility = View.GONE
            bars.add(barView)
            view.addView(barView)
        }

        // Animates bar 0 to progressMax * 1000, which fills it completely.
        updateBar(0, progressMax)

        return view
    }

    fun pxFromDp(context: Context, dp: Float): Int {
        // Uses horizontal xdpi rather than the density factor; at 320 xdpi, 10dp gives 20px.
        return Math.round(dp * (context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
    }

    /**
     * For input [M, a, b] this leaves data as [1000M, 1000(a+b), 1000a]. A placeholder 0 seeds the
     * running sum, prepends build the sums, and the final removeAt drops the placeholder. Empty
     * input leaves data unchanged.
     */
    private fun setData(temp: ArrayList<Int>) {
        if(temp.size == 0) return
        data.add(0)

        for(i in 1 until temp.size) {
            data.add(0, smoothingMultiplier * temp[i] + data[0])
        }

        data.add(0, smoothingMultiplier * temp[0])

        data.removeAt(data.size - 1)
    }

    fun updateBarSync(position: Int, valueTo: Int) {
        val scaledValueTo = smoothingMultiplier * valueTo

        if(position >= data.size || position >= bars.size) return

        // Example: data [100000, 0, 0], updateBarSync(2, 30) gives offset 30000, so data[1] and
        // data[2] both become 30000 and animate. Position 0 updates nothing, because 1..0 is
        // empty.
        val progressOffset = scaledValueTo - data[position]
        for (i in 1..position) {
            data[i] += progressOffset
            val valTo = data[i]
            val temp = bars[i].findViewById(R.id.ProgressBar) as ProgressBar
            setProgressAnimate(valTo, temp)
        }
    }

    private fun setProgressAnimate(progressTo: Int, progressBar: ProgressBar?, duration: Long = 1500) {
        progressBar?.let {
            // Animates the "progress" property through setProgress from the bar's current
            // progress.
            val animation = ObjectAnimator.ofInt(it, "progress", it.progress, progressTo)
            animation.duration = duration
            animation.interpolator = DecelerateInterpolator()
            animation.start()
        }
    }

    fun updateBar(position: Int, progressTo: Int, duration: Long = 1500) {
        // A zero duration sets the value directly instead of starting a zero-length animation.
        if(duration == 0.toLong()) {
            updateBarNoAnim(position, progressTo)
            return
        }
        val scaledProgressTo = smoothingMultiplier * progressTo
        // Positions outside the bar list are ignored silently.
        if (position < bars.size && position > -1) {
            val i = bars[position]
            val temp = i.findViewById(R.id.ProgressBar) as ProgressBar
            setProgressAnimate(scaledProgressTo, temp, duration)
        }
    }

    fun updateBarNoAnim(position: Int, progressTo: Int) {
        val scaledProgressTo = smoothingMultiplier * progressTo
        if (position < bars.size && position > -1) {
            val i = bars[position]
            val temp = i.findViewById(R.id.ProgressBar) as ProgressBar
            temp.progress = scaledProgressTo
        }
    }

    fun setBarColor(position: Int, color: Int) {
        // mutate gives this bar its own drawable, so the color filter does not recolor other bars
        // that share the same resource. color is a resource id, not a color value.
        val progressDrawable = (bars[position].findViewById(R.id.ProgressBar) as ProgressBar).progressDrawable.mutate()
        progressDrawable.setColorFilter(context.resources.getColor(color), android.graphics.PorterDuff.Mode.SRC_IN)
        (bars[position].findViewById(R.id.ProgressBar) as ProgressBar).progressDrawable = progressDrawable
    }
}
