/*
 * Sizes and anchors the board container inside the anchor screen's ConstraintLayout.
 * layoutBoardView scales a width from TEduBoardView.getFullScale, derives a 16:9 height,
 * constrains the container to bgImage (and to videoComposingLayout when boardIndex is positive),
 * then hands the final size to the caller's callback. The overridden setVisibility also hides
 * every child whenever this layout is hidden.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentAnchorBinding

class BoardContainerFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var boardWidth = 0      //画板宽

    fun layoutBoardView(viewBinding: LivediscussFragmentAnchorBinding,
                        boardIndex: Int,
                        widthScale: Float,
                        heightRadio: Float,
                        boardViewParamsFun: (width: Int, height: Int) -> Unit){
        // Example: widthScale 2.0 with getFullScale returning 640 gives a width of 1280, and the
        // height below becomes 1280 * 9 / 16 = 720.
        boardWidth = ((widthScale * TEduBoardView.getFullScale(boardIndex)).toInt())
        // 16:9 画板高度
        val heightWidgetCon = (boardWidth * 9 / 16.0f).toInt()
        // 画板主容器
        val boardParams = ConstraintLayout.LayoutParams(boardWidth, heightWidgetCon)
        // A positive index ends the board at videoComposingLayout's left edge with bias 1.0,
        // pushing it against that edge; otherwise it spans bgImage and is centred.
        if (boardIndex > 0) {
            boardParams.topToTop = viewBinding.bgImage.id
            boardParams.rightToLeft = viewBinding.videoComposingLayout.id
            boardParams.horizontalBias = 1.0f
        }else{
            boardParams.topToTop = viewBinding.bgImage.id
            boardParams.rightToRight = viewBinding.bgImage.id
            boardParams.horizontalBias = 0.5f
        }
        // Left and bottom anchors are shared by both cases, so the board is always centred
        // vertically on bgImage.
        boardParams.leftToLeft =  viewBinding.bgImage.id
        boardParams.bottomToBottom = viewBinding.bgImage.id
        boardParams.verticalBias = 0.5f

        viewBinding.boardContainer.layoutParams = boardParams
        // The callback runs after the params are assigned and gets the same width and height.
        boardViewParamsFun(boardWidth, heightWidgetCon)
    }
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Children are set GONE but never restored when this view becomes visible again, so
        // callers must re-show them.
        if (visibility !=View.VISIBLE){
            for (i in 0 until childCount){
                getChildAt(i).visibility = View.GONE
            }
        }
    }
}
