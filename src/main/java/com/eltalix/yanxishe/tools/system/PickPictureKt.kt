/*
 * Adds FragmentActivity helpers that first request storage permissions, then launch PickPicture,
 * and can chain the picked Uri into CropPicture. Both launches go through startContractForResult,
 * so results arrive later in the supplied callback.
 */
@file:JvmName("PickPictureKt")

package com.eltalix.yanxishe.tools.system

import android.Manifest
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity
import com.eltalix.yanxishe.tools.system.permission.startContractForResult
import permission.PermissionRequestBuilder as PermissionHelper
import java.io.File

fun FragmentActivity.pickPicture(callback: ((Uri?) -> Unit)?) {
    PermissionHelper.builder(this)
        .permissions(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        .enableGuideToSetting()
        .withExplainReason(
            "为了你能够正常上传或保存图片，示例App需要访问你的设备上存储权限，你可以选择是否授予访问权限", true
        )
        .request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                // This is reached only when every permission is granted; on any denial the
                // callback is never invoked.
                startContractForResult(PickPicture(),null,ActivityResultCallback { result->
                    callback?.invoke(result)
                })
            }
        }
}

fun FragmentActivity.pickPictureAndCrop(aspectRatio: Float, callback: ((Uri?) -> Unit)?) {
    pickPicture {
        // A cancelled pick yields null and ends the chain here without calling the callback.
        if (it != null) {
            Log.d("TAG", "选择图片：$it")
            val rootPath = externalCacheDir?.path
            // The output goes to the external cache with a time-based name such as
            // crop_123456.jpg, so each crop gets a fresh file.
            val imgPathUri = Uri.fromFile(File(rootPath, "crop_${System.currentTimeMillis()}.jpg"))
            val param = CropParams(
                aspectRatio = aspectRatio, inputPathUri = it, outputPathUri = imgPathUri
            )
            startContractForResult(CropPicture(),param, ActivityResultCallback { result->
                callback?.invoke(result)
            })
        }
    }
}
