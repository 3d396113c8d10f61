/*
 * Turns CropParams into an intent for the app's own crop action and reads the cropped image Uri
 * back. It returns null unless the crop screen reports success.
 */
package com.eltalix.yanxishe.tools.system

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.CallSuper
import com.eltalix.yanxishe.tools.EltaLixFileProvider

class CropPicture : ActivityResultContract<CropParams, Uri?>() {

    @CallSuper
    override fun createIntent(context: Context, input: CropParams): Intent {
        // The action is prefixed with the application id, so only a component registered for this
        // exact action receives it. The extra keys below must match the names that component
        // reads.
        val intent = Intent(EltaLixFileProvider.applicationId + ".action.IMGCROP")
        val bundle = Bundle()
        bundle.putFloat("aspect_ratio", input.aspectRatio)
        bundle.putParcelable("inputPathUri", input.inputPathUri)
        bundle.putParcelable("outputPathUri", input.outputPathUri)
        intent.putExtras(bundle)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        return if (resultCode == Activity.RESULT_OK) intent?.data else null
    }
}
