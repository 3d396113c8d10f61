/*
 * Holds one column page of a multi-type list response: the column header in FmColumnInfo, two
 * counters, the id of the last video and a list of module items. The paging checks inherited from
 * AbsBaseMultiNetData are answered from module_list alone. String getters turn a null field into
 * "" so callers can use the result without a null check. FmColumnInfo also turns its color string
 * into a color int for the toolbar.
 */
package com.eltalix.yanxishe.modules.course.audio.entity;

import android.graphics.Color;
import android.text.TextUtils;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;

import java.io.Serializable;
import java.util.List;

import util.CollectionUtils;

public class FmColumnBean extends AbsBaseMultiNetData {

    /**
     * May stay null, and getColumn_info returns it unchanged, so callers must check it before
     * reading the header.
     */
    private FmColumnInfo column_info;
    private String last_video_id;
    private int media_num;
    private int top_left_num;
    private List<Object> module_list;

    public FmColumnInfo getColumn_info() {
        return column_info;
    }

    public String getLast_video_id() {
        // Returns "" rather than null when no last video id was set.
        return last_video_id == null ? "" : last_video_id;
    }

    public int getMedia_num() {
        return media_num;
    }

    public List<Object> getModule_list() {
        return module_list;
    }

    public int getTop_left_num() {
        return top_left_num;
    }

    @Override
    public boolean hasMoreData() {
        // Whether another page may exist depends only on this page's modules: a page with modules
        // keeps paging going and a page without them ends it, whatever media_num holds.
        return !CollectionUtils.isEmpty(module_list);
    }

    @Override
    public boolean isListNotEmpty() {
        // Uses the same test as hasMoreData, so "has content" and "has more" always agree for this
        // type.
        return !CollectionUtils.isEmpty(module_list);
    }

    public void setColumn_info(FmColumnInfo column_info) {
        this.column_info = column_info;
    }

    public void setLast_video_id(String last_video_id) {
        this.last_video_id = last_video_id;
    }

    public void setMedia_num(int media_num) {
        this.media_num = media_num;
    }

    public void setModule_list(List<Object> module_list) {
        this.module_list = module_list;
    }

    public void setTop_left_num(int top_left_num) {
        this.top_left_num = top_left_num;
    }

    /**
     * Header data for the column. Each string getter returns "" for an unset field.
     */
    public static class FmColumnInfo implements Serializable{
        private String back_image;
        private String title;
        private String avatar;
        private String avatar_1x2;
        private String desc;
        private String color_adapte;
        private int fmColumnMediaNum;

        public String getAvatar() {
            return avatar == null ? "" : avatar;
        }

        public String getAvatar_1x2() {
            return avatar_1x2 == null ? "" : avatar_1x2;
        }

        public String getBack_image() {
            return back_image == null ? "" : back_image;
        }

        public String getColor_adapte() {
            return color_adapte == null ? "" : color_adapte;
        }

        public String getDesc() {
            return desc == null ? "" : desc;
        }

        public int getFmColumnMediaNum() {
            return fmColumnMediaNum;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public int getToolBarColor() {
            // Only a non-empty color_adapte is parsed. Color.parseColor accepts forms such as
            // "#RRGGBB" and throws IllegalArgumentException for a string it cannot read, and this
            // method does not catch it.
            if (!TextUtils.isEmpty(color_adapte)) {
                return Color.parseColor(color_adapte);
            }
            // 0 is the fully transparent color int, returned when color_adapte is null or empty.
            return 0;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvatar_1x2(String avatar_1x2) {
            this.avatar_1x2 = avatar_1x2;
        }

        public void setBack_image(String back_image) {
            this.back_image = back_image;
        }

        public void setColor_adapte(String color_adapte) {
            this.color_adapte = color_adapte;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setFmColumnMediaNum(int fmColumnMediaNum) {
            this.fmColumnMediaNum = fmColumnMediaNum;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
