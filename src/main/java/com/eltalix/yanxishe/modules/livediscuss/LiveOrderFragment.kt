/*
 * Shows a live course's cover, title, schedule, teachers and reservation button, and lets the user
 * reserve the course. The data comes from the detail flow on a view model shared with the
 * activity. initView collects that flow, and each Success result is stored in liveDetail and
 * redrawn by refreshViews. Clicking the order text posts a reservation for the stored course id;
 * on success the button switches to its reserved look and a toast appears. binding exists only
 * between onInflaterRootView and onDestroyView, so every view access uses safe calls.
 */
package com.eltalix.yanxishe.modules.livediscuss

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentOrderLiveBinding
import com.eltalix.yanxishe.modules.livediscuss.entity.net.LiveDetailNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.post.ReservationPost
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.DiscussLiveViewModel
import kotlinx.coroutines.launch
import live.discuss.api.LiveDiscussApi
import com.luck.picture.lib.utils.ToastUtils
import util.ResourceUtils
import net.jalrenix.ServiceLocator

class LiveOrderFragment:AbsBaseFragment() {

    private val viewModel: DiscussLiveViewModel by activityViewModels()
    /**
     * Built on first use, which is the first reservation click.
     */
    private val api: LiveDiscussApi by lazy { ServiceLocator.getInstance().create(LiveDiscussApi::class.java) }

    private var binding:LivediscussFragmentOrderLiveBinding?=null

    private var liveDetail:LiveDetailNetData?=null
    override fun initView(v: View?) {
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // restarts with a new view; results other than Success leave the screen as it is.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveDetailFlow.collect(){
                when(it){
                    is ResultState.Success->{
                        liveDetail=it.data
                        refreshViews()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun initData() {

    }

    override fun bindListener() {
        binding?.orderText?.setOnClickListener {
            // Nothing is sent until a detail with a course id has arrived.
            liveDetail?.course_basic_obj?.course_id?.let { courseId ->
                lifecycleScope.launch {
                    // Only a Success result changes the button; any other result leaves it showing
                    // its previous state.
                    val ret = apiCall(showError = true) { api.reserveCourse(ReservationPost(courseId)) }
                    if (ret is ResultState.Success<*>){
                        // The button is updated locally, without waiting for a new detail
                        // emission.
                        updateReserveBtn(true)
                        ToastUtils.showToast(mContext,"预约成功")
                    }
                }
            }
        }
    }

    override fun bindData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // lifecycleScope outlives the view, so later reservation results reach a null binding and
        // their view updates are skipped.
        binding = null
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LivediscussFragmentOrderLiveBinding.inflate(inflater!!,container,false)
        return binding!!.root
    }

    private fun refreshViews(){
        binding?.coverImage?.setImageUrl(liveDetail?.course_basic_obj?.cover_image)
        binding?.titleText?.text = liveDetail?.course_basic_obj?.title
        binding?.dateText?.text = liveDetail?.course_basic_obj?.school_time_desc

        liveDetail?.course_basic_obj?.teacher_list?.firstOrNull()?.let { teacher->
            binding?.teacherOneText?.text = teacher.name + " " + teacher.position
        }

        // Both lines are hidden first, so a refresh with fewer teachers, an empty list or a null
        // list does not leave lines from an earlier refresh visible.
        binding?.teacherOneText?.visibility = View.GONE
        binding?.teacherTwoText?.visibility = View.GONE
        // One or two teachers get a line each; more are joined by name on the first line.
        liveDetail?.course_basic_obj?.teacher_list?.let {

            if (it.size in 1..2){
                binding?.teacherOneText?.visibility = View.VISIBLE
                binding?.teacherOneText?.text = it[0].name + " " + it[0].position
                if (it.size == 2){
                    binding?.teacherTwoText?.visibility = View.VISIBLE
                    binding?.teacherTwoText?.text = it[1].name + " " + it[1].position
                    // With two teachers each line gets a single row; a lone teacher may wrap to
                    // two rows.
                    binding?.teacherOneText?.maxLines = 1
                }else{
                    binding?.teacherOneText?.maxLines = 2
                }
            }else if (it.size>2){
                binding?.teacherOneText?.maxLines = 2
                binding?.teacherOneText?.visibility = View.VISIBLE
                binding?.teacherOneText?.let { teacherText ->
                    val builder = SpannableStringBuilder()
                    // For three teachers A, B and C this builds "A | B | C"; a null name adds an
                    // empty segment but keeps its separator.
                    it.forEachIndexed{index, t ->
                        if(index == 0){
                            builder.append(t.name ?: "")
                        }else{
                            builder.append(" | ").append(t.name ?: "")
                        }
                    }
                    teacherText.text = builder
                }
            }
        }

        // If reservation_obj is null, the button keeps whatever text and color it already had.
        liveDetail?.reservation_obj?.let {
            updateReserveBtn(it.isCurrentUserReservation())
        }
    }

    /**
     * Sets the label and its matching color together, so the two always agree.
     */
    fun updateReserveBtn(reserved:Boolean){
        if (reserved){
            binding?.orderText?.text = "已预约"
            binding?.orderText?.setTextColor(ResourceUtils.getColor(R.color.LIGHT_Blue_40))
        }else{
            binding?.orderText?.setTextColor(ResourceUtils.getColor(R.color.LIGHT_Blue))
            binding?.orderText?.text = "立即预约"
        }
    }
}
