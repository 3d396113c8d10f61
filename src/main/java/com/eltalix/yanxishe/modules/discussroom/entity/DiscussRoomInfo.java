/*
 * Describes a discussion room and the current user's state in it: room ids, the user's audio,
 * seat, role and top-display codes, an announcement, a participant list of RoomAnchor and a nested
 * DiscussInfo. The boolean helpers turn the raw integer codes into answers. sortRoomAnchor
 * reorders the participant list in place, and getMapRoomAnchor indexes that same list by user id,
 * so a lookup made after sorting sees the sorted list. hasMoreData always returns false.
 */
package com.eltalix.yanxishe.modules.discussroom.entity;

import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.CollectionUtils;

public class DiscussRoomInfo extends BaseNetData {

    private String im_room_id;

    /**
     * 35 禁言状态
     * 30 不禁言状态
     */
    private int user_audio_status;

    private String trtc_room_id;

    private int has_seat;
    /**
     * 105、110 为管理员
     */
    private int user_role_code;

    private String user_remind_txt;

    private String announcement;

    private long msg_show_time;

    /**
     * 0否1是
     */
    private int self_show_top;

    private List<RoomAnchor> room_user_list;

    private int time_past ;

    private DiscussInfo discuss_info;

    private String room_id;

    private String room_name;

    public DiscussInfo getDiscuss_info() {
        return discuss_info;
    }

    public int getHas_seat() {
        return has_seat;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getIm_room_id() {
        return im_room_id;
    }

    /**
     * A new map is built from the current list on each call, so it reflects any earlier
     * sortRoomAnchor or setRoom_user_list.
     */
    public Map<String, RoomAnchor> getMapRoomAnchor() {
        return getMapRoomAnchor(room_user_list);
    }

    public long getMsg_show_time() {
        return msg_show_time;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public List<RoomAnchor> getRoom_user_list() {
        return room_user_list;
    }

    public int getSelf_show_top() {
        return self_show_top;
    }

    public int getTime_past() {
        return time_past;
    }

    public String getTrtc_room_id() {
        return trtc_room_id;
    }

    public int getUser_audio_status() {
        return user_audio_status;
    }

    public String getUser_remind_txt() {
        return user_remind_txt;
    }

    public int getUser_role_code() {
        return user_role_code;
    }

    /**
     * Shares the static isManager check, so the instance and static forms cannot disagree for the
     * same code.
     */
    public boolean isManager() {
        return isManager(user_role_code);
    }

    /**
     * Compares against the literal 35, the same value as RoomAnchor.MUTE_CODE. Any other status,
     * including the default 0, counts as not muted.
     */
    public boolean isMute() {
        return user_audio_status == 35;
    }

    /**
     * Only exactly 1 means the user has a seat; 0 or any other value gives false.
     */
    public boolean isSeat() {
        return has_seat == 1;
    }

    /**
     * Same rule as isSeat: only 1 gives true.
     */
    public boolean selfShowTop() {
        return self_show_top == 1;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setDiscuss_info(DiscussInfo discuss_info) {
        this.discuss_info = discuss_info;
    }

    public void setHas_seat(int has_seat) {
        this.has_seat = has_seat;
    }

    public void setIm_room_id(String im_room_id) {
        this.im_room_id = im_room_id;
    }

    public void setMsg_show_time(long msg_show_time) {
        this.msg_show_time = msg_show_time;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setRoom_user_list(List<RoomAnchor> room_user_list) {
        this.room_user_list = room_user_list;
    }

    public void setSelf_show_top(int self_show_top) {
        this.self_show_top = self_show_top;
    }

    public void setTime_past(int time_past) {
        this.time_past = time_past;
    }

    public void setTrtc_room_id(String trtc_room_id) {
        this.trtc_room_id = trtc_room_id;
    }

    public void setUser_audio_status(int user_audio_status) {
        this.user_audio_status = user_audio_status;
    }

    public void setUser_remind_txt(String user_remind_txt) {
        this.user_remind_txt = user_remind_txt;
    }

    public void setUser_role_code(int user_role_code) {
        this.user_role_code = user_role_code;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * 将 userId 对应的用户放在第一个
     */
    public void sortRoomAnchor(String userId) {
        // Works on room_user_list itself rather than a copy. A list that CollectionUtils reports
        // as empty is left untouched.
        if (CollectionUtils.isEmpty(room_user_list)) {
            return;
        }
        // Because the search starts from 0, a userId that is not found leaves the list unchanged,
        // which is also the result when the user is already first. Only the first matching entry
        // is moved.
        int selfIndex = 0;
        for (int index = 0; index < room_user_list.size(); index ++) {
            // TextUtils.equals treats two nulls as equal, so a null userId matches the first
            // anchor whose user_id is null.
            if (TextUtils.equals(room_user_list.get(index).getUser_id(), userId)) {
                selfIndex = index;
                break;
            }
        }
        if (selfIndex != 0) {
            // Removing and then inserting at 0 keeps the others in their relative order. For
            // example, [A,B,C] with C's id finds index 2 and becomes [C,A,B]. The list must
            // support remove and add.
            RoomAnchor roomAnchor = room_user_list.remove( selfIndex);
            room_user_list.add(0, roomAnchor);
        }
    }

    /**
     * Delegates to RoleCodes, so every manager check in the room goes through the same pair of
     * codes.
     */
    public static boolean isManager(int userRoleCode) {
        return RoleCodes.isManagerCode(userRoleCode);
    }

    /**
     * An empty input yields an empty map rather than null. If two anchors share a user id, the
     * later one replaces the earlier, so the map can hold fewer entries than the list.
     */
    public static Map<String, RoomAnchor> getMapRoomAnchor(List<RoomAnchor> roomAnchors) {
        Map<String, RoomAnchor> mapRoomAnchors = new HashMap<>();
        if (CollectionUtils.isEmpty(roomAnchors)) {
            return mapRoomAnchors;
        }
        for (RoomAnchor roomAnchor: roomAnchors) {
            mapRoomAnchors.put(roomAnchor.getUser_id(), roomAnchor);
        }
        return mapRoomAnchors;
    }

    /**
     * Serializable holder of the discussion's id, its duration and finish time, and the user's
     * entry time, with plain getters and setters.
     */
    public static class DiscussInfo implements Serializable{

        private long discuss_duration;
        private long discuss_finish_time;
        private String discuss_id;
        private long user_entry_time;


        public long getDiscuss_duration() {
            return discuss_duration;
        }

        public long getDiscuss_finish_time() {
            return discuss_finish_time;
        }

        public String getDiscuss_id() {
            return discuss_id;
        }

        public long getUser_entry_time() {
            return user_entry_time;
        }

        public void setDiscuss_duration(long discuss_duration) {
            this.discuss_duration = discuss_duration;
        }

        public void setDiscuss_finish_time(long discuss_finish_time) {
            this.discuss_finish_time = discuss_finish_time;
        }

        public void setDiscuss_id(String discuss_id) {
            this.discuss_id = discuss_id;
        }

        public void setUser_entry_time(long user_entry_time) {
            this.user_entry_time = user_entry_time;
        }
    }
}
