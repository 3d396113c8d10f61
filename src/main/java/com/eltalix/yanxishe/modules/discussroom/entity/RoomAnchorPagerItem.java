/*
 * Splits a participant list into pages of at most nine anchors, each page pairing the room id with
 * its slice of the list.
 */
package com.eltalix.yanxishe.modules.discussroom.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import util.CollectionUtils;

public class RoomAnchorPagerItem implements Serializable {
    private List<RoomAnchor> roomAnchors;

    private String roomId;

    public RoomAnchorPagerItem(String roomId, List<RoomAnchor> roomAnchors) {
        this.roomAnchors = roomAnchors;
        this.roomId = roomId;
    }

    public static List<RoomAnchorPagerItem> createPagerItems(String roomId, List<RoomAnchor> roomAnchors) {
        List<RoomAnchorPagerItem> items = new ArrayList<>();
        if (CollectionUtils.isEmpty(roomAnchors)) {
            return items;
        }
        // Computes the page count as the ceiling of size/9. For 20 anchors, 20%9 is 2, so 20/9+1
        // gives 3 pages; 18 anchors give exactly 2.
        int page = roomAnchors.size() % 9 == 0 ? roomAnchors.size() / 9: (roomAnchors.size() / 9 + 1);
        for (int index = 0; index < page; index ++) {
            int fromIndex = index * 9;
            int toIndex = fromIndex + 9;
            // Clamps the last page to the list end: with 20 anchors the third page spans [18,20)
            // instead of [18,27).
            if (toIndex > roomAnchors.size()) {
                toIndex = roomAnchors.size();
            }
            // subList returns a view over the caller's list, so pages share its elements. Adding
            // or removing elements in the source afterwards invalidates the pages, so rebuild them
            // after any such change.
            items.add(new RoomAnchorPagerItem(roomId, roomAnchors.subList(fromIndex, toIndex)));
        }
        return items;
    }

    public List<RoomAnchor> getRoomAnchors() {
        return roomAnchors;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
