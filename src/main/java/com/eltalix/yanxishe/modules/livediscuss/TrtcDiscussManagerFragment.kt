/*
 * Runs a live-discussion manager page: a header with mic-disconnect, video/audio mute and
 * live-ready controls, a two-tab pager of courseware lists, pull-to-refresh, and an optional
 * upload-address row with a copy button. onInflaterRootView creates the view binding, and every
 * later access goes through null-safe calls, so anything that runs before it silently does
 * nothing. initData builds the pager, tabs and header callbacks and then starts the first file
 * load. bindListener wires the header, app bar and refresh gestures. Each header action shows
 * loading, posts through discussLiveViewModel, hides loading, and only on success notifies
 * mOperateListener and closes the page.
 */
package com.eltalix.yanxishe.modules.livediscuss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.appbar.AppBarLayout
import com.eltalix.astonmartin.StringUtils
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentDiscussManagerBinding
import com.eltalix.yanxishe.modules.livediscuss.entity.net.PresideLiveObjData
import com.eltalix.yanxishe.modules.livediscuss.entity.post.FinishConnMikePost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.PresideLiveStatusPost
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import com.eltalix.yanxishe.tools.system.setting.SystemBarsStatus
import app.account.impl.AccountManager
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class TrtcDiscussManagerFragment : BaseTrtcDiscussManager() {

    /**
     * Assigned in initData before the tab factory is registered; createTabView reads page titles
     * from it, so reading it earlier would throw.
     */
    private lateinit var mPagerAdapter: BaseFragmentViewPagerAdapter

    private var _viewBinding: LivediscussFragmentDiscussManagerBinding? = null

    override fun bindData() {

    }

    override fun bindListener() {
        _viewBinding?.let {
            it.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
                onAppBarOffsetChanged(appBarLayout, verticalOffset)
            }

            // Sends the course id and current user id; if the post fails, only the loading state
            // is cleared and the page stays open.
            it.header.onDisconnMikeClickListener = {
                lifecycleScope.launch {
                    showLoading()
                    val param = FinishConnMikePost(mCourseId, AccountManager.getInstance().getUserId())
                    val success = discussLiveViewModel.finishConnMike(param)
                    hideLoadingProgress()
                    if (success) {
                        mOperateListener?.onExitTrtcRoom()
                        hideLoadingProgress()
                        closeManagerPage()
                    }
                }
            }

            // The lambda's value is the listener's result, or false when no listener is set.
            it.header.onVideoMuteClickListener = {
                mOperateListener?.onMuteVideo() ?: false
            }

            it.header.onAudioMuteClickListener = {
                mOperateListener?.onMuteAudio() ?: false
            }

            it.refreshLayout.setOnRefreshListener {
                onRefreshRequested()
            }
        }

        _viewBinding?.copyText?.setOnClickListener {
            onUploadPathClick(it)
        }
    }

    /**
     * 复制上传文件地址
     */
    private fun onUploadPathClick(view: View) {
        // A null or empty path makes the click a no-op.
        if (liveObjData != null && liveObjData?.upload_file_app_path?.isNotEmpty() == true) {
            StringUtils.copyToClipboard("", liveObjData?.upload_file_app_path)
        }
    }

    /**
     * AppBarLayout偏移变化时回调本方法，改变SmartRefreshLayout的enable属性，避免滑动上面的布局时触发刷新
     */
    private fun onAppBarOffsetChanged(
        appBarLayout: AppBarLayout,
        verticalOffset: Int
    ) {
        // AppBarLayout reports 0 when fully expanded and negative values while collapsing, e.g.
        // -120 disables refresh, so pull-to-refresh works only with the bar fully open.
        _viewBinding?.refreshLayout?.isEnabled = verticalOffset >= 0
    }

    /**
     * 刷新PPT、H5文件
     */
    private fun onRefreshRequested() {
        // Refresh reloads both lists; the spinner is cleared in loadPptAndH5File's completion
        // callback.
        loadPptAndH5File()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        /**
         * 初始化是否隐藏这两个文件上传地址
         */
        _viewBinding?.uploadAddressText?.visibility = View.GONE
        // Both stay hidden until initUiByLiveObjData receives a non-empty upload path.
        _viewBinding?.copyText?.visibility = View.GONE

        /**
         * 创建Fragment加入ViewPage
         */
        val listFragment = ArrayList<Fragment>()
        // Page order is PPT then video; each page gets the course id under the "course_id" key.
        val pptFragment = TrtcDiscussManagerCoursewarePptFragment()
        pptFragment.title = ""
        pptFragment.arguments = Bundle().apply {
            putString("course_id", mCourseId)
        }
        listFragment.add(pptFragment)

        val videoH5Fragment = TrtcDiscussManagerCoursewareVideoFragment()
        videoH5Fragment.title = ""
        videoH5Fragment.arguments = Bundle().apply {
            putString("course_id", mCourseId)
        }
        listFragment.add(videoH5Fragment)

        mPagerAdapter = BaseFragmentViewPagerAdapter(mFragmentManager, listFragment)
        _viewBinding?.viewPager?.adapter = mPagerAdapter
        // With two pages, a limit of 2 keeps both fragments alive when switching tabs.
        _viewBinding?.viewPager?.offscreenPageLimit = listFragment.size

        /**
         * 初始化tab
         */
        _viewBinding?.tabs?.setCustomTabView { container, index, adapter ->
            return@setCustomTabView createTabView(listFragment, container, index, adapter)
        }
        // Must follow the adapter assignment so createTabView can read titles from mPagerAdapter.
        _viewBinding?.tabs?.setViewPager(_viewBinding?.viewPager)

        _viewBinding?.header?.apply {
            // Shows the listener's current mute states; with no listener, null is passed.
            updateVideoMuteState(mOperateListener?.isMuteVideo())
            updateAudioMuteState(mOperateListener?.isMuteAudio())

            setLivePrepareListeners(
                onLivePrepareReadyListener = {
                    lifecycleScope.launch {
                        showLoading()
                        // Ready sends status 1; on success the local live status becomes 2, and
                        // only a host passing isHostIdentity2 gets the toast and the start
                        // callback with 2000L.
                        val param = PresideLiveStatusPost(mCourseId, 1)
                        val success = discussLiveViewModel.editPresideLiveStatus(param)
                        hideLoadingProgress()
                        if (success) {
                            loginUserDiscussLiveViewModel.setLiveStatus(2)
                            if (loginUserDiscussLiveViewModel.isHostIdentity2()) {
                                ToastUtils.showLongWithStatus("", ToastUtils.ToastStatus.SUCCESS)
                                mOperateListener?.onLiveStartCallBack(2000L);
                            }
                        }
                    }
                },
                onLivePrepareNoReadyListener = {
                    lifecycleScope.launch {
                        showLoading()
                        // Not-ready sends status 42; on success the local status goes back to 1,
                        // the room is exited and the page closes.
                        val param = PresideLiveStatusPost(mCourseId, 42)
                        val success = discussLiveViewModel.editPresideLiveStatus(param)
                        hideLoadingProgress()
                        if (success) {
                            loginUserDiscussLiveViewModel.setLiveStatus(1)
                            mOperateListener?.onExitTrtcRoom()
                            closeManagerPage()
                        }
                    }
                }
            )
        }

        // Initial load of both file lists when the page is first set up.
        loadPptAndH5File()
    }

    private fun createTabView(listFragment: List<Fragment>, container: ViewGroup?, index: Int, adapter: PagerAdapter?): View {
        // Inflated without a parent, so the layout params are set by hand: wrap-content width and
        // full parent height.
        val tabView = LayoutInflater.from(mContext).inflate(R.layout.live_discuss_manager_file_tab_view,null)
        val params: LinearLayout.LayoutParams?  = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        tabView.layoutParams = params
        val customText: TextView = tabView.findViewById(R.id.custom_text)
        customText.text = mPagerAdapter.getPageTitle(index)
        val divider: View = tabView.findViewById(R.id.divider)
        // The divider separates tabs, so it is hidden on the last one; with two pages, index 0
        // shows it and index 1 hides it.
        if (index == listFragment.size - 1) {
            divider.visibility = View.GONE
        } else {
            divider.visibility = View.VISIBLE
        }
        return tabView
    }

    override fun initView(view: View?) {
        super.initView(view)
        //对屏幕进行适配
        val model = ViewModelProvider(activity as FragmentActivity).get(SystemBarsViewModel::class.java)
        // Collection is tied to the resumed state, so padding updates arrive only while the page
        // is resumed.
        lifecycleScope.launchWhenResumed {
            model.systemBarsStatusFlow.collect { entity: SystemBarsStatus ->
                //底部留出导航栏的高度，避免与导航栏重合
                _viewBinding?.root?.setPadding(0, 0, 0, entity.navigationBarsHeight)
            }
        }
    }

    override fun initUiByLiveObjData(data: PresideLiveObjData?) {
        super.initUiByLiveObjData(data)
        data?.let {
            // A null or empty path leaves the row's visibility unchanged, hidden from initData.
            data.upload_file_app_path?.let {
                if (it.isNotEmpty()) {
                    _viewBinding?.uploadAddressText?.visibility = View.VISIBLE
                    _viewBinding?.copyText?.visibility = View.VISIBLE
                    _viewBinding?.uploadAddressText?.text = "PPT、视频上传地址：$it"
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 重新加载PPT、H5、视频文件列表
     */
    private fun loadPptAndH5File() {
        discussLiveViewModel.loadCoursewareAndH5File(mCourseId) {
            // Skips touching the refresh layout if the view was destroyed before the load
            // finished.
            if (!isDestroyView) {
                _viewBinding?.refreshLayout?.isRefreshing = false
            }
        }
    }

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws if the inflater is null; the binding is created here, and every other method
        // depends on it.
        _viewBinding = LivediscussFragmentDiscussManagerBinding.inflate(inflater!!, container, false)
        return _viewBinding!!.root
    }

    /**
     * Lets code outside this fragment keep the header's audio mute icon in step with the actual
     * mute state.
     */
    fun onUserAudioMuteStatus(mute: Boolean) {
        _viewBinding?.header?.updateAudioMuteState(mute)
    }
}
