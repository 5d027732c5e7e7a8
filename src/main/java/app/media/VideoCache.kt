package app.media

import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import app.util.ContextHolder
import java.io.File

/**
 * The one disk cache of streamed videos (a SimpleCache may be opened only once per folder):
 * up to 100 MB under the app's cache folder, the least recently played dropped first.
 */
object VideoCache {
    @JvmStatic
    val cache: SimpleCache by lazy {
        val context = ContextHolder.appContext()
        SimpleCache(
            File(context.cacheDir, "video"),
            LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024),
            StandaloneDatabaseProvider(context)
        )
    }
}
