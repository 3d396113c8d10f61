/*
 * Lets the user set up a round of group discussion: the number of people per group, the round
 * length in minutes, and one topic picked from a list. The companion's show and hide put the
 * fragment into, and take it out of, R.id.fragment_container, both using the class's simple name
 * as the tag. When the Compose page first enters composition, it asks GroupDiscussStateViewModel
 * for the course notice, which supplies the topics and the counter bounds. The background bitmap
 * comes from LiveBgViewModel, and the bottom padding comes from the activity's system-bars flow.
 * The start button opens a confirmation dialog, and confirming runs OpenDiscussAction. Back
 * presses and the cancel button both remove the fragment.
 */
package com.eltalix.yanxishe.modules.livediscuss.discussgroup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.livediscuss.dialog.ConfirmStartDiscussGroupDialog
import com.eltalix.yanxishe.modules.livediscuss.service.DiscussRoomCallback
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.GroupDiscussStateViewModel
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LiveBgViewModel
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LoginUserDiscussLiveViewModel
import com.eltalix.yanxishe.modules.livediscuss.widget.BoundedCounter
import com.eltalix.yanxishe.modules.livediscuss.widget.NumberSeterUi
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import discussion.DiscussTopic
import kotlinx.coroutines.launch

class DiscussGroupStartSettingFragment : AbsBaseFragment() {

    companion object {
        /**
         * Replaces whatever is in the container with a new instance, so repeated calls leave only
         * one page there. The tag is what lets hide find it again. commitAllowingStateLoss lets
         * the transaction run even after the host has saved its state, at the cost of not being
         * restored.
         */
        fun show(fragmentManager: FragmentManager) {
            fragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                    R.anim.fragment_bottom_in, R.anim.fragment_bottom_out
                )
                .replace(
                    R.id.fragment_container,
                    DiscussGroupStartSettingFragment(),
                    DiscussGroupStartSettingFragment::class.java.simpleName
                )
                .commitAllowingStateLoss()
        }

        /**
         * Looks up the instance that show tagged and removes it using the same animations. When no
         * added instance is found, an empty transaction is still committed.
         */
        fun hide(fragmentManager: FragmentManager) {
            val frag = fragmentManager.findFragmentByTag(
                DiscussGroupStartSettingFragment::class.java.simpleName
            )

            val trans = fragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                    R.anim.fragment_bottom_in, R.anim.fragment_bottom_out
                )

            // The isAdded check stops remove from being called for a fragment that is not attached
            // to this manager.
            if (frag != null && frag.isAdded) {
                trans.remove(frag)
            }
            trans.commitAllowingStateLoss()
        }
    }

    /**
     * Set in onAttach when the host context implements DiscussRoomCallback, and null otherwise.
     */
    private var discussRoomCallback: DiscussRoomCallback? = null

    /**
     * Held in Compose state so that each new value from the system-bars collector in initView
     * recomposes the page column's bottom padding.
     */
    public val bottomPadding = mutableStateOf(0.dp)

    /**
     * The activityViewModels delegates give the activity-scoped instances, so this page shares
     * state with the host and with other fragments of the same activity.
     */
    private val liveBgViewModel: LiveBgViewModel by activityViewModels()
    internal val groupDiscussStateViewModel: GroupDiscussStateViewModel by activityViewModels()
    internal val loginUserDiscussLiveViewModel: LoginUserDiscussLiveViewModel by activityViewModels()


    override fun initData() {

    }

    /**
     * Reads the activity-scoped SystemBarsViewModel and turns each status's pixel spacing into dp
     * by dividing by the display density. For example, 126 px at density 3.0 becomes 42.dp.
     * Collection runs on the view lifecycle scope, so it stops when the view is destroyed.
     */
    override fun initView(view: View?) {
        (activity as FragmentActivity).let {
            ViewModelProvider(it).get(SystemBarsViewModel::class.java)
        }.let {
            viewLifecycleOwner.lifecycleScope.launch {
                it.systemBarsStatusFlow.collect { status ->
                    bottomPadding.value = (status.minNavigationBarsSpacing() / resources.displayMetrics.density).dp
                }
            }
        }
    }

    override fun bindData() {

    }

    /**
     * The callback is added without a lifecycle owner, so it stays registered until onDestroyView
     * removes it by hand.
     */
    override fun bindListener() {
        activity?.onBackPressedDispatcher?.addCallback(
            backPressedCallback
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        discussRoomCallback = context as? DiscussRoomCallback
    }

    /**
     * Lazy gives one shared instance, so the object registered in bindListener is the same one
     * removed in onDestroyView. Being created enabled, it takes every back press while registered.
     */
    private val backPressedCallback by lazy {
        //Intercept the back event so it does not reach the lower layer.
        object : OnBackPressedCallback(true) {
            /**
             * Removes this fragment through the parent manager without setting custom animations,
             * unlike the companion's hide.
             */
            override fun handleOnBackPressed() {
                parentFragmentManager
                    .beginTransaction()
                    .remove(this@DiscussGroupStartSettingFragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, the enabled callback would stay on the activity dispatcher after the view
        // is gone and keep taking back presses.
        backPressedCallback.remove()
    }

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater?,
        viewGroup: ViewGroup?,
        builder: Bundle?
    ): View {
        // The whole UI is a ComposeView whose content is the setting page below.
        return ComposeView(requireContext()).apply {
            setContent {
                GroupStartSettingPage()
            }

        }
    }

    @Composable
    private fun GroupStartSettingPage() {
        // One value is reused as the side margin, the size of the checkbox icon, the height of the
        // gap after the topics and the padding between the buttons.
        val minMrg = 20F
        val discussTopics = remember { mutableStateListOf<DiscussTopic>() }
        // Placeholder counter used until the notice loads; the later replacement passes default,
        // minimum and maximum in that order, so this one starts at 10 within 0 to 20.
        val groupMemberNum = remember {
            mutableStateOf(
                BoundedCounter(
                    10, 0, 20
                )
            )
        }
        val disTimeDurationLimit = remember {
            mutableStateOf(
                BoundedCounter(
                    10, 0, 20
                )
            )
        }
        // Hint text from the notice. It is shown under the group-size label and becomes the first
        // line of the confirmation message.
        val onlineUserInfoMsg = remember { mutableStateOf("") }
        //get default value
        LaunchedEffect(Unit) {
            showLoading()
            val courseDiscussNotice = groupDiscussStateViewModel.getCourseDiscussNotice()
            hideLoadingProgress()
            if (courseDiscussNotice is ResultState.Success) {
                courseDiscussNotice.data?.let { notice ->
                    notice.notice_name_list?.forEach {
                        discussTopics.add(DiscussTopic(it))
                    }
                }
                // The custom entry is appended after the server's topics. It is added even when
                // the success data is null, so a successful load always ends with this entry last.
                discussTopics.add(DiscussTopic(null, true))
                courseDiscussNotice.data?.let {
                    // Replacing the state value, rather than changing the old counter, recomposes
                    // NumberSeterUi with the bounds from the server.
                    groupMemberNum.value =
                        BoundedCounter(it.default_num, it.mini_num, it.max_num)
                    disTimeDurationLimit.value =
                        BoundedCounter(
                            it.default_time,
                            it.mini_time,
                            it.max_time
                        )
                    onlineUserInfoMsg.value = it.online_user_info_msg ?: ""
                }
            }
        }

        // collectAsState recomposes the page when the view model publishes a new bitmap; while it
        // is null, no background image is drawn.
        val bgBitmap by liveBgViewModel.bgBitmap.collectAsState()
        // Holds the chosen topic and starts as null, so pressing start before any tap passes a
        // null topic.
        val selectTopic = remember { mutableStateOf<DiscussTopic?>(null) }


        Box(
            Modifier
                .fillMaxSize()
        ) {
            Box(
                Modifier
                    .fillMaxSize()
            ) {
                bgBitmap?.let {
                    Image(
                        bitmap = it.asImageBitmap(),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxSize(),
                        alignment = Alignment.BottomCenter,
                        contentScale = ContentScale.FillWidth
                    )
                }
            }

            // The vertical scroll keeps a long topic list reachable. The bottom padding follows
            // the system-bars state set in initView.
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(
                        start = minMrg.dp,
                        top = 0.dp,
                        end = minMrg.dp,
                        bottom = bottomPadding.value
                    )
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                //Group member quantity
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 27.dp)
                ) {
                    Column(
                        Modifier
                            .align(Alignment.CenterStart)
                    ) {
                        Text(
                            text = "每组人数/人", color = Color.White, fontSize =
                                16.sp
                        )
                        // The hint line is drawn only when the notice gave a non-blank message.
                        if (onlineUserInfoMsg.value.isNotBlank())
                            Text(text = onlineUserInfoMsg.value, modifier = Modifier.padding
                                (top = 4.dp), color = Color(0x99FFFFFF), fontSize = 12.sp)
                    }
                    // The start button later reads count from this same counter instance held in
                    // state.
                    NumberSeterUi(
                        modifier = Modifier
                            .align(Alignment.CenterEnd),
                        numberSeter = groupMemberNum.value
                    )
                }
                Divider(color = Color(0x1AFFFFFF), thickness = 1.dp)

                //how long
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 27.dp)
                ) {
                    Text(
                        text = "本轮时长/分钟",
                        modifier = Modifier.align(Alignment.CenterStart),
                        color = Color.White,
                        fontSize = 16.sp,
                    )

                    NumberSeterUi(
                        modifier = Modifier
                            .align(Alignment.CenterEnd),
                        numberSeter = disTimeDurationLimit.value
                    )
                }
                Divider(color = Color(0x1AFFFFFF), thickness = 1.dp)

                //choice topic
                Text(
                    text = "讨论主题", modifier = Modifier.padding(top = 24.dp),
                    color = Color.White
                )

                // Each topic is drawn as a checkbox icon plus a text box, and the selected look is
                // decided by comparing the topic with selectTopic using ==.
                discussTopics.forEach {
                    val selected = selectTopic.value == it
                    val selectedImageRes = if (selected) {
                        R.drawable.svg_ic_biglive_discuss_check_selected_icon
                    } else {
                        R.drawable.svg_ic_biglive_discuss_check_no_icon
                    }
                    // A custom entry with blank text shows the manual-input prompt in the dimmer
                    // LIGHT_White_03 colour in place of its text.
                    val isCustomAndTxtNull = it.isCustom && it.text.isNullOrBlank()
                    val showText = if (isCustomAndTxtNull) {
                        "手动输入公告"
                    } else {
                        it.text.orEmpty()
                    }
                    val textColor = if (isCustomAndTxtNull) {
                        R.color.LIGHT_White_03
                    } else {
                        R.color.LIGHT_White_01
                    }
                    // The Row's clickable covers the icon area. The Text below has its own
                    // clickable that sets the same value, so a tap anywhere in the row selects
                    // that topic.
                    Row(modifier = Modifier
                        .padding(top = 16.dp)
                        .clickable { selectTopic.value = it },
                        verticalAlignment = Alignment.Top
                    ) {
                        Image(
                            imageVector = ImageVector.vectorResource(id = selectedImageRes),
                            contentDescription = "",
                            modifier = Modifier
                                .size(minMrg.dp, minMrg.dp)
                                .align(Alignment.CenterVertically),
                            contentScale = ContentScale.Inside,
                        )

                        // maxLines 3 with Ellipsis cuts long topics, and defaultMinSize keeps
                        // short ones at least 56 dp tall.
                        Text(
                            text = showText, modifier = Modifier
                                .fillMaxWidth()
                                .defaultMinSize(minHeight = 56.dp)
                                .padding(start = 12.dp)
                                .background(
                                    Color(0x33000000),
                                    RoundedCornerShape(2.dp)
                                )
                                .padding(8.dp)
                                .clickable {
                                    selectTopic.value = it
                                },
                            color = colorResource(
                                id = textColor
                            ),
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3
                        )
                    }
                }

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(minMrg.dp)
                )

                Divider(color = Color(0x1AFFFFFF), thickness = 1.dp)

                //button
                Row(
                    Modifier.fillMaxWidth()
                        .padding(top = 24.dp, bottom = 24.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    val cornerSize = CornerSize(2.dp)
                    // Cancel removes the fragment in the same way as the back callback. clickable
                    // comes before background in the chain.
                    Box(
                        Modifier
                            .height(36.dp)
                            .weight(1F)
                            .clickable {

                                parentFragmentManager
                                    .beginTransaction()
                                    .remove(this@DiscussGroupStartSettingFragment)
                                    .commitAllowingStateLoss()

                            }
                            .background(
                                colorResource(id = R.color.LIGHT_White_01),
                                RoundedCornerShape(cornerSize)
                            )
                            ,
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "取消",
                            color = colorResource(id = R.color.LIGHT_Black_03),
                            fontSize = 14.sp
                        )
                    }


                    Spacer(
                        Modifier
                            .padding(horizontal = minMrg.dp)
                    )


                    // Start passes the current selection, the hint text and the two counts as they
                    // stand at the moment of the tap.
                    Box(
                        Modifier
                            .height(36.dp)
                            .weight(1F)
                            .clickable {

                                openDiscuss(
                                    selectTopic.value,
                                    onlineUserInfoMsg.value,
                                    groupMemberNum.value.count,
                                    disTimeDurationLimit.value.count
                                )

                            }
                            .background(
                                colorResource(id = R.color.LIGHT_White_01),
                                RoundedCornerShape(cornerSize),
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "开启",
                            color = colorResource(id = R.color.LIGHT_Blue),
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }

    }

    /**
     * Returns without doing anything when the fragment is not attached to a FragmentActivity. The
     * dialog text is a numbered summary: with an empty hint, 6 people and 15 minutes it reads
     * "1.", then "2.每组人数: 6人 ", then "3.讨论时长: 15分钟", one per line.
     */
    private fun openDiscuss(
        discussTopic: DiscussTopic?,
        onlineUserInfoMsg: String,
        groupPeopleCount: Int,
        disTimeDurationLimit: Int
    ) {
        val activity = activity as? FragmentActivity ?: return
        val manager = activity.supportFragmentManager
        ConfirmStartDiscussGroupDialog.show(
            manager,
            "1.$onlineUserInfoMsg\n2.每组人数: ${groupPeopleCount}人 \n3.讨论时长: ${disTimeDurationLimit}分钟"
        ) {
            // OpenDiscussAction runs in lifecycleScope, not the view lifecycle scope, so it
            // survives the view being destroyed but is cancelled when that lifecycle ends. The
            // topic it receives may be null.
            lifecycleScope.launch {
                OpenDiscussAction(this@DiscussGroupStartSettingFragment, discussTopic, groupPeopleCount, disTimeDurationLimit).run()
            }
        }
    }

}
