/*
 * Shows one flow entry as a card: optional highlighted rich text, an optional name, and up to
 * three image thumbnails with a "+N" count for the rest. bindDetail stores the FlowDetail and the
 * tap flag, then fills the views found in initView, sizing thumbnails with imageSize from
 * initData. Touches feed a GestureDetector: a confirmed single tap opens the detail route and a
 * double tap opens the edit route. Each route first caches the flow as Base64-encoded JSON under
 * "FLOW_" plus its id. The lateinit view fields must be set by initView before bindDetail runs.
 */
package com.eltalix.yanxishe.modules.flow.weight

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.util.Base64
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import image.url.OssImageUrl
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.connect.GsonHelper
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.flow.entity.FlowDetail
import com.eltalix.yanxishe.widget.HDFoldTextView
import util.DataCache
import util.DensityHelper
import util.ResourceUtils
import r1.HighlightSpan
import viewinit.FloatMenuContract
import u8.RangeUtils
import router.Router
import flow.richtext.ImageInfo

class FlowCellView : ConstraintLayout, FloatMenuContract {
    private lateinit var mImg1: RoundWebImageView
    private lateinit var mImg2: RoundWebImageView
    private lateinit var mImg3: RoundWebImageView
    private lateinit var mTvImgCount: TextView
    private lateinit var mLayoutImg: ConstraintLayout
    private lateinit var mTvFlowName: TextView
    private lateinit var mFoldTextView: HDFoldTextView
    /**
     * Last bound entry. It is read again at tap time, so navigation uses whatever bindDetail set
     * most recently.
     */
    private var detail: FlowDetail? = null
    /**
     * Side of each square thumbnail in pixels. It stays at 100dp until initData replaces it.
     */
    private var imageSize = DensityHelper.getInstance().dp2px(100f)
    /**
     * Set on each bind. Only the double-tap path checks it, falling back to the detail route when
     * it is false.
     */
    private var navigateOnTap = true

    /**
     * Single and double taps are told apart here. onSingleTapConfirmed fires only after the
     * double-tap timeout passes without a second tap, so a double tap does not also open the
     * detail route.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            navigateToDetail()
            return super.onSingleTapConfirmed(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            navigateToEdit()
            return super.onDoubleTap(e)
        }
    })

    /**
     * Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture coming
     * to this view. The detector needs to see the up after the down before it can report a tap.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            gestureDetector.onTouchEvent(event)
        }
        return true
    }

    /**
     * Opens editPageUrl only when taps are enabled and that URL is non-blank. Otherwise it behaves
     * exactly like a single tap.
     */
    private fun navigateToEdit() {
        if (navigateOnTap && !detail?.editPageUrl.isNullOrBlank()) {
            // Store the serialized flow under its id before navigating
            detail?.let {
                // The key depends only on flowId, so caching another entry with the same id
                // replaces this value.
                DataCache.ofMapData().put("FLOW_${it.flowId}", Base64.encodeToString(GsonHelper.getInstance().toJson(it).toByteArray(), Base64.DEFAULT))
            }
            Router.getInstance().build(Uri.parse(detail?.editPageUrl)).navigation(context)
        } else {
            navigateToDetail()
        }
    }

    private fun navigateToDetail() {
        // A null detail or a blank pageUrl makes the tap do nothing at all.
        if (!detail?.pageUrl.isNullOrBlank()) {
            // Store the serialized flow under its id before navigating
            detail?.let {
                DataCache.ofMapData().put("FLOW_${it.flowId}", Base64.encodeToString(GsonHelper.getInstance().toJson(it).toByteArray(), Base64.DEFAULT))
            }
            Router.getInstance().build(Uri.parse(detail?.pageUrl)).navigation(context)
        }
    }

    /**
     * Returns an image view to a hidden WRAP_CONTENT square pinned to the parent's top-start
     * corner. This clears the size, margin and chaining left by an earlier bind.
     */
    private fun resetImageView(webImageView: RoundWebImageView) {
        (ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            dimensionRatio = "1"
            webImageView.layoutParams = this
            webImageView.visibility = View.GONE
        }
    }

    /**
     * Runs first in setImageViews, so a view bound again with fewer images does not keep showing
     * an earlier second or third image.
     */
    private fun hideImageViews() {
        resetImageView(mImg1)
        resetImageView(mImg2)
        resetImageView(mImg3)
    }


    /**
     * Each id must exist in the layout named by getLayoutId. A missing view would leave a null in
     * a non-null field, which fails at this point.
     */
    override fun initView(context: Context?) {
        mFoldTextView = findViewById(R.id.tv_content)
        mTvFlowName = findViewById(R.id.tv_flow_name)
        mLayoutImg = findViewById(R.id.layout_img)
        mImg1 = findViewById(R.id.id_temp1)
        mImg2 = findViewById(R.id.id_temp2)
        mImg3 = findViewById(R.id.id_temp3)
        mTvImgCount = findViewById(R.id.tv_img_count)
    }

    override fun initData() {
        // Three images per row between 20dp side margins and 12dp gaps
        imageSize = RangeUtils.coerce(((DensityHelper.getInstance().getScreenWidth(context) - DensityHelper.getInstance().dp2px(20f) * 2 - DensityHelper.getInstance().dp2px(12f) * 2) / 3f).toInt(), DensityHelper.getInstance().dp2px(100f))
    }


    /**
     * enableTap defaults to true, and passing false only turns the double tap into a detail tap.
     * Each section is shown or set to GONE on every call, so one entry can be bound over an
     * earlier one. A null detail hides the text, the name and the images.
     */
    fun bindDetail(detail: FlowDetail?, enableTap: Boolean = true) {
        this.detail = detail
        this.navigateOnTap = enableTap
        val richText = detail?.createRichText()

        // Highlighting edits the builder in place, so it must run before setText hands the text to
        // the view.
        highlightWord(richText, detail?.selectWord)

        if (richText.isNullOrBlank()) {
            mFoldTextView.visibility = View.GONE
        } else {
            mFoldTextView.visibility = View.VISIBLE
            mFoldTextView.setText(richText)
        }
        if (detail?.flowName.isNullOrBlank()) {
            mTvFlowName.visibility = View.GONE
        } else {
            mTvFlowName.visibility = View.VISIBLE
            mTvFlowName.text = detail?.flowName
        }
        val imgList = detail?.getImgList()
        if (!imgList.isNullOrEmpty()) {
            mLayoutImg.visibility = View.VISIBLE
            setImageViews(imgList)
        } else {
            mLayoutImg.visibility = View.GONE
        }
    }

    /**
     * Only a SpannableStringBuilder can be highlighted. Any other CharSequence, or a blank
     * keyword, leaves the text untouched. Matching is case-sensitive.
     */
    private fun highlightWord(text: CharSequence?, keyword: String?) {
        if (keyword.isNullOrBlank()) return
        val spannable = text as? SpannableStringBuilder ?: return
        var startIndex = spannable.indexOf(keyword, 0)
        while (startIndex >= 0) {
            val endIndex = startIndex + keyword.length
            if (endIndex <= spannable.length) {
                spannable.setSpan(
                    HighlightSpan.Builder()
                        .setRound(true)
                        .setBackgroundColor(Color.parseColor("#4c39a7d2"))
                        .setPaddingLeft(1)
                        .setPaddingRight(1)
                        .setRadius(2)
                        .setStyle(Paint.Style.FILL)
                        .setTextColor(ResourceUtils.getColor(R.color.LIGHT_Black_01))
                        .setTextSize(17f)
                        .build(),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            // Searching again from the end of the match skips overlaps: "aa" in "aaa" gets one
            // span, covering indices 0 to 2.
            startIndex = spannable.indexOf(keyword, endIndex)
        }
    }

    /**
     * One image gets a view sized to keep its aspect ratio. Two or more images get square cells of
     * imageSize side by side, and images past index 2 are never drawn.
     */
    private fun setImageViews(imgData: List<ImageInfo>) {
        hideImageViews()
        when (imgData.size) {
            1 -> {
                val full = imgData[0]
                var imgWidth = DensityHelper.getInstance().dp2px(250f)
                var imgHeight = DensityHelper.getInstance().dp2px(250f)
                // Without both width and height, the single image stays a 250dp square. Example at
                // density 3: 1600x900 gives 750px wide and 750/(1600/900) = 421px tall. A 900x1600
                // image is limited by height instead, giving 720px tall and 720*0.5625 = 405px
                // wide.
                full.width?.let { width ->
                    full.height?.let { height ->
                        if (width >= height) {
                            imgWidth = DensityHelper.getInstance().dp2px(250f)
                            imgHeight = (DensityHelper.getInstance().dp2px(250f) / (width.toFloat() / height)).toInt()
                        } else {
                            imgHeight = DensityHelper.getInstance().dp2px(240f)
                            imgWidth = (DensityHelper.getInstance().dp2px(240f) * (width.toFloat() / height)).toInt()
                        }
                    }
                }
                (ConstraintLayout.LayoutParams(imgWidth, imgHeight)).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    mImg1.layoutParams = this
                    // The image request is always 250dp by 240dp, whatever the view size. The
                    // placeholder depends on whether the computed box is wider than tall, so a
                    // square box gets the portrait one.
                    mImg1.setImageUrlWithPlaceholder(OssImageUrl.centerInside(full.url, DensityHelper.getInstance().dp2px(250f), DensityHelper.getInstance().dp2px(240f)),
                            if (imgWidth > imgHeight) R.mipmap.flow_bg_default_16_9
                            else R.mipmap.flow_bg_default_9_16)
                    mImg1.visibility = View.VISIBLE
                }
            }
            else -> {
                (ConstraintLayout.LayoutParams(imageSize, 0)).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    dimensionRatio = "1"
                    mImg1.layoutParams = this
                    mImg1.setImageUrlWithPlaceholder(OssImageUrl.centerCrop(imgData[0].url, DensityHelper.getInstance().dp2px(100f), DensityHelper.getInstance().dp2px(100f)),
                            R.mipmap.flow_bg_default_1_1)
                    mImg1.visibility = View.VISIBLE
                }
                (ConstraintLayout.LayoutParams(imageSize, 0)).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    // Chained after the first cell with a 12dp gap, matching the gap used for
                    // imageSize in initData.
                    startToEnd = R.id.id_temp1
                    marginStart = DensityHelper.getInstance().dp2px(12f)
                    dimensionRatio = "1"
                    mImg2.layoutParams = this
                    mImg2.setImageUrlWithPlaceholder(OssImageUrl.centerCrop(imgData[1].url, DensityHelper.getInstance().dp2px(100f), DensityHelper.getInstance().dp2px(100f)),
                            R.mipmap.flow_bg_default_1_1)
                    mImg2.visibility = View.VISIBLE
                }
                if (imgData.size > 2) {
                    (ConstraintLayout.LayoutParams(imageSize, 0)).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        startToEnd = R.id.id_temp2
                        marginStart = DensityHelper.getInstance().dp2px(12f)
                        dimensionRatio = "1"
                        mImg3.layoutParams = this
                        mImg3.setImageUrlWithPlaceholder(OssImageUrl.centerCrop(imgData[2].url, DensityHelper.getInstance().dp2px(100f), DensityHelper.getInstance().dp2px(100f)),
                                R.mipmap.flow_bg_default_1_1)
                        mImg3.visibility = View.VISIBLE
                    }
                }
            }
        }
        // The badge counts the images beyond the three cells, so five images show "+2".
        if (imgData.size > 3) {
            mTvImgCount.visibility = View.VISIBLE
            mTvImgCount.text = "+${imgData.size - 3}"
        } else {
            mTvImgCount.visibility = View.GONE
        }
    }


    override fun initListener() {

    }

    override fun getLayoutId(): Int {
        return R.layout.cell_flow_content_brief
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.init(context, this)
    }
}
