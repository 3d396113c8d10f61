/*
 * Holds the serializable core of a flow (id, name, page URLs, type and a list of rich-text items)
 * and turns those items into displayable text. createRichText groups the items into text and list
 * blocks and renders them into one spannable string with bold spans, separators and list markers.
 * It then trims trailing whitespace and caches the result. Assigning items clears that cache, so
 * the next call rebuilds it.
 */
package com.eltalix.yanxishe.modules.flow.entity

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import com.google.gson.annotations.SerializedName
import flow.richtext.toBlockItems
import flow.richtext.ImageInfo
import java.io.Serializable

open class FlowDetailCore(
	@SerializedName("flow_id")
	var flowId: String? = null,
	@SerializedName("flow_name")
	var flowName: String? = null,
	@SerializedName("detail_page_url")
	var pageUrl: String? = null,
	@SerializedName("edit_page_url")
	var editPageUrl: String? = null,
	@SerializedName("flow_type")
	var flowType: Int? = FLOW_TYPE_FLOW) : Serializable {

	/**
	 * Marked transient, so the cached text is left out of Java serialization and out of Gson's
	 * default field handling.
	 */
	@Transient
	var flowRichText: CharSequence? = null

	@SerializedName("items")
	var items: List<RichTextItem>? = null
		set(value) {
			field = value
			flowRichText = null
		}

	fun createRichText(): CharSequence? {

		// True when the cache is null or empty, so an empty rendering is rebuilt on every call.
		if (flowRichText?.isEmpty() != false) {

			val flowRichText = SpannableStringBuilder().apply {
				items?.run {
					// block before the current one, used to pick the separating line break
					var lastItem: IBlockItem? = null
					toBlockItems(this).forEachIndexed { index, rawItem ->
						when (rawItem) {
							is TextBlockItem -> {
								// A separator goes only between blocks, never after an existing
								// blank line; getNewLineStr chooses it from whether the text ends
								// in one newline and from the previous block.
								if (this@apply.isNotEmpty() && !this@apply.endsWith("\n\n", false)) {

									append(rawItem.getNewLineStr(this@apply.endsWith("\n"), lastItem))
								}
								rawItem.list.forEachIndexed { index, dealFlowTextItem ->
									dealFlowTextItem.text?.run {
										if (dealFlowTextItem.isBold) {
											val start = this@apply.length
											append(this)
											setSpan(StyleSpan(Typeface.BOLD), start, this@apply.length,
											Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
										} else {

											append(this)
										}

									}
								}
							}
							is ListBlockItem -> {
								rawItem.list.let {

									it.forEachIndexed { line_index, itemTextBlockItem ->
										if (this@apply.isNotEmpty() && !this@apply.endsWith("\n\n", false)) {
											// The first list line is separated from the previous
											// block like a text block; later lines only start a
											// new line.
											if (line_index == 0) {

												append(rawItem.getNewLineStr(this@apply.endsWith("\n"), lastItem))

											} else {

												append("\n")
											}
										}


										// Ordered lists number by line position, so the third line
										// gets "3. "; unordered lines get a bullet.
										append(if (rawItem.isOrder) {

											"${line_index + 1}. "
										} else {

											"•" + " "
										})


										itemTextBlockItem.list?.forEach { dealFlowTextItem ->
											dealFlowTextItem.text?.run {

												if (dealFlowTextItem.isBold) {
													val start = this@apply.length
													append(this)
													setSpan(StyleSpan(Typeface.BOLD), start,
													this@apply.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
												} else {

													append(this)
												}
											}

										}


									}

								}
							}


						}
						lastItem = rawItem

					}
				}
			}

			var end = flowRichText.length - 1

			// For "abc\n\n", end stops at 2 and the cached text becomes "abc"; all-whitespace text
			// leaves end at -1, giving an empty result.
			while (end >= 0 && Character.isWhitespace(flowRichText[end])) --end

			this.flowRichText = flowRichText.subSequence(0, end + 1)
		}

		return this.flowRichText

	}

	/**
	 * 获取图片列表
	 */
	fun getImgList(): List<ImageInfo> {
		val resultList = mutableListOf<ImageInfo>()

		items?.forEach {
			// The type match is exact and case-sensitive; image items with a null or blank URL are
			// skipped.
			if (it.resourceType == "Image" &&
				!it.imageUrl.isNullOrBlank()) {

				resultList.add(it.createImageInfo())
			}
		}

		return resultList

	}


	fun getUserFlowType(): Int {
		// A missing type falls back to FLOW_TYPE_FLOW, which is 1.
		return flowType ?: FLOW_TYPE_FLOW
	}

	companion object {
		/**
		 * 流思类型
		 */
		const val FLOW_TYPE_FLOW = 1
		/**
		 * 论文类型
		 */
		const val FLOW_TYPE_PAPER = 2
	}
}
