/*
 * Holds a list of UserReportDetailBean entries together with a play_course string, a long
 * event_time and two int values, course_id and sub_course_id.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:账号报告详情
 */
public class ListUserReportDetailBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<UserReportDetailBean> items;

    public List<UserReportDetailBean> getItems() {
        return items;
    }

    public void setItems(List<UserReportDetailBean> items) {
        this.items = items;
    }


    /**
     * Declared after the items accessors but part of the same object; it stays null until
     * setPlay_course runs, so callers must handle null.
     */
    private String play_course;

    /**
     * Held as a long, defaulting to 0 until setEvent_time is called.
     */
    private long event_time;

    private int course_id;

    private int sub_course_id;

    public String getPlay_course() {
        return play_course;
    }

    public void setPlay_course(String play_course) {
        this.play_course = play_course;
    }

    public long getEvent_time() {
        return event_time;
    }

    public void setEvent_time(long event_time) {
        this.event_time = event_time;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getSub_course_id() {
        return sub_course_id;
    }

    public void setSub_course_id(int sub_course_id) {
        this.sub_course_id = sub_course_id;
    }

    /**
     * Only items is initialised here; course_id and sub_course_id stay 0 and play_course stays
     * null.
     */
    public ListUserReportDetailBean() {
        items = new ArrayList<UserReportDetailBean>();
    }

}
