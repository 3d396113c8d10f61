/*
 * Places one round child view per anchor on an ellipse whose 155×70 shape is scaled to the view's
 * width, draws a faint gradient oval through the child centres, and draws lines between anchors
 * and a centre keyword label or icon. setAnchors matches the incoming list to existing views by
 * user_id, then a delayed arc animation moves each view from its slot in the angle table for the
 * old count to its slot in the table for the new count. Setting echoData builds a line from the
 * sender toward the centre target and, for a different echo anchor, a second line back out; a
 * repeating animator steps through the precomputed lines, and dispatchDraw paints them under the
 * children. After an anchor change the echo lines are rebuilt only when the arc animation ends
 * without being cancelled, and a separate two-pulse blink toggles anchor borders.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Shader
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2Anchor
import com.eltalix.yanxishe.modules.discussroomv2.entity.EchoAnimData

import kotlin.math.acos
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import util.DensityHelper
import util.ResourceUtils

import v4.DiscussRoomActionCallback

/**
 * Also acts as the click callback of every anchor view it creates, forwarding clicks to
 * anchorClickListener.
 */
class DiscussRoomV2OvalAnchorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs), DiscussRoomActionCallback {

    // 创建一个椭圆形状
    private val radiusX = 155.0
    /**
     * Shape units only: getAnchorPosition scales both radii by ovalWidth / (2 * radiusX), so only
     * their 155:70 ratio reaches the screen.
     */
    private val radiusY = 70.0
    /**
     * Horizontal span of the ellipse of anchor centres; subtracting anchorSize keeps a half-anchor
     * margin on each side so children stay inside the view.
     */
    private val ovalWidth get() = width - anchorSize

    private val anchorSize =
        ResourceUtils.getDimension(R.dimen.discuss_room_v2_anchor_item_size)
            .toInt()

    private val anchorImageSize =
        ResourceUtils.getDimension(R.dimen.discuss_room_v2_anchor_item_image_size)
            .toInt()

    private val echoIconSize =
        DensityHelper.getInstance().dpToPx(36)

    private val ovalPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    private val echoPaint = Paint().apply {
        color = Color.RED
        strokeWidth = DensityHelper.getInstance().dpToPx(1).toFloat()
        style = Paint.Style.STROKE
    }

    /**
     * Keyed by user_id; iteration order is the order of the last setAnchors list, and that order
     * is the index used for angle slots.
     */
    private var anchorViews: LinkedHashMap<String, DiscussRoomV2AnchorView> =
        LinkedHashMap<String, DiscussRoomV2AnchorView>()

    /**
     * 动画数据
     */
    var echoData: EchoAnimData? = null
        set(value) {
            // Assigning, including null, first cancels any running echo; a non-null value whose
            // sender has a view then gets new lines and a new animation.
            field = value
            updateEchoLines()
        }

    /**
     * 动画
     */
    private var echoAnimator: ValueAnimator? = null

    private var arcAnimator: ValueAnimator? = null

    private var blinkAnimator: ValueAnimator? = null

    /**
     * Compared with buildUserIdsString of each incoming list so an unchanged set of ids does not
     * restart the arc animation.
     */
    private var anchorsSignature = ""

    val keyWordHeight = DensityHelper.getInstance().dpToPx(20).toFloat()
    /**
     * Starts below keyWordMinWidth; only updateKeyWordWidth sets the value that the keyword line
     * end point uses.
     */
    var keyWordWidth = DensityHelper.getInstance().dpToPx(40).toFloat()
        private set
    val keyWordMinWidth = DensityHelper.getInstance().dpToPx(46f)
    val keyWordMaxWidth = DensityHelper.getInstance().dpToPx(70)

    private val keyWordTextView = TextView(context).apply {
        layoutParams = ViewGroup.LayoutParams(keyWordWidth.toInt(), keyWordHeight.toInt())
        setBackgroundResource(R.drawable.discuss_room_v2_oval_key_word_bg)
        includeFontPadding = false
        minWidth = keyWordMinWidth
        setTextColor(Color.WHITE)
        textSize = 12F
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER
        visibility = GONE
    }

    private val echoIconView = ImageView(context).apply {
        layoutParams = ViewGroup.LayoutParams(echoIconSize, echoIconSize)
        setImageResource(R.drawable.svg_discuss_room_v2_echo_icon)
        visibility = GONE
    }

    var anchorClickListener: DiscussRoomActionCallback? = null

    /**
     * Angle lists keyed by anchor count, where list[i] is the angle in radians of the i-th anchor
     * in getAnchorPosition's parametric form.
     */
    var arcHashMap = hashMapOf<Int, List<Double>>()

    init {
        arcHashMap = getEllipseArcTable(radiusX, radiusY)
        addView(keyWordTextView)
        addView(echoIconView)
    }

    /**
     * Width is the measured text plus 10dp, clamped to the min and max widths. Example at density
     * 3: text of 23.4px gives ceil 24 + 30 = 54, below the 138 minimum, so 138. Must run before
     * getKeyWordEndPoint so the line meets the box at its new width.
     */
    private fun updateKeyWordWidth(keyWord: String) {
        val textPaint = keyWordTextView.paint
        val textWithPadding =
            ceil(textPaint.measureText(keyWord)).toInt() + DensityHelper.getInstance().dpToPx(10)
        val realWidth = when {
            textWithPadding < keyWordMinWidth -> {
                keyWordMinWidth
            }
            textWithPadding > keyWordMaxWidth -> {
                keyWordMaxWidth
            }
            else -> {
                textWithPadding
            }
        }
        keyWordTextView.layoutParams.apply {
            this.width = realWidth
        }
        keyWordWidth = realWidth.toFloat()
    }

    private var dataChanged = false

    /**
     * existCount is the view count before the current setAnchors call. Every new view starts at
     * the last slot of the old count's table; with existCount 0 the index is -1 and it falls back
     * to the first angle of the table for 0 or 1.
     */
    private fun addAnchorView(anchor: DiscussRoomV2Anchor, existCount: Int): DiscussRoomV2AnchorView {
        return DiscussRoomV2AnchorView(context).apply {
            val anglesForCount = arcHashMap[existCount] ?: arcHashMap[1]
            val index = existCount - 1 // 当前索引
            // This start angle equals the fallback fromAngle in animateAnchorsArc (the last entry
            // of the old table), so a new view slides from there without a jump.
            angle = anglesForCount?.getOrNull(index) ?: (anglesForCount?.firstOrNull() ?: 0.0)
            setAnchorData(anchor)
            anchorClickListener = this@DiscussRoomV2OvalAnchorLayout
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(anchorSize, anchorSize)
            this@DiscussRoomV2OvalAnchorLayout.addView(this)
        }
    }

    private fun releaseAnimators() {
        cancelArcAnimation()
        cancelBlinkAnimation()
        cancelEchoAnimation()
    }

    private fun setAnchorsVisible(visible: Boolean) {
        anchorViews.forEach { (_, anchorView) ->
            anchorView.setBorderActive(visible)
        }
    }

    /**
     * Which lines are drawn depends on the currentStep that the echo animator writes into
     * echoData.
     */
    private fun drawEchoLines(canvas: Canvas?) {
        val echoLines = echoData?.getLinesForCurrentStep() ?: return
        echoLines.forEach { line ->
            drawEchoLine(canvas, line.startPoint, line.endPoint)
        }
    }


    /**
     * The sender's line always ends at the centre target (keyword box edge or icon edge). The
     * second line runs from that same target back to the echo anchor, so the two gradients
     * brighten toward the centre and then toward the echo anchor.
     */
    private fun updateEchoLines() {
        cancelEchoAnimation()
        val echoData: EchoAnimData = echoData ?: return
        // Nothing is drawn when the sender has no view; the cancel above has already hidden the
        // keyword and icon.
        if (!anchorViews.containsKey(echoData.sendPid)) return
        val sendPid = echoData.sendPid ?: return
        // 发送
        anchorViews[sendPid]?.let { anchorView ->
            val angle = anchorView.angle
            val startPoint = getEchoStartPoint(angle)
            val endPoint = if (echoData.hasEchoKeyword()) {

                keyWordTextView.visibility = VISIBLE
                echoIconView.visibility = GONE
                keyWordTextView.text = echoData.echoKeyword
                updateKeyWordWidth(echoData.echoKeyword.orEmpty())
                getKeyWordEndPoint(angle)
            } else {
                echoIconView.visibility = VISIBLE
                keyWordTextView.visibility = GONE
                getOuterPoint(angle)
            }
            echoData.firstLine = EchoAnimData.EchoLine(startPoint, endPoint)
        }
        val echoPid = echoData.echoPid
        val echoAnchorView = anchorViews[echoPid]
        // A self-echo, where echoPid equals sendPid, gets no second line.
        if (echoAnchorView != null && !TextUtils.equals(sendPid, echoPid)) {
            val echoAngle = echoAnchorView.angle
            val echoStartPoint = getEchoStartPoint(echoAngle)
            val echoEndPoint = if (echoData.hasEchoKeyword()) {
                getKeyWordEndPoint(echoAngle)
            } else {
                getOuterPoint(echoAngle)
            }
            echoData.secondLine = EchoAnimData.EchoLine(echoEndPoint, echoStartPoint)
        }
        // 开始动画
        startEchoAnimation()
    }

    /**
     * Point on the edge of the sender's image that faces the centre: the distance from the centre
     * to the anchor, minus half the image size, measured along the anchor's true direction. For
     * example, 160px away with a 40px image gives a point 140px out.
     */
    private fun getEchoStartPoint(angle: Double): PointF {
        val center = PointF(width / 2f, height / 2f)
        val outPoint = getAnchorPosition(ovalWidth, angle)
        val relativePoint = PointF(outPoint.x - center.x, outPoint.y - center.y)
        val distance =
            sqrt((relativePoint.x * relativePoint.x + relativePoint.y * relativePoint.y).toDouble())
        val fixedDistance = distance - anchorImageSize / 2
        val angleRadians = angleOfPoint(angle)

        val startX = center.x + fixedDistance * cos(angleRadians)
        val startY = center.y + fixedDistance * sin(angleRadians)
        return PointF(startX.toFloat(), startY.toFloat())
    }

    /**
     * Point on the circle of radius echoIconSize/2 around the view centre, in the anchor's
     * direction, where the centred echo icon sits.
     */
    private fun getOuterPoint(angle: Double): PointF {
        val angleRadians = angleOfPoint(angle)
        val fixedDistance = echoIconSize / 2.0
        val x = width / 2.0
        val y = height / 2.0

        val startX = x + fixedDistance * cos(angleRadians)
        val startY = y + fixedDistance * sin(angleRadians)
        return PointF(startX.toFloat(), startY.toFloat())
    }

    /**
     * If findRayRectIntersection returns null, the line ends at the view centre.
     */
    private fun getKeyWordEndPoint(angle: Double): PointF {
        val center = PointF(width / 2f, height / 2f)
        val outPoint = getAnchorPosition(ovalWidth, angle)
        val relativePoint = PointF(outPoint.x - center.x, outPoint.y - center.y)
        val endPoint = findRayRectIntersection(
            relativePoint,
            center,
            keyWordWidth,
            keyWordHeight
        ) ?: center
        return endPoint
    }

    /**
     * The gradient runs from fully transparent at startPoint to opaque white at endPoint, so each
     * line fades in toward its end. The shader replaces echoPaint's red colour.
     */
    fun drawEchoLine(canvas: Canvas?, startPoint: PointF, endPoint: PointF) {
        echoPaint.shader = LinearGradient(
            startPoint.x, startPoint.y,
            endPoint.x, endPoint.y,
            Color.parseColor("#00FFFFFF"),
            Color.parseColor("#FFFFFFFF"),
            Shader.TileMode.MIRROR
        )
        canvas?.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, echoPaint)
    }

    /**
     * Returns the polar angle in [0, 2π) of the anchor's laid-out centre, which differs from the
     * ellipse's parametric angle. At scale 1 the parametric angle π/4 gives offsets of about
     * (109.6, 49.5), so the result is about 0.42 rad, not 0.785. Screen y points down, so angles
     * grow clockwise on screen.
     */
    fun angleOfPoint(angle: Double): Double {
        val center = PointF((width / 2f), (height / 2f))
        val outPoint = getAnchorPosition(ovalWidth, angle)
        val pointLocation = PointF(outPoint.x - center.x, outPoint.y - center.y)
        val distance =
            sqrt((pointLocation.x * pointLocation.x + pointLocation.y * pointLocation.y).toDouble())
        // 计算点与x轴正方向的夹角, 范围 0 - Pi
        val originAngle: Double = acos(pointLocation.x * 1.0 / distance)
        // acos only covers 0..π, so points above the centre (negative y) are mirrored into π..2π.
        return if (pointLocation.y < 0f) {
            // 2Pi 之间
            2.0 * Math.PI - originAngle
        } else {
            originAngle
        }
    }

    /**
     * 按角度将主播视图布局到椭圆上
     */
    fun layoutAnchor(anchorView: DiscussRoomV2AnchorView) {
        // The child is centred on the ellipse point. Example: width 360px, anchorSize 50 gives
        // scale 1; angle 0 maps to (335, 95), so the box spans 310..360 × 70..120 and touches the
        // right edge.
        val anchorPosition = getAnchorPosition(ovalWidth, anchorView.angle)
        val left = anchorPosition.x - anchorSize / 2
        val top = anchorPosition.y - anchorSize / 2
        val right = left + anchorSize
        val bottom = top + anchorSize

        anchorView.layout(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
    }

    /**
     * Angles are matched by index in anchorViews order. A missing from-slot falls back to the old
     * table's last angle, then to the one-anchor angle; a missing to-slot falls back to the new
     * table's last angle, then to 0.
     */
    fun animateAnchorsArc(
        existCount: Int,
        count: Int,
    ) {
        cancelArcAnimation()
        val defaultAngle = arcHashMap[1]?.firstOrNull() ?: 0.0
        val fromAngles = arcHashMap[existCount]
        val toAngles = arcHashMap[count]
        arcAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = 300L
            addUpdateListener { animator ->
                val fraction = animator.animatedValue as? Float ?: 1f
                anchorViews.entries.forEachIndexed { index, maxOf ->
                    val fromAngle = fromAngles?.getOrNull(index)
                        ?: fromAngles?.lastOrNull()
                        ?: defaultAngle
                    val toAngle = toAngles?.getOrNull(index)
                        ?: toAngles?.lastOrNull()
                        ?: 0.0
                    // anchorViews is read on every frame, so a map replaced mid-animation is
                    // animated with these same tables.
                    maxOf.value.angle = (fromAngle + (toAngle - fromAngle) * fraction)
                    layoutAnchor(maxOf.value)
                }
            }
            addListener(object : Animator.AnimatorListener {
                private var cancelled = false

                // Snaps every view to its final slot, so a cancelled or ended animation never
                // leaves views at in-between angles.
                private fun applyAngles() {
                    anchorViews.entries.forEachIndexed { index, maxOf ->
                        val toAngle = toAngles?.getOrNull(index)
                            ?: toAngles?.lastOrNull()
                            ?: 0.0
                        maxOf.value.angle = toAngle
                        layoutAnchor(maxOf.value)
                    }
                }

                override fun onAnimationStart(animation: Animator) {}
                // cancel() on a started animator calls onAnimationCancel and then onAnimationEnd.
                // The cancelled flag keeps echo lines from being rebuilt in that case, and
                // dataChanged stays true.
                override fun onAnimationEnd(animation: Animator) {
                    applyAngles()
                    if (dataChanged && !cancelled) {
                        dataChanged = false
                        updateEchoLines()
                    }
                }

                // Set before onAnimationEnd runs, which blocks the echo rebuild in that call.
                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                    applyAngles()
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        // 延迟300毫秒播放
        arcAnimator?.startDelay = 300L
        arcAnimator?.start()
    }

    /**
     * Does not cancel an earlier echo animator itself; updateEchoLines calls cancelEchoAnimation
     * before it.
     */
    fun startEchoAnimation() {
        val echoData: EchoAnimData = echoData ?: return
        echoData.precomputeLines()
        // Steps 0..steps replay once per second until cancelled. currentStep selects which lines
        // drawEchoLines paints.
        echoAnimator = ValueAnimator.ofInt(0, echoData.steps).apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener {
                echoData.currentStep = it.animatedValue as? Int ?: 1
                postInvalidate()
            }
            // On end or cancel the step is forced to steps so the full lines are shown;
            // cancelEchoAnimation then resets the data.
            addListener(DiscussRoomV2OvalAnchorLayout.EchoAnimListener(echoData, this@DiscussRoomV2OvalAnchorLayout))
        }
        echoAnimator?.start()
    }

    fun startBlinkAnimation() {
        cancelBlinkAnimation()
        // Border active, inactive, active, inactive within one second, once, with borders left
        // inactive when it ends or is cancelled.
        blinkAnimator = ValueAnimator.ofInt(1, 0, 1, 0).apply {
            duration = 1000L
            addUpdateListener {
                val value = it.animatedValue as? Int ?: 1
                setAnchorsVisible(value == 1)
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    setAnchorsVisible(false)
                }

                override fun onAnimationCancel(animation: Animator) {
                    setAnchorsVisible(false)
                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
        blinkAnimator?.start()
    }

    /**
     * Runs the interface's default handling first, then forwards the click to the outer listener
     * if one is set.
     */
    override fun onAnchorClick(anchor: DiscussRoomV2Anchor?) {
        super<DiscussRoomActionCallback>.onAnchorClick(anchor)
        anchorClickListener?.onAnchorClick(anchor)
    }

    private var blinking = false

    fun setBlinking(blink: Boolean) {
        // After a blink finishes, blinking stays true, so another setBlinking(true) does nothing
        // until setBlinking(false) is called.
        if (blinking == blink) return
        blinking = blink
        if (blink) {
            startBlinkAnimation()
        } else {
            setAnchorsVisible(blink)
        }
    }

    /**
     * The oval spans anchorSize/2 to width - anchorSize/2 with the 70/155 height ratio, which is
     * the same path getAnchorPosition gives anchor centres. With width 360 and anchorSize 50 that
     * is 25..335 × 25..165.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        // 圆心为中心
        // 左侧点距居左anchorSize/2，右侧点居右anchorSize/2
        val left = (anchorSize / 2).toFloat()
        val right = width.toFloat() - anchorSize / 2
        val top = (anchorSize / 2).toFloat()
        // 通过距离关系计算得到的
        val bottom = ((right - left) * radiusY / radiusX).toFloat() + top

        ovalPaint.shader = LinearGradient(
            (left + right) / 2, top,
            (left + right) / 2, bottom,
            Color.parseColor("#07FFFFFF"),
            Color.parseColor("#0CFFFFFF"),
            Shader.TileMode.MIRROR
        )
        canvas?.drawOval(left, top, right, bottom, ovalPaint)

        // Echo lines are drawn after the oval and before super.dispatchDraw, so anchor views, the
        // keyword and the icon cover the line ends.
        drawEchoLines(canvas)
        super.dispatchDraw(canvas)
    }

    /**
     * Reuses views whose user_id is still present and refreshes their data, creates views for new
     * ids, and removes views whose ids are gone. The new map follows the incoming order, so that
     * order sets each view's angle slot.
     */
    fun setAnchors(anchors: ArrayList<DiscussRoomV2Anchor>?) {
        val newAnchors = LinkedHashMap<String, DiscussRoomV2AnchorView>()
        val existCount = anchorViews.size
        val signature = DiscussRoomV2Anchor.buildUserIdsString(anchors)
        val removeSet = HashSet(anchorViews.keys)
        anchors?.forEach { anchor ->
            var anchorView: DiscussRoomV2AnchorView? = anchorViews[anchor.user_id]
            if (anchorView == null) {
                // Every new anchor in one call gets the same start angle, because existCount is
                // the count from before the call.
                anchorView = addAnchorView(anchor, existCount)
            } else {
                removeSet.remove(anchor.user_id)
                anchorView.setAnchorData(anchor)
            }
            // Throws a NullPointerException if an anchor has a null user_id.
            newAnchors[anchor.user_id!!] = anchorView
        }
        // 删除未使用的
        removeSet.forEach {
            // Views are detached here, so only views listed in newAnchors remain children.
            val removed = anchorViews.remove(it)
            removeView(removed)
        }
        anchorViews = newAnchors
        // 防止重复更新
        if (TextUtils.equals(signature, anchorsSignature)) return
        // Only a changed id set reaches this point; a data-only update stops above without
        // animating.
        anchorsSignature = signature

        cancelEchoAnimation()
        // Consumed by the arc animator's onAnimationEnd, which then rebuilds the echo lines at the
        // new angles.
        dataChanged = true
        if (anchorViews.size > 0) {
            // An empty list leaves dataChanged true with no animation to consume it.
            animateAnchorsArc(existCount, anchorViews.size)
        }
    }

    /**
     * Runs even when nothing is animating: hides the keyword and icon, resets the data and
     * requests a redraw, which clears any drawn lines.
     */
    fun cancelEchoAnimation() {
        if (echoAnimator?.isRunning == true) {
            echoAnimator?.cancel()
        }
        keyWordTextView.visibility = GONE
        echoIconView.visibility = GONE
        echoData?.reset()
        postInvalidate()
    }

    /**
     * Clearing the field lets startBlinkAnimation always create a fresh animator.
     */
    fun cancelBlinkAnimation() {
        if (blinkAnimator?.isRunning == true) {
            blinkAnimator?.cancel()
        }
        blinkAnimator = null
    }

    /**
     * Uses isStarted rather than isRunning, so an animation still waiting out its 300ms start
     * delay is also cancelled.
     */
    fun cancelArcAnimation() {
        if (arcAnimator?.isStarted == true) {
            arcAnimator?.cancel()
        }
        arcAnimator = null
    }

    /**
     * Maps the parametric angle to view coordinates: (radiusX·cos + radiusX, radiusY·sin +
     * radiusY) scaled into [0, ovalWidth] horizontally, then shifted by anchorSize/2. Each
     * coordinate is truncated to an integer before it is converted to a float.
     */
    fun getAnchorPosition(ovalWidth: Int, angle: Double): PointF {
        var scale = 1f * ovalWidth / (2 * radiusX)
        val x = radiusX * cos(angle) + radiusX // 计算x坐标，加上中心偏移量
        val y = radiusY * sin(angle) + radiusY // 计算y坐标，加上中心偏移量
        return PointF(
            ((anchorSize / 2) + (x * scale).toInt()).toFloat(),
            ((anchorSize / 2) + (y * scale).toInt()).toFloat()
        )
    }

    /**
     * A named class rather than an inline object; it keeps the echoData instance the animator was
     * started with, even if the property is later replaced.
     */
    class EchoAnimListener(
        private val data: EchoAnimData,
        private val layout: DiscussRoomV2OvalAnchorLayout
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            data.currentStep = data.steps
            layout.postInvalidate()
        }

        override fun onAnimationCancel(animation: Animator) {
            data.currentStep = data.steps
            layout.postInvalidate()
        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }

    /**
     * Cancels the arc, blink and echo animators so none keep calling into a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseAnimators()
    }

    /**
     * Anchors go to their current angles on every pass. Only one of the keyword label and the icon
     * is visible at a time, and the visible one is centred. The keyword uses its measured width,
     * which comes from its layoutParams width set in updateKeyWordWidth.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        anchorViews.forEach {
            layoutAnchor(it.value)
        }
        if (keyWordTextView.visibility == VISIBLE) {
            val width = keyWordTextView.measuredWidth
            val left = (r - l) / 2 - width / 2
            val top = (b - t) / 2 - keyWordHeight / 2
            val bottom = top + keyWordHeight
            val right = left + width
            keyWordTextView.layout(left, top.toInt(), right, bottom.toInt())
        } else if (echoIconView.visibility == VISIBLE) {
            val width = echoIconSize
            val height = echoIconSize

            val left = (r - l) / 2 - width / 2
            val top = (b - t) / 2 - height / 2
            val bottom = top + height
            val right = left + width
            echoIconView.layout(left, top, right, bottom)
        }
    }

    /**
     * Keeps the 155:70 shape plus a half-anchor margin on each side. Example: width 360,
     * anchorSize 50 needs height 310·70/155 + 50 = 190. If the available height is smaller, the
     * width is derived from that height instead.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        val calculateHeight =
            ((measuredWidth - anchorSize) * radiusY / radiusX + anchorSize).toInt()
        val realWidth: Int
        val realHeight: Int
        if (calculateHeight <= measuredHeight) {
            realWidth = measuredWidth
            realHeight = calculateHeight
        } else {
            realHeight = measuredHeight
            realWidth = ((measuredHeight - anchorSize) * radiusX / radiusY + anchorSize).toInt()
        }
        setMeasuredDimension(realWidth, realHeight)
        // Children are measured against the incoming specs, not the reduced size; anchors use
        // their fixed anchorSize layout params.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }
}
