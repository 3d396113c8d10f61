/*
 * Lets the user choose a cover image for a video, either from frames grabbed out of the video or
 * from a gallery photo, then crop and save it. onCreate reads the video path, id and aspect ratio
 * from the intent and builds a Compose screen with a toolbar and an editor, and storage
 * permissions gate the editor. The CropImageViewModel grabs frames, decodes the chosen source into
 * cropBitmap and saves the crop. Choices flow through mCurrentCropBitmapData, and on a successful
 * save the image URI is returned to the caller together with the video id.
 */
package com.luck.picture.app.eltalix.crop

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.eltalix.astonmartin.ToastUtils
import kotlinx.coroutines.launch

class VideoCropCoverActivity : AppCompatActivity() {

    companion object {
        const val PARAM_VIDEO_PATH = "video_path" //视频路径
        const val PARAM_VIDEO_ID = "video_id"  // 视频id
        const val PARAM_ASPECT_RATIO = "aspect_ratio" // 宽高比
    }

    /**
     * Assigned inside setContent before any content runs, so later calls to showLoading and
     * hideLoadingProgress find it set.
     */
    private lateinit var loadingState: LoadingState
    /**
     * Assigned only when EditContentUi composes, which happens after storage permissions are
     * granted; the save button checks isInitialized for that reason.
     */
    private lateinit var cropBitmap: MutableState<CropBitmapState?>
    private lateinit var activityContext: Context
    /**
     * Holds the current cover source: a String from the frame list or a Uri from the gallery
     * picker; the empty string means nothing is selected yet.
     */
    private lateinit var mCurrentCropBitmapData: MutableState<Any>
    var videoPath: String? = null

    var videoId: String? = null

    /**
     * Stays 0f when the caller passes no ratio, and is forwarded unchanged to loadImgsFromVideo.
     */
    var aspectRatio: Float = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityContext = this
        videoPath = intent.getStringExtra(PARAM_VIDEO_PATH)
        videoId = intent.getStringExtra(PARAM_VIDEO_ID)
        aspectRatio = intent.getFloatExtra(PARAM_ASPECT_RATIO, 0f)
        // Without a path there is nothing to grab frames from, so the activity closes before any
        // UI is built.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtils.showLongWithStatus("视频地址不能为空", ToastUtils.ToastStatus.ERROR)
            this.finish()
            return
        }
        // statusBarColor needs Lollipop and the light status bar flag needs M, hence the nested
        // checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val decorView = window?.decorView
                        // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR keeps the status bar icons
                        // light so they stay visible on the black bar set below.
                        decorView?.systemUiVisibility =  decorView?.systemUiVisibility!! and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)  // 添加Window Flag
                //设置状态栏颜色
                window.statusBarColor = android.graphics.Color.BLACK
            }
        }
        setContent {
            loadingState = rememberLoadingState()
            // Placed before the Column, so the loading overlay is composed first in the content
            // tree.
            CropLoading(loadingState)
            Column(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                toolBar()
                content(Modifier)
            }
        }
    }

    /**
     * Activity-scoped, so frame results and uiState survive configuration changes.
     */
    val viewModel: CropImageViewModel by viewModels()

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun content(modifier: Modifier) {
        // The editor reads and writes images in shared storage, so both permissions must be
        // granted before it is shown.
        val multiPermissionsState = rememberMultiplePermissionsState(
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        )
        val openDialog = remember { mutableStateOf(false) }

        // The confirm button of this dialog triggers the system permission request; cancelling
        // only closes it.
        addPermissionTipDialog(openDialog = openDialog, permissionTip = { "需要存储权限" }, permissionRequest = {
            multiPermissionsState.launchMultiplePermissionRequest()
        })
        if (multiPermissionsState.allPermissionsGranted) {
            EditContentUi(modifier)
        } else {
            // While any permission is missing, the editor is not composed and the tip dialog is
            // requested instead.
            openDialog.value = true
        }
    }

    @Composable
    fun EditContentUi(modifier: Modifier) {
        val currentActivity = LocalContext.current as Activity
        // Starts as null; ImageCropView receives null until a source has been decoded.
        cropBitmap = remember {
            mutableStateOf(
                null
            )
        }

        // The empty string is the "no selection" marker that the effect below checks.
        mCurrentCropBitmapData = remember {
            mutableStateOf(
                ""
            )
        }

        // The ViewModel reports results through uiState, whose resultCode is checked in the effect
        // below.
        val videoImages by viewModel.uiState.collectAsState()

        // 监听抓取的视频封面图片，resultCode 为 1 表示成功，-1 表示失败
        LaunchedEffect(videoImages) {
            // For example, a result with resultCode 1 and list ["a", "b"] selects "a" as the first
            // cover, which triggers decoding through the next effect.
            if (videoImages.resultCode == 1) {
                videoImages.list?.let { images ->
                    images.firstOrNull()?.let {
                        mCurrentCropBitmapData.value = it
                    }
                }
                // The loading overlay is cleared on both success and failure so the user is never
                // left behind it.
                hideLoadingProgress()
            } else if (videoImages.resultCode == -1) {
                ToastUtils.showLongWithStatus(
                    videoImages.errorMsg, ToastUtils.ToastStatus.ERROR
                )
                hideLoadingProgress()
            }
        }

        // 监听截取出来的图片
        LaunchedEffect(mCurrentCropBitmapData.value) {
            // Runs again on each new selection; the launched job belongs to the effect's scope, so
            // an older decode is cancelled when the selection changes.
            if (mCurrentCropBitmapData.value != "") launch {
                cropBitmap.value = viewModel.getBitmap(mCurrentCropBitmapData.value, currentActivity)
            }
        }
        // A constant key makes this run only when the effect first enters composition, not on
        // every recomposition.
        LaunchedEffect("loadVideoImage") {
            launch {
                // onCreate returns before setContent when the path is null or empty, so the
                // non-null assertion holds here.
                viewModel.loadImgsFromVideo(activityContext, videoPath!!, aspectRatio)
            }
            // Passing false as enabledBack sets the loading state's enabled flag off while frames
            // are being grabbed.
            showLoading(false, "抓取视频封面中......")
        }
        Box(
            modifier
                .background(Color.Black)
                .fillMaxSize(), Alignment.Center
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // weight(1f) gives the crop area all height left over after the 150dp bottom
                // panel.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f), contentAlignment = Alignment.Center
                ) {
                    ImageCropView(
                        modifier = Modifier
                            .fillMaxSize()
                            .clipToBounds(),
                        crop = cropBitmap.value,
                        frameColor = Color(0xFFffffff), // border-color: rgb(255, 255, 255);
                        frameStrokeWeight = 1.dp,
                    )
                }
                bottomView(
                    list = videoImages?.list
                ) {
                    // A tapped thumbnail replaces the current source, which restarts the decode
                    // effect above.
                    mCurrentCropBitmapData.value = it
                }
            }
        }
    }

    @Composable
    fun toolBar() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp)
                .height(44.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Box(modifier = Modifier.width(80.dp), contentAlignment = Alignment.TopStart) {
                IconButton(onClick = {
                    onBackPressed()
                }, modifier = Modifier.size(44.dp)) {
                    Icon(
                        painter = painterResource(id = com.eltalix.astonmartin.R.mipmap.common_white_back_icon),
                        contentDescription = "Back",
                        tint = Color.Unspecified,
                    )
                }
            }
            Text(
                text = "设置封面",
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                color = Color(0xFFFFFFFF),
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Box(
                modifier = Modifier
                    .height(32.dp)
                    .width(62.dp)
                    .background(Color(0xFFFDCD00), RoundedCornerShape(16.dp))
                    .clickable {
                        // If the editor never composed (permissions denied), null is passed to
                        // saveBitmap; an empty or null URI result shows the failure toast.
                        val saveImageUri = viewModel.saveBitmap(if (::cropBitmap.isInitialized) cropBitmap.value?.bitmap else null, this@VideoCropCoverActivity)
                        if (!saveImageUri.isNullOrEmpty()) {
                            // The caller receives the saved image as the intent data and gets the
                            // video id back so it can match the cover to its video.
                            val intent = Intent().apply {
                                data = Uri.parse(saveImageUri)
                                putExtra(PARAM_VIDEO_ID, videoId) // 把videoId传上去
                            }
                            this@VideoCropCoverActivity.setResult(Activity.RESULT_OK, intent)
                            this@VideoCropCoverActivity.finish()
                        } else {
                            ToastUtils.showLong("保存失败")
                        }
                    }, contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "完成", color = Color(0xFF333333), textAlign = TextAlign.Center
                )
            }
        }
    }

    @Composable
    fun bottomView(
        list:List<String>? = null, onSelectChange: ((String) -> Unit)
    ) {
        // Launched with null input because PickPicture takes no argument; a cancelled pick yields
        // null and leaves the selection unchanged.
        val selectImagePicLauncher =
            rememberLauncherForActivityResult(PickPicture()) { uri: Uri? ->
                uri?.let {
                    // The Uri is stored as the current source just like a frame path, so both go
                    // through the same getBitmap decode.
                    mCurrentCropBitmapData.value = it
                }
            }
        Column(
            modifier = Modifier
                .background(
                    Color(0xFF333333), RoundedCornerShape(
                        topStart = 8.dp, topEnd = 8.dp, bottomStart = 0.dp, bottomEnd = 0.dp
                    )
                )
                .padding(horizontal = 16.dp)
                .height(150.dp)
                .fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "左右滑动，选择最优封面（前2分钟）",
                modifier = Modifier.padding(top = 16.dp),
                color = Color.White,
                fontSize = 14.sp
            )

            Row(
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .height(60.dp)
            ) {
                // Fixed 60dp tile that opens the gallery picker, shown to the left of the frame
                // list.
                Column(
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .background(Color(0xFF666666), RoundedCornerShape(6.dp))
                        .size(60.dp)
                        .clickable {
                                                  selectImagePicLauncher.launch(null)
                    },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = com.luck.picture.lib.R.mipmap.ic_import_from_photo_album_icon),
                        contentDescription = "相册导入",
                        modifier = Modifier.size(24.dp),
                        contentScale = ContentScale.Inside,
                    )
                    Text(text = "相册导入", color = Color.White, fontSize = 12.sp)
                }
                // Thumbnails are 60dp by 60dp to match the album tile; each selection is forwarded
                // to the caller's onSelectChange.
                SlidePicList(list = list,  60.dp, 60.dp, onSelectChange = { onSelectChange(it) })
            }
        }
    }

    private fun hideLoadingProgress() {
        loadingState.show = false
    }

    @Composable
    fun addPermissionTipDialog(
        openDialog: MutableState<Boolean>, permissionTip: () -> String, permissionRequest: (() -> Unit)? = null
    ) {
        // Nothing is drawn while openDialog is false; every button and a dismiss set it back to
        // false.
        if (openDialog.value) {
            AlertDialog(onDismissRequest = {
                openDialog.value = false
            },
                title = {
                    Text(text = permissionTip())
                },
                confirmButton = {
                    Text(text = "确定", modifier = Modifier.clickable {
                        openDialog.value = false
                        // The request runs only when a callback was supplied, after the dialog has
                        // been closed.
                        permissionRequest?.let {
                            permissionRequest()
                        }
                    })
                },
                dismissButton = {
                    Text(text = "取消", modifier = Modifier.clickable {
                        openDialog.value = false
                    })
                })
        }
    }

    /**
     * A contract for picking one image, with no input and an optional Uri result.
     */
    inner class PickPicture : ActivityResultContract<Void?, Uri?>() {
        @CallSuper
        override fun createIntent(context: Context, input: Void?): Intent {
            // Below KitKat a generic image GET_CONTENT is used; from KitKat on, ACTION_PICK
            // targets the external MediaStore images collection.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            } else {
                Intent(
                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )


            }
        }

        override fun parseResult(
            resultCode: Int, intent: Intent?
        ): Uri? {
            // Any result other than RESULT_OK, including a back press, maps to null.
            return if (resultCode == Activity.RESULT_OK) intent?.data else null
        }
    }
    private fun showLoading(enabledBack: Boolean, loadingTip: String?) {
        // A null tip keeps whatever text the loading state already holds.
        loadingTip?.let { loadingState.loadingTip = it }
        loadingState.show = true
        loadingState.enabled = enabledBack
    }

}
