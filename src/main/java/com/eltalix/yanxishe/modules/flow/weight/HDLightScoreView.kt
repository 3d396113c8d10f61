/*
 * Builds a rating panel with three score labels, a submit control and a close icon. The selection
 * lives only in each view's isSelected flag, which highlightSelected and setSelectScore write and
 * getSelectScore reads. A tap on any score selects that label alone and turns submit on. Submit
 * passes the chosen score to the listener after parsing it from the label text, and close passes
 * through to the listener as well.
 */
package com.eltalix.yanxishe.modules.flow.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.eltalix.yanxishe.R

class HDLightScoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Read when each tap happens, so it can be set or replaced at any time, and while it is null
     * submit and close taps do nothing.
     */
    var mClickListener: OnScoreClickListener? = null
    private val titleView: TextView
    private val contentView: TextView
    private val effectTipView: TextView
    private val scoreOneView: TextView
    private val scoreTwoView: TextView
    private val scoreThreeView: TextView
    private val submitView: TextView
    private val closeView: ImageView

    init {
        // The layout must be inflated into this view before the findViewById lookups, or they
        // would find nothing.
        FrameLayout.inflate(context, R.layout.view_flow_light_score, this)
        titleView = findViewById(R.id.tv_light_score_title)
        contentView = findViewById(R.id.tv_light_score_content)
        effectTipView = findViewById(R.id.tv_score_effect_tip)
        scoreOneView = findViewById(R.id.tv_score_one)
        scoreTwoView = findViewById(R.id.tv_score_two)
        scoreThreeView = findViewById(R.id.tv_score_three)
        submitView = findViewById(R.id.tv_submit)
        closeView = findViewById(R.id.iv_close)

        scoreOneView.setOnClickListener {
            onScoreOneClick(it)
        }
        scoreTwoView.setOnClickListener {
            onScoreTwoClick(it)
        }
        scoreThreeView.setOnClickListener {
            onScoreThreeClick(it)
        }
        submitView.setOnClickListener {
            onSubmitClick(it)
        }
        closeView.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onScoreOneClick(view: View) {
        highlightSelected(view)
    }

    private fun onScoreTwoClick(view: View) {
        highlightSelected(view)
    }

    /**
     * Checks the labels in the order one, two, three and parses the first selected label's text. A
     * label whose text is not a whole number makes toInt throw, and the result is null when no
     * label is selected.
     */
    private fun getSelectScore(): Int? {
        if (scoreOneView.isSelected) {
            return scoreOneView.text.toString().toInt()
        }
        if (scoreTwoView.isSelected) {
            return scoreTwoView.text.toString().toInt()
        }
        if(scoreThreeView.isSelected){
            return scoreThreeView.text.toString().toInt()
        }
        return null
    }

    private fun onScoreThreeClick(view: View) {
        highlightSelected(view)
    }

    private fun onSubmitClick(view: View) {
        // The listener is still called if nothing is selected, and then it gets null.
        mClickListener?.onSubmit(getSelectScore())
    }


    private fun onCloseClick(view: View) {
        mClickListener?.onClose()
    }

    /**
     * Clearing all three labels first keeps at most one selected. Submit is marked selected and
     * clickable here and nothing in this class turns it off again.
     */
    private fun highlightSelected(view: View){
        scoreOneView.isSelected = false
        scoreTwoView.isSelected = false
        scoreThreeView.isSelected = false
        view.isSelected = true
        submitView.isSelected = true
        submitView.isClickable = true
    }

    /**
     * Selects the labels whose text equals the score, so score 2 selects a label reading "2". A
     * score that matches no label clears all three, and submit is left as it was.
     */
    private fun setSelectScore(score: Int){
        scoreOneView.isSelected = scoreOneView.text.toString() == score.toString()
        scoreTwoView.isSelected = scoreTwoView.text.toString() == score.toString()
        scoreThreeView.isSelected = scoreThreeView.text.toString() == score.toString()
    }

    interface OnScoreClickListener{
        fun onSubmit(score: Int?)
        fun onClose()
    }

}
