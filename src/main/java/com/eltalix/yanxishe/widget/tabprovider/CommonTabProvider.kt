package com.eltalix.yanxishe.widget.tabprovider

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.eltalix.yanxishe.R
import com.ogaclejapan.smarttablayout.SmartTabLayout
import util.DensityHelper
import util.ResourceUtils

/**
 * The tabs of a SmartTabLayout as the pages' titles: the current page's tab bold, in its own size
 * and colour, the others plain.
 */
open class CommonTabProvider(
    private val context: Context,
    private val viewPager: ViewPager,
    private val tabLayout: SmartTabLayout
) : SmartTabLayout.TabProvider {

    private var selectedTextSize = 16f
    private var normalTextSize = 14f
    private var selectedTextColor = ResourceUtils.getColor(R.color.LIGHT_Black_01)
    private var normalTextColor = ResourceUtils.getColor(R.color.LIGHT_Black_03)

    init {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateTabs()
            }
        })
    }

    /** Sizes in sp. */
    fun setTextSize(selected: Float, normal: Float) {
        selectedTextSize = selected
        normalTextSize = normal
        updateTabs()
    }

    fun setTextColor(selected: Int, normal: Int) {
        selectedTextColor = selected
        normalTextColor = normal
        updateTabs()
    }

    /** The space left and right of each tab's title, in px. */
    open fun getTabPadding(): Int = DensityHelper.getInstance().dp2px(16)

    override fun createTabView(container: ViewGroup, position: Int, adapter: PagerAdapter): View {
        val tab = TextView(context)
        tab.text = adapter.getPageTitle(position)
        tab.gravity = Gravity.CENTER
        tab.setPadding(getTabPadding(), 0, getTabPadding(), 0)
        tab.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        style(tab, position == viewPager.currentItem)
        return tab
    }

    private fun updateTabs() {
        for (position in 0 until (viewPager.adapter?.count ?: 0)) {
            (tabLayout.getTabAt(position) as? TextView)?.let { style(it, position == viewPager.currentItem) }
        }
    }

    private fun style(tab: TextView, selected: Boolean) {
        tab.textSize = if (selected) selectedTextSize else normalTextSize
        tab.setTextColor(if (selected) selectedTextColor else normalTextColor)
        tab.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
