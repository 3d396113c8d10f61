/*
 * Shows a pull-to-refresh list of study cards, plus an optional image entrance that opens a
 * discuss-room creation page. initData turns the refresh spinner on and loads the data. The same
 * loader also runs on a swipe refresh and on each RefreshDiscussRoomEvent from RxBus. A successful
 * response clears the shared cards list, refills it and notifies the adapter, which holds that
 * same list; any other result only stops the spinner. Every view access goes through the nullable
 * binding, so calls made while it is null do nothing.
 */
package com.eltalix.yanxishe.modules.main

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.databinding.FragmentHomeColearningBinding
import com.eltalix.yanxishe.modules.main.colearning.adapter.ColearningAdapter
import com.eltalix.yanxishe.modules.main.colearning.entity.HomeStudyNetData
import com.eltalix.yanxishe.modules.main.colearning.entity.post.HomeStudyPost
import com.eltalix.yanxishe.rxbus.event.RefreshDiscussRoomEvent
import com.eltalix.yanxishe.tools.system.setting.SystemBarsStatus
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.colearning.studyhome.HomeStudyItem
import app.event.EventReceiver
import app.event.RxBus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator
import router.Router
import api.IColearningApi
import util.CollectionUtils
import util.DensityHelper

class HomeColearningFragment : AbsBaseFragment() {

    /**
     * Set in onInflaterRootView and null until then, so earlier view calls through it are skipped.
     */
    private var binding: FragmentHomeColearningBinding? = null

    /**
     * Scoped to the host activity, so status-bar changes published there reach this fragment.
     */
    val systemBarsViewModel: SystemBarsViewModel by activityViewModels()

    /** 学习API */
    private val studyApi: IColearningApi by lazy { ServiceLocator.instance().get(IColearningApi::class.java) }

    /** 学习卡片列表 */
    private var cards = ArrayList<HomeStudyItem>()

    /** 适配器 */
    private var adapter: ColearningAdapter? = null

    /**
     * 配置创建讨论室入口
     */
    private fun bindDiscussEntrance(entrance: HomeStudyNetData.DiscussRoomCreateEntrance?) {
        // let yields true only for a non-null entrance; otherwise the elvis gives false and the
        // image is hidden below, so a later response without an entrance hides a previously shown
        // one.
        val hasEntrance = entrance?.let {
            binding?.createDiscussImage?.visibility = View.VISIBLE
            binding?.createDiscussImage?.setImageUrl(it.icon_url)
            // The click handler captures this entrance's page_url, parses it as a Uri and
            // navigates with the fragment's context.
            binding?.createDiscussImage?.setOnClickListener { _ ->
                Router.instance().build(Uri.parse(it.page_url)).navigation(context)
            }
            true
        } ?: false
        if (!hasEntrance) {
            binding?.createDiscussImage?.visibility = View.GONE
        }
    }

    /**
     * 加载数据
     */
    private fun loadHomeStudyData() {
        lifecycleScope.launch {
            // apiCall wraps the request; only Success updates data, and every other state just
            // ends refreshing so the spinner does not stay on.
            when (val result = apiCall { studyApi.getHomeStudy(HomeStudyPost()) }) {
                is ResultState.Success -> {
                    //清理原有数据
                    cards.clear()
                    binding?.refreshLayout?.isRefreshing = false
                    val netData = result.data
                    //设置创建讨论室入口
                    bindDiscussEntrance(netData?.discuss_room_create_entrance)
                    // The card list may be null when data is null; the converted items are
                    // appended to the list the adapter already references, so that list is mutated
                    // in place rather than replaced.
                    val homeStudyItems = HomeStudyItem.fromCardList(netData?.study_home_card_list)
                    cards.addAll(homeStudyItems)
                    // Full rebind, since the whole list was cleared and refilled.
                    adapter?.notifyDataSetChanged()
                }

                else -> {
                    binding?.refreshLayout?.isRefreshing = false
                }
            }
        }
    }

    override fun bindListener() {
        //刷新数据
        binding?.refreshLayout?.setOnRefreshListener {
            loadHomeStudyData()
        }
        //通知刷新数据
        RxBus.getInstance().eventsOf(RefreshDiscussRoomEvent::class.java)
            .subscribe(object : EventReceiver<RefreshDiscussRoomEvent>() {
                // Runs for every event; the subscription is tied to the activity through
                // bindToActivity(context).
                override fun onEvent(t: RefreshDiscussRoomEvent?) {
                    loadHomeStudyData()
                }
            }.bindToActivity(context))
    }

    override fun initData() {
        // Shows the spinner for the first load; loadHomeStudyData turns it off whatever the
        // result.
        binding?.refreshLayout?.isRefreshing = true
        loadHomeStudyData()
    }

    override fun initView(rootView: View?) {
        // 监听并应用状态栏后的间距
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle scope, so collection stops with the view; each
            // emission updates the root padding.
            systemBarsViewModel.systemBarsStatusFlow.collect(StatusCollector(this@HomeColearningFragment))
        }
        // 初始化RecyclerView
        binding?.also {
            it.recyclerView.layoutManager = LinearLayoutManager(mContext)
            // 设置分割线
            val divider = HorizontalDividerItemDecoration.Builder(mContext)
                .sizeProvider { position, _ ->
                    val nextIndex = position + 1
                    // Gap below the item at position, checked in order: type 3 or 5 gives 0,
                    // whatever follows. Otherwise an item whose next item is type 5 gives 24dp,
                    // e.g. position 2 of type 1 followed by type 5. Anything else gives 12dp.
                    when {
                        // 类型为3的条目不留间距
                        adapter?.getItemViewType(position) == 3 -> DensityHelper.instance().dp(0)
                        // 类型为5的条目不留间距
                        adapter?.getItemViewType(position) == 5 -> DensityHelper.instance().dp(0)
                        // 下一个条目存在且类型为5时加大间距
                        CollectionUtils.hasIndex(cards, nextIndex) && adapter?.getItemViewType(nextIndex) == 5 -> DensityHelper.instance().dp(24)


                        else -> DensityHelper.instance().dp(12f) // 默认分割线高度
                    }
                }
                // 分割线透明
                .color(0x00000000)
                .build()

            // The size provider reads adapter only when laying out, by which time the adapter
            // below is set.
            it.recyclerView.addItemDecoration(divider)
            // The adapter gets the same cards instance that loadHomeStudyData clears and refills.
            adapter = ColearningAdapter(cards)
            it.recyclerView.adapter = adapter
        }

    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // inflater is asserted non-null; the view is not attached to container here.
        binding = FragmentHomeColearningBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun bindData() {
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 状态栏变化
     */
    private class StatusCollector(private val fragment: HomeColearningFragment) :
        FlowCollector<SystemBarsStatus> {
        override suspend fun emit(value: SystemBarsStatus) {
            // Only top padding is set; left, right and bottom are reset to 0 on each emission.
            fragment.binding?.root?.setPadding(0, value.statusBarsHeight, 0, 0)
        }
    }
}
