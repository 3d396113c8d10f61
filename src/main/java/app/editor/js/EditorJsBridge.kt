/*
 * Exposes native methods that the rich text editor's web page calls through the WebView's
 * JavaScript interface, and passes each call on to the editor fragment. Each method logs the call
 * and decodes its string argument, either as JSON through the shared Gson instance or as a boolean
 * string. If the fragment is still reachable and attached to an activity, the matching fragment
 * method then runs on the UI thread. The fragment is held only weakly, so calls that arrive after
 * it is gone are dropped without notice. Two methods skip the UI-thread hop: one answers the page
 * with the stored topic list, and the other hands the page's callback map to the fragment.
 */
package app.editor.js

import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.settings.UserSettings
import com.eltalix.debug.klog.KLogger
import com.eltalix.yanxishe.editor.EditorFragment2
import com.eltalix.yanxishe.editor.entity.JsVideoInfo
import com.eltalix.yanxishe.editor.entity.SubmitButtonInfo
import com.eltalix.yanxishe.web.BaseWebJsInterface
import com.eltalix.yanxishe.web.EltalixWebView
import util.DataCache
import java.lang.ref.WeakReference

/**
 * JavaScript bridge of the rich text editor page; forwards calls from the web page to [EditorFragment2].
 */
class EditorJsBridge(
    fragment: EditorFragment2,
    webView: EltalixWebView
) : BaseWebJsInterface(webView) {
    private val tag = "EditorFragment"

    override fun getEventTargetKey() = "richedit"

    /**
     * The reference is weak so that the bridge, which the WebView can reach, does not keep a
     * destroyed fragment alive; every method treats a cleared reference as nothing to do.
     */
    private val fragmentRef = WeakReference(
        fragment
    )

    override fun getActivity(): FragmentActivity?
        = fragmentRef?.get()?.activity
    override fun getFragment(): Fragment?
        = fragmentRef?.get()

    @JavascriptInterface
    fun getFlowTopicData(callbackName: String?) {
        // Without a callback name there is nowhere to send the reply, so nothing is sent back to
        // the page.
        if (callbackName != null) {
            val json = UserSettings.getInstance().topicList
            callback2Web(callbackName, json)
        }
    }

    @JavascriptInterface
    fun onFilesUploading(params: String?) {
        KLogger.logVerboseTagged(
            tag,
            "H5桥接:js call native",
            "native方法:onFilesUploading($params)"
        )
        // Methods annotated with JavascriptInterface run on a WebView background thread, so
        // fragment work is posted with runOnUiThread; a missing fragment or activity skips it.
        fragmentRef.get()?.run {
            activity?.run {
                runOnUiThread {
                    setFilesUploading(params)
                }
            }
        }
    }

    @JavascriptInterface
    fun regEditorCallback(params: String?) {
        KLogger.logVerboseTagged(
            tag,
            "H5桥接:js call native",
            "native方法:regEditorCallback"
        )
        KLogger.logFileTagged(tag, params)
        fragmentRef.get()?.run {
            // Gson reads the JSON object into a HashMap, and the cast only changes its static
            // type; null params give null, which is passed on. Unlike most methods here, this one
            // runs on the calling thread.
            setJsCallbacks(
                DataCache.getGson().fromJson(
                    params,
                    HashMap::class.java
                ) as Map<String, String>?
            )
        }
    }

    @JavascriptInterface
    fun retryUploadVideo(params: String?) {
        KLogger.logVerboseTagged(
            tag,
            "H5桥接:js call native",
            "native方法:retryUploadVideo"
        )
        KLogger.logFileTagged(tag, params)
        // The JSON is parsed on the bridge thread before the fragment check, so malformed JSON
        // throws a JsonSyntaxException out of this call even when the fragment is gone.
        val info = DataCache.getGson().fromJson(params, JsVideoInfo::class.java)
        fragmentRef.get()?.run {
            activity?.run {
                runOnUiThread {
                    insertVideo(info)
                }
            }
        }
    }

    @JavascriptInterface
    fun setNavTitle(params: String?) {
        KLogger.logVerboseTagged(
            tag,
            "H5桥接:js call native",
            "native方法:setNavTitle($params)"
        )
        fragmentRef.get()?.run {
            activity?.run {
                runOnUiThread {
                    setPageTitle(params)
                }
            }
        }
    }

    @JavascriptInterface
    fun setRichEditEnable(params: String?) {
        KLogger.logVerboseTagged(
            tag,
            "H5桥接:js call native",
            "native方法:setRichEditEnable($params)"
        )
        fragmentRef.get()?.run {
            activity?.run {
                runOnUiThread {
                    // toBoolean is true only for "true" in any letter case, so "1" gives false,
                    // and null params give null.
                    setRichEditVisible(params?.toBoolean())
                }
            }
        }
    }

    @JavascriptInterface
    fun setSubmitButton(params: String?) {
        KLogger.logVerboseTagged(
            tag,
            "H5桥接:js call native",
            "native方法:setSubmitButton"
        )
        KLogger.logFileTagged(tag, params)
        val info = DataCache.getGson().fromJson(params, SubmitButtonInfo::class.java)
        fragmentRef.get()?.run {
            activity?.run {
                runOnUiThread {
                    // With params {"visible":"TRUE","enable":"no","text":"Post"} this passes true,
                    // false and "Post"; null params make info null, so all three arguments are
                    // null.
                    setPageNavRightButton(info?.visible?.toBoolean(), info?.enable?.toBoolean(), info?.text)
                }
            }
        }
    }

    @JavascriptInterface
    fun setVideoCover(params: String?) {
        KLogger.logVerboseTagged(
            tag,
            "H5桥接:js call native",
            "native方法:setVideoCover"
        )
        KLogger.logFileTagged(tag, params)
        // Parsed the same way as in retryUploadVideo, and the result is passed to openVideoCrop on
        // the UI thread.
        val info = DataCache.getGson().fromJson(params, JsVideoInfo::class.java)
        fragmentRef.get()?.run {
            activity?.run {
                runOnUiThread {
                    openVideoCrop(info)
                }
            }
        }
    }

    @JavascriptInterface
    fun setVideoEnable(params: String?) {
        KLogger.logVerboseTagged(
            tag,
            "H5桥接:js call native",
            "native方法:setVideoEnable($params)"
        )
        fragmentRef.get()?.run {
            activity?.run {
                runOnUiThread {
                    // This follows the same boolean rule as setRichEditEnable.
                    setMediaSelectEnabled(params?.toBoolean())
                }
            }
        }
    }

    @JavascriptInterface
    fun toggleEditToolbar(params: String?) {
        KLogger.logVerboseTagged(
            tag,
            "H5桥接:js call native",
            "native方法:toggleEditToolbar($params)"
        )
        fragmentRef.get()?.run {
            activity?.run {
                runOnUiThread {
                    setToolbarVisible(params?.toBoolean())
                }
            }
        }
    }

    @JavascriptInterface
    fun updateKeyboardStatus(params: String?) {
        KLogger.logVerboseTagged(
            tag,
            "H5桥接:js call native",
            "native方法:updateKeyboardStatus"
        )
        KLogger.logFileTagged(tag, params)
        // Values stay untyped because Gson, reading into a plain HashMap, turns JSON numbers into
        // Double, booleans into Boolean and nested objects into maps.
        val map = DataCache.getGson().fromJson(
            params,
            HashMap::class.java
        ) as Map<String, *>?
        fragmentRef.get()?.run {
            activity?.run {
                runOnUiThread {
                    applyStyleState(map)
                }
            }
        }
    }

    @JavascriptInterface
    fun updateKeyboardText(params: String?) {
        KLogger.logVerboseTagged(
            tag,
            "H5桥接:js call native",
            "native方法:updateKeyboardText"
        )
        KLogger.logFileTagged(tag, params)
        // The map is typed as string to string for setSaveLabels; null params pass null through to
        // it.
        val map = DataCache.getGson().fromJson(
            params,
            HashMap::class.java
        ) as Map<String, String>?
        fragmentRef.get()?.run {
            activity?.run {
                runOnUiThread {
                    setSaveLabels(map)
                }
            }
        }
    }

}
