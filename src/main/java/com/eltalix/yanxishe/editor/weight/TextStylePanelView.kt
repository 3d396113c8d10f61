/*
 * Shows a vertical panel of text style buttons and turns taps into key/value style changes for a
 * ContentBlockListener. The buttons cover typeface, heading level, alignment and list kind. During
 * construction, initViews binds the layout and fills a map from attribute names to ButtonInfo
 * records. bindClickListeners then puts a click listener on each record's view. A tap flips the
 * record's enable flag and sends its key with valueTrue or valueFalse. The host pushes the current
 * block's attributes back through setAttribute, which is where each button's icon, text colour and
 * background are redrawn.
 */
package com.eltalix.yanxishe.editor.weight

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.eltalix.yanxishe.editor.R
import com.eltalix.yanxishe.editor.databinding.EditorPannelTextStylesBinding
import com.eltalix.yanxishe.editor.entity.ContentBlockValue
import h3.ContentBlockListener
import util.DensityHelper
import util.ResourceUtils
import viewinit.FloatMenuContract

class TextStylePanelView @JvmOverloads constructor(

        context: Context,

        attrs: AttributeSet? = null,

        defStyleAttr: Int = 0

) : LinearLayout(context, attrs, defStyleAttr), FloatMenuContract {

    private lateinit var mViewBinding: EditorPannelTextStylesBinding

    /**
     * Keyed by the names setAttribute receives, such as "bold" or "align_left". Several entries
     * share one ButtonInfo.key, so the map key, not ButtonInfo.key, identifies a single button.
     */
    private lateinit var mButtonList: HashMap<String, ButtonInfo>

    /**
     * Stays null until setOnContentBlockChangeListener is called; taps before that still flip
     * enable but report nothing.
     */
    private var contentBlockListener: ContentBlockListener? = null

    override fun getLayoutId(): Int = R.layout.editor_pannel_text_styles

    init {
        // Inflates the layout and runs the view setup steps of FloatMenuContract
        setupView(context, this)
    }

    override fun initAttributes(context: Context?, attrs: AttributeSet?) {
        super.initAttributes(context, attrs)
    }

    override fun initViews(context: Context?) {

        setBackgroundColor(ResourceUtils.getColor(R.color.white))

        orientation = VERTICAL

        // Converts dp to device pixels: 16 at start and end, 24 on top and 20 at the bottom.
        setPaddingRelative(
                DensityHelper.getInstance().dp2px(16f),
                DensityHelper.getInstance().dp2px(24f),
                DensityHelper.getInstance().dp2px(16f),
                DensityHelper.getInstance().dp2px(20f)
        )

        // Binds to children already inside this view rather than inflating, so the layout from
        // getLayoutId must be in place before initViews runs.
        mViewBinding = EditorPannelTextStylesBinding.bind(this)

        mButtonList = HashMap()

        mButtonList["bold"] = ButtonInfo(
                false,
                mViewBinding.imgBold,
                "bold",
                BlockStyle.TYPEFACE,
                R.mipmap.editor_ic_typeface_bold,
                R.mipmap.editor_ic_typeface_bold_select
        )

        mButtonList["italic"] = ButtonInfo(
                false, mViewBinding.imgItalic, "italic", BlockStyle.TYPEFACE,
                R.mipmap.editor_ic_typeface_italic, R.mipmap.editor_ic_typeface_italic_select
        )

        mButtonList["underline"] = ButtonInfo(
                false,
                mViewBinding.imgUnderline,
                "underline",
                BlockStyle.TYPEFACE,
                R.mipmap.editor_ic_typeface_underline,
                R.mipmap.editor_ic_typeface_underline_select
        )

        mButtonList["strike"] = ButtonInfo(
                false,
                mViewBinding.imgStrike,
                "strike",
                BlockStyle.TYPEFACE,
                R.mipmap.editor_ic_typeface_strike,
                R.mipmap.editor_ic_typeface_strike_select
        )

        // The three heading entries share the key "head" and differ only in valueTrue, so tapping
        // head_2 from off reports ("head", "2") and tapping it again reports ("head", "false").
        // Their views are TextViews, so the default icon resources are never applied to them.
        mButtonList["head_1"] = ButtonInfo(
                false,
                mViewBinding.tvTitle,
                "head",
                BlockStyle.TITLE_LIST,
                valueTrue = "1"
        )

        mButtonList["head_2"] = ButtonInfo(
                false,
                mViewBinding.tvSubtitle,
                "head",
                BlockStyle.TITLE_LIST,
                valueTrue = "2"
        )

        mButtonList["head_3"] = ButtonInfo(
                false,
                mViewBinding.tvSubtitle2,
                "head",
                BlockStyle.TITLE_LIST,
                valueTrue = "3"
        )

        // Alignment entries share the key "align"; each reports its own side when turned on and
        // the default "false" when turned off.
        mButtonList["align_left"] = ButtonInfo(
                false,
                mViewBinding.imgAlignLeft,
                "align",
                BlockStyle.ALIGN,
                R.mipmap.editor_ic_align_left,
                R.mipmap.editor_ic_align_left_select,
                valueTrue = "left"
        )

        mButtonList["align_center"] = ButtonInfo(
                false,
                mViewBinding.imgAlignCenter,
                "align",
                BlockStyle.ALIGN,
                R.mipmap.editor_ic_align_center,
                R.mipmap.editor_ic_align_center_select,
                valueTrue = "center"
        )

        mButtonList["align_right"] = ButtonInfo(
                false,
                mViewBinding.imgAlignRight,
                "align",
                BlockStyle.ALIGN,
                R.mipmap.editor_ic_align_right,
                R.mipmap.editor_ic_align_right_select,
                valueTrue = "right"
        )

        mButtonList["align_justify"] = ButtonInfo(
                false,
                mViewBinding.imgAlignJustify,
                "align",
                BlockStyle.ALIGN,
                R.mipmap.editor_ic_align_justify,
                R.mipmap.editor_ic_align_justify_select,
                valueTrue = "justify"
        )

        mButtonList["list_bullet"] = ButtonInfo(
                false,
                mViewBinding.imgListBullet,
                "list",
                BlockStyle.TITLE_LIST,
                R.mipmap.editor_ic_list_bullet,
                R.mipmap.editor_ic_list_bullet_select,
                valueTrue = "bullet"
        )

        mButtonList["list_ordered"] = ButtonInfo(
                false,
                mViewBinding.imgListOrdered,
                "list",
                BlockStyle.TITLE_LIST,
                R.mipmap.editor_ic_list_ordered,
                R.mipmap.editor_ic_list_ordered_select,
                valueTrue = "ordered"
        )
    }

    override fun bindClickListeners() {

        // Reads the lateinit mButtonList, so it must run after initViews has filled the map or it
        // throws.
        mButtonList.forEach {

            val buttonInfo = it.value

            buttonInfo.view.setOnClickListener {

                // Inside this lambda, this is the panel, not the clicked view.
                onButtonClick(buttonInfo, this)
            }
        }

    }

    /**
     * Only the flag and the listener call happen here; icons and colours change only when
     * setAttribute is later called with the new state.
     */
    private fun onButtonClick(buttonInfo: ButtonInfo, panel: TextStylePanelView) {

        buttonInfo.enable = !buttonInfo.enable

        // Example: bold starts false, so one tap sets it true and sends ("bold", "true"), and a
        // second tap sends ("bold", "false").
        panel.contentBlockListener?.onContentBlockChanged(
                ContentBlockValue(
                        buttonInfo.key,
                        if (buttonInfo.enable)
                            buttonInfo.valueTrue
                        else
                            buttonInfo.valueFalse
                )
        )
    }

    override fun release() {

    }


    /**
     * A null map does nothing, names with no matching button are skipped, and buttons not named
     * keep their flag and look. The flag set here also decides what the next tap sends, since
     * onButtonClick flips it.
     */
    fun setAttribute(attributes: Map<String, Boolean>?) {

        if (null != attributes) {

            attributes.forEach {

                mButtonList[it.key]?.let { buttonInfo ->

                    buttonInfo.enable = it.value

                    // The as? casts yield null for the other view kind, so one branch serves both:
                    // ImageViews get an icon, TextViews get a text colour, and every view gets the
                    // background.
                    if (buttonInfo.enable) {

                        (buttonInfo.view as? ImageView)?.setImageResource(buttonInfo.enableSrcResId)

                        (buttonInfo.view as? TextView)?.setTextColor(buttonInfo.enableTextColor)

                        buttonInfo.view.setBackgroundResource(buttonInfo.enableBackResId)
                    } else {

                        (buttonInfo.view as? ImageView)?.setImageResource(buttonInfo.srcResId)

                        (buttonInfo.view as? TextView)?.setTextColor(buttonInfo.textColor)

                        buttonInfo.view.setBackgroundResource(buttonInfo.backResId)
                    }

                }


            }

        }
    }

    fun setOnContentBlockChangeListener(listener: ContentBlockListener) {
        this.contentBlockListener = listener
    }

    enum class BlockStyle {

        TYPEFACE,
        TITLE_LIST,
        ALIGN
    }


    /**
     * Holds one toggle button's state and look: its flag, the view it drives, the key and two
     * values it reports, and the resources for its off and on states. By default it uses the bold
     * icons and one shared pair of text colours and backgrounds.
     */
    inner class ButtonInfo(

            var enable: Boolean,

            val view: View,

            val key: String,

            private val blockStyle: BlockStyle,

            @DrawableRes
            val srcResId: Int = R.mipmap.editor_ic_typeface_bold,

            @DrawableRes
            val enableSrcResId: Int = R.mipmap.editor_ic_typeface_bold_select,

            @ColorInt
            val textColor: Int = Color.parseColor("#ff333333"),

            @ColorInt
            val enableTextColor: Int = Color.parseColor("#ff4287fb"),


            @DrawableRes
            val backResId: Int = R.drawable.shape_cr_f8f8f8_r8,

            @DrawableRes
            val enableBackResId: Int = R.drawable.shape_cr_f3f6fc_r8_border_c1d8ff_w1,

            val valueFalse: String? = "false",
            val valueTrue: String? = "true"
    )
}
