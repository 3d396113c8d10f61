/*
 * Serializable payload carrying a list of room anchors; the view model checks incoming messages
 * for this type and replaces the room's user list with it.
 */
package com.eltalix.yanxishe.modules.discussroom.message;

import com.eltalix.yanxishe.modules.discussroom.entity.RoomAnchor;

import java.io.Serializable;
import java.util.List;

public class DiscussRoomStatusEventMessage implements Serializable {
    private List<RoomAnchor> user_list;

    /**
     * Returns the same list as getUser_list; the view model reads it through this name.
     */
    public List<RoomAnchor> getRoomUpdateUsers() {
        return user_list;
    }

    public List<RoomAnchor> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<RoomAnchor> user_list) {
        this.user_list = user_list;
    }
}
