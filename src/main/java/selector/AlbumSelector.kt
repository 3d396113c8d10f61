package selector

import android.content.Context
import androidx.fragment.app.Fragment
import com.luck.picture.app.eltalix.PictureFastSelectorFragment
import engine.MediaFileEngine
import loading.LoadingView

/**
 * Opens the album panel in a page: create gives the panel for a fragment, set up with setup and
 * put in place with attach. fileEngine (set once by the page's initializer) copies what is picked
 * into the app's own storage.
 */
object AlbumSelector {
    @JvmStatic
    var fileEngine: MediaFileEngine? = null

    /**
     * The panel for host, with videos offered when videoEnabled; null while host has no activity.
     */
    @JvmStatic
    fun create(host: Fragment, videoEnabled: Boolean, loadingFactory: (Context) -> LoadingView): PictureFastSelectorFragment? {
        if (host.activity == null) {
            return null
        }
        return PictureFastSelectorFragment.newInstance(host, videoEnabled, loadingFactory, fileEngine)
    }
}
