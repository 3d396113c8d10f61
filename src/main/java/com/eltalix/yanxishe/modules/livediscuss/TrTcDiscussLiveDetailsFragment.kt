/*
 * Shows a full-screen overlay with a title and a scrollable introduction over a translucent dark
 * backdrop, drawn with Compose inside a ComposeView. The companion's show replaces the content of
 * the full-layout container with a new instance tagged by its class name, and remove looks that
 * tag up again. Back press, a tap on the backdrop and the collapse label all go through
 * closeFragment, which calls that same remove. The top padding follows the status bar height,
 * collected from an activity-scoped SystemBarsViewModel into statusBarHeight. The back callback is
 * registered in bindListener and unregistered in onDestroyView.
 */
package com.eltalix.yanxishe.modules.livediscuss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.eltalix.debug.Config
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.livediscuss.debug.DiscussGroupManagerDebugDialog
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import kotlinx.coroutines.launch
import util.DensityHelper

class TrTcDiscussLiveDetailsFragment : AbsBaseFragment() {

    /**
     * Read as the top padding in LiveDetailsPage, so writing it triggers recomposition. It starts
     * at 0.dp, so the content sits flush with the top until the first status-bar emission arrives.
     */
    var statusBarHeight = mutableStateOf(0.dp)

    /**
     * Lazy, so the instance added in bindListener is the same one removed in onDestroyView. It is
     * constructed enabled, so it takes every back press while registered.
     */
    private val handleOnBackPressed by lazy {
        object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeFragment()
            }
        }
    }

    companion object{
        /**
         * Title and introduce go into the arguments as given. A null value later shows as empty
         * text. Using replace means a second call swaps out whatever the container held, including
         * an earlier instance. commitAllowingStateLoss lets this run after state is saved, but the
         * change can then be lost if state is restored.
         */
        fun show(fragmentManager: FragmentManager, title: String?, introduce: String?){
            fragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.fragment_top_in,
                    R.anim.fragment_top_out,
                    R.anim.fragment_top_in,
                    R.anim.fragment_top_out
                )
                replace(R.id.layout_full_Layout, TrTcDiscussLiveDetailsFragment().apply {
                    val bundle = Bundle().apply {
                        putString("title", title)
                        putString("introduce", introduce)
                    }
                    arguments = bundle
                }, TrTcDiscussLiveDetailsFragment::class.java.simpleName)
                commitAllowingStateLoss()
            }
        }

        /**
         * If no fragment carries the tag, or it is not added, the transaction is committed with
         * nothing in it.
         */
        fun remove(fragmentManager: FragmentManager){
            fragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.fragment_top_in,
                    R.anim.fragment_top_out,
                    R.anim.fragment_top_in,
                    R.anim.fragment_top_out
                )
                fragmentManager.findFragmentByTag(TrTcDiscussLiveDetailsFragment::class.java.simpleName)?.let {
                    if (it.isAdded){
                        remove(it)
                    }
                }
                commitAllowingStateLoss()
            }
        }
    }

    /**
     * parentFragmentManager is the manager this fragment was added to. The tag lookup in remove
     * therefore finds it only when show was given that same manager.
     */
    private fun closeFragment(){
        remove(parentFragmentManager)
    }

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater?,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Arguments are read inside setContent, so the composable receives whatever show stored.
        return ComposeView(requireContext()).apply {
            setContent {
                LiveDetailsPage(
                    title = arguments?.getString("title"),
                    introduce = arguments?.getString("introduce")
                )
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun LiveDetailsPage(
        title: String?,
        introduce: String?
    ) {
        // 0xB3 alpha is 179 of 255, about 70% opacity. The clickable uses its own interaction
        // source and null indication, so a tap that no child consumes closes the overlay without a
        // ripple.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xB3000000))
                .padding(
                    top = statusBarHeight.value
                )
                .clickable(
                    interactionSource = remember {
                        MutableInteractionSource()
                    },
                    indication = null
                ){
                    closeFragment()
                },
        ) {
            // Title at the top, the introduce column between the title and the close area, and the
            // close area pinned to the bottom.
            val (titleRef, contenttRef, closeRef) = createRefs()
            Text(
                modifier = Modifier
                    .constrainAs(titleRef){
                        start.linkTo(parent.start,16.dp)
                        end.linkTo(parent.end,16.dp)
                        top.linkTo(parent.top,4.dp)
                        // fillToConstraints bounds the width to the parent minus 16dp on each
                        // side. Long titles wrap and are cut with an ellipsis after two lines.
                        width = Dimension.fillToConstraints
                    },
                text = title ?: "",
                color = colorResource(R.color.LIGHT_White_01),
                fontSize = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // Height is fillToConstraints between the title bottom plus 33dp and the top of the
            // close area. The column is therefore bounded, and a long introduction scrolls inside
            // it instead of pushing the close area off screen.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                     .constrainAs(contenttRef){
                         start.linkTo(parent.start,16.dp)
                         end.linkTo(parent.end,16.dp)
                         top.linkTo(titleRef.bottom,33.dp)
                         bottom.linkTo(closeRef.top)
                         width = Dimension.fillToConstraints
                         height = Dimension.fillToConstraints
                     },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = introduce ?: "",
                    modifier = Modifier
                        .fillMaxSize(),
                    color = colorResource(R.color.LIGHT_White_01),
                    fontSize = 16.sp,
                    lineHeight = (26).sp
                )
            }
            Column(
                modifier = Modifier
                    .constrainAs(closeRef){
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        width= Dimension.fillToConstraints
                        // The close area takes 30% of the parent height. For example, a parent
                        // 2000px tall after the top padding gives 600px, anchored to the bottom.
                        height = Dimension.percent(0.3f)
                    },
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.svg_biglive_trtcdiscuss_ic_arrow_up_icon),
                    contentDescription = "",
                    modifier = Modifier
                        .size(28.dp)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.Inside
                )

                // Both gestures close the overlay. A long press also opens the debug dialog on dev
                // devices, through the activity's own fragment manager rather than this fragment's
                // parent.
                Text(
                    text = "收起", color = colorResource(R.color.LIGHT_White_01),
                    fontSize = 16.sp,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .combinedClickable(
                            onLongClick = {
                                closeFragment()
                                // On dev devices a long press also opens the group debug dialog
                                if (Config.IS_DEV_DEVICE){
                                    (activity as? FragmentActivity)?.let {
                                        DiscussGroupManagerDebugDialog.show(it.supportFragmentManager)
                                    }
                                }
                            },
                            onClick = {
                                closeFragment()
                            }
                        )
                )
            }
        }
    }

    /**
     * Scoping the ViewModel to the activity means this fragment shares one instance with anything
     * else in the same activity. The cast requires the host to be a FragmentActivity.
     */
    override fun initView(view: View?) {
        val systemBarsViewModel =
            ViewModelProvider(activity as FragmentActivity)[SystemBarsViewModel::class.java]
        // Collection is tied to the view's lifecycle. Each emission updates
        // statusBarHeight, which recomposes the top padding.
        viewLifecycleOwner.lifecycleScope.launch {
            systemBarsViewModel.systemBarsStatusFlow.collect {
                // The flow reports the height in pixels; it is converted to dp before wrapping it
                // in .dp, which expects dp units.
                statusBarHeight.value = DensityHelper.getInstance().px2dp(it.statusBarsHeight).dp
            }
        }
    }

    override fun initData() {
    }

    override fun bindData() {
    }

    override fun bindListener() {
        // The callback is added without a lifecycle owner, so nothing unregisters it
        // automatically; onDestroyView does that.
        activity?.onBackPressedDispatcher?.addCallback(handleOnBackPressed)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Removing it here stops back presses from reaching closeFragment once the view is gone.
        // Otherwise a later back press would run another remove transaction.
        handleOnBackPressed.remove()
    }
}
