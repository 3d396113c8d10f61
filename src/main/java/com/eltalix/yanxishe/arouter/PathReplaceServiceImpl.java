/*
 * Rewrites route paths and URIs into the app's route space. forString returns plain paths
 * unchanged after a debug log. forUri picks a rewrite from the scheme and host: web URLs are
 * wrapped in a web route, "lightwx" URIs get a fixed host, "home" sub-pages are nested under the
 * home route, and other hosts are prefixed with "eltalix/". Null URIs, URIs without a host and
 * URIs whose host is already "eltalix" are returned unchanged.
 */
package com.eltalix.yanxishe.arouter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;
import com.eltalix.debug.klog.KLogger;

import java.util.HashMap;

import config.UrlConfig;

import net.jalrenix.DeviceInfo;

@Route(path = "/pathservice/replace")
public class PathReplaceServiceImpl implements PathReplaceService {

	/**
	 * Public, static and non-final, so other code can change the scheme used for wrapped web URLs.
	 */
	static public String schemePrefix = "light:";

	@Override
	public void init(Context context) {

	}

	// For normal path.
	@Override
	public String forString(String path) {
		KLogger.logDebugText("path-->" + path);
		return path;
	}

	// For uri type.
	@Override
	public Uri forUri(Uri uri) {

		if (null != uri) {
			String host = uri.getHost();
			String u = uri.toString();

			// A URI with no host, for example "light:foo", is returned unchanged.
			if (TextUtils.isEmpty(u) || TextUtils.isEmpty(host)) {
				return uri;
			}
			String scheme = uri.getScheme();

			if ("http".equals(scheme) || "https".equals(scheme)) {
				String modifiedUri = schemePrefix + "//eltalix/web/default";
				// add params
				HashMap<String, String> paramHashMap = new HashMap<>();
				paramHashMap.put("url", uri.toString());
				return Uri.parse(DeviceInfo.appendQueryParams(modifiedUri, paramHashMap));
			} else if ("lightwx".equals(scheme)) {
				// replaceFirst treats the host as a regular expression and replaces its first
				// match, which is normally the host right after the scheme.
				u = u.replaceFirst(host, "www.company.example/yanxishewx/miniprogram");
				return Uri.parse(u);
			} else if (TextUtils.equals(host, "home") && !TextUtils.equals(uri.getPath(), "/default")) {
				//特殊处理，以兼容是主页tab，但是有二级页面的情况
				u = UrlConfig.homeUri.toString().replaceFirst(host, "eltalix/"+ host);
				// add params
				HashMap<String, String> paramHashMap = new HashMap<>();
				// For a host "home" with path "/course", the first "home" in UrlConfig.homeUri
				// becomes "eltalix/home", and the whole original URI is carried as linkPageUrl.
				paramHashMap.put("linkPageUrl", uri.toString());
				return Uri.parse(DeviceInfo.appendQueryParams(u, paramHashMap));

			} else if (TextUtils.equals(host, "eltalix")) {
				// A eltalix host is returned as is, so a URI already rewritten below is not
				// prefixed twice.
				return uri;
			} else {
				u = u.replaceFirst(host, "eltalix/" + host);
				//分享
				if (TextUtils.equals(host, "pop") && TextUtils.equals(uri.getPath(),"/share/web")) {
					u = u.replaceFirst("pop", "web/pop");
				}
				return Uri.parse(u);
			}

		} else {
			return uri;
		}
	}
}
