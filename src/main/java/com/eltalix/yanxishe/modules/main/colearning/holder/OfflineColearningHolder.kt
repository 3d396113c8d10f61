/*
 * Binds one offline camp entry to a card. setData stores the item, then fills in the title, start
 * time, address, optional enrollment text, cover image and a status label chosen from camp_status.
 * The click listener is attached once at construction and reads the stored item only when tapped,
 * so it always follows the item bound last.
 */
package com.eltalix.yanxishe.modules.main.colearning.holder

import android.content.Context
import android.net.Uri
import android.view.View
import app.data.DataSink
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.databinding.OfflineColearningHolderItemBinding
import com.eltalix.yanxishe.modules.main.colearning.entity.HomeStudyNetData
import image.ImageLoader2
import router.Router

class OfflineColearningHolder(view: View) : BaseViewHolder(view), DataSink<HomeStudyNetData.OfflineStudy> {

    private val viewBinding = OfflineColearningHolderItemBinding.bind(view)
    private var mContext : Context = view.context
    /**
     * Holds the last item passed to setData. It is null until the first bind or after binding
     * null, and a tap then does nothing.
     */
    private var mOfflineStudy : HomeStudyNetData.OfflineStudy? = null

    init {
        initView()
    }

    /**
     * Statuses 1 and 2 both use this. The enrolled label takes the 40 background, the same one
     * used for ended and offline camps, while the open label takes the plain background.
     */
    private fun initCampEnroll(isEnroll: Boolean) {
        if(isEnroll){
            viewBinding.tvStatus.text = "已报名"
            viewBinding.tvStatus.setBackgroundResource(R.drawable.shape_cr_light_blue_40_r2)
        }else {
            viewBinding.tvStatus.text = "报名"
            viewBinding.tvStatus.setBackgroundResource(R.drawable.shape_cr_light_blue_r2)
        }
    }

    fun initView(){
        viewBinding.root.setOnClickListener {
            // Without a page_url the tap is ignored.
            mOfflineStudy?.page_url?.let {
                Router.getInstance().build(Uri.parse(it)).navigation(mContext)
            }
        }
    }

    override fun setData(data: HomeStudyNetData.OfflineStudy?) {
        mOfflineStudy = data
        // A null item only clears the stored reference, so the views keep the previous item's
        // content.
        data?.let { item ->
            viewBinding.tvTitle.text = item.camp_name
            viewBinding.tvStartTime.text = item.camp_start_time_str
            viewBinding.tvAddress.text = item.camp_address
            // The text is hidden for null or empty values so that a recycled card does not keep
            // the previous item's count.
            if(item.enroll_num_desc.isNullOrEmpty()){
                viewBinding.tvWatchReservationDesc.visibility = View.GONE
            }else{
                viewBinding.tvWatchReservationDesc.setText(item.enroll_num_desc)
                viewBinding.tvWatchReservationDesc.visibility = View.VISIBLE
            }
            ImageLoader2.load(mContext,item.camp_cover_img,viewBinding.coverImg)
            // Values other than 1 to 4 leave the label and background as the previous bind set
            // them.
            when(item.camp_status){
                //报名中
                1,2->{
                    initCampEnroll(item.isCampEnroll)
                }
                //已结束
                3->{
                    viewBinding.tvStatus.text = "已结束"
                    viewBinding.tvStatus.setBackgroundResource(R.drawable.shape_cr_light_blue_40_r2)
                }
                //已下线
                4->{
                    viewBinding.tvStatus.text = "已下线"
                    viewBinding.tvStatus.setBackgroundResource(R.drawable.shape_cr_light_blue_40_r2)
                }
            }

        }
    }

}
