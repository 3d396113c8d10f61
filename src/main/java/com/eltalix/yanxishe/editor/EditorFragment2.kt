/*
 * Hosts a web-based rich text editor in a WebView and links it to native controls: format buttons,
 * a keyboard-sized album panel, a privacy mode switch and media insertion. Picked or
 * page-referenced images and videos pass through handleMediaSelectResults and prepareMedia. Those
 * methods announce a local preview URL to the page, index video paths, compress large videos and
 * then upload to OSS, while sendMediaEvent reports start, progress, success or failure as JSON
 * keyCode messages. Every message to the page needs a method name from setJsCallbacks, and the
 * page drives the public setters through the bridge. Tracked upload tasks and video editors are
 * cancelled in onPageFinish before the page is asked for its flow form.
 */
package com.eltalix.yanxishe.editor

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.debug.klog.KLogger
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.editor.databinding.EditorContentShareModesBinding
import com.eltalix.yanxishe.editor.databinding.EditorFragmentEditor2Binding
import com.eltalix.yanxishe.editor.entity.ContentBlockValue
import com.eltalix.yanxishe.editor.entity.JsVideoInfo
import com.eltalix.yanxishe.editor.weight.SelectorLoading
import com.eltalix.yanxishe.service.flow.FlowEditService
import com.eltalix.yanxishe.tools.EltaLixFileProvider
import com.eltalix.yanxishe.tools.SoftKeyboardObserver
import com.eltalix.yanxishe.web.ResourceInterceptHelper
import com.eltalix.yanxishe.web.WebViewHost
import com.luck.picture.app.eltalix.PictureFastSelectorFragment
import com.luck.picture.app.eltalix.crop.VideoCropCoverActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils
import com.tencent.ugc.TXVideoEditConstants
import com.tencent.ugc.TXVideoEditer
import app.editor.js.EditorJsBridge
import app.file.UniqueFileNames
import app.http.ApiEndpoints
import app.request.FailureHandler
import app.request.SuccessHandler
import app.upload.OssTaskFactory
import cover.VideoCoverExtractor
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import mime.MediaPathChecker
import uploader.UploadTask
import upload.UploadTaskFactory
import model.FileUploadResult
import common.PreferenceStore
import util.ResourceUtils
import listeners.UploadListener
import storage.CacheCleaner
import callback.OnResultCallback
import selector.AlbumSelector
import loading.LoadingView
import permission.PermissionRequestBuilder
import java.io.File

/**
 * Acts as its own keyboard callback and click listener, so the keyboard observer and the four
 * toolbar buttons report straight into this fragment. Most UI state is kept in view tags: Booleans
 * for the format toggles and an Int for the privacy mode.
 */
class EditorFragment2 : AbsBaseFragment(), SoftKeyboardObserver.KeyboardCallback, View.OnClickListener {
    
    /* 视图绑定 */
    private var binding: EditorFragmentEditor2Binding? = null
    /* 分享弹窗视图 */
    private var shareModesBinding: EditorContentShareModesBinding? = null
    /* 键盘监听 */
    private var windowHelper: SoftKeyboardObserver? = null
    /* 网页加载完成 */
    private var pageLoaded = false
    /* 桥接对象 */
    private var jsInterface: EditorJsBridge? = null
    /* 上传任务列表 */
    private var uploadTasks: HashMap<String, UploadTask>? = null
    /* 视频压缩 */
    private val videoEditors = ArrayList<TXVideoEditer>()
    /* 相册界面 */
    private var albumFragment: PictureFastSelectorFragment? = null
    /* 相册可用 */
    private var mediaSelectEnabled = false
    /* 文件上传中 */
    private var filesUploading = false
    /* JS回调方法 */
    private var jsCallbacks: Map<String, String>? = null
    /* 键盘显示 */
    private var keyboardShown: Boolean? = false
    /* 视图绑定 */
    val mViewBinding: EditorFragmentEditor2Binding
        get() = binding!!
    
    /**
     * 视图bind
     */
    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // mViewBinding force-unwraps binding, so any access before this line runs, or after
        // onDestroy clears binding, throws NullPointerException.
        binding = EditorFragmentEditor2Binding.inflate(inflater!!, container, false)
        return mViewBinding.root
    }
    
    /**
     * 加载编辑器页面
     */
    override fun initData() {
        // A "url" fragment argument wins when present; otherwise the default publish page built in
        // the companion is loaded.
        val url = arguments?.getString("url") ?: DEFAULT_RICH_EDITOR_URL
        mViewBinding.webEditor.loadOrignUrl(url)
    }
    
    /**
     * 初始化
     */
    override fun initView(view: View?) {
        // 键盘监听
        windowHelper = SoftKeyboardObserver(activity?.window)
        // JS桥接
        jsInterface = EditorJsBridge(this, mViewBinding.webEditor)
        // The same bridge object is later used by callback2Web to call page methods whose names
        // come from setJsCallbacks.
        mViewBinding.webEditor.setJsInterface(jsInterface!!, "bridge")
        
        // 状态
        mViewBinding.imbBold.tag = false
        // Toggle tags start as false; onClick reads them with a Boolean cast that defaults to
        // false, so a missing or non-Boolean tag behaves as off.
        mViewBinding.imbGallery.tag = false
        mViewBinding.imbListOrder.tag = false
        mViewBinding.imbListUnorder.tag = false
        // The privacy mode starts as 2. setPrivacyLabel only rewrites the label when the value
        // differs, so a later 2 from the page leaves the laid-out label text untouched.
        mViewBinding.switchModeLayout.tag = 2
    }
    
    /**
     * 绑定监听器
     */
    override fun bindListener() {
        // H5关闭监听
        jsInterface?.registH5CloseEvent()
        
        // 返回按钮
        mViewBinding.backText.setOnClickListener { onBackButtonClick(it) }
        // 分享按钮
        mViewBinding.shareButton.setOnClickListener { onShareButtonClick(it) }
        
        // 加粗按钮
        mViewBinding.imbBold.setOnClickListener(this)
        // The three format buttons and the gallery button share onClick, which dispatches by view
        // id.
        mViewBinding.imbListOrder.setOnClickListener(this)
        mViewBinding.imbListUnorder.setOnClickListener(this)
        mViewBinding.imbGallery.setOnClickListener(this)
        
        // 隐私开关
        mViewBinding.switchModeLayout.setOnClickListener { onPrivacyButtonClick(it) }
        
        // 网页监听
        mViewBinding.webEditor.setHdWebViewClientListener(object : WebViewHost.WebViewListener {
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?,
            ): WebResourceResponse? {
                val requestUrl = request?.url
                
                // Only URLs carrying the local image prefix that prepareMedia builds are served
                // from disk here; every other request goes to ResourceInterceptHelper.
                if (requestUrl?.toString()?.startsWith("https://image.local") == true) {
                    
                    // 构建文件路径
                    val path = requestUrl.path
                    // The URL path is the absolute file path that prepareMedia appended, e.g. a
                    // file at /data/x/a.jpg is requested with the path /data/x/a.jpg.
                    if (!path.isNullOrBlank()) {
                        val uri = EltaLixFileProvider.getFileUri(File(path))
                        try {
                            // 构建响应
                            val contentResolver = view!!.context.contentResolver
                            val mimeType = contentResolver.getType(uri)
                            val inputStream = contentResolver.openInputStream(uri)
                            // The file is opened through its FileProvider URI, so the MIME type
                            // comes from the content resolver. If anything throws, the request
                            // falls through to the shared interceptor below.
                            return WebResourceResponse(mimeType, "UTF-8", inputStream)
                            
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                return ResourceInterceptHelper.interceptRequest(this, view, request)
            }
            
            override fun onPageFinished() {}
            
            override fun shouldOverrideUrl(url: String?): Boolean {
                return false
            }
            
            override fun onPageEvent(
                url: String?,
                title: String?,
            ) {
                // Only this page event sets pageLoaded.
                pageLoaded = true
            }
            
            override fun onPageLoad(
                host: WebViewHost?,
                message: String?,
            ) {}
            
            override fun onPageStarted() {}
        })
    }
    
    override fun bindData() {}
    
    /**
     * 键盘显示回调
     */
    override fun keyBoardShow(height: Int) {
        // Recorded first, so that setRichEditVisible and setAlbumVisible read the current keyboard
        // state.
        keyboardShown = true
        // Passing false expands the bar: the editing group and privacy switch are shown, and the
        // save tip and share button are hidden.
        showContentState(false)
        
        // An open album is cancelled because the album and the keyboard occupy the same area.
        albumFragment?.cancel()
        
        // 调整占位高度
        val albumContainer = mViewBinding.flAlbumContainer
        val params = albumContainer.layoutParams as FrameLayout.LayoutParams
        // The album container takes the keyboard's height, so when toggleAlbum later swaps the
        // keyboard for the album, the panel fills the same slot, e.g. a 780 px keyboard leaves a
        // 780 px album area.
        params.height = height
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        albumContainer.layoutParams = params
    }
    
    /**
     * 键盘隐藏回调
     */
    override fun keyBoardHide(i: Int) {
        // If the album is showing, the editing tools stay visible. Otherwise
        // showContentState(true) collapses the editing group and shows the save tip and share
        // button.
        if (mViewBinding.flAlbumContainer.visibility == View.VISIBLE) {
            mViewBinding.editingGroup.visibility = View.VISIBLE
            mViewBinding.switchModeLayout.visibility = View.VISIBLE
            mViewBinding.saveTipsText.visibility = View.GONE
        } else {
            showContentState(true)
        }
        
        keyboardShown = false
    }
    
    /**
     * 页面回调
     */
    override fun onPageFinish() {
        // Order matters here: uploads and compressors are cancelled and the picture-selector state
        // is destroyed before the page is asked for its flow form.
        super.onPageFinish()
        // 释放资源
        releaseResources()
        // 获取流程表单
        fetchFlowForm()
    }
    
    /**
     * 回退按钮
     */
    private fun onBackButtonClick(view: View?) {
        // onBackPressed returns false while files are uploading, after showing a confirm dialog,
        // so finish runs only when nothing is uploading.
        if (onBackPressed()) {
            finish()
        }
    }
    
    /**
     * 回退响应
     */
    override fun onBackPressed(): Boolean {
        // 询问是否退出
        if (filesUploading) {
            // During an upload, this dialog is the only way out: the positive button finishes the
            // activity directly, and the negative one only dismisses the dialog.
            MaterialAlertDialogBuilder(mContext).setTitle("图片上传中，退出会导致图片上传失败？")
                .setBackground(ResourceUtils.getDrawable(R.drawable.shape_cr_ffffff_r8))
                .setNegativeButton("暂不退出", null).setPositiveButton("立即退出") { dialog, which -> finishOnConfirm(dialog, which) }.show()
            // Returning false tells the caller not to close. filesUploading is driven by
            // setFilesUploading, which the page calls.
            return false
        }
        return true
    }
    
    /**
     * 退出确认
     */
    private fun finishOnConfirm(dialog: DialogInterface, which: Int) {
        // Finishes the host activity directly; running uploads are not cancelled here.
        activity?.finish()
    }
    
    /**
     * 分享按钮
     */
    private fun onShareButtonClick(view: View?) {
        callJsShare()
    }
    
    /**
     * 隐私按钮
     */
    private fun onPrivacyButtonClick(view: View?) {
        // The dialog opens only when the tag holds an Int. The chosen mode updates the label and
        // is sent to the page as text, e.g. 1 goes out as "1" through the limit callback.
        val mode = mViewBinding.switchModeLayout.tag as? Int
        if (mode != null) {
            showShareModesDialog(mContext, mode) {
                setPrivacyLabel(it)
                callJsLimit(it.toString())
            }
        }
    }
    
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imb_bold -> {
                // Only the stored flag flips here. Icons change in applyStyleState, when the page
                // reports the new style.
                val enabled = (mViewBinding.imbBold.tag as? Boolean ?: false).not()
                mViewBinding.imbBold.tag = enabled
                // sendContentBlock turns this into a keyCode/params JSON message, e.g. enabling
                // bold builds ContentBlockValue("bold", "true").
                sendContentBlock(ContentBlockValue("bold", enabled.toString()))
            }
            
            R.id.imb_list_order -> {
                val enabled = (mViewBinding.imbListOrder.tag as? Boolean ?: false).not()
                mViewBinding.imbListOrder.tag = enabled
                // Ordered and bullet lists exclude each other. Enabling one clears the other's tag
                // and greys its icon, and both send under "list" with "ordered", "bullet" or
                // "false".
                if (enabled) {
                    mViewBinding.imbListUnorder.tag = false
                    mViewBinding.imbListUnorder.setImageResource(R.drawable.v_flow_ic_unorder_disable)
                }
                sendContentBlock(ContentBlockValue("list", if (enabled) "ordered" else "false"))
            }
            
            R.id.imb_list_unorder -> {
                val enabled = (mViewBinding.imbListUnorder.tag as? Boolean ?: false).not()
                mViewBinding.imbListUnorder.tag = enabled
                // The message is sent before the ordered-list tag is cleared; only the local tag
                // and icon change afterwards, so this order does not alter what the page receives.
                sendContentBlock(ContentBlockValue("list", if (enabled) "bullet" else "false"))
                if (enabled) {
                    mViewBinding.imbListOrder.tag = false
                    mViewBinding.imbListOrder.setImageResource(R.drawable.v_flow_ic_order_disable)
                }
            }
            
            // Toggles between the album panel and the keyboard.
            R.id.imb_gallery -> toggleAlbum()
        }
    }
    
    /**
     * 视频插入，接受JS回调参数
     */
    fun insertVideo(info: JsVideoInfo?) {
        // 本地视频路径
        val path = info?.videoId?.let { PreferenceStore.getMediaPath(it, mContext) }
        // Only a path that prepareMedia saved under this video id is accepted; an id with no saved
        // path shows the warning.
        if (path.isNullOrEmpty()) {
            ToastUtils.showShortWithStatus("无法搜索到视频资源", ToastUtils.ToastStatus.WARNING)
            return
        }
        // Width and height of 0 make handleMediaSelectResults read the real size from the file.
        // Passing the page's id keeps events tied to that media id.
        handleMediaSelectResults(info?.videoId, path, "video/mp4", 0, 0)
    }
    
    /**
     * 打开视频裁剪
     */
    fun openVideoCrop(info: JsVideoInfo?) {
        // 媒体路径,优先获取本地资源文件
        val videoPath = (info?.videoId?.let { PreferenceStore.getMediaPath(it, mContext) })?.takeIf { it.isNotBlank() } ?: info?.videoUrl
        // The saved local path is used unless it is blank; otherwise the remote videoUrl is used.
        // If both are blank, the warning toast is shown.
        if (videoPath.isNullOrBlank().not()) {
            // 跳转裁剪
            val intent = Intent(mContext, VideoCropCoverActivity::class.java)
            val bundle = Bundle()
            bundle.putString("video_path", videoPath)
            bundle.putFloat("aspect_ratio", 1.78f)
            bundle.putString("video_id", info?.videoId)
            intent.putExtras(bundle)
            // Request code 1001 is matched in onActivityResult, which reads the cover URI and the
            // video_id extra from the result intent.
            startActivityForResult(intent, 1001)
            
        } else {
            ToastUtils.showShortWithStatus("无法搜索到视频资源", ToastUtils.ToastStatus.WARNING)
        }
    }
    
    /**
     * 创建预览
     */
    private fun prepareMedia(
        jsEventId: String,
        path: String,
        mediaWH: IntArray,
        memoryMediaId: String?,
    ): String {
        val mediaFile = File(path)
        val ossObjUniqueId = UniqueFileNames.buildUniqueFileName(mediaFile)
        // A supplied id (the page's video id, or the parent video id for covers) keeps events tied
        // to existing media. Otherwise the unique file name doubles as the id. The upload always
        // uses ossObjUniqueId as its object name.
        val mediaId = memoryMediaId ?: ossObjUniqueId
        
        // 事件通知
        val imgPath = "https://image.local" + mediaFile.absolutePath
        // With no progress or result, this sends the prefix plus "start", e.g. pic-start, with the
        // local preview URL that shouldInterceptRequest serves and the known size.
        sendMediaEvent(jsEventId, mediaId, imgPath, mediaWH[0], mediaWH[1])
        
        // Only plain videos are indexed and size-checked; pictures, covers and unknown types go
        // straight to upload.
        if ("video-" == jsEventId) {
            // 媒体缓存索引
            PreferenceStore.saveMediaPath(mediaId, path, mContext)
            
            // 视频大于200M，压缩上传
            if (CacheCleaner.getFileSize(mediaFile) > 200 * 1024 * 1024) {
                compressVideo(jsEventId, mediaFile, mediaWH, mediaId, ossObjUniqueId)
                
                // Returns here so the file is not uploaded twice, because compressVideo starts the
                // upload itself.
                return mediaId
            }
        }
        
        // 执行上传
        uploadMediaFile(jsEventId, mediaFile, mediaWH, ossObjUniqueId, mediaId)
        // The returned id lets handleMediaSelectResults tie the extracted cover to this media.
        return mediaId
    }
    
    /**
     * 文件上传状态
     */
    fun setFilesUploading(uploading: String?) {
        // Any non-blank string counts as uploading, e.g. "1" gives true, while "" or null give
        // false. The raw value is also passed on to the host activity.
        filesUploading = uploading.isNullOrBlank().not()
        
        (activity as? CourseAppraiseEditorActivity2)?.setFilesUploading(uploading)
    }
    
    /**
     * 设置页面标题
     */
    fun setPageTitle(title: String?) {
        (activity as? CourseAppraiseEditorActivity2)?.setPageTitle(title)
    }
    
    /**
     * 设置文本按钮
     */
    fun setPageNavRightButton(visible: Boolean?, enable: Boolean?, title: String?) {
        (activity as? CourseAppraiseEditorActivity2)?.setPageNavRightButton(visible, enable, title)
    }
    
    /**
     * 设置工具栏
     */
    fun setToolbarVisible(visible: Boolean?) {
        val toolbarRoot = mViewBinding.toolsBar
        if (visible == true) {
            (activity as? CourseAppraiseEditorActivity2)?.setSystemBar(ResourceUtils.getColor(R.color.LIGHT_Blue_10))
            toolbarRoot.visibility = View.VISIBLE
        } else {
            (activity as? CourseAppraiseEditorActivity2)?.setSystemBar(ResourceUtils.getColor(R.color.LIGHT_White_01))
            toolbarRoot.visibility = View.GONE
        }
    }
    
    /**
     * 设置多媒体可选
     */
    fun setMediaSelectEnabled(enable: Boolean?) {
        // Null counts as false. The flag is read when openAlbumSelector creates the selector, so a
        // change applies the next time the album opens.
        mediaSelectEnabled = enable == true
    }
    
    /**
     * 设置富文本是否可编辑状态
     */
    fun setRichEditVisible(richEditEnable: Boolean?) {
        // true shows the editing group. Otherwise the group becomes INVISIBLE, so it keeps its
        // layout space, and the privacy switch stays visible only while the keyboard is up.
        if (richEditEnable == true) {
            mViewBinding.editingGroup.visibility = View.VISIBLE
        } else if (keyboardShown == true) {
            mViewBinding.editingGroup.visibility = View.INVISIBLE
            mViewBinding.switchModeLayout.visibility = View.VISIBLE
        } else {
            mViewBinding.editingGroup.visibility = View.INVISIBLE
            mViewBinding.switchModeLayout.visibility = View.INVISIBLE
        }
    }
    
    /**
     * 设置流程按钮状态
     */
    fun applyStyleState(map: Map<String, *>?) {
        // Unlisted keys are ignored. Tags receive the raw values, so a non-Boolean value is stored
        // as is, and onClick then treats it as false.
        map?.forEach {
            // The "limit" key accepts any Number and truncates it, e.g. 2.0 becomes 2 and shows
            // the private label.
            when (it.key) {
                "bold" -> {
                    val enabled = it.value as? Boolean
                    if (enabled == true) {
                        mViewBinding.imbBold.setImageResource(R.drawable.v_flow_ic_bold_enable)
                    } else {
                        mViewBinding.imbBold.setImageResource(R.drawable.v_flow_ic_bold_disable)
                    }
                    mViewBinding.imbBold.tag = it.value
                }
                "list_ordered" -> {
                    val enabled = it.value as? Boolean
                    if (enabled == true) {
                        mViewBinding.imbListOrder.setImageResource(R.drawable.v_flow_ic_order_enable)
                    } else {
                        mViewBinding.imbListOrder.setImageResource(R.drawable.v_flow_ic_order_disable)
                    }
                    mViewBinding.imbListOrder.tag = it.value
                }
                "list_bullet" -> {
                    val enabled = it.value as? Boolean
                    if (enabled == true) {
                        mViewBinding.imbListUnorder.setImageResource(R.drawable.v_flow_ic_unorder_enable)
                    } else {
                        mViewBinding.imbListUnorder.setImageResource(R.drawable.v_flow_ic_unorder_disable)
                    }
                    mViewBinding.imbListUnorder.tag = it.value
                }
                
                "limit" -> {
                    (it.value as? Number)?.let { it1 -> setPrivacyLabel(it1.toInt()) }
                }
            }
        }
    }
    
    /**
     * 设置保存文案
     */
    fun setSaveLabels(map: Map<String, String>?) {
        // Missing or blank entries keep the current texts: "save" goes to the back text and "last"
        // goes to the save tip.
        if (map?.get("save")?.isNotBlank() == true) {
            mViewBinding.backText.text = map["save"]
        }
        if (map?.get("last")?.isNotBlank() == true) {
            mViewBinding.saveTipsText.text = map["last"]
        }
    }
    
    /**
     * 设置页面回调
     */
    fun setJsCallbacks(callbacks: Map<String, String>?) {
        // Replaces the whole map. Until this is called, every callJs method does nothing, so media
        // events and toolbar messages never reach the page.
        jsCallbacks = callbacks
    }
    
    /**
     * 释放资源
     */
    private fun releaseResources() {
        // The selector's lifecycle hook is notified only while state is not yet saved; the global
        // selector config is destroyed in either case.
        if (isStateSaved.not()) {
            PictureSelectionConfig.viewLifecycle?.onDestroy(this)
        }
        PictureSelectionConfig.destroy()
        // Cancels every tracked upload, keyed by object name. Each compressor is cancelled before
        // it is released.
        uploadTasks?.forEach {
            it.value.cancel()
        }
        videoEditors.forEach {
            it.cancel()
            it.release()
        }
    }
    
    /**
     * 开关相册
     */
    private fun toggleAlbum() {
        // If the album is visible, the user is returning to typing: the album is cancelled and the
        // keyboard raised. Otherwise the keyboard is hidden and permissions are requested, and the
        // container appears only after they are all granted.
        if (mViewBinding.flAlbumContainer.visibility == View.VISIBLE) {
            albumFragment?.cancel()
            showKeyboard()
        } else {
            hideKeyboard()
            setAlbumVisible(true)
        }
    }
    
    /**
     * 设置隐私文案
     */
    private fun setPrivacyLabel(value: Int) {
        // Rewrites only when the tag is not an Int or holds a different value, e.g. 3 shows 呼应.
        // Any value outside 1..3 shows the fallback text and is still stored in the tag.
        if (mViewBinding.switchModeLayout.tag !is Int || (mViewBinding.switchModeLayout.tag as Int) != value) {
            mViewBinding.switchModeLayout.tag = value
            mViewBinding.modeText.text = when (value) {
                1 -> "公开"
                2 -> "私密"
                3 -> "呼应"
                else -> "其他"
            }
        }
    }
    
    /**
     * 设置相册可见
     */
    private fun setAlbumVisible(visible: Boolean) {
        if (visible) {
            // Both storage permissions are requested, with a rationale dialog shown first and a
            // settings dialog for permanent denials. onPermissionResult opens the album only when
            // all are granted.
            PermissionRequestBuilder.from(this).permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ).onExplain { scope: SuccessHandler, deniedList: List<String> ->
                onPermissionRationale(
                    scope, deniedList
                )
            }
                .onSettings { scope: FailureHandler, deniedList: List<String> ->
                    onPermissionDenied(
                        scope, deniedList
                    )
                }
                .explainBeforeRequest().request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                    onPermissionResult(
                        allGranted, grantedList, deniedList
                    )
                }
        } else {
            mViewBinding.flAlbumContainer.visibility = View.GONE
            val fragment = albumFragment
            if (fragment != null) {
                // commitAllowingStateLoss lets the removal proceed even after state is saved.
                // Clearing albumFragment makes openAlbumSelector build a fresh selector next time.
                activity?.supportFragmentManager?.beginTransaction()?.remove(fragment)
                    ?.commitAllowingStateLoss()
            }
            albumFragment = null
            // With the keyboard hidden this passes true, which collapses the editing group and
            // shows the save tip and share button; with the keyboard up it passes false and keeps
            // the tools expanded.
            showContentState(keyboardShown == false)
        }
    }
    
    private fun onPermissionRationale(scope: SuccessHandler, deniedList: List<String>) {
        scope.showReasonDialog(deniedList, "选择图片或视频插入文章功能，需要使用设备的读写外部存储权限", "同意", "取消")
    }
    
    private fun onPermissionDenied(scope: FailureHandler, deniedList: List<String>) {
        scope.showSettingsDialog(deniedList, "请开启读写外部存储权限", "去设置", "取消")
    }
    
    private fun onPermissionResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>,
    ) {
        // With a partial grant the album stays closed and nothing else happens.
        if (allGranted) {
            // 启动相册界面
            mViewBinding.flAlbumContainer.visibility = View.VISIBLE
            
            openAlbumSelector()
        }
    }
    
    /**
     * 上传文件到OSS
     */
    private fun uploadMediaFile(
        jsEventId: String,
        mediaFile: File,
        mediaWH: IntArray,
        ossObjUniqueId: String,
        mediaId: String,
    ) {
        // 发起上传
        Log.v(
            TAG,
            "uploadMediaFile" + "  jsEventId:" + jsEventId + " \n path" + mediaFile.absolutePath + " \n mediaId" + mediaId
        )
        // A new factory is made for each upload, and the task map is created lazily on the first
        // upload.
        val taskFactory: UploadTaskFactory = OssTaskFactory()
        if (uploadTasks == null) {
            uploadTasks = HashMap()
        }
        val uploadTask = taskFactory.createTask(mediaFile, ossObjUniqueId, object : UploadListener {
            override fun onProgress(result: FileUploadResult, percent: Float) {
                // percent is scaled from a fraction, e.g. 0.375 becomes 37. Progress events carry
                // only the id and the progress.
                val progress = (percent * 100).toInt()
                sendMediaEvent(jsEventId, mediaId, progress = progress)
            }
            
            override fun onFileSucceeded(result: FileUploadResult) {
                // Success sends the remote URL with the local size. The keyCode ends in success or
                // fail according to result.isSuccess.
                sendMediaEvent(
                    jsEventId,
                    mediaId,
                    result.url,
                    mediaWH[0],
                    mediaWH[1],
                    result = result.isSuccess
                )
            }
            
            override fun onFileFailed(result: FileUploadResult) {
                sendMediaEvent(jsEventId, mediaId, result = false)
            }
            
            fun onCancel(result: FileUploadResult) {}
        })
        // If start reports false, the page gets a fail event and the task is cancelled. Otherwise
        // the task is stored under ossObjUniqueId, so releaseResources can cancel it.
        if (uploadTask != null && !uploadTask.start()) {
            sendMediaEvent(jsEventId, mediaId, result = false)
            // 取消任务
            uploadTask.cancel()
        } else {
            uploadTasks!![ossObjUniqueId] = uploadTask
        }
    }
    
    /**
     * 压缩视频
     */
    private fun compressVideo(
        jsEventId: String,
        file: File,
        mediaWH: IntArray,
        mediaId: String,
        ossObjUniqueId: String,
    ) {
        Log.v(TAG, "compressMediaFile" + "  jsEventId:" + jsEventId + " \n path" + file.absolutePath + " \n mediaId" + mediaId)
        
        // 待处理
        var currentFile = file
        // The path is taken from the original file. currentFile changes only when compression
        // succeeds, so every fallback uploads the original.
        val path = currentFile.absolutePath
        
        // 待输出
        val targetVideoPath = PictureFileUtils.createFilePath(context, "", "video/mp4", "")
        try {
            // Compression progress uses its own prefix, e.g. video-compress-progress, separate
            // from the upload's video-progress.
            val compressEventId: String = jsEventId + "compress-"
            val editer = TXVideoEditer(context)
            
            editer.setVideoPath(path)
            // 600 * 5 / 2 evaluates to 1500 in integer arithmetic.
            editer.setVideoBitrate(600 * 5 / 2)
            editer.setVideoGenerateListener(object : TXVideoEditer.TXVideoGenerateListener {
                private var lastProgress = 0
                override fun onGenerateProgress(f: Float) {
                    val progress = (f * 100).toInt()
                    // Only strictly larger whole percents are sent, e.g. 0.421 then 0.428 both
                    // give 42, so the second is dropped; at most one event goes out per percent.
                    if (progress > lastProgress) {
                        sendMediaEvent(compressEventId, mediaId, progress = progress)
                        lastProgress = progress
                    }
                }
                
                override fun onGenerateComplete(txGenerateResult: TXVideoEditConstants.TXGenerateResult) {
                    // The final 100 is always sent, even when generation failed, before either
                    // upload path runs.
                    sendMediaEvent(compressEventId, mediaId, progress = 100)
                    // Success needs both retCode 0 and an existing output file. Otherwise the
                    // original file is uploaded under the same ids, so the page still gets an
                    // upload outcome.
                    if (txGenerateResult.retCode == 0 && CacheCleaner.isFileExists(targetVideoPath)) {
                        currentFile = File(targetVideoPath)
                        uploadMediaFile(jsEventId, currentFile, mediaWH, ossObjUniqueId, mediaId)
                    } else {
                        Log.e(
                            "MediaCompressEngine",
                            "压缩失败 code:" + txGenerateResult.retCode + " msg:" + txGenerateResult.descMsg
                        )
                        // 执行上传
                        uploadMediaFile(jsEventId, currentFile, mediaWH, ossObjUniqueId, mediaId)
                    }
                }
            })
            editer.generateVideo(2, targetVideoPath)
            // The editor is tracked only after generateVideo returns. If construction or start
            // throws, the catch block uploads the original file instead.
            videoEditors.add(editer)
        } catch (ex: Exception) {
            ex.printStackTrace()
            // 执行上传
            uploadMediaFile(jsEventId, currentFile, mediaWH, ossObjUniqueId, mediaId)
        }
    }
    
    /**
     * 创建加载界面
     */
    private fun createSelectorLoading(context: Context): LoadingView {
        return SelectorLoading(context)
    }
    
    /**
     * 打开相册选择器
     */
    private fun openAlbumSelector() {
        // Creates the selector with the current mediaSelectEnabled flag and SelectorLoading as its
        // loading view, and attaches it into the album container. Picks come back through the
        // callback below.
        albumFragment = (AlbumSelector.create(this,
            mediaSelectEnabled) { c: Context -> createSelectorLoading(c) })?.setup(
            true, 10, true
        )?.attach(
            R.id.fl_album_container, object : OnResultCallback<LocalMedia?> {
                override fun onResult(list: java.util.ArrayList<LocalMedia?>?) {
                    // 选择结果分析
                    if (list?.isNotEmpty() == true) {
                        // 构建上传路径
                        list.forEach {
                            val availablePath = it?.availablePath
                            // An item without a path is skipped on its own; the rest of the list
                            // is still processed.
                            if (availablePath.isNullOrBlank()) {
                                KLogger.logWarningTagged(TAG, "选择结果-第一个文件路径为空")
                                return@forEach
                            }
                            
                            // 检查content协议文件，解析真实path
                            val uploadFilePath = if (MediaPathChecker.isContent(availablePath)) {
                                PictureFileUtils.getPath(context, Uri.parse(availablePath))
                                    .let { if (it.isBlank()) availablePath else it }
                            } else {
                                availablePath
                            }
                            KLogger.logVerboseTagged(
                                TAG,
                                "uploadFilePath:" + "$uploadFilePath",
                                "availablePath:" + it?.availablePath,
                                "compressPath:" + it?.compressPath,
                                "sandboxPath:" + it?.sandboxPath,
                                "size:" + it?.size,
                                "width:" + it?.width,
                                "height:" + it?.height,
                                "originalPath:" + it?.originalPath,
                                "realPath:" + it?.realPath
                            )
                            // 预览
                            handleMediaSelectResults(
                                null, uploadFilePath, it?.mimeType, it?.width ?: 0, it?.height ?: 0,
                            )
                        }
                        // 关闭相册
                        setAlbumVisible(false)
                    } else {
                        // An empty or null result only logs, so the album stays open; a non-empty
                        // result or onCancel closes it.
                        KLogger.logWarningTagged(TAG, "选择结果-数组为空")
                    }
                }
                
                override fun onCancel() {
                    // 关闭相册
                    setAlbumVisible(false)
                }
            })
    }
    
    /**
     * 媒体选择结果回调
     */
    private fun handleMediaSelectResults(
        id: String?,
        path: String,
        selectMediaType: String?,
        width: Int,
        height: Int,
    ) {
        // 检查文件
        if (CacheCleaner.isFileExists(path).not()) {
            // A missing file is dropped with only a log entry, and no event reaches the page.
            KLogger.logWarningTagged(TAG, "选择结果-文件不存在")
            return
        }
        val imageTmp = intArrayOf(width, height)
        
        // Types that are neither image nor video keep this prefix and are still previewed and
        // uploaded, e.g. the page receives unkown-start.
        var jsEventId = "unkown-"
        
        // 宽高提取
        if (MediaPathChecker.isImage(selectMediaType)) {
            jsEventId = "pic-"
            
            // If either dimension is 0, both are read from the file; non-zero sizes from the
            // caller are kept.
            if (imageTmp[0] == 0 || imageTmp[1] == 0) {
                // 使用多媒体尺寸
                val mediaInfo = MediaUtils.getImageSize(mContext, path)
                imageTmp[0] = mediaInfo.width
                imageTmp[1] = mediaInfo.height
            }
            
        } else if (MediaPathChecker.isVideo(selectMediaType)) {
            jsEventId = "video-"
            
            if (imageTmp[0] == 0 || imageTmp[1] == 0) {
                // 使用多媒体尺寸
                val mediaInfo = MediaUtils.getVideoSize(mContext, path)
                imageTmp[0] = mediaInfo.width
                imageTmp[1] = mediaInfo.height
            }
        }
        
        // The returned id links the cover to this video when no id was passed in.
        val mediaId = prepareMedia(jsEventId, path, imageTmp, id)
        // 提取视频封面
        if (MediaPathChecker.isVideo(selectMediaType)) {
            val videoId = id
            lifecycleScope.launch {
                // Runs in lifecycleScope, so it is cancelled when the fragment's lifecycle is
                // destroyed; async is awaited at once, so the cover is handled in sequence.
                val bitmap = async { VideoCoverExtractor.extract(mContext, path) }.await()
                // 预览结果
                val coverPath = bitmap.path
                // The cover goes out with the prefix video-cover- and the parent id, so its
                // events, e.g. video-cover-success, carry cover_img instead of url.
                if (coverPath != null) {
                    prepareMedia(
                        "video-cover-",
                        coverPath,
                        intArrayOf(bitmap.width, bitmap.height),
                        videoId ?: mediaId
                    )
                }
            }
        }
    }
    
    /**
     * 通知Web组件，参数发生变化
     */
    fun sendMediaEvent(
        eventPrefix: String,
        mediaId: String,
        url: String? = null,
        width: Int? = null,
        height: Int? = null,
        progress: Int? = null,
        result: Boolean? = null,
    ) {
        // Only non-null arguments go into params, e.g. a progress-only update gives id and
        // progress alone.
        val params = JsonObject()
        params.addProperty("id", mediaId)
        if (url != null) {
            if (TextUtils.equals("video-cover-", eventPrefix)) {
                params.addProperty("cover_img", url)
            } else {
                params.addProperty("url", url)
            }
        }
        if (width != null) {
            params.addProperty("width", width)
        }
        if (height != null) {
            params.addProperty("height", height)
        }
        if (progress != null) {
            params.addProperty("progress", progress)
        }
        val jsObject = JsonObject()
        // With result and progress both null the keyCode ends in start; progress alone gives
        // progress; true gives success and false gives fail. For example, "pic-" with progress 37
        // gives pic-progress.
        if (result == null) {
            if (progress == null) {
                jsObject.addProperty("keyCode", eventPrefix + "start")
            } else {
                jsObject.addProperty("keyCode", eventPrefix + "progress")
            }
        } else {
            if (result) {
                jsObject.addProperty("keyCode", eventPrefix + "success")
            } else {
                jsObject.addProperty("keyCode", eventPrefix + "fail")
            }
        }
        jsObject.add("params", params)
        // Every media event goes through the "keyboard" callback.
        callJsKeyboard(jsObject.toString())
    }
    
    /**
     * 通知Web组件，更新块状态
     */
    private fun sendContentBlock(value: ContentBlockValue) {
        // Unlike media events, params is added as a plain string property rather than a nested
        // object.
        val eventId = value.keyCode
        val params = value.params
        val jsObject = JsonObject()
        jsObject.addProperty("keyCode", eventId)
        jsObject.addProperty("params", params)
        callJsKeyboard(jsObject.toString())
    }
    
    /**
     * 分享区域显示
     */
    private fun showContentState(keyboardShowing: Boolean) {
        KLogger.logVerboseTagged(TAG, "showContentState $keyboardShowing")
        // The editing group only switches between GONE and VISIBLE, so an INVISIBLE state set by
        // setRichEditVisible survives both branches.
        if (keyboardShowing) {
            // 收缩
            if (mViewBinding.editingGroup.visibility == View.VISIBLE) {
                mViewBinding.editingGroup.visibility = View.GONE
            }
            mViewBinding.switchModeLayout.visibility = View.GONE
            mViewBinding.saveTipsText.visibility = View.VISIBLE
            mViewBinding.shareButton.visibility = View.VISIBLE
        } else {
            // 展开
            if (mViewBinding.editingGroup.visibility == View.GONE) {
                mViewBinding.editingGroup.visibility = View.VISIBLE
            }
            mViewBinding.switchModeLayout.visibility = View.VISIBLE
            mViewBinding.saveTipsText.visibility = View.GONE
            mViewBinding.shareButton.visibility = View.GONE
        }
    }
    
    /**
     * 请求流程表单
     */
    private fun fetchFlowForm() {
        try {
            // The page's __getFlowForm result arrives asynchronously as a JSON-encoded value;
            // exceptions are logged under code 4000.
            mViewBinding.webEditor.evaluateJavascript("javascript:__getFlowForm()") { value ->
                handleFlowForm(value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            KLogger.logThrowable("4000", e)
        }
    }
    
    /**
     * 处理流程表单
     */
    private fun handleFlowForm(value: String?) {
        try {
            KLogger.logDebugTagged("evaluateJavascript", value ?: "数据为空")
            // The JSON-encoded string arrives wrapped in quotes, which substring strips, e.g.
            // "xyz" becomes xyz before Base64 decoding. A length of at least 3 rejects null and an
            // empty quoted string of length 2.
            if (!value.isNullOrEmpty() && value.length >= 3) {
                // 处理双引号
                var base64 = value.substring(1, value.length - 1)
                // Base64解码
                var decodeValue = Base64.decode(base64, Base64.DEFAULT)
                // 转为文本
                base64 = String(decodeValue, charset("UTF-8"))
                // Decoded text equal to two quote characters is skipped. Anything else is parsed
                // as a JsonObject and passed to FlowEditService, and parse errors land in the
                // catch below.
                if (!base64.isNullOrEmpty() && !TextUtils.equals(base64, "\"\"")) {
                    val flowJson = Gson().fromJson(base64, JsonObject::class.java)
                    FlowEditService.sendFlowJson(flowJson)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            KLogger.logThrowable("4000", e)
        }
    }
    
    /* <H5回调JS方法区>  */
    
    /**
     * call js:同步内容块信息
     */
    private fun callJsKeyboard(jsonValue: String) {
        // With no map or no "keyboard" key, nothing is logged or sent.
        jsCallbacks?.get("keyboard")?.let {
            val methodName = it
            KLogger.logVerboseTagged(
                TAG,
                "callJS2EditContentBlock",
                "H5桥接:native call js",
                "JS方法:" + methodName
            )
            KLogger.logFileTagged(TAG, jsonValue)
            // 发起回调
            jsInterface?.callback2Web(methodName, jsonValue)
        }
    }
    
    /**
     * call js:同步隐私信息
     */
    private fun callJsLimit(flowLimit: String) {
        // The mode is sent as raw text, not wrapped in JSON.
        jsCallbacks?.get("limit")?.let {
            val methodName = it
            KLogger.logVerboseTagged(
                TAG,
                "callJS2EditLimit",
                "H5桥接:native call js",
                "JS方法:" + methodName
            )
            KLogger.logFileTagged(TAG, flowLimit)
            // 发起回调
            jsInterface?.callback2Web(methodName, flowLimit)
        }
    }
    
    /**
     * call js:分享操作
     */
    private fun callJsShare() {
        // The share call passes null as its argument.
        jsCallbacks?.get("openShare")?.let {
            val methodName = it
            KLogger.logVerboseTagged(
                TAG,
                "callJS2EditShare",
                "H5桥接:native call js",
                "JS方法:" + methodName
            )
            // 发起回调
            jsInterface?.callback2Web(methodName, null)
        }
    }
    
    /**
     * call js:提交
     */
    fun callJsSubmit() {
        // Public, unlike the other calls; like callJsShare, it passes null.
        jsCallbacks?.get("submit")?.let {
            val methodName = it
            KLogger.logVerboseTagged(
                TAG,
                "callJS2Submit",
                "H5桥接:native call js",
                "JS方法:" + methodName
            )
            // 发起回调
            jsInterface?.callback2Web(methodName, null)
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result, including a cancelled crop, is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (data != null) {
            when (requestCode) {
                1001 -> {
                    val videoCoverUri = data.data
                    if (videoCoverUri != null) {
                        // The URI's string form is used as the path, both for reading the image
                        // size and for prepareMedia.
                        val mediaPath = videoCoverUri.toString()
                        val videoId = data.getStringExtra("video_id")
                        // Without the video_id extra, the cover is discarded. With it, the cover
                        // is sent as video-cover- under that id, so the page links it to that
                        // video.
                        if (videoId != null) {
                            // 预览结果
                            val sizes = intArrayOf(0, 0)
                            val mediaInfo = MediaUtils.getImageSize(mContext, mediaPath)
                            sizes[0] = mediaInfo.width
                            sizes[1] = mediaInfo.height
                            prepareMedia("video-cover-", mediaPath, sizes, videoId)
                        }
                    }
                }
            }
        }
    }
    
    override fun onDestroyView() {
        // initView makes a new keyboard observer for each view.
        windowHelper?.release()
        // Cleared so the released observer is not reused once the view is gone.
        windowHelper = null
        super.onDestroyView()
    }
    
    override fun onDestroy() {
        shareModesBinding = null
        // From here on, mViewBinding throws.
        binding = null
        super.onDestroy()
    }
    
    /**
     * The default editor URL is computed once, from the base URL, the first time the companion is
     * used.
     */
    companion object {
        /* <默认路径区>  */
        private val DEFAULT_RICH_EDITOR_URL = (ApiEndpoints.getBaseUrl() + "/lighth5/flow/publish")
    }
}
