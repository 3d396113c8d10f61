/*
 * Header view that shows a user's Light score summary. setData stores the summary, then fills a
 * styled total line, the weekly score, the score difference and an optional invite-code text. The
 * invite-code text is clickable, and its listener routes to the page URL of whatever summary
 * setData stored last.
 */
package com.eltalix.yanxishe.modules.mine.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.eltalix.yanxishe.databinding.MyLightHeaderBinding
import com.eltalix.yanxishe.modules.mine.entity.LightScoreSummaryNetData

import router.Router

/**
 * Description : 我的Light分值 header
 */
class MyLightHeaderView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

	/**
	 * Inflates the layout and attaches it to this view at construction, so the child views exist
	 * before the init block and setData use them.
	 */
	private val binding = MyLightHeaderBinding.inflate(LayoutInflater.from(context), this, true)

	init {
		binding.tvInviteCodeDes.setOnClickListener {
			// The field is read at click time, so a null summary or a missing URL makes the click
			// do nothing.
			summaryData?.code_page_url?.also {
				Router.getInstance().build(Uri.parse(it)).navigation(context)
			}
		}
	}

	private var summaryData: LightScoreSummaryNetData? = null

	/**
	 * Null data clears the stored summary but leaves the views showing what was set before.
	 */
	fun setData(data: LightScoreSummaryNetData?) {
		summaryData = data
		if (data != null) {
			val msgBuilder = SpannableStringBuilder()
			// The builder is empty here, so every start index below is 0. A total of "1200" gets
			// bold, dark 48dp text over 0..4, and " Light总值" then fills 4..12 in gray 14dp text.
			val sizeSpan = AbsoluteSizeSpan(48, true)
			var start = msgBuilder.length
			val boldSpan = StyleSpan(Typeface.BOLD)
			val secondStart = msgBuilder.length
			val totalCountSpan = ForegroundColorSpan(Color.parseColor("#222222"))
			val totalCountStart = msgBuilder.length
			// A null total appends nothing, so the three spans become empty spans at 0..0.
			msgBuilder.append(data.total_light_score ?: "")
			msgBuilder.setSpan(totalCountSpan, totalCountStart, msgBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
			msgBuilder.setSpan(boldSpan, secondStart, msgBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
			msgBuilder.setSpan(sizeSpan, start, msgBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

			val sizeSpan1 = AbsoluteSizeSpan(14, true)
			start = msgBuilder.length
			val countColorSpan1 = ForegroundColorSpan(Color.parseColor("#666666"))
			val secondStart1 = msgBuilder.length
			msgBuilder.append(" Light总值")
			msgBuilder.setSpan(countColorSpan1, secondStart1, msgBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
			msgBuilder.setSpan(sizeSpan1, start, msgBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
			binding.tvTotalDes.text = msgBuilder
			binding.tvLightWeekTip.text = data.differ_score
			binding.tvWeekNum.text = data.week_light_score
			// Null or blank invite-code text hides the view instead of showing an empty label.
			if (!data.total_invitation_code.isNullOrBlank()) {
				binding.tvInviteCodeDes.text = data.total_invitation_code
				binding.tvInviteCodeDes.visibility = View.VISIBLE
			} else {
				binding.tvInviteCodeDes.visibility = View.GONE
			}
		}
	}
}
