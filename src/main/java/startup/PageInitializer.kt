package startup

import com.luck.picture.app.eltalix.engine.MediaSanboxFileEngine
import selector.AlbumSelector

/**
 * What the editor page needs set up once: the album's engine that copies picked media into the
 * app's own storage.
 */
object PageInitializer {
    @JvmStatic
    fun init() {
        if (AlbumSelector.fileEngine == null) {
            AlbumSelector.fileEngine = MediaSanboxFileEngine()
        }
    }
}
