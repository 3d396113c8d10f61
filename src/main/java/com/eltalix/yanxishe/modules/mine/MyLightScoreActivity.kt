/*
 * Shows a user's Light score screen: a summary header above a paged list of score records, each
 * with a brief text, a capped row of thumbnails, a time and a score. loadData runs all fetching.
 * Page 0 requests the summary and the list together, while later pages come from the adapter's
 * load-more callback and request only the list. Results go to dealNetDataWithEmptyDefault, which
 * fills sourceList and reports back the page stored in currentPage. The title bar fades to opaque
 * white as the list scrolls. mAdapter is created in initView, so initView must run before
 * bindListener, loadData or bindSummary touch it.
 */
package com.eltalix.yanxishe.modules.mine

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.light.LightScoreApi
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.base.BaseActivity
import com.eltalix.yanxishe.base.dealNetDataWithEmptyDefault
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.databinding.ActivityMyLightBinding
import com.eltalix.yanxishe.databinding.ItemObtainLightRecordBinding
import com.eltalix.yanxishe.modules.mine.entity.LightScoreSourceListNetData
import com.eltalix.yanxishe.modules.mine.entity.LightScoreSummaryNetData
import com.eltalix.yanxishe.modules.mine.widget.MyLightHeaderView
import com.eltalix.yanxishe.tools.NumberUtils
import com.eltalix.yanxishe.tools.system.setting.applySystemBarsStyle
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import image.ImageLoader2
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator
import span.TagSpan
import util.CollectionUtils
import util.DensityHelper
import kotlin.math.abs

@Route(path = MyLightScoreActivity.ROUTER_PATH)
class MyLightScoreActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener {
    companion object{
        const val ROUTER_PATH = "/mine/light"
        const val USER_ID = "target_user_id"
    }

    /**
     * Filled by ARouter autowiring from the USER_ID extra and passed unchanged to both API calls;
     * it may stay null.
     */
    @Autowired(name = USER_ID)
    @JvmField
    var mDestUserId: String? = null

    private lateinit var mViewBinding: ActivityMyLightBinding
    private val mApi:LightScoreApi by lazy {
        ServiceLocator.getInstance().create(LightScoreApi::class.java)
    }
    /**
     * Backed by sourceList itself, so the adapter and this activity share one list.
     */
    private lateinit var mAdapter: BaseQuickAdapter<LightScoreSourceListNetData.LightScoreSourceData, LightSourceViewHolder>
    private val sourceList = arrayListOf<LightScoreSourceListNetData.LightScoreSourceData>()
    /**
     * Created on the first successful page-0 load and reused on every refresh, so only one header
     * is ever added.
     */
    private var headerView: MyLightHeaderView? = null
    /**
     * Holds the last loaded summary; the rules button does nothing until a summary with tips has
     * loaded.
     */
    private var summary: LightScoreSummaryNetData? = null
    /**
     * Last page number reported back by dealNetDataWithEmptyDefault; load-more asks for this value
     * plus one.
     */
    var currentPage = 0


    override fun bindData() {
        super.bindData()
        mViewBinding.titleBar.setRightTextColor(Color.parseColor("#999999"))
        mViewBinding.titleBar.configure(
            "我的Light值",
            "规则说明",
            leftAction = {
                finish()
            },
            rightAction = {
                summary?.tips?.let {
                    LightHelpTipDialog.show(supportFragmentManager, it)
                }
            })
        // The spinner is turned on by hand because setting isRefreshing from code does not fire
        // the refresh listener; loadData turns it off when its requests finish.
        mViewBinding.refreshLayout.isRefreshing = true
        loadData(0)
    }

    override fun bindListener() {
        super.bindListener()
        mViewBinding.refreshLayout.setOnRefreshListener {
            loadData(0)
        }

        mViewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Fade the title bar in over the first 100dp of scrolling
                val height = DensityHelper.getInstance().dp2px(100)
                // Scroll distance as a share of 100dp. For example, an offset of 50dp gives about
                // 0.5, so the title bar alpha is near 127 and the top background is about half
                // faded.
                var alpha = abs(recyclerView.computeVerticalScrollOffset()).toFloat() / height
                var color = Color.argb(255, 255, 255,255)
                // At or past 100dp of scroll the colour stays fully opaque white.
                if (alpha < 1) {
                    alpha = NumberUtils.round(alpha).toFloat()
                    color = Color.argb((255 * alpha).toInt(), 255, 255,255)
                }
                mViewBinding.titleBar.setBackgroundColor(color)
                mViewBinding.topBg.setAlpha(1 - alpha)
                // The status bar uses the same colour so that it fades together with the title
                // bar.
                window.statusBarColor = color
            }
        })

        // The position is checked against the data before reading the item. Rows without
        // detail_page_url do nothing; otherwise the URL is parsed and routed through ARouter.
        mAdapter.setOnItemClickListener { adapterData, _, position ->
            if (CollectionUtils.isValidIndex(adapterData.data,position)){
                (adapterData.getItem(position) as? LightScoreSourceListNetData.LightScoreSourceData)?.detail_page_url?.let {
                    ARouter.getInstance().build(Uri.parse(it)).navigation(mContext)
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        // System-bar insets become padding on the content, so the list sits between the status bar
        // and the navigation bar.
        applySystemBarsStyle(true, true, true, 0, -1) { insets ->
            mViewBinding.content.setPadding(0, insets.statusBarsHeight, 0, insets.navigationBarsHeight)
        }
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        // 1dp dividers with 20dp side margins; DividerColorProvider hides the first one.
        mViewBinding.recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext).size(DensityHelper.getInstance().dp2px(1)).margin(
                DensityHelper.getInstance().dp2px(20)
            ).colorProvider(DividerColorProvider()).build()
        )
        // Row binding is left entirely to LightSourceViewHolder.setData.
        mAdapter = object : BaseQuickAdapter<LightScoreSourceListNetData.LightScoreSourceData, LightSourceViewHolder>(R.layout.item_obtain_light_record, sourceList){
            override fun convert(
                helper: LightSourceViewHolder,
                item: LightScoreSourceListNetData.LightScoreSourceData
            ) {
                helper.setData(item)
            }
        }

        mViewBinding.recyclerView.adapter = mAdapter
        // Makes this activity the load-more listener, so reaching the end of the list calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mViewBinding.recyclerView)
        // Keeps the header shown together with the empty view when the list has no rows.
        mAdapter.setHeaderAndEmpty(true)
    }

    fun loadData(pageNo: Int = 0) {
        lifecycleScope.launch {
            // Both requests start with async before either is awaited, so on page 0 they run at
            // the same time.
            val scoreListHttpAsync = async { apiCall(pageNo) { mApi.getLightScoreSourceList(mDestUserId, pageNo) } }
            val submitRequest = if (pageNo == 0) async { apiCall(pageNo) { mApi.getLightScoreSummary(mDestUserId) } } else null
            val listResult = scoreListHttpAsync.await()
            val summaryResult = submitRequest?.await()
            // The spinner stops only after both requests have returned.
            mViewBinding.refreshLayout.isRefreshing = false
            if (pageNo == 0 ) {
                // Page 0 shows data only when both requests succeed. If the summary fails, its
                // failure is reported. If only the list fails, for example summary Success and
                // list Failure, the third branch reports the list failure.
                if (summaryResult is ResultState.Success && listResult is ResultState.Success){
                    bindSummary(summaryResult.data)
                    mAdapter.dealNetDataWithEmptyDefault(mContext, listResult, sourceList) {
                        currentPage = it
                    }
                }else if (summaryResult is ResultState.Failure) {
                    mAdapter.dealNetDataWithEmptyDefault(mContext, summaryResult, sourceList) {
                        currentPage = it
                    }
                }else if (listResult is ResultState.Failure){
                    mAdapter.dealNetDataWithEmptyDefault(mContext, listResult, sourceList) {
                        currentPage = it
                    }
                }
            }else {
                // Later pages have no summary request, so only the list result is handled.
                mAdapter.dealNetDataWithEmptyDefault(mContext, listResult, sourceList) {
                    currentPage = it
                }
            }
        }
    }

    /**
     * On large screens the adapter is set again so that rows are rebuilt for the new width. The
     * layout manager state is saved and restored around this so the scroll position is kept.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (DensityHelper.isLargeScreen()) {
            // Setting the adapter again drops the old row holders so new ones size for the new width.
            val layoutState = mViewBinding.recyclerView.layoutManager?.onSaveInstanceState()
            mViewBinding.recyclerView.adapter = mAdapter
            layoutState?.let { mViewBinding.recyclerView.layoutManager?.onRestoreInstanceState(it) }
        }
    }

    override fun onLoadMoreRequested() {
        loadData(this.currentPage + 1)
    }


    /**
     * The header is created and attached once; later calls only push new data into it. The summary
     * is also kept for the rules dialog.
     */
    private fun bindSummary(it: LightScoreSummaryNetData?) {
        summary = it
        if (headerView == null) {
            headerView = MyLightHeaderView(mContext)
            mAdapter.setHeaderView(headerView)
        }
        headerView?.setData(it)
    }

    override fun setContentView() {
        // The binding must exist before initView and bindData use mViewBinding.
        mViewBinding = ActivityMyLightBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
    }

    /**
     * Each holder works out its thumbnail count and size once, from the screen width at creation
     * time.
     */
    class LightSourceViewHolder(view: View) : BaseViewHolder(view) {
        var mContext: Context = view.context;
        private val viewBinding = ItemObtainLightRecordBinding.bind(view)

        private var maxImgItemSize = 0
        private val mImgAdapter: BaseQuickAdapter<String, BaseViewHolder>

        init {
            // Fit as many thumbnails as the row allows, but at least three (shrinking them if needed)
            val contentWidth = DensityHelper.getInstance().getScreenWidth(mContext) - DensityHelper.getInstance().dp2px(20) * 2
            var itemWidth = DensityHelper.getInstance().dp2px(100)
            val padding = DensityHelper.getInstance().dp2px(12)
            maxImgItemSize = contentWidth / (itemWidth + padding)
            val itemTotalWidth = maxImgItemSize * itemWidth + (maxImgItemSize) * padding;
            // The last thumbnail needs no trailing gap, so one more fits when the leftover is at
            // least 100dp. For example, 436dp gives 436/112 = 3 with 100dp left over, which makes
            // 4.
            if (contentWidth >= itemTotalWidth + itemWidth) {
                maxImgItemSize += 1
            }
            // Narrow screens still show three thumbnails, shrunk to fit. For example, 260dp gives
            // 2 at first, then 3 at (260 - 24) / 3 = 78dp each.
            if (maxImgItemSize < 3) {
                maxImgItemSize = 3
                itemWidth = (contentWidth - (maxImgItemSize - 1) * padding) / maxImgItemSize
            }

            viewBinding.imagesList.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            viewBinding.imagesList.addItemDecoration(
                VerticalDividerItemDecoration.Builder(mContext).size(padding).color(Color.TRANSPARENT).build()
            )
            mImgAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_obtain_light_flow_img_item){
                // Never shows more cells than maxImgItemSize, however many images the data has.
                override fun getItemCount(): Int {
                    if (maxImgItemSize < data.size) {
                        return maxImgItemSize
                    }
                    return super.getItemCount()
                }

                override fun convert(helper: BaseViewHolder, item: String) {
                    helper.itemView?.let {
                        val layoutParams = it.layoutParams
                        // Each cell is forced square at the computed itemWidth.
                        layoutParams?.height = itemWidth
                        layoutParams?.width = itemWidth
                        it.layoutParams = layoutParams
                    }
                    ImageLoader2.loadImage(mContext, item, helper.getView<ImageView>(R.id.iv_img))
                    // Only the last visible cell shows the hidden count when there are more images
                    // than cells. For example, 7 images with 3 cells shows "+4".
                    if (helper.bindingAdapterPosition == (maxImgItemSize - 1) && data.size > maxImgItemSize) {
                        helper.setVisible(R.id.tv_img_remain, true)
                        helper.setText(R.id.tv_img_remain, "+${data.size - maxImgItemSize}")
                    } else {
                        helper.setVisible(R.id.tv_img_remain, false)
                    }
                }
            }
            viewBinding.imagesList.adapter = mImgAdapter


            // The overlay on the thumbnails forwards taps to the row, so tapping the images acts
            // like tapping the record.
            viewBinding.imagesClickView.setOnClickListener {
                itemView.performClick()
            }
        }

        fun setData(item: LightScoreSourceListNetData.LightScoreSourceData) {

            // A null or empty brief hides the text view entirely.
            if (item.content_brief.isNullOrEmpty()){
                viewBinding.briefText.visibility = View.GONE
            }else {
                viewBinding.briefText.visibility = View.VISIBLE
                // When flow_status is 2, a fixed label drawn as a TagSpan is put in front of the
                // brief.
                if (item.flow_status == 2) {
                    val content = SpannableStringBuilder()
                    val span = TagSpan.Builder().backgroundColor(Color.parseColor("#fff5f5f5")).horizontalPadding(5)
                        .verticalPadding(12).cornerRadius(6).strokeWidth(2).style(Paint.Style.FILL)
                        .textColor(Color.parseColor("#999999")).setTextSize(14F).build()

                    val startIndex = content.length
                    content.append("已删除")
                    // The span covers only the label and is set before the brief is appended, so
                    // the brief text stays unstyled.
                    content.setSpan(span, startIndex, content.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    viewBinding.briefText.text = content.append(item.content_brief)
                }else {
                    viewBinding.briefText.text = "${item.content_brief}"
                }
            }
            // A null or empty image list hides both the thumbnail row and its click overlay.
            item.img_list?.let { list ->
                if (list.isEmpty()) {
                    viewBinding.imagesList.visibility = View.GONE
                    viewBinding.imagesClickView.visibility = View.GONE
                }else {
                    mImgAdapter.setNewData(item.img_list)
                    viewBinding.imagesList.visibility = View.VISIBLE
                    viewBinding.imagesClickView.visibility = View.VISIBLE
                }
            } ?: kotlin.run {
                viewBinding.imagesList.visibility = View.GONE
                viewBinding.imagesClickView.visibility = View.GONE
            }

            viewBinding.publishTimeText.text = item.publish_time_str.toString()
            viewBinding.scoreText.text = item.light_score_str.toString()
        }
    }

    /**
     * The divider at position 0 is transparent; every other divider is a light grey.
     */
    class DividerColorProvider : FlexibleDividerDecoration.ColorProvider {
        override fun dividerColor(position: Int, parent: RecyclerView?): Int {
            return if (position == 0){
                Color.TRANSPARENT
            }else {
                Color.parseColor("#f8f8f8")
            }
        }
    }
}
