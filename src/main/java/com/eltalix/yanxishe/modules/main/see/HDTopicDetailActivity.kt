/*
 * Shows one topic's detail screen, opened by route with a topic id: a header with cover,
 * description and counts, a horizontal keyword strip, and a tab pager of HDFlowListFragment lists,
 * one per sort type. Data arrives through fetchTopicData, which runs the keyword, detail and (on
 * the first load only) sort-info requests in parallel and applies them once all have returned;
 * later resumes refetch without rebuilding the tabs. Keyword selection, from the strip or from
 * KeyWordPopupWindow, is a single toggle pushed to every fragment through setSelectWord.
 * AppBarLayout scrolling drives the title bar's fade and icon tint, and a FlowUpdateEvent for this
 * topic shows a timed tip under the my-paper entry.
 */
package com.eltalix.yanxishe.modules.main.see

import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.TriangleEdgeTreatment
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.yanxishe.databinding.ActivityTopicDetailBinding
import com.eltalix.yanxishe.dialog.PaperIntroduceDialog
import com.eltalix.yanxishe.modules.flow.baseevent.FlowUpdateEvent
import com.eltalix.yanxishe.modules.main.see.adapter.KeyWordAdapter
import com.eltalix.yanxishe.modules.main.see.entity.FlowSortInfo
import com.eltalix.yanxishe.modules.main.see.entity.FlowSortInfoNetData
import com.eltalix.yanxishe.modules.main.see.entity.HDTopicDetailNetData
import com.eltalix.yanxishe.modules.main.see.entity.KeyWord
import com.eltalix.yanxishe.modules.main.see.entity.KeyWordInfo
import com.eltalix.yanxishe.modules.main.see.view.KeyWordPopupWindow
import com.eltalix.yanxishe.modules.main.see.view.KeyWordClickListener
import com.eltalix.yanxishe.modules.share.entity.BaseShare
import com.eltalix.yanxishe.tools.NumberUtils
import com.eltalix.yanxishe.tools.ColorUtils
import com.eltalix.yanxishe.tools.system.setting.applySystemBars
import com.eltalix.yanxishe.tools.system.setting.SystemBarsStatus
import com.eltalix.yanxishe.R
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ResultState
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import util.CollectionUtils
import util.DensityHelper
import util.ResourceUtils
import app.see.SeeApi
import app.event.RxBus
import rxbus.RxBusSubscriber
import router.Router
import net.jalrenix.ServiceLocator
import popup.CommonPopupWindow
import image.ImageTintUtils
import share.ShareManager
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import java.util.regex.Pattern
import kotlin.math.abs

@Route(path = HDTopicDetailActivity.ROUTER_PATH)
class HDTopicDetailActivity : AbsBaseActivity(), KeyWordClickListener {

    /**
     * ROUTER_PATH is the route this screen is registered under, and TOPIC_ID is the extra key the
     * injector reads into mTopicId.
     */
    companion object {
        const val ROUTER_PATH = "/topic/detail"
        const val TOPIC_ID = "topic_id"
    }

    /**
     * Filled from the launching intent by the ARouter injector; every request and fragment
     * argument converts it with toInt(), so it must hold a decimal integer, and when it is null
     * the requests get a null id.
     */
    @JvmField
    @Autowired(name = TOPIC_ID)
    var mTopicId: String? = null

    private lateinit var viewBinding: ActivityTopicDetailBinding
    /**
     * These are created once by initFlowPager; a non-null pagerAdapter is what marks the tabs as
     * already built.
     */
    private var pagerAdapter: BaseFragmentViewPagerAdapter? = null
    private var flowFragments: MutableList<HDFlowListFragment>? = null
    private var keyWordAdapter: KeyWordAdapter? = null
    private var keyWordTipView: KeyWordPopupWindow? = null
    /**
     * The one keyword currently toggled on, or null when none is; it is the same object as the
     * matching adapter item.
     */
    private var selectedKeyWord: KeyWord? = null
    private var topicDetail: HDTopicDetailNetData? = null
    private var popupWindow: CommonPopupWindow? = null

    /**
     * Last AppBarLayout offset: 0 when fully expanded, -totalScrollRange when fully collapsed.
     */
    private var verticalOffset = 0
    /**
     * initData already starts the first fetch, so only resumes after the first one trigger a
     * refetch.
     */
    private var firstResume = true

    private val seeApiLazy = lazy { ServiceLocator.getInstance().create(SeeApi::class.java) }

    private val seeApi get() = seeApiLazy.value

    /**
     * The first load also requests sort info so the tabs get built. The RxBus subscription is
     * bound to this activity's lifecycle and reacts only to update types 1 and 2 for a flow of the
     * topic on screen, and only while the my-paper entry is visible.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        showLoading()
        fetchTopicData(true)
        RxBus.getDefault()
                .toObservable(FlowUpdateEvent::class.java)
                .subscribe(object : RxBusSubscriber<FlowUpdateEvent>() {
                    override fun onEvent(event: FlowUpdateEvent?) {
                        val info = event?.updateInfo
                        // A null event or null info gives a null type, which fails both checks, so
                        // it returns here.
                        if (info?.type != 1 && info?.type != 2) return
                        val flow = info?.flow ?: return
                        if (topicDetail?.topic_id == flow.topicInfo?.topic_id) {
                            if (viewBinding.tvMyPaper.isVisible)
                                showMyFlowTip()
                        }
                    }
                }.bindLifecycle(this))
    }

    /**
     * launchWhenResumed holds the body until the activity is resumed. The requests run
     * concurrently, but all are awaited before any view is touched. A null reSetTabs is treated as
     * false, which skips the sort-info request and leaves flowSortInfoRes null.
     */
    private fun fetchTopicData(reSetTabs: Boolean?) {
        lifecycleScope.launchWhenResumed {
            val keyWordInfoDeferred = async {
                apiCall {
                    seeApi.getKeyWordsInfo(mTopicId?.toInt())
                }
            }
            val topicDeferred = async {
                apiCall {
                    seeApi.getTopicDetail(mTopicId?.toInt())
                }
            }
            var flowSortInfoDeferred: Deferred<ResultState<FlowSortInfoNetData>>? = null
            if (reSetTabs == true) {
                flowSortInfoDeferred = async {
                    apiCall {
                        seeApi.findFlowSortInfo(mTopicId?.toInt())
                    }
                }
            }

            val keyWordsInfoRes = keyWordInfoDeferred.await()
            val topicDetailRes = topicDeferred.await()
            val flowSortInfoRes = flowSortInfoDeferred?.await()
            var uploadPaperUrl: String? = null

            // The container is shown even when every request fails.
            viewBinding.topicInfoContainer.isVisible = true
            if (keyWordsInfoRes is ResultState.Success) {
                val data: KeyWordInfo? = keyWordsInfoRes.data
                // The strip is only reloaded when the words differ, so an unchanged list keeps its
                // items and their selected flags across refetches.
                if (isKeyWordChanged(data)) {
                    if (!data?.keywordList.isNullOrEmpty()) {
                        keyWordTipView?.setKeywords(data?.keywordList, this@HDTopicDetailActivity)
                        viewBinding.keyWordContainer.isVisible = true
                        keyWordAdapter?.setNewData(data?.keywordList)
                    } else {
                        viewBinding.keyWordContainer.isVisible = false
                    }
                }
            }

            if (topicDetailRes is ResultState.Success) {
                val data: HDTopicDetailNetData? = topicDetailRes.data
                if (data != null) {
                    if (data.share_info_obj?.isCanShare == true) {
                        viewBinding.ivFlowShare.isVisible = true
                        viewBinding.ivFlowShare.setOnClickListener {
                            onShareClick(data, it)
                        }
                    } else {
                        viewBinding.ivFlowShare.isVisible = false
                    }
                    // The title's params are rebuilt on each successful load so that its end
                    // anchor follows whichever icon is visible, share or edit; constrainedWidth
                    // keeps the wrap_content text within the 20dp margins between the back icon
                    // and that anchor.
                    val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val margin = DensityHelper.getInstance().dp2px(20F)
                    params.constrainedWidth = true
                    params.marginStart = margin
                    params.marginEnd = margin
                    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    params.startToEnd = R.id.iv_back
                    params.endToStart = if (viewBinding.ivFlowShare.isVisible) {
                        R.id.iv_flow_share
                    } else {
                        R.id.iv_flow_edit
                    }
                    viewBinding.tvTitle.layoutParams = params
                    topicDetail = data
                    viewBinding.ivTopicCover.setImageUrl(data.topic_cover)
                    val desc = data.topic_desc
                    if (!desc.isNullOrEmpty()) {
                        // Deletes every run of newlines outright, so "a\n\nb" becomes "ab"; the
                        // dialog from onIntroduceClick still gets the unchanged text.
                        viewBinding.tvTopicDesc.text = Pattern.compile("((\\n)+)").matcher(desc).replaceAll("")
                        viewBinding.tvTopicDesc.isVisible = true
                    } else {
                        viewBinding.tvTopicDesc.isVisible = false
                    }
                    viewBinding.tvTopicName.text = data.topic_name
                    viewBinding.tvTitle.text = data.topic_name
                    viewBinding.tvPublishNum.text = data.publish_num_str
                    viewBinding.ivPublishNum.setImageUrl(data.publish_num_img)
                    viewBinding.tvEchoNum.text = data.echo_num_str
                    viewBinding.ivEchoNum.setImageUrl(data.echo_num_img)
                    // The entry appears only when a page URL exists, labelled with data.title,
                    // which is also the name quoted in the tip from showMyFlowTip.
                    if (data.my_paper_page_url.isNullOrEmpty()) {
                        viewBinding.tvMyPaper.isVisible = false
                    } else {
                        viewBinding.tvMyPaper.text = data.title
                        viewBinding.tvMyPaper.isVisible = true
                    }
                    // This only reaches the fragments when the pager is first built, as later
                    // fetches do not call initFlowPager.
                    uploadPaperUrl = data.upsert_page_url
                }
            } else {
                hideLoadingProgress()
            }
            // On refetches flowSortInfoRes is null, which is not Success, so this takes the
            // hideLoadingProgress branch.
            if (flowSortInfoRes is ResultState.Success) {
                val data: FlowSortInfoNetData? = flowSortInfoRes.data
                // The comparison with false is true only when the list is non-null and non-empty.
                if (data?.flow_sort_info_list?.isNullOrEmpty() == false) {
                    initFlowPager(data?.flow_sort_info_list, uploadPaperUrl)
                } else {
                    hideLoadingProgress()
                }
            } else {
                hideLoadingProgress()
            }
        }
    }

    /**
     * An empty adapter always counts as changed, so the first result is applied even when it is
     * empty, which hides the strip. Otherwise it compares words by position: adapter [A, B]
     * against new [A, C] gives true, against [A, B] gives false, and against [A] gives true by
     * size.
     */
    private fun isKeyWordChanged(newData: KeyWordInfo?): Boolean {
        if (keyWordAdapter?.data.isNullOrEmpty()) return true
        if (keyWordAdapter?.data?.size != newData?.keywordList?.size) return true
        keyWordAdapter?.data?.forEachIndexed { index, keyWord ->
            if (!CollectionUtils.isIndexValid(newData?.keywordList, index)
                    || newData?.keywordList?.get(index)?.word != keyWord.word) return true
        }
        return false
    }

    /**
     * The popup is built once and reused, so its text keeps the title that topicDetail had when
     * the tip first appeared. Its background is a black fill with 6dp rounded corners and a
     * 10dp-deep triangle on the top edge. It drops below tvMyPaper aligned to the end, and since
     * the launch uses lifecycleScope the timed dismiss is cancelled if the activity is destroyed.
     */
    private fun showMyFlowTip() {
        if (topicDetail == null) return
        if (popupWindow == null) {
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.paper_flow_pop_tip, null, false)
            val popWidth = DensityHelper.getInstance().dp2px(194f)
            popupWindow = CommonPopupWindow.Builder(mContext)
                    .size(popWidth, DensityHelper.getInstance().dp2px(77f))
                    .setView(contentView)
                    .setFocusable(true)
                    .setOutsideTouchable(false)
                    .enableBackgroundDark(false)
                    .create()
            val tipText = contentView.findViewById<TextView>(R.id.tv_tip)
            tipText?.let {
                it.text = "编辑内容已保存\n可在\"${topicDetail?.title}\"中查看"
                val shapeAppearanceModel: ShapeAppearanceModel = ShapeAppearanceModel.builder()
                        .setAllCorners(RoundedCornerTreatment())
                        .setAllCornerSizes(DensityHelper.getInstance().dp2px(6f).toFloat())
                        .setTopEdge(TopicEdgeTreatment(popWidth, DensityHelper.getInstance().dp2px(10f).toFloat()))
                        .build()
                val backgroundDrawable = MaterialShapeDrawable(shapeAppearanceModel)
                backgroundDrawable.setTint(Color.parseColor("#000000"))
                backgroundDrawable.paintStyle = Paint.Style.FILL
                tipText.background = backgroundDrawable
            }
        }
        lifecycleScope.launch {
            val rightView = viewBinding.tvMyPaper
            popupWindow?.showAsDropDown(rightView, 0, 0, Gravity.BOTTOM or Gravity.END)
            // 5秒后自动关闭
            delay(5000)
            popupWindow?.dismiss()
        }
    }

    /**
     * Builds the tabs only on the first call, one fragment per sort entry, each carrying
     * sort_type, topic_id, upsert_page_url and refresh_enabled. Later calls ignore both arguments
     * and only hand each fragment its own current selectWord again.
     */
    private fun initFlowPager(sortInfoList: List<FlowSortInfo>?, uploadPaperUrl: String?) {
        if (pagerAdapter == null) {
            val fragments = ArrayList<HDFlowListFragment>()
            flowFragments = fragments

            sortInfoList?.forEach { info ->
                val fragment = HDFlowListFragment()
                val bundle = Bundle()
                bundle.putInt("sort_type", info.sort_type)
                mTopicId?.let {
                    bundle.putInt("topic_id", it.toInt())
                }
                bundle.putString("upsert_page_url", uploadPaperUrl)
                bundle.putBoolean("refresh_enabled", true)
                fragment.arguments = bundle
                fragment.setTitle(info.sort_name)
                // Each fragment hides its own progress once its loadingFlow emits true; null and
                // false emissions are ignored.
                fragment.lifecycleScope.launch {
                    fragment.loadingFlow.collect {
                        it?.let {
                            if (it) {
                                fragment.hideLoadingProgress()
                            }
                        }
                    }
                }
                fragments.add(fragment)
            }

            // flowFragments is the same list filled above, so the adapter pages in sort-info
            // order.
            pagerAdapter = BaseFragmentViewPagerAdapter(supportFragmentManager, flowFragments)
            viewBinding.viewPager.adapter = pagerAdapter
            pagerAdapter?.notifyDataSetChanged()
            viewBinding.tabLayout.setViewPager(viewBinding.viewPager)
        } else {
            flowFragments?.forEach {
                it.setSelectWord(it.selectWord)
            }
        }
    }

    /**
     * Single selection with toggle: for items [A, B, C] with A on, tapping 2 turns A off and C on
     * and stores C; tapping 2 again turns C off and stores null. Every fragment then gets the
     * word, or null once nothing is selected.
     */
    private fun selectKeyWord(position: Int) {
        keyWordAdapter?.apply {
            data?.forEachIndexed { index, keyWord ->
                if (index == position) {
                    if (keyWord.selected == true) {
                        keyWord.selected = false
                        selectedKeyWord = null
                    } else {
                        keyWord.selected = true
                        selectedKeyWord = keyWord
                    }
                } else {
                    keyWord.selected = false
                }
            }
        }
        keyWordAdapter?.notifyDataSetChanged()
        viewBinding.rvKeyWord.smoothScrollToPosition(position)
        flowFragments?.forEach { fragment ->
            fragment.setSelectWord(selectedKeyWord?.word)
        }
    }

    override fun setContentView() {
        viewBinding = ActivityTopicDetailBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
    }

    /**
     * Pads the title bar by the status bar height and the content by the navigation bar height,
     * falling back to 0 when no status is given; the keyword strip is a horizontal list with 16dp
     * transparent gaps.
     */
    override fun initView() {
        applySystemBars(this, true, true, true, 0, 0) { status: SystemBarsStatus? ->
            viewBinding.clTitleContent.setPadding(
                    0,
                    status?.statusBarsHeight ?: 0,
                    0,
                    0
            )
            viewBinding.clContent.setPadding(
                    0,
                    0,
                    0,
                    status?.navigationBarsHeight ?: 0
            )
        }

        keyWordTipView = KeyWordPopupWindow(mContext)

        keyWordAdapter = KeyWordAdapter()
        viewBinding.rvKeyWord.also {
            it.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            it.addItemDecoration(VerticalDividerItemDecoration.Builder(mContext)
                    .color(Color.TRANSPARENT)
                    .size(DensityHelper.getInstance().dp2px(16f))
                    .build())
            it.adapter = keyWordAdapter
        }
    }

    /**
     * Two offset listeners are attached: one records the offset that onKeyWordEditClick checks,
     * the other fades the title bar.
     */
    override fun bindListener() {
        viewBinding.ivBack.setOnClickListener(this::onBackClick)
        viewBinding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            onAppBarOffsetChanged(appBarLayout, offset)
        })
        viewBinding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            updateTitleColors(appBarLayout, offset)
        })
        viewBinding.tvTopicDesc.setOnClickListener(this::onIntroduceClick)
        viewBinding.tvMyPaper.setOnClickListener(this::openMyPaperPage)
        viewBinding.ivFlowEdit.setOnClickListener(this::openUpsertPage)
        keyWordAdapter?.setOnItemClickListener { adapter, view, position ->
            onKeyWordItemClick(adapter, view, position)
        }
        viewBinding.ivKeyWordMore.setOnClickListener(this::onKeyWordEditClick)
    }

    /**
     * Called by KeyWordPopupWindow, which received this activity in setKeywords; it takes the same
     * path as a strip tap but skips the index check.
     */
    override fun onItemClick(position: Int) {
        selectKeyWord(position)
    }

    /**
     * firstResume is cleared before super.onResume, and the refetch keeps the existing tabs.
     */
    override fun onResume() {
        if (!firstResume) {
            fetchTopicData(false)
        }
        firstResume = false
        super.onResume()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onKeyWordItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (CollectionUtils.isIndexValid(adapter.data, position)) {
            selectKeyWord(position)
        }
    }

    /**
     * Collapses the app bar with animation unless it already sits at -totalScrollRange, then
     * anchors the keyword popup to the title bar. The index is -1 when nothing is selected and
     * null when the adapter has no data.
     */
    private fun onKeyWordEditClick(view: View) {
        if (verticalOffset != -viewBinding.appBarLayout.totalScrollRange) {
            viewBinding.appBarLayout.setExpanded(false, true)
        }
        keyWordTipView?.showAnchoredTo(viewBinding.clTitleContent, keyWordAdapter?.data?.indexOf(selectedKeyWord))
    }

    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        verticalOffset = offset
    }

    /**
     * progress is NumberUtils.normalize applied to |offset| / totalScrollRange; 150 of 300 gives
     * 0.5 before normalizing. Background alpha is progress * 255 truncated, so 0.5 gives 127 on
     * white, and the status bar matches it. Title text and icon tints are blended with
     * ColorUtils.blendColors using progress as the ratio.
     */
    private fun updateTitleColors(appBarLayout: AppBarLayout, offset: Int) {
        val progress = NumberUtils.normalize(abs(offset).toFloat() / appBarLayout.totalScrollRange).toFloat()
        val bgColor = Color.argb((progress * 255).toInt(), 255, 255, 255)
        viewBinding.clTitleContent.setBackgroundColor(bgColor)
        window.statusBarColor = bgColor
        viewBinding.tvTitle.setTextColor(ColorUtils.blendColors(Color.TRANSPARENT, resources.getColor(R.color.LIGHT_Black_01), progress))
        val iconColor = ColorUtils.blendColors(ResourceUtils.getColor(R.color.LIGHT_White_01), resources.getColor(R.color.LIGHT_Blue), progress)
        ImageTintUtils.setTintDrawable(viewBinding.ivFlowEdit, R.drawable.svg_ic_edit, iconColor)
        if (viewBinding.ivFlowShare.isVisible) {
            ImageTintUtils.setTintDrawable(viewBinding.ivFlowShare, R.drawable.svg_ic_share_white, iconColor)
        }
        ImageTintUtils.setTintDrawable(viewBinding.ivBack, R.drawable.svg_ic_back_white, iconColor)
    }

    /**
     * The dialog gets the unmodified description, newlines included.
     */
    private fun onIntroduceClick(view: View) {
        topicDetail?.let {
            PaperIntroduceDialog.showDialog(supportFragmentManager, it.topic_name, it.topic_desc)
        }
    }

    /**
     * The listener that calls this is only set when share_info_obj reports isCanShare, so the
     * object is non-null here.
     */
    private fun onShareClick(topicDetailNetData: HDTopicDetailNetData, v: View) {
        val shareBean = BaseShare(topicDetailNetData.share_info_obj!!.share_h5_url, topicDetailNetData.share_info_obj.sub_title, topicDetailNetData.share_info_obj.title, topicDetailNetData.share_info_obj.thumbnail)
        ShareManager.getInstance().share(this, shareBean, null)
    }

    /**
     * Does nothing until the detail has loaded or when it has no URL; the URL is parsed and handed
     * to the router as a deep link.
     */
    private fun openMyPaperPage(view: View) {
        topicDetail?.let {
            it.my_paper_page_url?.let { url ->
                Router
                        .getInstance()
                        .build(Uri.parse(url))
                        .navigation(mContext)
            }
        }
    }

    /**
     * Same routing as the my-paper entry, using the detail's upsert page URL.
     */
    private fun openUpsertPage(view: View) {
        topicDetail?.let {
            it.upsert_page_url?.let { url ->
                Router
                        .getInstance()
                        .build(Uri.parse(url))
                        .navigation(mContext)
            }
        }
    }

    // 顶部tip箭头，位于距右边40dp处
    class TopicEdgeTreatment(private val mPopupWidth: Int, depth: Float)
        : TriangleEdgeTreatment(depth, false) {
        /**
         * Ignores the center it is given and uses popup width minus 40dp; with the 194dp popup
         * from showMyFlowTip that is 154dp, converted to pixels.
         */
        override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
            val arrowCenter = mPopupWidth - DensityHelper.getInstance().dp2px(40f)
            super.getEdgePath(length, arrowCenter.toFloat(), interpolation, shapePath)
        }
    }
}
