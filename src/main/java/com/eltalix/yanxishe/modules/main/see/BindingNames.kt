package com.eltalix.yanxishe.modules.main.see

import com.eltalix.yanxishe.databinding.ActivityTopicDetailBinding

// The names HDTopicDetailActivity reads on its binding, for the views the binding holds under
// other names.
internal val ActivityTopicDetailBinding.topicInfoContainer get() = collapsingToolbar
internal val ActivityTopicDetailBinding.keyWordContainer get() = keywordFilterGroup
internal val ActivityTopicDetailBinding.rvKeyWord get() = courseItemizeLabelList
internal val ActivityTopicDetailBinding.ivKeyWordMore get() = labelMoreIcon
internal val ActivityTopicDetailBinding.ivBack get() = backIcon
internal val ActivityTopicDetailBinding.ivFlowEdit get() = flowEditIcon
internal val ActivityTopicDetailBinding.ivFlowShare get() = flowShareIcon
internal val ActivityTopicDetailBinding.tvTitle get() = titleText
internal val ActivityTopicDetailBinding.clTitleContent get() = titleToolbar
internal val ActivityTopicDetailBinding.clContent get() = contentRoot
internal val ActivityTopicDetailBinding.ivTopicCover get() = topicIconImage
internal val ActivityTopicDetailBinding.tvTopicName get() = topicTitleText
internal val ActivityTopicDetailBinding.tvTopicDesc get() = topicInfoText
internal val ActivityTopicDetailBinding.tvPublishNum get() = topicContentCountText
internal val ActivityTopicDetailBinding.ivPublishNum get() = topicContentCountImage
internal val ActivityTopicDetailBinding.tvEchoNum get() = topicCallCountText
internal val ActivityTopicDetailBinding.ivEchoNum get() = topicCallCountImage
internal val ActivityTopicDetailBinding.tvMyPaper get() = myFlowText
internal val ActivityTopicDetailBinding.viewPager get() = flowViewPager
