/*
 * Times web page loads keyed by URL. startTrack or markPreTime opens a TrackRecord in
 * trackRecords. setDnsResult and recordRequestStatus fill it in while the load runs, and
 * finishTrack stamps the end, logs the report and drops the entry. Calls for a URL with no open
 * record are ignored, except markPreTime, which creates the record itself. Only URLs starting with
 * "http" are handled, and there is one record per distinct URL string, so overlapping loads of the
 * same URL share and overwrite a single record.
 */
package com.eltalix.yanxishe.web;

import android.net.Uri;
import android.text.TextUtils;

import analytics.BaseAnalytics;
import com.eltalix.debug.klog.KLogger;
import java.util.HashMap;
import java.util.Map;

public class WebRequestTracker extends BaseAnalytics {

    private final String tag = "WebTrackUtil";

    public WebRequestTracker() {
        trackRecords = new HashMap<>();
    }

    /**
     * Open records keyed by exact URL string; an entry lives from startTrack or markPreTime until
     * finishTrack removes it.
     */
    Map<String, TrackRecord> trackRecords;

    public void clearRecords() {
        trackRecords.clear();
    }

    boolean isTrackable(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }

    void startTrack(String url) {
        if (!isTrackable(url)) {
            return;
        }
        KLogger.logVerboseTagged(tag, "\n\n------------------------start----------------------------------------\n\n" + url + "\n\n----------------------------------------------------------------------\n\n");

        // A fresh record replaces any one already stored for this URL, so a preTime marked before
        // this call is lost and logReport then measures from startTime.
        TrackRecord record = new TrackRecord();
        record.parseUrl(url);

        record.setStartTime(System.currentTimeMillis());

        trackRecords.put(url, record);

    }

    void finishTrack(boolean result, String url, int resultCode, CharSequence desc) {
        if (!isTrackable(url)) {
            return;
        }
        WebRequestTracker.TrackRecord record = trackRecords.get(url);
        if (null == record) {
            return;
        }
        // On success, a status already stored by recordRequestStatus is kept and resultCode fills
        // in only while the code is still unset; on failure the given code always wins. Example: a
        // recorded 404 followed by finishTrack(true, url, 200, ...) logs 404.
        if (result) {
            if (record.unsetCode == record.getResultCode()) {
                record.setResultCode(resultCode);
            }
        } else {
            record.setResultCode(resultCode);
        }

        record.setResultDesc(desc);
        record.setResult(result);
        record.setEndTime(System.currentTimeMillis());

        record.logReport();

        KLogger.logVerboseTagged(tag, "\n\n------------------------end----------------------------------------\n\n" + url + "\n\n----------------------------------------------------------------------\n\n");

        // After removal, later calls for this URL are ignored until it is started or marked again.
        trackRecords.remove(url);

    }

    public void setDnsResult(boolean useDns, String ip, String url) {
        if (!isTrackable(url)) {
            return;
        }
        WebRequestTracker.TrackRecord record = trackRecords.get(url);
        if (null == record) {
            return;
        }
        record.setUseDns(useDns);
        // A null ip is stored as an empty string so the report never prints null for it.
        record.setIp(null == ip ? "" : ip);
    }

    void markPreTime(String url) {
        if (!isTrackable(url)) {
            return;
        }
        WebRequestTracker.TrackRecord record = trackRecords.get(url);
        // Unlike the other updaters this creates the record, leaving startTime at 0, which
        // logReport treats as a load timed from preTime.
        if (null == record) {
            record = new WebRequestTracker.TrackRecord();
            record.parseUrl(url);
            trackRecords.put(url, record);
        }
        record.setPreTime(System.currentTimeMillis());
    }

    void recordRequestStatus(String url, int code) {
        if (!isTrackable(url)) {
            return;
        }
        TrackRecord record = trackRecords.get(url);
        if (null == record) {
            return;
        }
        record.setResultCode(code);
    }

    /**
     * Inner, non-static class so logReport can reach the outer tag; holds one load's fields, with
     * unsetCode marking a resultCode not yet given.
     */
    class TrackRecord {
        String host;
        @SuppressWarnings("all")
        final int unsetCode = -952700;
        String ip = "";
        boolean useDns;
        String path;
        boolean result;
        int resultCode = unsetCode;
        CharSequence resultDesc;
        long startTime;
        long preTime;
        long endTime;

        public int getResultCode() {
            return resultCode;
        }

        /**
         * A parse failure is only printed, and host and path then stay null.
         */
        public void parseUrl(String url) {
            Uri uri = null;
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != uri) {
                setHost(uri.getHost());
                setPath(uri.getPath());
            }
        }

        public void logReport() {

            // The last item is the duration: endTime minus startTime, or endTime minus preTime
            // when startTime is 0. Example: preTime 1000 and endTime 1450 on a never-started
            // record gives 450.
            KLogger.logVerboseTagged(tag,
                    "host:" + host,
                    "useDNS:" + useDns,
                    "ip:" + ip,
                    "path:" + path,
                    "result:" + result,
                    "resultCode:" + resultCode,
                    "resultDesc:" + resultDesc,
                    "startTime:" + startTime,
                    "preTime:" + preTime,
                    "endTime:" + endTime,
                    "coastDuation" + ((0 == startTime) ? (endTime - preTime) : (endTime - startTime))
            );
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setPreTime(long preTime) {
            this.preTime = preTime;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public void setResultDesc(CharSequence resultDesc) {
            this.resultDesc = resultDesc;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setUseDns(boolean useDns) {
            this.useDns = useDns;
        }
    }
}
