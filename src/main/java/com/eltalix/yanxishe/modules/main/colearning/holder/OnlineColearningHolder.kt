/*
 * Binds one online course to a card and lets the user open or reserve it. setData stores the item
 * and draws the status badge from course_status. initView, run from the constructor, prepares the
 * looping badge animation and two click listeners that read the stored item when tapped. A tap on
 * the badge either reuses the card's listener or calls order, which posts a reservation through
 * LiveDiscussApi in the view's lifecycle scope and updates the badge only if the holder still
 * shows the same item.
 */
package com.eltalix.yanxishe.modules.main.colearning.holder

import android.animation.ValueAnimator
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.data.DataSink
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.databinding.OnlineColearningHolderItemBinding
import com.eltalix.yanxishe.modules.livediscuss.entity.post.ReservationPost
import com.eltalix.yanxishe.modules.main.colearning.entity.HomeStudyNetData
import kotlinx.coroutines.launch
import live.discuss.api.LiveDiscussApi
import net.jalrenix.ServiceLocator
import image.ImageLoader2
import router.Router

class OnlineColearningHolder(view: View) : BaseViewHolder(view), DataSink<HomeStudyNetData.OnlineStudy> {

    private val viewBinding = OnlineColearningHolderItemBinding.bind(view)
    /**
     * Created on first access, so a holder that never reserves never builds the API.
     */
    internal val mApi by lazy { ServiceLocator.getInstance().create(LiveDiscussApi::class.java) }
    private var mContext : Context = view.context
    private var mOnlineStudy : HomeStudyNetData.OnlineStudy? = null

    init {
        initView()
    }

    /**
     * Used for status 1, both on bind and after a successful reservation.
     */
    private fun initOrderBtn(isOrder: Boolean) {
        if (isOrder) {
            viewBinding.tvStatus.text = "已预约"
            viewBinding.layoutStatus.setBackgroundResource(R.drawable.shape_cr_light_blue_40_r2)
        } else {
            viewBinding.tvStatus.text = "预约"
            viewBinding.layoutStatus.setBackgroundResource(R.drawable.shape_cr_light_blue_r2)
        }
    }

    fun initView(){
        viewBinding.ivStatus.setAnimation("living_lottie_res.json")
        viewBinding.ivStatus.progress = 0f
        // Repeats without end once started, but playback is started only in setData.
        viewBinding.ivStatus.repeatCount = ValueAnimator.INFINITE
        // Status 3 only shows a toast. Every other status, including a null item, routes by
        // page_url, which does nothing when the url is null.
        val clickListener = View.OnClickListener {
            when(mOnlineStudy?.course_status){
                3->{
                    ToastUtils.showLong("课程已结束")
                }
                else->{
                    mOnlineStudy?.page_url?.let {
                        Router.getInstance().build(Uri.parse(it)).navigation(mContext)
                    }
                }
            }

        }
        viewBinding.root.setOnClickListener(clickListener)
        viewBinding.layoutStatus.setOnClickListener {
            // Unlike the card tap, statuses outside 1 to 4 and a null item do nothing here.
            when(mOnlineStudy?.course_status){
                //直播中
                2->{
                   clickListener.onClick(it)
                }
                4->{//回放
                    clickListener.onClick(it)
                }
                1->{//预告中
                    // An already reserved course opens like a card tap; otherwise a reservation is
                    // made.
                    if(mOnlineStudy?.isBespeak == true){//已预约
                        clickListener.onClick(it)
                    }else{
                        order()
                    }
                }
                3->{
                    ToastUtils.showLong("课程已结束")
                }
            }

        }
    }

    fun order() {
        // Without a lifecycle owner in the view tree there is no scope, so the reservation is
        // skipped with no message.
        val owner = viewBinding.layoutStatus.findViewTreeLifecycleOwner()
        owner?.lifecycleScope?.launch {
            // Keeps the tapped item so the result lands on it even if the holder is rebound while
            // the call runs.
            val data = mOnlineStudy ?: return@launch
            val courseId = data.course_id ?: return@launch
            apiCall(enableLoading = true) { mApi.reserveCourse(ReservationPost(courseId)) }.let {
                if (it is ResultState.Success) {
                    data.is_bespeak = 1
                    // Identity check: after recycling the holder may show another course, whose
                    // badge must not change.
                    if (mOnlineStudy === data) initOrderBtn(true)
                    ToastUtils.showLong("预约成功")
                }
            }
        }
    }

    override fun setData(data: HomeStudyNetData.OnlineStudy?) {
        mOnlineStudy = data
        data?.let { item ->
            viewBinding.tvTitle.text  = item.multi_titles?.firstOrNull() ?: ""
            viewBinding.tvStartTime.text = item.start_time_str
            // A missing name or title becomes empty, so a course with neither shows a single
            // space.
            viewBinding.tvTeacher.text = (item.teacher_name ?: "") + " " + (item.teacher_title ?: "")
            if(item.watch_reservation_desc.isNullOrEmpty()){
                viewBinding.tvWatchReservationDesc.visibility = View.GONE
            }else {
                viewBinding.tvWatchReservationDesc.text = item.watch_reservation_desc
                viewBinding.tvWatchReservationDesc.visibility = View.VISIBLE
            }
            ImageLoader2.load(mContext,item.cover_img,viewBinding.coverImg)
            // Values other than 1 to 4 keep the badge from the previous bind.
            when(item.course_status){
                //直播中
                2->{
                    viewBinding.ivStatus.visibility = View.VISIBLE
                    viewBinding.ivStatus.playAnimation()
                    viewBinding.tvStatus.text = "流淌中"
                    viewBinding.layoutStatus.setBackgroundResource(R.drawable.shape_cr_light_red_r2)
                }
                3 -> {//已结束
                    viewBinding.ivStatus.visibility = View.GONE
                    viewBinding.tvStatus.text = "已结束"
                    viewBinding.layoutStatus.setBackgroundResource(R.drawable.shape_cr_light_blue_40_r2)
                }
                //预告中
                1 -> {
                    viewBinding.ivStatus.visibility = View.GONE
                    initOrderBtn(item.isBespeak)
                }
                //回放
                4 -> {
                    viewBinding.ivStatus.visibility = View.GONE
                    viewBinding.ivStatus.playAnimation()
                    viewBinding.tvStatus.text = "回放"
                    viewBinding.layoutStatus.setBackgroundResource(R.drawable.shape_cr_light_red_r2)
                }
            }
        }
    }

}
