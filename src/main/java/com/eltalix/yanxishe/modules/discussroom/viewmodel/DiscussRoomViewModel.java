/*
 * Holds the state of one discussion room for its screen. loadRoom fetches room info through the
 * API, and the reply is stored as roomInfo and posted as a Success or Failure state on
 * roomLiveData. Status pushes, own seat and mute changes, and TRTC volume callbacks then mutate
 * that same stored DiscussRoomInfo and call updateRoom, which reorders anchors when selfShowTop is
 * set and posts the object on infoLiveData. Volume callbacks also count the current user's loud
 * samples and send an analytics event once 30 have built up. Until the load reply arrives,
 * roomInfo is null and the methods that read it return early; setMute also needs the repository
 * that loadRoom creates.
 */
package com.eltalix.yanxishe.modules.discussroom.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.viewpager2.widget.ViewPager2;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.connect.ResultState;
import com.eltalix.yanxishe.modules.discussroom.entity.DiscussRoomInfo;
import com.eltalix.yanxishe.modules.discussroom.entity.RoomAnchor;
import com.eltalix.yanxishe.modules.discussroom.entity.RoomAnchorPagerItem;
import com.eltalix.yanxishe.modules.discussroom.entity.post.MuteReqeust;
import com.eltalix.yanxishe.modules.discussroom.message.DiscussRoomStatusEventMessage;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.DiscussRoomApi;

import org.jetbrains.annotations.NotNull;

import app.account.impl.AccountManager;
import callback.ResponseCallback;
import analytics.BaseAnalytics;
import net.jalrenix.RequestHelper;
import net.jalrenix.ServiceLocator;
import util.CollectionUtils;

public class DiscussRoomViewModel extends ViewModel {
    /**
     * Receives the DiscussRoomInfo after each in-place update, or null when updateRoom is given
     * null.
     */
    private MutableLiveData infoLiveData = new MutableLiveData();
    /**
     * Receives a ResultState for the initial load: Success with the room info, or Failure with the
     * error.
     */
    private MutableLiveData roomLiveData = new MutableLiveData();
    private DiscussRoomApi repository;
    private String roomId;
    private String discussId;
    private DiscussRoomInfo roomInfo;
    /**
     * Counts volume samples in which the current user was above volumeThreshold; reset to 0 after
     * each report.
     */
    private int voiceCount = 0;
    /**
     * A sample must exceed this level to count as talking, so a volume of exactly 20 is treated as
     * silent.
     */
    private int volumeThreshold = 20;
    /**
     * Gathers ids heard above the threshold across callbacks; it is set to null once a listed
     * anchor has audio status 30, and from then on it is no longer filled.
     */
    private List<String> speakingUserIds = new ArrayList<>();//收到说话的id
    /**
     * Reused buffer holding each anchor's id followed by -1 or -0 for its talking state; the hash
     * of its contents decides whether to post.
     */
    StringBuffer speakingKey = new StringBuffer();

    /**
     * Keeps the fetched room as the shared state and takes the room and discuss ids from it, so
     * later requests and analytics use the server's values; anchors are reordered around the
     * current user before Success is posted.
     */
    private void onRoomLoaded(DiscussRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        roomId = roomInfo.getRoom_id();
        discussId = roomInfo.getDiscuss_info().getDiscuss_id();
        if (roomInfo.selfShowTop()) {
            roomInfo.sortRoomAnchor(AccountManager.getInstance().getUserId());
        }
        roomLiveData.postValue(new ResultState.Success<>(roomInfo, 0));
    }

    /**
     * Common exit for every in-place change: it posts the same object again, so observers get the
     * mutated instance rather than a new one.
     */
    private void updateRoom(DiscussRoomInfo roomInfo) {
        if (roomInfo == null) {
            infoLiveData.postValue(null);
            return;
        }

        if (roomInfo.selfShowTop()) {
            roomInfo.sortRoomAnchor(AccountManager.getInstance().getUserId());
        }

        infoLiveData.postValue(roomInfo);
        // Resetting the hash means the next volume callback posts again, unless its key happens to
        // hash to 0.
        lastVolumeHash=0;
    }

    /**
     * Timestamp of the newest status message applied; starts at 0.
     */
    private long lastTimeStamp;

    /**
     * Applies a room status push; it is ignored before the room is loaded, and also when the
     * payload is of another type.
     */
    public void onRoomStatusMessage(EltaLixMessageBasic msgBean) {
        if (roomInfo == null || msgBean == null || (!(msgBean.getData() instanceof DiscussRoomStatusEventMessage))) {
            return;
        }
        DiscussRoomStatusEventMessage messageBean = (DiscussRoomStatusEventMessage) msgBean.getData();
        // Drops messages older than the last one applied; equal timestamps pass. For example, with
        // a last value of 100, a message at 90 is dropped and one at 100 is applied.
        if (lastTimeStamp > msgBean.getTime_stamp()) {
            return;
        }
        lastTimeStamp = msgBean.getTime_stamp();
        // The pushed list replaces the stored user list before the room is reposted.
        roomInfo.setRoom_user_list(messageBean.getRoomUpdateUsers());
        updateRoom(roomInfo);
    }

    public LiveData getRoomLiveData() {
        return roomLiveData;
    }

    public LiveData getInfoLiveData() {
        return infoLiveData;
    }

    /**
     * Creates the API on first use and requests room info; the reply arrives through
     * RoomInfoCallback. Only roomId is stored here, and discussId is set once the reply is loaded.
     */
    public void loadRoom(String roomId, String discussId, ArrayList<RoomAnchorPagerItem> roomItems, ViewPager2 pager) {
        if (repository == null) {
            repository = ServiceLocator.getInstance().create(DiscussRoomApi.class);
        }

        this.roomId = roomId;
        RequestHelper.execute(repository.getRoomInfo(roomId, discussId), new RoomInfoCallback());
    }


    /**
     * Routes the room info reply: failures post a Failure state on roomLiveData, and successes go
     * through onRoomLoaded.
     */
    private class RoomInfoCallback extends ResponseCallback<DiscussRoomInfo> {

        @Override
        public void onFail(int code, Throwable e) {
            KLogger.logDebug(e);
            roomLiveData.postValue(new ResultState.Failure(e, 0));
        }

        @Override
        public void onSuccess(int code, DiscussRoomInfo response) {
            onRoomLoaded(response);
        }
    }

    /**
     * When logged in, sets seat_state_code 2 on the current user's entries and reposts; the anchor
     * view treats any code other than 1 as an occupied seat.
     */
    @NotNull
    public void updateSelfSeat(boolean isLogin) {
        if (!isLogin) {
            return;
        }
        if (roomInfo == null || CollectionUtils.isEmpty(roomInfo.getRoom_user_list())) {
            return;
        }

        for (RoomAnchor anchor : roomInfo.getRoom_user_list()) {
            if (TextUtils.equals(anchor.getUser_id(), AccountManager.getInstance().getUserId())) {
                anchor.setSeat_state_code(2);
            }
        }

        updateRoom(roomInfo);
    }

    /**
     * Hash of the previous speakingKey, or 0 after updateRoom; onUserVoiceVolume compares against
     * it to skip unchanged frames.
     */
    int lastVolumeHash;

    /**
     * Ignores both success and failure, for requests whose reply is not needed, such as the mute
     * update.
     */
    private class EmptyCallback extends ResponseCallback<EmptNetData> {

        @Override
        public void onFail(int code, Throwable e) {

        }

        @Override
        public void onSuccess(int code, EmptNetData response) {
        }
    }

    /**
     * Maps the volume samples by user id, marks each anchor as talking when its volume exceeds the
     * threshold, and posts only when the talking pattern changes. Example: anchors A and B with
     * volumes A=35 and B=10 give the key A-1B-0, and the same volumes next time give the same
     * hash, so nothing is posted.
     */
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        if (roomInfo == null || CollectionUtils.isEmpty(roomInfo.getRoom_user_list())) {
            return;
        }

        Map<String, TRTCCloudDef.TRTCVolumeInfo> volumeInfoMap = new HashMap<>();
        for (TRTCCloudDef.TRTCVolumeInfo userV : userVolumes) {
            if (userV == null) {
                continue;
            }
            KLogger.logDebugText("onUserVoiceVolume-->" + userV.userId + "--->" + userV.volume);
            // Null entries are skipped, and a later sample with the same id replaces an earlier
            // one.
            volumeInfoMap.put(userV.userId, userV);
            if (!TextUtils.isEmpty(userV.userId) && userV.volume > volumeThreshold) {
                if (speakingUserIds != null) {
                    speakingUserIds.add(userV.userId);
                }
                // Only the current user's loud samples count toward voiceCount.
                if (TextUtils.equals(AccountManager.getInstance().getUserId(), userV.userId)) {
                    voiceCount++;
                }
            }
        }
        // Emptied on each call so the key reflects only this set of samples.
        speakingKey.delete(0, speakingKey.length());
        for (RoomAnchor anchor : roomInfo.getRoom_user_list()) {

            // Anchors missing from this callback are marked as not talking.
            TRTCCloudDef.TRTCVolumeInfo userV = volumeInfoMap.get(anchor.getUser_id());
            speakingKey.append(anchor.getUser_id());
            if (userV != null && userV.volume > volumeThreshold) {
                anchor.setTalk(true);
                speakingKey.append("-1");
            } else {
                anchor.setTalk(false);
                speakingKey.append("-0");
            }

            if (speakingUserIds != null) {
                if (speakingUserIds.contains(anchor.getUser_id())) {
                    // Status 30 is the value setMute sends for unmuted; when a listed anchor has
                    // it, the list is cleared and nulled, and the null checks then skip it.
                    if (30 == anchor.getUser_audio_status()) {
                        speakingUserIds.clear();
                        speakingUserIds = null;
                    }
                }
            }
        }

        // only refresh when the talking state of the anchors changed
        int newKey = speakingKey.toString().hashCode();
        if (lastVolumeHash != newKey) {
            updateRoom(roomInfo);
        }
        // Stored after updateRoom, which resets the hash to 0, so the new key survives for the
        // next comparison.
        lastVolumeHash = newKey;
        // Reports and resets the count once 30 loud samples from the current user have been seen.
        if (voiceCount >= 30) {
            reportVoiceStats();
        }
    }

    /**
     * Sends 35 for mute or 30 for unmute without waiting for the reply, and updates the local mute
     * flag at once; EmptyCallback drops any failure.
     */
    public void setMute(boolean isMute) {
        MuteReqeust reqeust = new MuteReqeust();
        reqeust.setRoom_id(roomId);
        if (isMute) {
            reqeust.setAudio_status(35);
        } else {
            reqeust.setAudio_status(30);
        }
        RequestHelper.execute(repository.updateAudioStatus(reqeust), new EmptyCallback());
        updateSelfMute(isMute);

    }

    /**
     * Sets the mute flag on the current user's entries and reposts; does nothing before the room
     * is loaded or when the list is empty.
     */
    public void updateSelfMute(boolean isMute) {
        if (roomInfo == null || CollectionUtils.isEmpty(roomInfo.getRoom_user_list())) {
            return;
        }

        for (RoomAnchor anchor : roomInfo.getRoom_user_list()) {
            if (TextUtils.equals(anchor.getUser_id(), AccountManager.getInstance().getUserId())) {
                anchor.setMute(isMute);
            }
        }

        updateRoom(roomInfo);
    }

    /**
     * Sends the loud-sample count with the discuss and room ids, then resets it; a zero count
     * sends nothing. Being public, it can also flush a count below 30.
     */
    public void reportVoiceStats() {
        if (voiceCount == 0) {
            return;
        }
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("discuss_id", discussId);
        eventProperties.put("discuss_room_id", roomId);
        eventProperties.put("valid_voice_cnt", String.valueOf(voiceCount));
        BaseAnalytics.track("app_gx_room_voice_report", eventProperties);
        voiceCount = 0;
    }
}
