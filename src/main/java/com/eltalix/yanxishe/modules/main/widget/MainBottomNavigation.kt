/*
 * A bottom tab bar: a FrameLayout wraps a horizontal row of equal-width item views, each showing
 * an animated icon loaded from a JSON asset name. Init fills the tab list, builds one item view
 * per tab and tags it with the tab id, then checks the default tab. A click on an unchecked item
 * only reports its id through onItemClick. selectTab then checks that item, unchecks the rest,
 * applies its colours and notifies tabSelectedListener. bindNavController closes the loop: clicks
 * navigate, and each destination change calls selectTab, so destination ids must equal tab ids.
 */
package com.eltalix.yanxishe.modules.main.widget

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.navigation.NavController
import com.eltalix.debug.klog.KLogger
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.databinding.MainBottomNavigationItemViewBinding
import util.DensityHelper
import java.io.Serializable

class MainBottomNavigation @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
    View.OnClickListener {

    /**
     * 默认选中的tabId
     */
    private var selectedTabId: Int = R.id.home_colearning
    private var lineColor: Int = Color.parseColor("#f5f5f5")
    /**
     * Receives the clicked tab id; bindNavController overwrites whatever setOnItemClick stored
     * before it.
     */
    private var onItemClick: ((Int) -> Unit)? = null
    private var tabSelectedListener: ((MainTabItem?) -> Unit)? = null
    /**
     * Insertion order is the left-to-right order of the item views.
     */
    private val tabItemList = ArrayList<MainTabItem>()

    private val itemContainer = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
    }

    init {
        // The row is 52dp tall with 6dp above and below, so a wrap_content bar measures 64dp.
        addView(
            itemContainer,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                DensityHelper.getInstance().dp2px(52)
            ).apply {
                setMargins(
                    0,
                    DensityHelper.getInstance().dp2px(6f),
                    0,
                    DensityHelper.getInstance().dp2px(6f)
                )
                gravity = Gravity.CENTER_VERTICAL
            }
        )
        // ViewGroups skip their own onDraw by default; this turns that call back on.
        setWillNotDraw(false)
        // Property initializers and init blocks run in declaration order, so itemContainer and
        // tabItemList already exist here.
        addTabItems()
    }

    /***
     * 创建Items
     */
    private fun addTabItems() {
        // Clearing first keeps a repeated call from duplicating tabs.
        tabItemList.clear()
        tabItemList.add(MainTabItem(R.id.home_express, "home_express_lottie_res.json"))
        tabItemList.add(MainTabItem(R.id.home_see, "home_see_lottie_res.json"))
        tabItemList.add(MainTabItem(R.id.home_colearning, "home_explore_flow.json"))
        tabItemList.add(MainTabItem(R.id.home_mine, "home_mine_lottie_res.json"))
        populateTabViews()
        // Checks the default third tab while tabSelectedListener is still null, so no callback
        // fires for it.
        selectTab(selectedTabId)
    }

    private fun populateTabViews() {
        itemContainer.removeAllViews()
        for (tabItem in tabItemList) {
            itemContainer.addView(
                MainBottomNavigationItemView(context).apply {
                    // Zero width with weight 1 gives each of the four tabs a quarter of the row.
                    this.layoutParams = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        weight = 1f
                    }
                    // selectTab and onClick find and identify items only through this Int tag.
                    tag = tabItem.id
                    setOnClickListener(this@MainBottomNavigation)
                    this.setMainTabItem(tabItem)
                }
            )
        }
    }


    fun bindNavController(navController: NavController) {
        // A destination with no matching tab still updates selectedTabId, but selectTab finds no
        // view and the previous tab stays checked.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            KLogger.logDebugText("测试${destination.id}")
            selectedTabId = destination.id
            selectTab(destination.id)
        }
        this.setOnItemClick {
            navController.navigate(it)
        }
    }


    /**
     * An id with no tagged item is ignored entirely.
     */
    fun selectTab(tabId: Int) {
        val tabItemView = itemContainer.findViewWithTag<View>(tabId) as? MainBottomNavigationItemView
        if (tabItemView != null) {
            itemContainer.children.forEach {
                //unCheck all tablist
                if (it is MainBottomNavigationItemView && it != tabItemView) {
                    it.isChecked = false
                }
            }
            tabItemView.isChecked = true

            tabItemView.mMainTabItem?.let {
                // bottomTabColor defaults to -1, which as an ARGB int is 0xFFFFFFFF, opaque white.
                setBackgroundColor(it.bottomTabColor)
                lineColor = it.bottomTabLineColor
            }
            // Fires even when the tab was already checked.
            tabSelectedListener?.invoke(tabItemView.mMainTabItem)
        }
    }


    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
    }

    fun setTabSelectedListener(listener: ((MainTabItem?) -> Unit)?) {
        tabSelectedListener = listener
    }

    fun getTabItemList(): ArrayList<MainTabItem> {
        return tabItemList
    }

    fun setOnItemClick(onItemClick: (Int) -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    companion object {}

    /**
     * Clicking the checked tab does nothing; otherwise only onItemClick runs, and the item becomes
     * checked once something calls selectTab with that id.
     */
    override fun onClick(v: View?) {
        val itemId = (v as? MainBottomNavigationItemView)?.tag as? Int
        itemId?.let {
            if (!(v as MainBottomNavigationItemView).isChecked) {
                onItemClick?.invoke(it)
            }

        }

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }

    /**
     * Per-tab appearance settings; tabImg is the animation asset name handed to the item's icon.
     */
    data class MainTabItem(
        val id: Int,
        val tabImg: String,
        val backgroundResId: Int = -1,

        val backgroundColor: Int = -1,
        val isAppearanceLightStatusBars: Boolean = true,  //状态栏颜色
        val isAppearanceLightNavigationBars: Boolean = true,
        val bottomTabColor: Int = -1,  // 底部导航背景
        val bottomTabLineColor: Int = Color.parseColor("#f5f5f5"),  //底部导航线
        val textColor: Int = Color.parseColor("#39a7d2"),  //底部导航文本颜色
        val tabItemCheckBackgroundResId: Int = R.drawable.shape_cr_f8f8f8_r20
    ) : Serializable

    class MainBottomNavigationItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
        /**
         * Has no visible effect until setMainTabItem has run; true plays the icon animation, false
         * stops it and rewinds it to progress 0.
         */
        var isChecked: Boolean = false
            set(value) {
                field = value
                if (mMainTabItem != null) {
                    if (value) binding.itemIcon.playAnimation()
                    else {
                        binding.itemIcon.cancelAnimation()
                        binding.itemIcon.setProgress(if (value) 1f else 0f)
                    }
                }
            }


        private val binding: MainBottomNavigationItemViewBinding =
            MainBottomNavigationItemViewBinding.inflate(LayoutInflater.from(context), this, true)
        var mMainTabItem: MainTabItem? = null

        init {
            // Both onAnimationEnd and onAnimationCancel are registered once per item view.
            binding.itemIcon.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // Pins a checked icon on its last frame when playback finishes.
                override fun onAnimationEnd(animation: Animator) {
                    if (isChecked) {
                        binding.itemIcon.setProgress(if (isChecked) 1f else 0f)
                    }
                }

                // The setter assigns the field before cancelling, so an uncheck reads false here
                // and keeps the rewind to 0.
                override fun onAnimationCancel(animation: Animator) {
                    if (isChecked) {
                        binding.itemIcon.setProgress(if (isChecked) 1f else 0f)
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }

        /**
         * Loads the icon animation; populateTabViews calls this before selectTab so checking can
         * animate.
         */
        fun setMainTabItem(tabItem: MainTabItem) {
            this.mMainTabItem = tabItem
            binding.itemIcon.setAnimation(tabItem.tabImg)
        }


    }

}
