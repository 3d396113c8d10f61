/*
 * Shows the home page's paged list of the user's own flows under a tall animated header, and wires
 * up per-item actions for editing, sharing, changing visibility and deleting. initView reads the
 * source arguments and inflates the header. initMyDataAfterComnonLInitogic attaches and styles the
 * header, and bindData loads the header content from findFlowUpsertInfo. A scroll listener snaps
 * the list so the header is either fully shown or fully skipped, and reports the header scroll
 * ratio to the parent fragment or host activity. Item taps open a reusable popup menu whose
 * actions call mFlowApi in coroutines and update the adapter right away.
 */
package com.eltalix.yanxishe.modules.flow

import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.HttpResult
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.databinding.FlowListHeaderBinding
import com.eltalix.yanxishe.editor.showShareModesDialog
import com.eltalix.yanxishe.modules.flow.entity.FlowDetail
import com.eltalix.yanxishe.modules.flow.entity.FlowHeader
import com.eltalix.yanxishe.modules.flow.entity.FlowOption
import com.eltalix.yanxishe.modules.flow.entity.FlowsData
import com.eltalix.yanxishe.modules.main.HomeExpressFragment
import com.eltalix.yanxishe.tools.DrawableUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.settings.UserSettings
import io.reactivex.Flowable
import kotlinx.coroutines.launch
import util.CollectionUtils
import util.DensityHelper
import util.ResourceUtils
import image.ImageLoader2
import popup.CommonPopupWindow as CustomPopWindow
import u8.RangeUtils
import router.Router
import net.jalrenix.UriParams as UriUtils

class HomeExpressFlowListFragment : MyFlowListFragment<FlowsData>() {

    /**
     * Built from 374dp and 60% of the screen height through RangeUtils.coerce, e.g. a 2000px
     * screen gives 1200 as the second bound. The value is both the header's layout height and the
     * divisor for the scroll ratio in onScrolled, so the two always agree.
     */
    private val HEADER_HEIGHT = RangeUtils.coerce(
        DensityHelper.getInstance().dp2px(374),
        (DensityHelper.getInstance().getScreenHeight(mContext) * 0.6f).toInt()
    )

    /**
     * Read from the fragment arguments in initView and passed unchanged to findFlowUpsertInfo in
     * bindData.
     */
    var mSourceType: Int = 0
    var mSourceValue: String? = null

    /**
     * Inflated in initView and released in onDestroy. Every use goes through a safe call, so work
     * that runs after release does nothing.
     */
    private var _headerViewBinding: FlowListHeaderBinding? = null

    /**
     * Filled only by a successful findFlowUpsertInfo call. Until then it is null, and the header
     * and topic clicks navigate nowhere.
     */
    private var mFlowHeaderData: FlowHeader? = null

    /**
     * Created on the first menu tap and reused afterwards. Its click listeners are rebound on
     * every show so they act on the item that was just tapped.
     */
    private var customPopWindow: CustomPopWindow? = null

    /**
     * Defaults the source type to 0 when arguments are missing. The header is inflated without a
     * parent because the adapter adds it later.
     */
    override fun initView(view: View?) {
        super.initView(view)
        mSourceType = arguments?.getInt(PARAM_SOURCE_TYPE, 0) ?: 0
        mSourceValue = arguments?.getString(PARAM_SOURCE_VALUE, "")

        //加载header
        _headerViewBinding = FlowListHeaderBinding.inflate(layoutInflater, null, false)

    }

    override fun onDestroy() {
        super.onDestroy()
        _headerViewBinding = null
    }

    /**
     * The header must get its fixed height before it is added to the adapter. setHeaderAndEmpty
     * keeps the header visible while the list is empty, and the base class logic runs only after
     * the header is in place.
     */
    override fun initMyDataAfterComnonLInitogic() {
        _headerViewBinding?.root?.run {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEADER_HEIGHT)
        }

        mDataListAdapter?.addHeaderView(_headerViewBinding?.root)

        _headerViewBinding?.topicLayout?.background = DrawableUtils.createStateDrawable(
            ResourceUtils.getColor(R.color.LIGHT_Black_06),
            ResourceUtils.getColor(R.color.LIGHT_Black_05),
            ResourceUtils.getColor(R.color.LIGHT_Black_06),
            DensityHelper.getInstance().dp2px(2).toFloat(),
            0,
            0f
        )

        // Loads the wave animation asset and loops it forever from the start.
        _headerViewBinding?.lottieView?.setAnimation("flow_express_wave.json")
        _headerViewBinding?.lottieView?.run {
            progress = 0f
            repeatMode = LottieDrawable.RESTART
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }

        mDataListAdapter?.setHeaderAndEmpty(true)

        super.initMyDataAfterComnonLInitogic()
    }

    /**
     * Only the position is checked. True for position 0, which is the header slot while a header
     * is added.
     */
    private fun isFirstItem(position: Int, parent: RecyclerView): Boolean {
        return position == 0
    }

    /**
     * One-pixel-style divider inset 20dp on both sides, also drawn after the last item. The
     * visibility provider hides the divider for position 0, so none appears under the header.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return HorizontalDividerItemDecoration.Builder(mContext)
            .size(DensityHelper.getInstance().dp2px(1))
            .margin(DensityHelper.getInstance().dp2px(20)).showLastDivider()
            .color(ResourceUtils.getColor(R.color.LIGHT_Black_04))
            .visibilityProvider { position, parent ->
                isFirstItem(position, parent)
            }
            .build()
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.flow_list_my_item
    }

    override fun bindListener() {
        super.bindListener()
        // Snaps the list after a gesture so the header never rests half visible, based on the
        // recent vertical scroll deltas.
        mRecyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            // Rolling window of at most the last 10 dy values, filled in onScrolled.
            private val scrollDeltas = mutableListOf<Int>()
            // Integer mean of the window, 0 when it is empty; e.g. deltas 10, 20, 30 give 20.
            private val averageScrollDelta: Int
                get() {
                    var total = 0
                    if (scrollDeltas.size > 0) {
                        for (deltaY in scrollDeltas) {
                            total += deltaY
                        }
                        total /= scrollDeltas.size
                    }
                    return total
                }
            // Sum of the window. Its sign gives the recent scroll direction: positive means
            // content moved up (finger swiped up), negative means back toward the top.
            private val totalScrollDelta: Int
                get() {
                    var total = 0
                    for (deltaY in scrollDeltas) {
                        total += deltaY
                    }
                    return total
                }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (mDataListAdapter == null && mDataListAdapter.headerLayoutCount == 0) {
                    return
                }
                val headerLayoutCount = mDataListAdapter.headerLayoutCount

                // Snaps when scrolling stops, or early during a fling once the average delta is
                // below 30px. For example, an average of 20 while settling snaps at once instead
                // of waiting for the fling to end.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    || newState == RecyclerView.SCROLL_STATE_SETTLING && Math.abs(averageScrollDelta) < 30
                ) {

                    // 向下滑动时，header 仍可见则滑到列表第一项
                    if (totalScrollDelta > 0) {
                        // The first visible position is below the header count only while part of
                        // the header is still on screen. Position headerLayoutCount is the first
                        // list item.
                        if (mLinearLayoutManager.findFirstVisibleItemPosition() < headerLayoutCount) {
                            smoothScrollToPositionWithOffset(mRecyclerView, headerLayoutCount, 0)
                        }
                    } else if (totalScrollDelta < 0) {
                        // 向上滑动时，header 仍可见则滑回顶部
                        if (mLinearLayoutManager.findFirstVisibleItemPosition() < headerLayoutCount) {
                            // Position 0 is the header, so this reveals it fully.
                            smoothScrollToPositionWithOffset(mRecyclerView, 0, 0)
                        }
                    }

                    //只有处理完了才清空计量
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The window is kept through the settling pass so the later idle event
                        // still sees the same direction.
                        scrollDeltas.clear()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Ratio is offset over header height, e.g. offset 600 with height 1200 gives 0.5.
                // It is not clamped and grows past 1 once the header has scrolled off.
                if (isVisible) {
                    val verOffset = recyclerView.computeVerticalScrollOffset();

                    (parentFragment as? HomeExpressFragment)?.let { it.setHeaderAlpha(verOffset.toFloat()/HEADER_HEIGHT) }

                    (activity as? FlowListActivity)?.let { it.onCoverHeaderRatio(verOffset.toFloat()/HEADER_HEIGHT) }
                }

                // Deltas are recorded only when a header exists, since snapping only makes sense
                // with one.
                if (mDataListAdapter != null && mDataListAdapter.headerLayoutCount > 0) {
                    scrollDeltas.add(dy)
                    if (scrollDeltas.size > 10) {
                        scrollDeltas.removeAt(0)
                    }
                }
            }
        })

        // A tap on the header uses the default editEntryPageUrl argument of onStartExpress, while
        // the topic area uses the topic entry URL.
        _headerViewBinding?.root?.setOnClickListener {
            onStartExpress()
        }

        _headerViewBinding?.topicLayout?.setOnClickListener {
            onStartExpress(mFlowHeaderData?.editTopicEntryPageUrl)
        }

        // Child clicks are ignored for stale positions that are no longer in the adapter data.
        mDataListAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (CollectionUtils.isValidIndex(mDataListAdapter.data, position)) {
                if (view.id == R.id.imb_more_menu) {
                    //重置id 去显示pop
                    view.id = R.id.id_temp
                    // The tapped button briefly takes the temporary id so showNoteAction can find
                    // it in the root view as the popup anchor. Its real id is restored right
                    // after, so the lookup must stay synchronous.
                    showNoteAction(position, mDataListAdapter.data[position] as FlowDetail)
                    view.id = R.id.imb_more_menu
                }else if(view.id == R.id.img_open) {

                    // A flow with no open state is treated as state 2 when the share-mode dialog
                    // opens.
                    showShareModesDialog(mContext, (mDataListAdapter.data[position] as FlowDetail).isOpen ?: 2) {
                        applyOpenState(mDataListAdapter.data[position] as FlowDetail, it)
                    }

                }
            }
        }
    }

    /**
     * On confirmation, the item is removed locally without waiting for the server. When the list
     * becomes empty, it reloads from the first page.
     */
    private fun showDeleteConfirm(flowId: String, position: Int) {
        MaterialAlertDialogBuilder(mContext)
            .setTitle("")
            .setBackground(ResourceUtils.getDrawable(R.drawable.shape_cr_ffffff_r8))
            .setNegativeButton("", null)
            .setPositiveButton("") { dialog, which ->
                deleteFlow(flowId)
                mDataListAdapter.remove(position)
                if (mDataListAdapter.data.isNullOrEmpty()) {
                    onRefresh()
                }
            }
            .show()
    }

    /**
     * The call runs in the fragment's lifecycle scope and its result is ignored, so a server
     * failure leaves the locally removed item gone.
     */
    private fun deleteFlow(id: String) {
        lifecycleScope.launch {
            apiCall {
                mFlowApi.deleteFlowVersion(FlowOption(id))
            }
        }
    }

    /**
     * The chosen open state is sent as the third FlowOption value, next to the constant 1.
     */
    private fun publicFlow(id: String, limit: Int) {
        lifecycleScope.launch {
            apiCall {
                mFlowApi.setFlowAttribute(FlowOption(id, 1, limit))
            }
        }
    }

    /**
     * Does nothing when no view carries the temporary id, for example when the menu button was not
     * tagged first.
     */
    private fun showNoteAction(position: Int, flowCore: FlowDetail) {
        val tempView = mRootView.findViewById<View>(R.id.id_temp)

        tempView?.let {

            if (customPopWindow == null) {
                customPopWindow = CustomPopWindow.Builder(mContext)
                    .size(DensityHelper.getInstance().dp2px(130), DensityHelper.getInstance().dp2px(261))
                    .setView(
                        LayoutInflater.from(mContext)
                            .inflate(R.layout.flow_pop_menus_list, null, false)
                    )
                    .setFocusable(true)
                    .setOutsideTouchable(false)
                    .enableBackgroundDark(false)
                    .create()
            }

            // Listeners capture the current flowCore and position, replacing those from any
            // earlier show.
            customPopWindow?.let { pw ->
                pw.popupWindow.contentView.findViewById<View>(R.id.tv_edit)
                    .setOnClickListener {
                        //edit
                        onEditMenuClick(flowCore, this, pw, it)
                    }

                pw.popupWindow.contentView.findViewById<View>(R.id.tv_share)
                    .setOnClickListener {
                        //share
                        onShareMenuClick(flowCore, this, pw, it)
                    }

                pw.popupWindow.contentView.findViewById<TextView>(R.id.tv_public).run {
                    // Label and icon both follow isOpen. Any value other than 1, 2 or 3, including
                    // null, gets the same icon as state 2.
                    text = when(flowCore.isOpen) {
                        1 -> {
                            ""
                        }
                        2 -> {
                            ""
                        }
                        3 -> {
                            ""
                        }
                        else -> ""
                    }

                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                         when(flowCore.isOpen) {
                            1 -> {
                                R.drawable.svg_ic_flow_menu_open_yes
                            }
                            2 -> {
                                R.drawable.v_flow_ic_private_enable
                            }
                            3 -> {
                                R.drawable.v_flow_ic_comment_enable
                            }
                            else -> R.drawable.v_flow_ic_private_enable
                        }, 0,
                        0, 0)

                    setOnClickListener {
                        //open share public
                        onPublicMenuClick(this@HomeExpressFlowListFragment, flowCore, pw, it)
                    }
                }

                pw.popupWindow.contentView.findViewById<View>(R.id.tv_delete)
                    .setOnClickListener {
                        //delete
                        onDeleteMenuClick(flowCore, pw, this@HomeExpressFlowListFragment, position, it)
                    }

                // Drops the popup below the tapped button, shifted 5dp horizontally and aligned to
                // its bottom end.
                pw.showAsDropDown(tempView, DensityHelper.getInstance().dp2px(5), 0, Gravity.BOTTOM or Gravity.END)
            }

        }
    }

    /**
     * With a null flowId no confirmation appears, but the popup is still dismissed.
     */
    private fun onDeleteMenuClick(flowCore: FlowDetail, pw: CustomPopWindow, thisFragment: HomeExpressFlowListFragment, position: Int, it: View) {
        val flowId = flowCore.flowId
        flowId?.let {
            thisFragment.showDeleteConfirm(it, position)
        }

        //exit
        pw.dismiss()
    }

    /**
     * Shares the same dialog and applyOpenState path as the list's open-state icon.
     */
    private fun onPublicMenuClick(thisFragment: HomeExpressFlowListFragment, flowCore: FlowDetail, pw: CustomPopWindow, it: View?) {
        showShareModesDialog(thisFragment.mContext, flowCore.isOpen ?: 2) { nextState ->
            thisFragment.applyOpenState(flowCore, nextState)
        }

        //exit
        pw.dismiss()
    }

    /**
     * Updates the item and redraws the whole list without waiting for setFlowAttribute to succeed.
     * States 1, 2 and 3 each show their own toast; other values change the state silently. A null
     * flowId leaves everything unchanged.
     */
    private fun applyOpenState(flowCore: FlowDetail, nextState: Int) {
        flowCore.flowId?.let {
            publicFlow(it, nextState)
            flowCore.isOpen = nextState
            mDataListAdapter.notifyDataSetChanged()
            when (nextState) {
                1
                -> {
                    ToastUtils.showLongWithStatus("已设为公开 所有人可见", ToastUtils.ToastStatus.NORMAL)
                }
                2
                -> {
                    ToastUtils.showLongWithStatus("已设为私密 仅自己可见", ToastUtils.ToastStatus.NORMAL)
                }
                3
                -> {
                    ToastUtils.showLongWithStatus("已设为呼应 所有人可见，支持评论", ToastUtils.ToastStatus.NORMAL)
                }
            }
        }
    }

    /**
     * Blank or missing edit URLs are skipped, but the popup is dismissed either way.
     */
    private fun onEditMenuClick(flowCore: FlowDetail, thisFragment: HomeExpressFlowListFragment, pw: CustomPopWindow, it: View?) {
        flowCore.editPageUrl?.let {
            if (it.isNotBlank()) {
                Router.getInstance().build(Uri.parse(flowCore.editPageUrl)).navigation(thisFragment.mContext)
            }
        }

        //exit
        pw.dismiss()
    }
    /**
     * Same rule as editing, using the share page URL.
     */
    private fun onShareMenuClick(flowCore: FlowDetail, thisFragment: HomeExpressFlowListFragment, pw: CustomPopWindow, it: View?) {
        flowCore.sharePageUrl?.let {
            if (it.isNotBlank()) {
                Router.getInstance().build(Uri.parse(flowCore.sharePageUrl)).navigation(thisFragment.mContext)
            }
        }

        //exit
        pw.dismiss()
    }

    /**
     * Scrolls so the target's top aligns with the list's top, moved by offset pixels. The
     * deceleration time for the straight-line distance is tripled and eased with FastOutSlowIn;
     * e.g. dx 0 and dy -300 use the time for 300px, times three.
     */
    private fun smoothScrollToPositionWithOffset(view: RecyclerView, position: Int, offset: Int) {
        val smoothScroller = object : LinearSmoothScroller(view.context) {
            override fun onTargetFound(
                targetView: View,
                state: RecyclerView.State,
                action: Action
            ) {
                super.onTargetFound(targetView, state, action)
                val dx = calculateDxToMakeVisible(targetView, horizontalSnapPreference)
                val dy = calculateDyToMakeVisible(targetView, SNAP_TO_START)
                val time =
                    calculateTimeForDeceleration(Math.sqrt((dx * dx + dy * dy).toDouble()).toInt())
                // A zero time means the target already sits at the snap point, so the default
                // action is kept.
                if (time > 0) {
                    //水平滚动距离
                    val disx = -dx
                    //垂直滚动距离，附加偏移量
                    val disy = -dy - offset
                    //减速时间放大三倍，滚动更平缓
                    action.update(disx, disy, time * 3, FastOutSlowInInterpolator())
                }
            }
        }
        smoothScroller.targetPosition = position
        view.layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * Error state shown when loading fails, on a white background.
     */
    override fun getErrorData(): ErrorData {
        return ErrorData("", R.color.white)
    }

    /**
     * Loads pages of 20 flows for the page number supplied by the base class.
     */
    override fun provideDataObservable(pageNo: Int): Flowable<HttpResult<FlowsData>> {
        return mFlowApi.findFlowIndex(pageNo, 20)
    }

    override fun bindData() {
        super.bindData()

        // On success, the header data is stored, a query parameter pulled from the topic entry URL
        // is sent to a HomeExpressFragment parent, and the topic list is saved to UserSettings.
        // Any other result keeps the previous header data.
        lifecycleScope.launch {
            when(val result = apiCall {
                mFlowApi.findFlowUpsertInfo(mSourceType, mSourceValue)
            }) {
                is ResultState.Success ->{
                    mFlowHeaderData = result.data
                    mFlowHeaderData?.let { headData ->
                        headData.editTopicEntryPageUrl?.let {
                            UriUtils.getQueryParameter(Uri.parse(it), "")?.let { url ->
                                parentFragment?.let { refragemnt ->
                                    (refragemnt as? HomeExpressFragment)?.loadUrl(url)
                                }
                            }
                        }
                    }

                    mFlowHeaderData?.let { headData ->
                        headData.topicListData?.let {
                            UserSettings.getInstance().setTopicList(it)
                        }
                    }
                }

                else ->{

                }
            }

            // Runs after the request either way, so earlier header data is redrawn after a
            // failure. The name and icon are set only when the topic name is not blank.
            mFlowHeaderData?.also { headData ->
                if (!headData.topicName.isNullOrBlank()) {

                    _headerViewBinding?.topicName?.text = headData.topicName

                    _headerViewBinding?.topicIcon?.let { img ->
                        ImageLoader2.loadImage(mContext, headData.iconImgUrl, img)
                    }

                }
            }
        }
    }

    /**
     * The default URL is read when the call is made, so it reflects the latest header data. Null
     * or blank URLs do nothing, and navigation marks the start as coming from the home page.
     */
    fun onStartExpress(url: String? = mFlowHeaderData?.editEntryPageUrl) {
        url?.let {
            if (it.isNotBlank()) {
                Router.getInstance().build(Uri.parse(url))
                    .withBoolean("param_from_home_center", true)
                    .navigation(mContext)
            }
        }
    }

    companion object {
        /**
         * Argument keys read in initView.
         */
        const val PARAM_SOURCE_TYPE = "source_type"
        const val PARAM_SOURCE_VALUE = "source_value"
    }
}
