/*
 * 编辑个人资料页面：展示当前用户信息，允许换头像并提交修改。 The user comes from a shared LoginUserInfoViewModel flow and fills
 * the name, bio and avatar views. Picking an avatar only previews it and records its Uri. The
 * title bar's right action validates the name, then either submits directly or first uploads the
 * avatar through OssTaskFactory, whose callback submits with the returned URL. avatarUri,
 * hasCustomAvatar, avatarAction and avatarUrl carry state across this pick → upload → submit
 * chain. The activity finishes when the save request succeeds.
 */
package com.eltalix.yanxishe.modules.customer

import android.net.Uri
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.base.BaseActivity
import com.eltalix.yanxishe.entity.User
import com.eltalix.yanxishe.modules.customer.entity.post.PersonalSet
import com.eltalix.yanxishe.tools.system.pickPictureAndCrop
import com.eltalix.yanxishe.viewmodel.LoginUserInfoViewModel
import com.eltalix.yanxishe.widget.CommonTitleBar
import app.user.api.UserInfoApi
import app.upload.OssTaskFactory
import callback.ResponseCallback
import media.MimeUtils
import kotlinx.coroutines.launch
import net.jalrenix.RequestHelper
import net.jalrenix.ServiceLocator
import model.FileUploadResult
import util.DensityHelper
import util.ValidationUtils as NameChecker
import util.ResourceUtils
import uploadlistener.UploadCallback
import image.ImageLoader2
import textfilter.MaxLengthFilter

@Route(path = PersonalSetActivity.ROUTER_PATH)
class PersonalSetActivity : BaseActivity() {
    private lateinit var titleBar: CommonTitleBar
    private lateinit var imageAvatar: ImageView
    private lateinit var editName: EditText
    private lateinit var editBio: EditText
    private lateinit var layoutContent: FrameLayout
    private lateinit var viewPersonalSet: View
    private lateinit var layoutChangeAvatar: LinearLayout
    /**
     * The view model comes from the store owner that getStoreOwner returns, not from this
     * activity, so its userDetail flow is not tied to this screen's ViewModelStore.
     */
    private val userInfoViewModel: LoginUserInfoViewModel =
        ViewModelProvider(LoginUserInfoViewModel.getStoreOwner())
            .get(LoginUserInfoViewModel::class.java)
    private var profileApi: UserInfoApi? = null
    internal var user: User? = null
    private var avatarUri: Uri? = null
    /**
     * Stays empty until an upload succeeds. submitProfile sends head_img only when this is
     * non-empty.
     */
    private var avatarUrl = ""
    /**
     * Set only in selectAvatar. It decides whether saving uploads the avatar before submitting.
     */
    private var hasCustomAvatar = false
    /**
     * Starts at -1 and becomes REQUEST_CHANGE_AVATAR when the change-avatar row is clicked.
     * AvatarUploadCallback ignores results unless it holds that value.
     */
    private var avatarAction = -1
    private var clickListener: CallBackListener? = null

    override fun getSceneTag(): Int = 185709

    override fun setContentView() {
        setContentView(R.layout.person_activity_personal_set)
    }

    override fun initView() {
        titleBar = findViewById(R.id.title_bar)
        editName = findViewById(R.id.edit_personal_set_name)
        // Limits the name to 20 characters. The bio is limited to 40 characters below.
        editName.filters = arrayOf<InputFilter>(MaxLengthFilter(20))
        layoutChangeAvatar = findViewById(R.id.layout_personal_set_change_avatar)
        imageAvatar = findViewById(R.id.image_personal_set_avatar)
        editBio = findViewById(R.id.edit_personal_set_bio)
        editBio.filters = arrayOf<InputFilter>(MaxLengthFilter(40))
        layoutContent = findViewById(R.id.layout_personal_set_content)
        viewPersonalSet = findViewById(R.id.view_personal_set)
        // The right action stops on an invalid name. Otherwise loading is shown whichever path
        // runs, and a later callback (upload failure, save success or save error) hides it.
        titleBar.configure("编辑个人资料", "", leftAction = {
            onBackPressed()
        }, rightAction = {
            if (!checkNameValid()) return@configure
            if (hasCustomAvatar) {
                // If start() returns false, the profile is submitted at once without a new avatar
                // URL. Otherwise submission waits for AvatarUploadCallback.
                if (!uploadAvatar(avatarUri)) {
                    submitProfile()
                }
            } else {
                submitProfile()
            }
            showLoading(true)
        })
    }

    override fun initData() {
        clickListener = CallBackListener()
        profileApi = ServiceLocator.getInstance().get(UserInfoApi::class.java)
        // Collection lasts for the activity's lifecycleScope. Every emission replaces user and
        // calls bindUserInfo again, which rewrites the name field and possibly the bio field from
        // the stored data.
        lifecycleScope.launch {
            userInfoViewModel.userDetail.collect {
                user = it?.user_base_info
                bindUserInfo()
            }
        }
    }

    override fun bindData() {
        // The content panel's height is the screen height times 0.41666…, truncated. For example,
        // a 1920 px screen gives 800 px.
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (DensityHelper.getInstance().getScreenHeight(mContext) * 0.4166666666666667).toInt()
        )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutContent.layoutParams = layoutParams
    }

    override fun bindListener() {
        layoutChangeAvatar.setOnClickListener(clickListener)
        viewPersonalSet.setOnClickListener(clickListener)
    }

    /**
     * Checks run in order, empty first and then NameChecker.isIllegal. The first failure shows its
     * toast and returns false, so the save never starts.
     */
    private fun checkNameValid(): Boolean {
        if (TextUtils.isEmpty(editName.text.toString())) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.error_empty_name))
            return false
        }
        if (NameChecker.isIllegal(editName.text.toString())) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.error_illegal_name))
            return false
        }
        return true
    }

    /**
     * On failure avatarUrl keeps its previous value, nothing is submitted, and only the loading
     * state is cleared.
     */
    private fun handleUploadResult(fileUploadResult: FileUploadResult) {
        if (fileUploadResult.isSuccess) {
            avatarUrl = fileUploadResult.url
            submitProfile()
        } else {
            ToastUtils.showShort(ResourceUtils.getString(R.string.error_avatar_upload))
            hideLoadingProgress()
        }
    }

    /**
     * Does nothing while user is null. An empty headImg falls back to the default avatar. An empty
     * signInfo sets only a hint, so the bio field keeps whatever text it already had.
     */
    internal fun bindUserInfo() {
        user?.let {
            // 设置用户信息
            if (!TextUtils.isEmpty(it.headImg)) {
                ImageLoader2.load(mContext, it.headImg, imageAvatar, R.mipmap.ic_default_white)
            } else {
                imageAvatar.setImageResource(R.mipmap.ic_default_white)
            }
            editName.setText(it.userName)
            if (TextUtils.isEmpty(it.signInfo)) {
                editBio.hint = "介绍一下自己"
            } else {
                editBio.setText(it.signInfo)
            }
        }
    }

    private fun uploadAvatar(originalUri: Uri?): Boolean {
        // The file name is the current millisecond time plus the extension MimeUtils derives from
        // the Uri, with "" passed as its default.
        val fileName = System.currentTimeMillis().toString() + "." + MimeUtils.getExtension(contentResolver, originalUri, "")
        // Returns start()'s result, which the title bar action uses to choose between submitting
        // now or waiting for the callback.
        return OssTaskFactory().createUriTask(
                originalUri,
                fileName, AvatarUploadCallback()).start()
    }

    /**
     * Reads the current text of both fields at call time, so this must run after any upload so
     * that avatarUrl is filled. The response callback is bound to this activity.
     */
    private fun submitProfile() {
        val personalSet = PersonalSet()
        personalSet.user_name = editName.text.toString()
        personalSet.sign_info = editBio.text.toString()
        if (!TextUtils.isEmpty(avatarUrl)) {
            personalSet.head_img = avatarUrl
        }
        RequestHelper.subscribe(profileApi?.updateUserInfo(personalSet), SaveProfileCallback()
                .bindTo(this))
    }

    /*************************************msg of avatar upload*******************************************/

    fun selectAvatar() {
        // A null result, as when no picture is chosen, changes no state. A chosen picture is
        // previewed locally and marked for upload on save, but nothing is uploaded yet.
        pickPictureAndCrop(1f) { uri ->
            uri?.let {
                val uriPath = uri.toString()
                ImageLoader2.loadFromUri(mContext, uriPath, imageAvatar, R.mipmap.ic_default_white)
                avatarUri = uri
                hasCustomAvatar = true
            }
        }
    }


    /*************************************self def inner class*******************************************/

    private inner class CallBackListener : View.OnClickListener {

        override fun onClick(v: View) {
            // Only the change-avatar row has a branch. Clicks on viewPersonalSet reach this
            // listener but match no case.
            when (v.id) {
                R.id.layout_personal_set_change_avatar -> {
                    avatarAction = REQUEST_CHANGE_AVATAR
                    selectAvatar()
                }
            }
        }
    }

    private inner class AvatarUploadCallback : UploadCallback() {
        override fun onUploaded(fileUploadResult: FileUploadResult) {
            // Upload results arriving while avatarAction is not REQUEST_CHANGE_AVATAR are dropped,
            // so neither handleUploadResult nor submitProfile runs.
            if (avatarAction == REQUEST_CHANGE_AVATAR) {
                handleUploadResult(fileUploadResult)
            }
        }
    }

    private inner class SaveProfileCallback : ResponseCallback<EmptNetData>() {

        override fun onSuccess(requestCode: Int, response: EmptNetData) {
            // A successful save hides loading and closes the screen.
            hideLoadingProgress()
            showMsg("")
            finish()
        }

        override fun onError(requestCode: Int, error: Throwable) {
            // On error only the loading state is cleared; the screen stays open with the edited
            // values.
            hideLoadingProgress()
        }
    }

    companion object {
        /**
         * Marker stored in avatarAction to tag an upload as a change of avatar.
         */
        const val REQUEST_CHANGE_AVATAR = 1
        const val ROUTER_PATH = "/mine/userdata"
    }
}
