/*
 * Shows in-house banner ads as a horizontal carousel that moves one page at a time, advances by
 * itself and fades items that sit away from the centre. The init block inflates the layout and
 * sets up the layout manager, the snap helper, the scroll listener and a self-reposting runnable
 * on a main-looper Handler. setBannerAds later supplies the adapter and sizes the list to the
 * current item. currentPosition is shared by the auto-scroll runnable and that sizing step, and
 * detaching from the window removes the runnable.
 */
package com.jalrovex.story_video_downloader.inhouseads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.jalrovex.story_video_downloader.R
import kotlin.math.abs

class InHouseBannerAdsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs, 0) {

    private val recyclerView: RecyclerView
    private val handler = Handler(Looper.getMainLooper())
    private var carouselRunnable: Runnable? = null
    /**
     * Holds the index the auto-scroller last targeted. The runnable advances it, and setBannerAds
     * uses it to find the view to measure.
     */
    private var currentPosition = INITIAL_POSITION

    companion object {
        const val INITIAL_POSITION = 0
        /**
         * Sets the pause between automatic advances, in milliseconds.
         */
        const val AUTO_SCROLL_DELAY_MS = 5000L
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_banner_ad_view, this, true)
        recyclerView = findViewById(R.id.carousel_recyclerview)
        setupCarousel(context)
    }

    private fun setupCarousel(context: Context) {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        // Keeps up to 3 off-screen item views ready for reuse without rebinding.
        recyclerView.setItemViewCacheSize(3)

        val snapHelper = PagerSnapHelper()
        // Makes each fling or drag settle on a single item, so one banner sits centred at a time.
        snapHelper.attachToRecyclerView(recyclerView)

        // Scroll listener for the fade effect
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Every scroll step, whether by hand or by the auto-scroller, recomputes the item
                // alphas.
                applyCarouselFade()
            }
        })

        // Auto-scroll runnable
        carouselRunnable = object : Runnable {
            override fun run() {
                // With no adapter yet or an empty list, nothing scrolls. The runnable still
                // reposts itself below, so it starts advancing once ads are set.
                recyclerView.adapter?.let { adapter ->
                    if (adapter.itemCount > 0) {
                        // Wraps around: with 3 items the position goes 0, 1, 2, 0, and so on.
                        currentPosition = (currentPosition + 1) % adapter.itemCount

                        val smoothScroller = object : LinearSmoothScroller(context) {
                            // Returns 350 for every pixel distance dx instead of a time scaled to
                            // it.
                            override fun calculateTimeForScrolling(dx: Int): Int = 350
                        }
                        smoothScroller.targetPosition = currentPosition
                        recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
                    }
                }
                // Reposts itself on every run, so the loop continues until onDetachedFromWindow
                // removes it.
                handler.postDelayed(this, AUTO_SCROLL_DELAY_MS)
            }
        }
        // The first advance comes 5 seconds after construction.
        handler.postDelayed(carouselRunnable!!, AUTO_SCROLL_DELAY_MS)
    }

    private fun applyCarouselFade() {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val scrollX = recyclerView.computeHorizontalScrollOffset()
        val containerWidth = recyclerView.width
        val fullAlpha = 1f

        for (i in 0 until layoutManager.childCount) {
            val view = layoutManager.getChildAt(i) ?: continue

            layoutManager.getPosition(view)
            val childLeft = layoutManager.getDecoratedLeft(view)
            val childCenter = (childLeft + view.width / 2).toFloat()
            val distanceFromCenter = abs(childCenter - containerWidth / 2f)

            // Example: in a 1000 px wide list, a child centred at 500 gets alpha 1, and one
            // centred at 0 or 1000 is 500 px off, so it gets 1 - 0.5 = 0.5.
            view.alpha = fullAlpha - distanceFromCenter / containerWidth
        }
    }

    fun setBannerAds(
        bannerAds: List<BannerAd>,
        onBannerAdClick: (String) -> Unit
    ) {
        // Each call builds a new adapter that replaces any previous one, so the list is rebuilt
        // from the given ads.
        val adapter = BannerAdsAdapter(context, bannerAds, onBannerAdClick)
        recyclerView.adapter = adapter

        // ✅ Auto-size the RecyclerView height based on the current item
        val bannerAdsAdapter = recyclerView.adapter as? BannerAdsAdapter
        if (bannerAdsAdapter != null && bannerAdsAdapter.itemCount != 0) {
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            layoutManager?.let {
                // findViewByPosition returns null when no child is laid out at that position; in
                // that case the height is left as it is.
                val currentView = it.findViewByPosition(currentPosition)
                currentView?.let { view ->
                    // The banner's width is the carousel's; its height is what its content needs.
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    val height = view.measuredHeight
                    val params = recyclerView.layoutParams
                    params.height = height
                    // Assigning the params back makes the new height take effect through a new
                    // layout request.
                    recyclerView.layoutParams = params
                }
            }
        }

        // Applies the fade once without waiting for a scroll event.
        applyCarouselFade()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the auto-scroll loop. The runnable is only built in init, so a reattached view no
        // longer advances by itself.
        carouselRunnable?.let { handler.removeCallbacks(it) }
        carouselRunnable = null
    }
}
