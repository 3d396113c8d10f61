/*
 * Hosts a two-page pager, a main-class manager page and a group manager page, under a button that
 * starts or ends group discussion. onInflaterRootView creates the binding. initView pads the
 * content for the navigation bar and builds mPagerAdapter over the shared fragments list. initData
 * fills that list through setupTabs, then collects the login user's discussion status. setupTabs
 * needs initView to have assigned the lateinit mPagerAdapter first, or it throws. Status emissions
 * set the button's visibility and icon, and clicking the button either confirms ending the
 * discussion or shows the start-setting screen.
 */
package com.eltalix.yanxishe.modules.livediscuss.discussgroup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewpager.widget.PagerAdapter
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentDiscussGroupManagerTabBinding
import com.eltalix.yanxishe.modules.livediscuss.BaseTrtcDiscussManager
import com.eltalix.yanxishe.modules.livediscuss.DiscussLiveActivity
import com.eltalix.yanxishe.modules.livediscuss.dialog.ConfirmDialog
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.GroupDiscussStateViewModel
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LoginUserDiscussLiveStatus
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import com.ogaclejapan.smarttablayout.SmartTabLayout
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import util.CollectionUtils
import util.DensityHelper

/**
 * Description: 分组讨论
 */
class DiscussGroupManagerTabFragment : BaseTrtcDiscussManager() {

    /**
     * Created once and reused by every setupTabs call, whereas the group page gets a new instance
     * each time.
     */
    private var mDiscussMainClassManagerFragment: DiscussMainClassManagerFragment? = null

    /**
     * Last status seen from the flow; it stays null until the first emission, which forces the
     * first button update.
     */
    var mLoginUserDiscussStatus: LoginUserDiscussLiveStatus? = null

    private lateinit var mPagerAdapter: BaseFragmentViewPagerAdapter

    private val groupDiscussStateViewModel: GroupDiscussStateViewModel by activityViewModels()


    /**
     * Uses the cached status, so a null status takes the start path. The start screen is shown in
     * the child fragment manager, and the container is revealed so it can appear.
     */
    private fun onGroupButtonClick(view: View) {
        if (mLoginUserDiscussStatus?.isOpenGroupDiscuss() == true) {
            ConfirmDialog.show(parentFragmentManager, "") {
                endDiscuss()
            }
        } else {
            DiscussGroupStartSettingFragment.show(childFragmentManager)
            viewBinding?.fragmentContainer?.visibility = View.VISIBLE
        }

    }

    /**
     * Runs in lifecycleScope, so the request is cancelled with the fragment. On failure it only
     * logs and hides the loading view, so the cached status stays open and the button keeps its
     * end icon.
     */
    fun endDiscuss() {
        lifecycleScope.launch {
            showLoading()
            val result = groupDiscussStateViewModel.closeDiscuss()
            if (result is ResultState.Success) {
                hideLoadingProgress()
                ToastUtils.showLong("")
                loginUserDiscussLiveViewModel.closeGroupDiscuss()
                DiscussLiveActivity.reportLog(message = "主动结束讨论请求成功")
            } else {
                DiscussLiveActivity.reportLog(message = "主动结束讨论请求失败")
                hideLoadingProgress()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setupTabs()
        lifecycleScope.launch {
            // The button is redrawn only for the first status or when the open state flips. A
            // change in identity alone, with the same open state, does not redraw it.
            loginUserDiscussLiveViewModel.getUserStatusFlow().collect { newStatus ->
                if (mLoginUserDiscussStatus != null) {
                    if (mLoginUserDiscussStatus!!.isOpenGroupDiscuss() != newStatus.isOpenGroupDiscuss()) {
                        updateGroupDiscussButton(newStatus)
                    }
                } else {
                    updateGroupDiscussButton(newStatus)
                }
                // Stored after the comparison so the next emission is compared against this one.
                mLoginUserDiscussStatus = newStatus
            }

        }

    }

    /**
     * Each tab is 32dp tall, with a start margin of 16dp for position 0 and 24dp for every later
     * position.
     */
    inner class TabViewProvider(private val context: Context) : SmartTabLayout.TabProvider {
        override fun createTabView(container: ViewGroup, position: Int, adapter: PagerAdapter): View {
            // Inflated with no parent, so the layout params are built and set explicitly below.
            val tab = LayoutInflater.from(context).inflate(R.layout.live_discuss_group_manager_tab_item_view, null)
            val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    DensityHelper.getInstance().dpToPx(32))
            layoutParams.marginStart = if (position == 0) DensityHelper.getInstance().dpToPx(16) else DensityHelper.getInstance().dpToPx(24)
            tab.layoutParams = layoutParams
            (tab.findViewById<View>(R.id.custom_text) as TextView).text = adapter.getPageTitle(position)
            return tab
        }
    }

    private fun setupTabs() {
        // Cleared first so each call leaves exactly two entries: the reused main page and a fresh
        // group page.
        fragments.clear()
        if (mDiscussMainClassManagerFragment == null) {
            mDiscussMainClassManagerFragment = DiscussMainClassManagerFragment()
            mDiscussMainClassManagerFragment!!.setTitle("")
        }
        fragments.add(mDiscussMainClassManagerFragment!!)


        val discussGroupManagerFragment = DiscussGroupManagerFragment()
        discussGroupManagerFragment.setTitle("")
        fragments.add(discussGroupManagerFragment)
        viewBinding?.tabs?.setCustomTabView(TabViewProvider(mContext))
        viewBinding?.tabs?.setViewPager(viewBinding?.viewPager)

        // Makes the adapter re-query positions; a group page dropped from the list then gets
        // POSITION_NONE from getItemPosition.
        mPagerAdapter.notifyDataSetChanged()
    }

    private var viewBinding: LivediscussFragmentDiscussGroupManagerTabBinding? = null
    override fun bindListener() {
        viewBinding?.openGroupDiscussText?.setOnClickListener {
            onGroupButtonClick(it)
        }
    }


    /**
     * Identities other than host or guest hide the button entirely. setCompoundDrawables draws
     * with the drawable's own bounds, so each icon is given a 24dp square first.
     */
    private fun updateGroupDiscussButton(status: LoginUserDiscussLiveStatus) {
        if (status.isHostOrGuestIdentity()) {
            viewBinding?.openGroupDiscussText?.visibility = View.VISIBLE
            if (status.isOpenGroupDiscuss()) {
                viewBinding?.openGroupDiscussText?.text = ""
                viewBinding?.openGroupDiscussText?.setCompoundDrawables(
                        VectorDrawableCompat.create(resources, R.drawable.svg_ic_biglive_discuss_close_group_discuss_icon, null)?.also {
                            val distance = 24F
                            it.setBounds(0, 0, DensityHelper.getInstance().dpToPx(distance), DensityHelper.getInstance().dpToPx(distance))
                        }, null, null, null)

            } else {
                viewBinding?.openGroupDiscussText?.text = ""
                viewBinding?.openGroupDiscussText?.setCompoundDrawables(
                        VectorDrawableCompat.create(resources, R.drawable.svg_ic_biglive_discuss_open_group_discuss_icon, null)?.also {
                            val distance = 24F
                            it.setBounds(0, 0, DensityHelper.getInstance().dpToPx(distance), DensityHelper.getInstance().dpToPx(distance))
                        }, null, null, null)

            }
        } else {
            viewBinding?.openGroupDiscussText?.visibility = View.GONE

        }
    }

    override fun initView(view: View?) {
        super.initView(view)

        val systemBarsViewModel = ViewModelProvider(activity as FragmentActivity).get(SystemBarsViewModel::class.java)
        // Collection pauses while the fragment is not resumed; the bottom padding tracks the
        // navigation bar height.
        lifecycleScope.launchWhenResumed {
            systemBarsViewModel.systemBarsStatusFlow.collect { status ->
                viewBinding?.contentLayout?.setPadding(0, 0, 0, status.navigationBarsHeight)
            }
        }


        mPagerAdapter = object : BaseFragmentViewPagerAdapter(mFragmentManager, 1, fragments) {
            // Ids follow fragment identity through hashCode, so a new instance at the same
            // position gets a new id. A position outside the list, such as 5 with two fragments,
            // falls back to 5.
            override fun getItemId(position: Int): Long {
                if (!CollectionUtils.isInRange(fragments, position)) {
                    return position.toLong()
                }
                return fragments[position].hashCode().toLong()
            }

            // Fragments still in the list report their index, removed ones report POSITION_NONE so
            // the pager drops their pages, and non-fragments defer to the base class.
            override fun getItemPosition(`object`: Any): Int {
                return if (`object` is Fragment) {
                    if (fragments.contains(`object`)) {
                        fragments.indexOf(`object`)
                    } else {
                        POSITION_NONE
                    }
                } else {
                    super.getItemPosition(`object`)
                }
            }

        }
        viewBinding?.viewPager?.adapter = mPagerAdapter
    }

    override fun bindData() {
    }

    /**
     * Passed into the adapter's constructor and also read directly by its overrides, so setupTabs
     * must change this same list.
     */
    val fragments = ArrayList<AbsBaseFragment>()

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so views are not held after destruction; later binding calls such as status
        // updates then do nothing.
        viewBinding = null
    }

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?,
                                    savedInstanceState: Bundle?): View {
        // Throws if the base class passes a null inflater.
        viewBinding = LivediscussFragmentDiscussGroupManagerTabBinding.inflate(inflater!!, container, false)
        return viewBinding!!.root
    }
}
