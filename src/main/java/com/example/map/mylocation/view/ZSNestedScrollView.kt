/*
 * A NestedScrollView that expects one child ViewGroup holding a header view at index 0 and a
 * container at index 1 with a RecyclerView inside it. During nested scrolling, upward drags hide
 * the header before the inner list scrolls. A fling with positive velocity stores that velocity.
 * The scroll listener then adds up how far this view has scrolled. When scrollY reaches the header
 * height, finishFling passes the leftover fling to the first plain RecyclerView in the container.
 * Every constructor calls initScrolling, so flingHelper and the listener exist before any fling.
 */
package com.example.map.mylocation.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.example.map.mylocation.util.FlingHelper

class ZSNestedScrollView : NestedScrollView {

    /**
     * Set in onFinishInflate; its measured height is the scroll range that this view consumes
     * itself.
     */
    private var headerView: View? = null
    private var recyclerContainer: ViewGroup? = null

    /**
     * Pixels this view has scrolled since the current fling began; finishFling resets it to zero.
     */
    var totalDy = 0
    var recyclerViewStartFling = false
    private var flingVelocity = 0
    private var flingHelper: FlingHelper? = null

    constructor(context: Context) : super(context) {
        initScrolling()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initScrolling()
    }

    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(context, attr, defStyle) {
        initScrolling()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Throws if the first child is not a ViewGroup or has fewer than two children.
        headerView = (getChildAt(0) as ViewGroup).getChildAt(0)
        recyclerContainer = (getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val lp = recyclerContainer!!.layoutParams
        // Setting the container height to this view's height lets the list fill the whole viewport
        // once the header is hidden.
        lp.height = measuredHeight
        recyclerContainer!!.layoutParams = lp
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Consume upward scrolling until the header is scrolled out of view; the rest of dy is
        // left to the inner list
        val hiddenTop = dy > 0 && scrollY < headerView!!.measuredHeight
        if (hiddenTop) {
            // Example: with a 300 px header, scrollY 250 and dy 80, the view scrolls 50 px and
            // reports 50 consumed, leaving 30 px for the list.
            val scrollDy = minOf(dy, headerView!!.measuredHeight - scrollY)
            scrollBy(0, scrollDy)
            consumed[1] = scrollDy
        }
    }

    override fun fling(velocityY: Int) {
        super.fling(velocityY)
        when {
            velocityY <= 0 -> {
                // A zero or negative velocity clears flingVelocity, so finishFling hands nothing
                // on.
                flingVelocity = 0
            }
            else -> {
                recyclerViewStartFling = true
                flingVelocity = velocityY
            }
        }
    }

    // Hands the fling distance left over after hiding the header to the inner RecyclerView
    private fun finishFling() {
        if (flingVelocity != 0) {
            val scrollViewFlingDistance: Double = flingHelper!!.getSplineFlingDistance(flingVelocity)
            // Only the distance beyond what this view already scrolled goes on; for example, 1200
            // px minus a totalDy of 300 gives 900 px.
            if (scrollViewFlingDistance > totalDy) {
                val velocity: Int = flingHelper!!.getVelocityByDistance(scrollViewFlingDistance - totalDy)
                flingRecycler(velocity)
            }
        }
        totalDy = 0
        flingVelocity = 0
    }

    fun flingRecycler(velocity: Int) {
        val recyclerContainer: ViewGroup? = this.recyclerContainer
        if (recyclerContainer != null) {
            val recyclerView: RecyclerView? = findRecyclerView(recyclerContainer)
            if (recyclerView != null) {
                recyclerView.fling(0, velocity)
            }
        }
    }

    fun findRecyclerView(vg: ViewGroup): RecyclerView? {
        for (i: Int in 0 until vg.childCount) {
            val child: View = vg.getChildAt(i)
            // The exact class check skips RecyclerView subclasses; the search is depth-first and
            // returns the first match in child order.
            if (child is RecyclerView && child.javaClass == RecyclerView::class.java) {
                return child
            } else if (vg.getChildAt(i) is ViewGroup) {
                val childReturned: View? =
                    findRecyclerView(vg.getChildAt(i) as ViewGroup)
                if (childReturned is RecyclerView) {
                    return childReturned
                }
            }
        }
        return null
    }

    fun initScrolling() {
        flingHelper = FlingHelper(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setOnScrollChangeListener { scrollView, x, y, lastX, lastY ->
                if (recyclerViewStartFling) {
                    recyclerViewStartFling = false
                    totalDy = 0
                }
                // The handoff happens only when scrollY lands exactly on the header height.
                if (y == headerView!!.measuredHeight) {
                    finishFling()
                }
                totalDy += y - lastY
            }
        }
    }
}
