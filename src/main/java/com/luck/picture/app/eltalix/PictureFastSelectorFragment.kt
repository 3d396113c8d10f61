package com.luck.picture.app.eltalix

import android.content.ContentUris
import android.content.Context
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.transform.TransformMediaFile
import callback.OnResultCallback
import callback.TransformCallback
import coil.load
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.yanxishe.R
import com.luck.picture.lib.entity.LocalMedia
import engine.MediaFileEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loading.LoadingView

/**
 * The album panel under the editor: the device's pictures (and videos when allowed), newest
 * first, in a grid. A tap picks or unpicks an item (up to maxSelect, or one when not multiSelect);
 * "发送" hands the picks to the callback, copied into the app's own storage first when
 * copyToSandbox and a file engine is set; cancel closes it with no pick.
 */
class PictureFastSelectorFragment : Fragment() {
    private var hostFragment: Fragment? = null
    private var videoEnabled = false
    private var loadingFactory: ((Context) -> LoadingView)? = null
    private var fileEngine: MediaFileEngine? = null
    private var multiSelect = true
    private var maxSelect = 1
    private var copyToSandbox = false
    private var callback: OnResultCallback<LocalMedia?>? = null
    private var loading: LoadingView? = null
    private var finished = false
    private val media = ArrayList<LocalMedia>()
    private val picked = ArrayList<LocalMedia>()
    private lateinit var sendText: TextView

    fun setup(multiSelect: Boolean, maxSelect: Int, copyToSandbox: Boolean): PictureFastSelectorFragment {
        this.multiSelect = multiSelect
        this.maxSelect = maxSelect
        this.copyToSandbox = copyToSandbox
        return this
    }

    /** Puts the panel into the host page's view containerId. */
    fun attach(containerId: Int, callback: OnResultCallback<LocalMedia?>): PictureFastSelectorFragment {
        this.callback = callback
        hostFragment?.requireActivity()?.supportFragmentManager?.beginTransaction()?.replace(containerId, this)
            ?.commitAllowingStateLoss()
        return this
    }

    /** Closes the panel without a pick. */
    fun cancel() {
        if (!finished) {
            finished = true
            callback?.onCancel()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.picture_fast_selector, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sendText = view.findViewById(R.id.tv_album_send)
        sendText.setOnClickListener { send() }
        val list = view.findViewById<RecyclerView>(R.id.rv_album_media)
        list.layoutManager = GridLayoutManager(requireContext(), 4)
        list.adapter = adapter
        loading = loadingFactory?.invoke(requireContext())?.also { (view as ViewGroup).addView(it as? View) }
        loading?.showLoading(false, "加载中")
        viewLifecycleOwner.lifecycleScope.launch {
            val found = withContext(Dispatchers.IO) { query() }
            loading?.hideLoading()
            media.clear()
            media.addAll(found)
            adapter.notifyDataSetChanged()
        }
        showCount()
    }

    private fun query(): List<LocalMedia> {
        val found = ArrayList<LocalMedia>()
        val types = if (videoEnabled) "(${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE},${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO})"
        else "(${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE})"
        val columns = arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT)
        requireContext().contentResolver.query(MediaStore.Files.getContentUri("external"), columns,
            "${MediaStore.Files.FileColumns.MEDIA_TYPE} IN $types", null,
            "${MediaStore.MediaColumns.DATE_ADDED} DESC")?.use { cursor ->
            while (cursor.moveToNext()) {
                val video = cursor.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                val base = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                found.add(LocalMedia().apply {
                    path = ContentUris.withAppendedId(base, cursor.getLong(0)).toString()
                    mimeType = cursor.getString(2)
                    size = cursor.getLong(3)
                    width = cursor.getInt(4)
                    height = cursor.getInt(5)
                })
            }
        }
        return found
    }

    private fun toggle(item: LocalMedia) {
        if (picked.remove(item)) {
            // unpicked
        } else if (!multiSelect) {
            picked.clear()
            picked.add(item)
        } else if (picked.size >= maxSelect) {
            ToastUtils.showShort("最多选择${maxSelect}个")
            return
        } else {
            picked.add(item)
        }
        adapter.notifyDataSetChanged()
        showCount()
    }

    private fun showCount() {
        sendText.text = if (picked.isEmpty()) "发送" else "发送(${picked.size})"
        sendText.isEnabled = picked.isNotEmpty()
    }

    private fun send() {
        if (picked.isEmpty() || finished) return
        val engine = fileEngine
        if (!copyToSandbox || engine == null) {
            deliver()
            return
        }
        loading?.showLoading(false, "处理中")
        val waiting = picked.map { it.path }.toMutableSet()
        engine.onUriToFileAsyncTransform(activity, picked.map { TransformMediaFile(it.path, it.mimeType, it.size) }.toMutableList(),
            object : TransformCallback {
                override fun onResult(src: String?, result: String?) {
                    picked.filter { it.path == src }.forEach { it.sandboxPath = result }
                    waiting.remove(src)
                    if (waiting.isEmpty() || src.isNullOrEmpty()) {
                        loading?.hideLoading()
                        deliver()
                    }
                }

                // Progress comes from the engine's copying thread.
                override fun onProgress(src: String?, progress: Int) {
                    activity?.runOnUiThread { loading?.updateLoadingTip("处理中 $progress%") }
                }
            })
    }

    private fun deliver() {
        if (finished) return
        finished = true
        callback?.onResult(ArrayList<LocalMedia?>(picked))
    }

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.picture_fast_selector_item, parent, false)) {}

        override fun getItemCount(): Int = media.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = media[position]
            holder.itemView.findViewById<ImageView>(R.id.iv_album_media).load(item.path)
            val order = picked.indexOf(item)
            holder.itemView.findViewById<TextView>(R.id.tv_album_pick).text = if (order >= 0) "${order + 1}" else ""
            holder.itemView.findViewById<View>(R.id.tv_album_video).visibility =
                if (item.mimeType?.startsWith("video") == true) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener { toggle(item) }
        }
    }

    companion object {
        fun newInstance(host: Fragment, videoEnabled: Boolean, loadingFactory: (Context) -> LoadingView,
                        fileEngine: MediaFileEngine?): PictureFastSelectorFragment =
            PictureFastSelectorFragment().also {
                it.hostFragment = host
                it.videoEnabled = videoEnabled
                it.loadingFactory = loadingFactory
                it.fileEngine = fileEngine
            }
    }
}
