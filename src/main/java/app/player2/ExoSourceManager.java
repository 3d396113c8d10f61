package app.player2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.httpdns.HttpDnsManager;
import net.jalrenix.HostRedirect;

/**
 * Makes the media sources the players load: over HTTP through a disk cache, a url on one of the
 * app's hosts sent where HostRedirect points, and with DNS enabled a plain-http host fetched at the
 * address HttpDnsManager resolved ahead (the host kept in the Host header).
 */
public class ExoSourceManager {
    private static final long CACHE_SIZE = 256L * 1024 * 1024;

    private final Context context;
    private boolean dnsEnabled;
    private SimpleCache cache;

    private ExoSourceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ExoSourceManager create(Context context) {
        return new ExoSourceManager(context);
    }

    public void setDnsEnabled(boolean dnsEnabled) {
        this.dnsEnabled = dnsEnabled;
    }

    public MediaSource createMediaSource(String url, TransferListener transferListener) {
        Uri uri = Uri.parse(url);
        Map<String, String> headers = new HashMap<>();
        String redirected = HostRedirect.redirect(url);
        if (!TextUtils.equals(redirected, url)) {
            headers.put(HostRedirect.ORIGINAL_HOST_HEADER, uri.getHost());
            uri = Uri.parse(redirected);
        } else if (dnsEnabled && "http".equals(uri.getScheme())) {
            List<InetAddress> addresses = HttpDnsManager.getInstance().getResolved(uri.getHost());
            if (addresses != null && !addresses.isEmpty()) {
                headers.put("Host", uri.getHost());
                InetAddress address = addresses.get(0);
                String host = address instanceof Inet6Address ? "[" + address.getHostAddress() + "]" : address.getHostAddress();
                String authority = host + (uri.getPort() != -1 ? ":" + uri.getPort() : "");
                uri = uri.buildUpon().encodedAuthority(authority).build();
            }
        }
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setDefaultRequestProperties(headers)
                .setTransferListener(transferListener);
        SimpleCache mediaCache = getCache();
        if (mediaCache == null) {
            return new DefaultMediaSourceFactory(httpFactory).createMediaSource(MediaItem.fromUri(uri));
        }
        CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory()
                .setCache(mediaCache)
                .setUpstreamDataSourceFactory(httpFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        return new DefaultMediaSourceFactory(cacheFactory).createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Lets go of the disk cache (one folder can be held by one cache at a time); the next source
     * opens it again.
     */
    public void releaseCache() {
        if (cache != null) {
            cache.release();
            cache = null;
        }
    }

    /**
     * Null while another player holds the cache folder: that source then loads without a cache.
     */
    private SimpleCache getCache() {
        File dir = new File(context.getCacheDir(), "exo_media");
        if (cache == null && !SimpleCache.isCacheFolderLocked(dir)) {
            cache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(CACHE_SIZE), new ExoDatabaseProvider(context));
        }
        return cache;
    }
}
