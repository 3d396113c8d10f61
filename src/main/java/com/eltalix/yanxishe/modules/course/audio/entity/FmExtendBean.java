/*
 * Carries the extended content for one audio item: a ContentInfo block with its own content list
 * and a list of related objects. It also holds a video id and a course id that are set through
 * setters. isEmpty combines the two lists to decide whether there is anything at all, and
 * hasMoreData reports that there is never a further page.
 */
package com.eltalix.yanxishe.modules.course.audio.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

import util.CollectionUtils;

public class FmExtendBean extends BaseNetData{

    private ContentInfo content_info;
    private List<Object> relate_objects;
    /**
     * Both ids are read back as "" when they were never set.
     */
    private String mVideoId;
    private String mCourseId;

    public String getVideoId() {
        return mVideoId == null ? "" : mVideoId;
    }

    public void setVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

    public ContentInfo getContent_info() {
        return content_info;
    }

    public void setContent_info(ContentInfo content_info) {
        this.content_info = content_info;
    }

    public List<Object> getRelate_objects() {
        return relate_objects;
    }

    public void setRelate_objects(List<Object> relate_objects) {
        this.relate_objects = relate_objects;
    }

    public String getCourseId() {
        return mCourseId == null ? "" : mCourseId;
    }

    public void setCourseId(String mCourseId) {
        this.mCourseId = mCourseId;
    }

    @Override
    public boolean hasMoreData() {
        // Always false, so this data is treated as a single page.
        return false;
    }

    /**
     * Related objects win: if there are any, the data is non-empty even when content_info is
     * missing. Otherwise it is empty when content_info is null or its content list is empty. For
     * example, no related objects plus a ContentInfo with two content items gives false.
     */
    public boolean isEmpty() {
        if (!CollectionUtils.isEmpty(relate_objects)) {
            return false;
        }

        if (content_info == null || CollectionUtils.isEmpty(content_info.getContent())) {
            return true;
        }

        return false;
    }

    /**
     * Header and body of the extended content. getContent returns the list as stored, while the
     * string getters give "" for null.
     */
    public static class ContentInfo implements Serializable{
        private String icon;
        private String title;
        private String online_time;
        private List<Object> content;

        public List<Object> getContent() {
            return content;
        }

        public String getIcon() {
            return icon == null ? "" : icon;
        }

        public String getOnline_time() {
            return online_time == null ? "" : online_time;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setContent(List<Object> content) {
            this.content = content;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setOnline_time(String online_time) {
            this.online_time = online_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
