package common

import android.content.Context
import android.os.Environment
import util.AppContextHolder
import java.io.File

/**
 * The app's directories. Its own files live in the external files directory (internal storage
 * if there is none): "light" for pictures and downloads, "video" for edited videos. Path getters
 * end with a '/' so a file name can be appended; directories are created when asked for.
 */
object StoragePaths {

    private val context: Context
        get() = AppContextHolder.getInstance().context

    private fun ensure(dir: File): File = dir.also { it.mkdirs() }

    private val root: File
        get() = context.getExternalFilesDir(null) ?: context.filesDir

    /** The primary shared storage of the device. */
    @JvmStatic
    val primary: File
        get() = Environment.getExternalStorageDirectory()

    @JvmStatic
    val light: File
        get() = ensure(File(root, "light"))

    @JvmStatic
    val video: File
        get() = ensure(File(root, "video"))

    /** The app's cache directory, external if there is one. */
    @JvmStatic
    fun getCacheDirPath(): String = ensure(context.externalCacheDir ?: context.cacheDir).path + File.separator

    @JvmStatic
    fun getCacheDir(): String = getCacheDirPath()

    @JvmStatic
    fun getImageDirPath(): String = ensure(File(light, "image")).path + File.separator

    @JvmStatic
    fun getDownloadDir(): String = ensure(File(light, "download")).path + File.separator
}
