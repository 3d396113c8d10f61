/*
 * Shows a panel that slides up from the bottom, where a user picks keywords to put on the wall for
 * one step and stage of a discussion room. The companion puts the four ids in the argument bundle,
 * then adds or removes the fragment under one fixed tag in pop_framelayout. On load, the summarize
 * wall is fetched, the matching step and stage are picked locally, and that stage's keyword list
 * is shown. New keywords come from an edit dialog and are posted to the server; on success they
 * are added to the list and broadcast on RxBus. Back press and a tap on the top background both
 * dismiss the panel.
 */
package com.eltalix.yanxishe.modules.discussroomv2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.FragmentDiscussRoomV2UpperWallBinding
import api.DiscussRoomApi
import com.eltalix.yanxishe.modules.discussroomv2.dialog.ModelElementEditDialog
import com.eltalix.yanxishe.modules.discussroomv2.dialog.SubmitListener
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeKeyWord
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeStageInfo
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeStepInfo
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeWallData
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2UpperKeyWordPost
import com.eltalix.yanxishe.modules.discussroomv2.event.KeyWordOperaEvent
import com.eltalix.yanxishe.modules.discussroomv2.widget.SummarizeKeyWordListView
import com.luck.picture.lib.utils.ToastUtils
import app.event.RxBus
import net.jalrenix.ServiceLocator
import kotlinx.coroutines.launch

class DiscussRoomV2UpperWallFragment : AbsBaseFragment() {

    /**
     * Created on first use, which is the first fetch or keyword add.
     */
    private val mApi: DiscussRoomApi by lazy {
        ServiceLocator.getInstance().create(DiscussRoomApi::class.java)
    }

    companion object {
        /**
         * Null room id or classify name are stored as given; the lazy properties below turn them
         * into empty strings.
         */
        fun newInstance(
            discussRoomId: String?,
            discussStepId: Int,
            discussStageId: Int,
            discussClassifyName: String?,
        ): DiscussRoomV2UpperWallFragment {
            val fragment = DiscussRoomV2UpperWallFragment()
            val args = Bundle()
            args.putString("key_discuss_room_id", discussRoomId)
            args.putInt("key_discuss_step_id", discussStepId)
            args.putInt("key_discuss_stage_id", discussStageId)
            args.putString("key_discuss_classify_name", discussClassifyName)
            fragment.arguments = args
            return fragment
        }

        /**
         * Removes the tagged fragment only when it is found and added; otherwise an empty
         * transaction is committed. commitAllowingStateLoss lets this run after the state is
         * saved, but the removal can then be lost if the state is restored.
         */
        fun dismiss(fragmentManager: FragmentManager) {
            val find =
                fragmentManager.findFragmentByTag("DiscussRoomV2UpperWallFragment")
            val transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                    R.anim.fragment_bottom_in, R.anim.fragment_bottom_out
                )
            if (find != null && find.isAdded) {
                transaction.remove(find)
            }
            transaction.commitAllowingStateLoss()
        }

        /**
         * The host layout must contain pop_framelayout; the same animation pair is used for enter
         * and exit and for the back-stack pop, so the panel slides in and out from the bottom.
         */
        fun show(
            fragmentManager: FragmentManager,
            discussRoomId: String?,
            discussStepId: Int,
            discussStageId: Int,
            discussClassifyName: String?,
        ): DiscussRoomV2UpperWallFragment {
            val fragment = newInstance(
                discussRoomId = discussRoomId,
                discussStepId = discussStepId,
                discussStageId = discussStageId,
                discussClassifyName = discussClassifyName,
            )
            val transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                    R.anim.fragment_bottom_in, R.anim.fragment_bottom_out
                )
            transaction.add(
                R.id.pop_framelayout,
                fragment,
                "DiscussRoomV2UpperWallFragment"
            )
            transaction.commitAllowingStateLoss()
            return fragment
        }
    }

    private lateinit var mViewBinding: FragmentDiscussRoomV2UpperWallBinding

    private val discussRoomId by lazy { arguments?.getString("key_discuss_room_id").orEmpty() }

    /**
     * Bundle.getInt gives 0 for a missing key, so ?: 0 only covers missing arguments; both cases
     * end up as step 0.
     */
    private val discussStepId: Int by lazy { arguments?.getInt("key_discuss_step_id") ?: 0 }

    private val discussStageId: Int by lazy { arguments?.getInt("key_discuss_stage_id") ?: 0 }

    private val discussClassifyName by lazy { arguments?.getString("key_discuss_classify_name").orEmpty() }

    /**
     * One enabled callback per fragment. It is added in bindListener and removed in onDestroyView
     * so it stops catching back presses once the view is gone.
     */
    private val handleOnBackPressed by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                dismiss(parentFragmentManager)
            }
        }
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding =
            FragmentDiscussRoomV2UpperWallBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun bindListener() {
        // It is registered without a lifecycle owner, so only the remove() in onDestroyView
        // detaches it.
        activity?.onBackPressedDispatcher?.addCallback(handleOnBackPressed)

        mViewBinding.topBgView.setOnClickListener(::onCloseClick)
    }

    override fun initData() {
        fetchUpperWallData()
    }

    override fun bindData() {

    }

    override fun initView(view: View?) {
        mViewBinding.titleText.text = "选择关键词上墙"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handleOnBackPressed.remove()
    }

    /**
     * Keyword last sent or still in flight. It blocks an instant resend of the same text and is
     * cleared after a failed request so the keyword can be sent again.
     */
    private var lastKeyWord = ""

    private fun addKeyWord(addContext: String?) {
        addContext?.let {
            // Length counts UTF-16 chars: a nine-character keyword gets a toast and no request is
            // made. Null input does nothing.
            if (addContext.length > 8) {
                ToastUtils.showToast(context, "关键词最多8个字")
                return
            }
            val model = DiscussRoomV2UpperKeyWordPost(
                classify_name = discussClassifyName,
                keyword = addContext,
                discuss_room_id = discussRoomId,
                operate_type = 1,
                step_no = discussStepId,
                stage_id = discussStageId,
            )

            // Ignore a repeated submission of the same keyword
            if (lastKeyWord == addContext) {
                return
            }
            lastKeyWord = addContext

            (context as? LifecycleOwner)?.lifecycleScope?.launch {
                val result = apiCall { mApi.addUpperWallKeyWord(model) }
                if (result is ResultState.Success) {
                    onKeyWordAddSuccess2(result.data?.keyword_info)
                } else if (lastKeyWord == addContext) {
                    lastKeyWord = ""
                }
            }
        }
    }

    /**
     * Both apply blocks change the same instance. The list's addKeyWord sees couldCheck true at
     * call time, then the flag is set to false before the event is posted, so anything that keeps
     * the reference sees false.
     */
    private fun onKeyWordAddSuccess2(data: SummarizeKeyWord?) {
        Log.d("dev", "onKeyWordAddSuccess() called with: data = $data")
        data?.let {
            mViewBinding.keyWordList.addKeyWord(data.apply {
                classify_name = discussClassifyName
                step_no = discussStepId
                stage_id = discussStageId
                couldCheck = true
            })
            data.apply {
                classify_name = discussClassifyName
                step_no = discussStepId
                stage_id = discussStageId
                couldCheck = false
            }.let { RxBus.getInstance().post(KeyWordOperaEvent(it)) }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss(parentFragmentManager)
    }

    private fun showKeyWordEditDialog() {
        // The dialog opens with no starting text; only the new text (addContext) is used.
        ModelElementEditDialog.showEditDialog(mContext, null, "确认", object : SubmitListener {
            override fun onSubmit(originContext: String?, addContext: String?) {
                addKeyWord(addContext = addContext)
            }
        })
    }

    private fun fetchUpperWallData() {
        lifecycleScope.launch {
            // Loads the whole wall for the room; the step and stage are filtered on the client.
            val result = apiCall { mApi.getSummarizeWallData(discussRoomId,discussStepId, discussStageId) }
            if (result is ResultState.Success) {
                val data = result.data
                if (data != null) {
                    // If no step matches, the stage is null too: the title and icon become empty
                    // and setData gets null.
                    val step = findStep(data, discussStepId)
                    val stage = findStage(step, discussStageId)
                    // Server items are tagged with the same classify name and ids as newly added
                    // keywords, so both kinds carry the same context.
                    stage?.collect_keyword_list?.forEach {
                        it.classify_name = discussClassifyName
                        it.step_no = discussStepId
                        it.stage_id = discussStageId
                    }
                    mViewBinding.stepTitleText.text = step?.step_name.orEmpty()
                    mViewBinding.stepIcon.setImageUrl(stage?.stage_icon_img.orEmpty())
                    mViewBinding.keyWordList.setKeyWordShowMode(2)
                    mViewBinding.keyWordList.setData(stage?.collect_keyword_list)
                    // The add listener is set only after a successful load with data, so the add
                    // click opens the dialog only in that case.
                    mViewBinding.keyWordList.setOnKeyWordAddClickListener(object :
                        SummarizeKeyWordListView.OnKeyWordAddClickListener {
                        override fun onAddClick() {
                            showKeyWordEditDialog()
                        }
                    })
                }
            } else {
                // Shown for any result other than Success; a Success with null data changes
                // nothing.
                ToastUtils.showToast(context, "获取探索流草稿失败")
            }
        }
    }

    /**
     * Returns the first step whose step_no equals the id, or null when the data or its list is
     * null.
     */
    private fun findStep(data: SummarizeWallData?, discussStepId: Int): SummarizeStepInfo? {
        return data?.discuss_step_list?.find { step ->
            step.step_no == discussStepId
        }
    }

    /**
     * Same first-match lookup on stage_id; a null step gives null.
     */
    private fun findStage(step: SummarizeStepInfo?, discussStageId: Int): SummarizeStageInfo? {
        return step?.stage_info_list?.find { stage ->
            stage.stage_id == discussStageId
        }
    }
}
