/*
 * Launches the system picker for images in external media storage and yields the chosen Uri. It
 * yields null when the user backs out or the result is not OK.
 */
package com.eltalix.yanxishe.tools.system

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.CallSuper

class PickPicture : ActivityResultContract<Void?, Uri?>(){

    @CallSuper
    override fun createIntent(context: Context, input: Void?): Intent {
        return Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        return if (resultCode == Activity.RESULT_OK) intent?.data else null
    }
}
