/*
 * Holds one course record that Gson parses from a network response, with a getter and a setter for
 * each field. Field names double as the JSON keys, except series_info, which is mapped by
 * annotation. Absent int fields stay 0 and absent references stay null; only the cover image
 * getter substitutes a value for null. isLimitedTimeWatch reads the play permission code, and
 * hasMoreData reports that there are no further pages.
 */
package com.eltalix.yanxishe.comdata;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.course.entity.CourseCollege;

import java.util.List;

public class BDCourse extends BaseNetData {
    protected static final int WATCH_PERMISSION_LIMITED_TIME = 2; // 限时观看
    private String cover_image_2x1;
    /**
     * Play permission code; the value 2 marks limited-time viewing, which isLimitedTimeWatch
     * checks, and no other code is interpreted here.
     */
    protected int allow_play;
    protected String course_id;
    private String page_url;
    @SerializedName("series_info")
    protected BDSeriesInfo series_info;
    protected String sku_mode;
    private String sku_name;
    protected String standard_school_time;
    protected int state_control;
    /**
     * Lists are stored and returned as given, not copied, so a caller's changes to a returned list
     * show up in this object.
     */
    protected List<String> tag_list;
    protected List<Object> teacher_list;
    protected String teacher_name;
    protected String teacher_position;
    protected String title;
    protected int type;
    private CourseCollege zxjy_info;


    @Override
    public boolean hasMoreData() {
        return false;
    }

    public int getAllow_play() {
        return allow_play;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getCover_image_2x1() {
        // Null becomes an empty string, so image loading and text calls get a non-null value; the
        // other string getters can still return null.
        return cover_image_2x1 == null ? "" : cover_image_2x1;
    }

    public String getPage_url() {
        return page_url;
    }

    public BDSeriesInfo getSeries_info() {
        return series_info;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getStandard_school_time() {
        return standard_school_time;
    }

    public int getState_control() {
        return state_control;
    }

    public List<String> getTag_list() {
        return tag_list;
    }

    public List<Object> getTeacher_list() {
        return teacher_list;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_position() {
        return teacher_position;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public CourseCollege getZxjy_info() {
        return zxjy_info;
    }

    /**
     * Example: an allow_play of 2 gives true, and 0, 1 or any other value gives false.
     */
    public boolean isLimitedTimeWatch() {
        return getAllow_play() == WATCH_PERMISSION_LIMITED_TIME;
    }

    public void setAllow_play(int i) {
        allow_play = i;
    }

    public void setCourse_id(String s) {
        course_id = s;
    }

    public void setCover_image_2x1(String s) {
        cover_image_2x1 = s;
    }

    public void setPage_url(String s) {
        page_url = s;
    }

    public void setSeries_info(BDSeriesInfo series_info) {
        this.series_info = series_info;
    }

    public void setSku_mode(String s) {
        sku_mode = s;
    }

    public void setSku_name(String s) {
        sku_name = s;
    }

    public void setStandard_school_time(String s) {
        standard_school_time = s;
    }

    public void setState_control(int i) {
        state_control = i;
    }

    public void setTag_list(List<String> list) {
        tag_list = list;
    }

    public void setTeacher_list(List<Object> list) {
        this.teacher_list = list;
    }

    public void setTeacher_name(String s) {
        teacher_name = s;
    }

    public void setTeacher_position(String s) {
        teacher_position = s;
    }

    public void setTitle(String s) {
        title = s;
    }

    public void setType(int i) {
        type = i;
    }

    public void setZxjy_info(CourseCollege zxjyInfo) {
        zxjy_info = zxjyInfo;
    }
}
