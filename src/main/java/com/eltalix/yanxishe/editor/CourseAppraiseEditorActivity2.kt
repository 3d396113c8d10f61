/*
 * Hosts an editor fragment in a routed activity and passes the routed "url" to it as a fragment
 * argument. Keyboard changes, activity results, back presses and taps on the right-hand title-bar
 * button are forwarded to the fragment. Public setters let other code change the page title, that
 * button and the upload-progress text. The "param_from_home_center" flag switches the open and
 * close transitions to the editor's own animations.
 */
package com.eltalix.yanxishe.editor

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.debug.klog.KLog
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.editor.databinding.EditorActivityCourseappraiseEdit2Binding
import com.eltalix.yanxishe.tools.system.setting.applySystemBarsStyle
import kotlin.jvm.JvmField
import util.ResourceUtils
import startup.PageInitializer

@Route(path = "/flow/edit")
class CourseAppraiseEditorActivity2 : AbsBaseActivity() {

    /**
     * Created in initView, so every use goes through a safe call in case it does not exist yet.
     */
    private var editorFragment: EditorFragment2? = null

    /**
     * Filled from the "url" extra by the generated injector; when it stays null the fragment gets
     * no arguments at all.
     */
    @JvmField
    @Autowired(name = "url")
    var editorUrl: String? = null

    /**
     * The non-null default matters because the injector unwraps this value with !! as the fallback
     * for getBooleanExtra.
     */
    @JvmField
    @Autowired(name = "param_from_home_center")
    var fromHomeCenter: Boolean? = false

    private lateinit var viewBinding: EditorActivityCourseappraiseEdit2Binding

    override fun setContentView() {
        viewBinding = EditorActivityCourseappraiseEdit2Binding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
        // Only an exact true selects the custom open animation; null and false keep the default
        // transition.
        if (fromHomeCenter == true) {
            overridePendingTransition(R.anim.editor_top_in, R.anim.activity_open_exit)
        }
    }

    override fun initView() {
        editorFragment = EditorFragment2()
        // The arguments are attached before the transaction below commits, so the fragment already
        // has "url" when it is added.
        editorUrl?.let {
            val bundle = Bundle()
            bundle.putString("url", it)
            editorFragment?.arguments = bundle
        }

        // commitAllowingStateLoss lets the replace run even after state was saved, but the change
        // may then be lost on restore.
        mFragmentManager.beginTransaction().replace(
            R.id.fl_container,
            editorFragment!!,
            TAG
        ).commitAllowingStateLoss()
    }

    fun setSystemBar(barColor: Int) {
        // Top padding is always the status bar height; bottom padding is the keyboard height while
        // the keyboard shows and the navigation bar height otherwise, so content stays clear of
        // both. The fragment is told about the keyboard only while it is visible.
        applySystemBarsStyle(true, true, true, Color.WHITE, barColor) { status ->
            if (status.isImeVisible) {
                editorFragment?.let {
                    if (it.isVisible == true) {
                        it.keyBoardShow(status.imeheight)
                    }
                }
                viewBinding.root.setPadding(0,status.statusBarsHeight,0,status.imeheight)
                // once the keyboard is up, the placeholder input is no longer needed
                if (viewBinding.tempEditText.parent != null) {
                    (viewBinding.tempEditText.parent as? ViewGroup)?.removeView(viewBinding.tempEditText)
                }
            } else {
                editorFragment?.let {
                    if (it.isVisible == true) {
                        it.keyBoardHide(status.imeheight)
                    }
                }
                viewBinding.root.setPadding(0,status.statusBarsHeight,0,status.navigationBarsHeight)
            }
        }
    }

    fun setPageTitle(title: String?) {
        viewBinding.title.setText(title)
    }

    fun setPageNavRightButton(visible: Boolean?, enable: Boolean?, title: String?) {
        // A null visible hides the button, while a null enable leaves it enabled.
        viewBinding.submitButton.visibility = if (visible == true) View.VISIBLE else View.GONE
        viewBinding.submitButton.isEnabled = enable ?: true
        viewBinding.submitButton.setText(title)
    }

    private fun onNavRightButtonClick(view: View) {
        editorFragment?.callJsSubmit()
    }

    override fun bindListener() {
        setSystemBar(ResourceUtils.getColor(R.color.LIGHT_Blue_10))
        viewBinding.submitButton.setOnClickListener(::onNavRightButtonClick)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null fragment gives null, not false, so results are forwarded only to a fragment that
        // exists and is attached.
        if (editorFragment?.isDetached == false) {
            editorFragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Back goes ahead only when the fragment returns true, so a null fragment swallows the
        // press.
        if (editorFragment?.onBackPressed() == true) super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        KLog.v(TAG, newConfig.toString())
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSwipeBackEnable(true)
        PageInitializer.init()
    }

    override fun onResume() {
        // The placeholder keeps focus only until the keyboard first appears, because setSystemBar
        // then removes it from its parent.
        if (viewBinding?.tempEditText?.parent != null) {
            KLog.v(TAG, "showKeyboard", "etTemp requestFocus")
            viewBinding?.tempEditText?.requestFocus()
        }
        super.onResume()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish to pair the closing animation with the custom opening one.
        if (fromHomeCenter == true) {
            overridePendingTransition(R.anim.activity_close_enter, R.anim.editor_top_out)
        }
    }

    fun setFilesUploading(format: String?) {
        viewBinding.filesUploadProgress.text = format
        // Swipe-back is off while progress text is shown: null or "" turns it on, and "1/3" turns
        // it off.
        setSwipeBackEnable(format.isNullOrBlank())
    }


}
