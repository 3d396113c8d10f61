/*
 * Receives the whiteboard callbacks from the TEduBoard controller and turns each into a log line,
 * changing no state. Most callbacks write a debug text built from the callback name, sometimes
 * with one argument appended directly. Errors, warnings, offline warnings and permission denials
 * go through logEvent to the error channel under one fixed code instead. Cursor position changes
 * are dropped without any log. The class keeps no fields, so one instance can be registered and
 * reused for the whole board session.
 */
package com.eltalix.yanxishe.modules.livediscuss.service;

import android.graphics.Point;

import com.eltalix.debug.klog.KLogger;
import com.tencent.teduboard.TEduBoardController;

import java.util.List;
import java.util.Map;

/**
 * description: TEduBoard的事件
 */

public class BoardEventLogger implements TEduBoardController.TEduBoardCallback {

    @Override
    public void onTEBInit() {
        KLogger.logDebugText("onTEBInit");
    }

    @Override
    public void onTEBHistroyDataSyncCompleted() {
        KLogger.logDebugText("onTEBHistroyDataSyncCompleted");
    }

    /**
     * Sends a problem event to the error logger with the fixed code "300001", the callback name as
     * type and a preformatted detail string; the four error-level callbacks below are its only
     * callers.
     */
    private void logEvent(String eventType, String event) {
        KLogger.logEltaLixError("300001", eventType, event);
    }

    @Override
    public void onTEBAddBoard(List<String> boardFiles, String currentBoard) {

        // The board id is appended with no separator, so board "b1" is logged as
        // "onTEBAddBoardb1".
        KLogger.logDebugText("onTEBAddBoard" + currentBoard);
    }

    @Override
    public void onTEBDeleteBoard(List<String> boardFiles, String currentBoard) {
        KLogger.logDebugText("onTEBDeleteBoard");
    }

    @Override
    public void onTEBGotoBoard(String boardFile, String currentBoard, String error) {
        // Logs only the current board; boardFile and error are left out of the text.
        KLogger.logDebugText("onTEBGotoBoard" + currentBoard);
    }

    @Override
    public void onTEBSnapshot(String boardFile, int reason, String url) {
        KLogger.logDebugText("onTEBSnapshot");
    }

    @Override
    public void onTEBScrollChanged(String boardFile, int width, double scrollLeft, double scrollTop, double offset) {
        KLogger.logDebugText("onTEBScrollChanged");
    }

    @Override
    public void onTEBScaleChanged(String boardFile, double scale, double scrollLeft, double scrollTop) {
        KLogger.logDebugText("onTEBScaleChanged");
    }

    @Override
    public void onTEBAddTranscodeFile(String s) {
        // Logs a fixed text rather than the callback name or its argument.
        KLogger.logDebugText("hhhhhh");
    }

    @Override
    public void onTEBAddImagesFile(String s) {
        KLogger.logDebugText("onTEBAddImagesFile");
    }

    @Override
    public void onTEBDeleteFile(String s) {
        KLogger.logDebugText("onTEBDeleteFile");

    }

    @Override
    public void onTEBSwitchFile(String s) {
        // Appends the switched-to file id directly, for example "onTEBSwitchFile" plus "f2" gives
        // "onTEBSwitchFilef2".
        KLogger.logDebugText("onTEBSwitchFile" + s);

    }

    @Override
    public void onTEBFileUploadProgress(String file, int total, int current, int speed, float progress) {
        KLogger.logDebugText("onTEBFileUploadProgress");

    }

    @Override
    public void onTEBFileUploadStatus(String file, int result, int code, String reason) {
        KLogger.logDebugText("onTEBFileUploadStatus");

    }

    /**
     * Routed to the error channel; code 5 with message "x" becomes the detail "code:5-msg->x".
     */
    @Override
    public void onTEBError(int code, String errorInfo) {
        logEvent("onTEBError", "code:" + code + "-msg->" + errorInfo);
    }

    /**
     * Same detail format as onTEBError, but tagged with "onTEBWarning" as the event type.
     */
    @Override
    public void onTEBWarning(int code, String warning) {

        logEvent("onTEBWarning", "code:" + code + "-msg->" + warning);
    }

    @Override
    public void onTEBSetBackgroundImage(String currentBoard) {
        KLogger.logDebugText("onTEBSetBackgroundImage");
    }

    @Override
    public void onTEBGotoStep(int step, int count) {
        KLogger.logDebugText("onTEBGotoStep");

    }

    @Override
    public void onTEBRectSelected() {

        KLogger.logDebugText("onTEBRectSelected");
    }

    /**
     * Cursor moves produce no log entry; this is the only callback here that logs nothing.
     */
    @Override
    public void onTEBCursorPositionChanged(Point point) {

    }

    @Override
    public void onTEBUndoStatusChanged(boolean enable) {
        KLogger.logDebugText("onTEBUndoStatusChanged");
    }

    @Override
    public void onTEBRedoStatusChanged(boolean enable) {
        KLogger.logDebugText("onTEBRedoStatusChanged");
    }

    /**
     * Only the event name is logged; the sync payload in s is not written.
     */
    @Override
    public void onTEBSyncData(String s) {
        KLogger.logDebugText("onTEBSyncData");

    }

    @Override
    public void onTEBAddElement(String file, int type, String data) {
        KLogger.logDebugText("onTEBAddElement");
    }

    @Override
    public void onTEBDeleteElement(List<String> s) {
        KLogger.logDebugText("onTEBDeleteElement");

    }

    @Override
    public void onTEBImportInLocalModeCompleted(int count) {
        KLogger.logDebugText("onTEBImportInLocalModeCompleted");

    }

    @Override
    public void onTEBAudioStatusChanged(String error, int maxTime, float currentTime, float bufTime) {
        KLogger.logDebugText("onTEBAudioStatusChanged");

    }

    @Override
    public void onTEBVideoStatusChanged(String error, int maxTime, float currentTime, float bufTime) {
        KLogger.logDebugText("onTEBVideoStatusChanged");

    }

    @Override
    public void onTEBSelectElement(List<TEduBoardController.ElementItem> list) {

        KLogger.logDebugText("onTEBSelectElement");
    }

    @Override
    public void onTEBElementPositionChange(List<TEduBoardController.ElementItem> elements, int width) {
        KLogger.logDebugText("onTEBElementPositionChange");

    }

    @Override
    public void onTEBBoardElementLockedChanged(List<String> elementId, boolean lock) {
        KLogger.logDebugText("onTEBBoardElementLockedChanged");

    }

    @Override
    public void onTEBAddImageElement(String error) {
        KLogger.logDebugText("onTEBAddImageElement");

    }

    @Override
    public void onTEBImageElementStatusChanged(int errorCode, String error, String file, String elementId) {
        KLogger.logDebugText("onTEBImageElementStatusChanged");

    }

    @Override
    public void onTEBTextElementWarning(String error, String errorInfo) {
        KLogger.logDebugText("onTEBTextElementWarning");

    }

    @Override
    public void onTEBTextElementStatusChange(String error, String elementId, String file, int errorCode, int reason) {
        KLogger.logDebugText("onTEBTextElementStatusChange");

    }

    @Override
    public void onTEBZoomDragStatus(String type, int result, int one, int two) {
        KLogger.logDebugText("onTEBZoomDragStatus");

    }

    @Override
    public void onTEBBackgroundH5StatusChanged(String error, String one, int two) {
        KLogger.logDebugText("onTEBZoomDragStatus");

    }

    @Override
    public void onTEBH5PPTStatusChanged(int reason, String file, String error) {
        KLogger.logDebugText("onTEBH5PPTStatusChanged");

    }

    @Override
    public void onTEBH5PPTMediaStatusChanged(String event, String elementId, int time) {
        KLogger.logDebugText("onTEBH5PPTMediaStatusChanged");

    }

    @Override
    public void onTEBH5FileStatusChanged(String file, int errorCode) {
        KLogger.logDebugText("onTEBH5FileStatusChanged");

    }

    @Override
    public void onTEBImageStatusChanged(String file, String error, int errorCode) {
        KLogger.logDebugText("onTEBImageStatusChanged");

    }

    @Override
    public void onTEBFileTranscodeProgress(String downloadUrl, String filePath, String error, TEduBoardController.TEduBoardTranscodeFileResult result) {
        KLogger.logDebugText("onTEBFileTranscodeProgress");

    }

    @Override
    public void onTEBClassGroupStatusChanged(boolean error, String classGroupId, int one, String  error1) {
        KLogger.logDebugText("onTEBClassGroupStatusChanged");

    }

    @Override
    public void onTEBRefresh() {
        KLogger.logDebugText("onTEBRefresh");
    }

    /**
     * Only the received count is logged, as "count:<n>", for example "count:3".
     */
    @Override
    public void onTEBOfflineWarning(int receiveCount) {
        logEvent("onTEBOfflineWarning", "count:" + receiveCount);
    }

    /**
     * The denial reason is passed through unchanged as the detail text, without the "code:" prefix
     * used by the error and warning callbacks.
     */
    @Override
    public void onTEBPermissionDenied(String reason) {
        logEvent("onTEBPermissionDenied", reason);
    }

    @Override
    public void onTEBPermissionChanged(List<String> userIds, Map<String, List<String>> permissionMap) {
        KLogger.logDebugText("onTEBPermissionChanged");
    }

    @Override
    public void onTEBMathGraphEvent(int graphType, String type, String action, String info) {

        KLogger.logDebugText("onTEBMathGraphEvent");
    }
}
