// Stand-in for TEduBoardController of the Tencent interactive whiteboard SDK (TEduBoard; not served, it
// renders through a web engine and a cloud service). This one keeps the files, boards and page of a
// board in memory: the board view is a plain View, init reports onTEBInit on the main looper, adding,
// switching and deleting files and stepping pages update that model and report the matching callbacks,
// and a local page or file change is given out as sync data ({"fileId":..,"pageIndex":..}) that
// addSyncData applies. Drawing is not modelled.
package com.tencent.teduboard;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TEduBoardController {
    public static final String DEFAULT_FILE_ID = "#DEFAULT";
    // File types of this stand-in: the blank default file, and a transcoded paged document.
    static final int FILE_TYPE_BOARD = 0;
    static final int FILE_TYPE_TRANSCODED = 2;
    // Error codes of this stand-in.
    static final int ERR_AUTH = 1;
    static final int ERR_NO_SUCH_FILE = 2;
    static final int WARN_BAD_SYNC_DATA = 3;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TEduBoardCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Map<String, TEduBoardFileInfo> files = new LinkedHashMap<>();
    private View renderView;
    private boolean initialized;
    private String currentFileId;
    private int seq;

    public TEduBoardController(Context context) {
        this.context = context;
    }

    public void addCallback(TEduBoardCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(TEduBoardCallback callback) {
        callbacks.remove(callback);
    }

    /** Needs a user id and a user signature; without them onTEBError is reported instead. */
    public synchronized void init(TEduBoardAuthParam authParam, int roomId, TEduBoardInitParam initParam) {
        if (authParam == null || TextUtils.isEmpty(authParam.userId) || TextUtils.isEmpty(authParam.userSig)) {
            post(cb -> cb.onTEBError(ERR_AUTH, "init needs a userId and a userSig"));
            return;
        }
        initialized = true;
        files.clear();
        TEduBoardFileInfo defaultFile = new TEduBoardFileInfo();
        defaultFile.fileId = DEFAULT_FILE_ID;
        defaultFile.fileType = FILE_TYPE_BOARD;
        addBoard(defaultFile);
        files.put(DEFAULT_FILE_ID, defaultFile);
        currentFileId = DEFAULT_FILE_ID;
        post(TEduBoardCallback::onTEBInit);
    }

    public synchronized void uninit() {
        initialized = false;
        files.clear();
        currentFileId = null;
    }

    public synchronized View getBoardRenderView() {
        if (renderView == null) {
            renderView = new View(context);
        }
        return renderView;
    }

    public void addBoardViewToContainer(ViewGroup container, View boardView, ViewGroup.LayoutParams params) {
        if (boardView.getParent() instanceof ViewGroup) {
            ((ViewGroup) boardView.getParent()).removeView(boardView);
        }
        container.addView(boardView, params);
    }

    public void setBoardContentFitMode(int mode) {
    }

    public void setSyncVideoStatusEnable(boolean enable, boolean syncToRemote) {
    }

    /** Drawing is not modelled, so there is nothing to clear. */
    public void clear(boolean clearBackground) {
    }

    public synchronized void syncAndReload() {
        final String fileId = currentFileId;
        post(TEduBoardCallback::onTEBRefresh);
        if (fileId != null) {
            post(cb -> cb.onTEBSwitchFile(fileId));
        }
    }

    /** Returns the new file's id, or null before init. */
    public synchronized String addTranscodeFile(TEduBoardTranscodeFileResult result, boolean show) {
        if (!initialized || result == null) {
            return null;
        }
        TEduBoardFileInfo file = new TEduBoardFileInfo();
        file.fileId = "TRANSCODE-" + (++seq);
        file.title = result.title;
        file.fileType = FILE_TYPE_TRANSCODED;
        for (int i = 0; i < Math.max(1, result.pages); i++) {
            addBoard(file);
        }
        files.put(file.fileId, file);
        final String fileId = file.fileId;
        final List<String> boardIds = boardIds(file);
        post(cb -> cb.onTEBAddTranscodeFile(fileId));
        post(cb -> cb.onTEBAddBoard(boardIds, fileId));
        if (show) {
            switchFile(fileId);
        }
        return fileId;
    }

    public synchronized void switchFile(String fileId) {
        if (!files.containsKey(fileId)) {
            post(cb -> cb.onTEBError(ERR_NO_SUCH_FILE, "no file " + fileId));
            return;
        }
        currentFileId = fileId;
        post(cb -> cb.onTEBSwitchFile(fileId));
        postSyncData();
    }

    public synchronized void deleteFile(String fileId) {
        if (DEFAULT_FILE_ID.equals(fileId) || files.remove(fileId) == null) {
            return;
        }
        post(cb -> cb.onTEBDeleteFile(fileId));
        if (fileId.equals(currentFileId)) {
            switchFile(DEFAULT_FILE_ID);
        }
    }

    /** A file left with no board gets a fresh blank one, so it can still be shown. */
    public synchronized void deleteBoard(String boardId) {
        for (TEduBoardFileInfo file : files.values()) {
            for (int i = 0; i < file.boardInfoList.size(); i++) {
                if (file.boardInfoList.get(i).boardId.equals(boardId)) {
                    file.boardInfoList.remove(i);
                    final String fileId = file.fileId;
                    post(cb -> cb.onTEBDeleteBoard(Collections.singletonList(boardId), fileId));
                    if (file.boardInfoList.isEmpty()) {
                        final List<String> added = Collections.singletonList(addBoard(file));
                        post(cb -> cb.onTEBAddBoard(added, fileId));
                    }
                    file.pageCount = file.boardInfoList.size();
                    file.pageIndex = Math.min(file.pageIndex, file.pageCount - 1);
                    return;
                }
            }
        }
    }

    public void prevStep() {
        step(-1);
    }

    public void nextStep() {
        step(1);
    }

    /** Applies sync data given out by a board (see the top of this file); other data is ignored. */
    public synchronized void addSyncData(String data) {
        try {
            JSONObject json = new JSONObject(data);
            TEduBoardFileInfo file = files.get(json.optString("fileId"));
            int pageIndex = json.optInt("pageIndex", -1);
            if (file == null || pageIndex < 0 || pageIndex >= file.pageCount) {
                return;
            }
            if (!file.fileId.equals(currentFileId)) {
                currentFileId = file.fileId;
                post(cb -> cb.onTEBSwitchFile(file.fileId));
            }
            if (pageIndex != file.pageIndex) {
                file.pageIndex = pageIndex;
                reportPage(file);
            }
        } catch (JSONException e) {
            post(cb -> cb.onTEBWarning(WARN_BAD_SYNC_DATA, "sync data not understood: " + data));
        }
    }

    public synchronized TEduBoardFileInfo getFileInfo(String fileId) {
        TEduBoardFileInfo file = files.get(fileId);
        return file != null ? file.copy() : null;
    }

    public synchronized List<TEduBoardFileInfo> getFileInfoList() {
        List<TEduBoardFileInfo> list = new ArrayList<>();
        for (TEduBoardFileInfo file : files.values()) {
            list.add(file.copy());
        }
        return list;
    }

    private synchronized void step(int delta) {
        TEduBoardFileInfo file = currentFileId != null ? files.get(currentFileId) : null;
        if (file == null) {
            return;
        }
        int pageIndex = Math.max(0, Math.min(file.pageCount - 1, file.pageIndex + delta));
        if (pageIndex != file.pageIndex) {
            file.pageIndex = pageIndex;
            reportPage(file);
            postSyncData();
        }
    }

    /** onTEBGotoBoard gets (board id, file id, null); the file id is what the app looks up. */
    private void reportPage(TEduBoardFileInfo file) {
        final String boardId = file.boardInfoList.get(file.pageIndex).boardId;
        final String fileId = file.fileId;
        final int pageIndex = file.pageIndex;
        final int pageCount = file.pageCount;
        post(cb -> cb.onTEBGotoStep(pageIndex, pageCount));
        post(cb -> cb.onTEBGotoBoard(boardId, fileId, null));
    }

    private void postSyncData() {
        TEduBoardFileInfo file = files.get(currentFileId);
        try {
            final String data = new JSONObject().put("fileId", file.fileId).put("pageIndex", file.pageIndex).toString();
            post(cb -> cb.onTEBSyncData(data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String addBoard(TEduBoardFileInfo file) {
        TEduBoardBoardInfo board = new TEduBoardBoardInfo();
        board.boardId = file.fileId + "-" + (++seq);
        file.boardInfoList.add(board);
        file.pageCount = file.boardInfoList.size();
        return board.boardId;
    }

    private static List<String> boardIds(TEduBoardFileInfo file) {
        List<String> ids = new ArrayList<>();
        for (TEduBoardBoardInfo board : file.boardInfoList) {
            ids.add(board.boardId);
        }
        return ids;
    }

    private interface Event {
        void deliver(TEduBoardCallback callback);
    }

    private void post(Event event) {
        mainHandler.post(() -> {
            for (TEduBoardCallback callback : callbacks) {
                event.deliver(callback);
            }
        });
    }

    public static class TEduBoardAuthParam {
        public int sdkAppId;
        public String userId;
        public String userSig;

        public TEduBoardAuthParam(int sdkAppId, String userId, String userSig) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
        }
    }

    public static class TEduBoardInitParam {
        public String ratio;
        public int boardContentFitMode;
        public MouseToolBehavior mouseToolBehavior;
        public boolean drawEnable;
        public boolean progressEnable;
        public int toolType;
        public boolean timSync;
    }

    public static class MouseToolBehavior {
        public boolean whiteBoard;
        public boolean h5PPT;
        public boolean imgPPT;
        public boolean imgFile;
    }

    public static class TEduBoardTranscodeFileResult {
        public String title;
        public String resultUrl;
        public int pages;
        public String resolution;

        public TEduBoardTranscodeFileResult(String title, String resultUrl, int pages, String resolution) {
            this.title = title;
            this.resultUrl = resultUrl;
            this.pages = pages;
            this.resolution = resolution;
        }
    }

    public static class TEduBoardBoardInfo {
        public String boardId;
    }

    public static class TEduBoardFileInfo {
        public String fileId;
        public String title;
        public int fileType;
        public int pageIndex;
        public int pageCount;
        public List<TEduBoardBoardInfo> boardInfoList = new ArrayList<>();

        TEduBoardFileInfo copy() {
            TEduBoardFileInfo copy = new TEduBoardFileInfo();
            copy.fileId = fileId;
            copy.title = title;
            copy.fileType = fileType;
            copy.pageIndex = pageIndex;
            copy.pageCount = pageCount;
            copy.boardInfoList = new ArrayList<>(boardInfoList);
            return copy;
        }
    }

    public static class ElementItem {
    }

    /** The board's events; the methods are those the app's implementers override. */
    /** The board's events: the methods the app's implementers override. */
    public interface TEduBoardCallback {
        void onTEBInit();

        void onTEBHistroyDataSyncCompleted();

        void onTEBAddBoard(List<String> boardIds, String fileId);

        void onTEBDeleteBoard(List<String> boardIds, String fileId);

        void onTEBGotoBoard(String boardId, String fileId, String extra);

        void onTEBSnapshot(String boardFile, int reason, String url);

        void onTEBScrollChanged(String boardFile, int width, double scrollLeft, double scrollTop, double offset);

        void onTEBScaleChanged(String boardFile, double scale, double scrollLeft, double scrollTop);

        void onTEBAddTranscodeFile(String s);

        void onTEBAddImagesFile(String s);

        void onTEBDeleteFile(String s);

        void onTEBSwitchFile(String s);

        void onTEBFileUploadProgress(String file, int total, int current, int speed, float progress);

        void onTEBFileUploadStatus(String file, int result, int code, String reason);

        void onTEBError(int code, String errorInfo);

        void onTEBWarning(int code, String warning);

        void onTEBSetBackgroundImage(String currentBoard);

        void onTEBGotoStep(int step, int count);

        void onTEBRectSelected();

        void onTEBCursorPositionChanged(Point point);

        void onTEBUndoStatusChanged(boolean enable);

        void onTEBRedoStatusChanged(boolean enable);

        void onTEBSyncData(String s);

        void onTEBAddElement(String file, int type, String data);

        void onTEBDeleteElement(List<String> s);

        void onTEBImportInLocalModeCompleted(int count);

        void onTEBAudioStatusChanged(String error, int maxTime, float currentTime, float bufTime);

        void onTEBVideoStatusChanged(String error, int maxTime, float currentTime, float bufTime);

        void onTEBSelectElement(List<ElementItem> list);

        void onTEBElementPositionChange(List<ElementItem> elements, int width);

        void onTEBBoardElementLockedChanged(List<String> elementId, boolean lock);

        void onTEBAddImageElement(String error);

        void onTEBImageElementStatusChanged(int errorCode, String error, String file, String elementId);

        void onTEBTextElementWarning(String error, String errorInfo);

        void onTEBTextElementStatusChange(String error, String elementId, String file, int errorCode, int reason);

        void onTEBZoomDragStatus(String type, int result, int one, int two);

        void onTEBBackgroundH5StatusChanged(String error, String one, int two);

        void onTEBH5PPTStatusChanged(int reason, String file, String error);

        void onTEBH5PPTMediaStatusChanged(String event, String elementId, int time);

        void onTEBH5FileStatusChanged(String file, int errorCode);

        void onTEBImageStatusChanged(String file, String error, int errorCode);

        void onTEBFileTranscodeProgress(String downloadUrl, String filePath, String error, TEduBoardTranscodeFileResult result);

        void onTEBClassGroupStatusChanged(boolean error, String classGroupId, int one, String error1);

        void onTEBRefresh();

        void onTEBOfflineWarning(int receiveCount);

        void onTEBPermissionDenied(String reason);

        void onTEBPermissionChanged(List<String> userIds, Map<String, List<String>> permissionMap);

        void onTEBMathGraphEvent(int graphType, String type, String action, String info);
    }
}
