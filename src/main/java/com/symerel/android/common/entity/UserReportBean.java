/*
 * Summarizes one personal match report: when it was played, which course and sub-course, total and
 * putt strokes, counts of pars, birdies, eagles and completed holes, plus a free-text description
 * and course name. It implements Serializable directly rather than extending BaseBean. Each
 * accessor is a plain get or set with no checks, so unset numbers read 0 and unset Strings null.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;

public class UserReportBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;                 //  战报id

    /**
     * event_time is a long, so values beyond the int range, such as a 13-digit time value, fit
     * without overflow. This class does not fix its unit.
     */
    private long event_time;        //  比赛时间

    private int sub_course_id;      //  球手分场id

    private String description;     //  描述

    private int gross_number;       //  总杆

    private int push_number;        //  推杆

    private int par_number;         //  帕数

    private int birdie_number;      //  小鸟数

    /**
     * The accessors keep the eager_number spelling, getEager_number and setEager_number, so any
     * name-based mapping of this field must match that spelling exactly.
     */
    private int eager_number;       //  老鹰数

    private int complete_number;    //  完赛数

    private String play_course;     //  球场名

    /**
     * course_id and sub_course_id are set independently; nothing here checks that the sub-course
     * belongs to the course, or that play_course names it.
     */
    private int course_id;          //  球场id

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getEvent_time() {
        return event_time;
    }

    public void setEvent_time(long event_time) {
        this.event_time = event_time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getGross_number() {
        return gross_number;
    }

    public void setGross_number(int gross_number) {
        this.gross_number = gross_number;
    }

    public int getPush_number() {
        return push_number;
    }

    public void setPush_number(int push_number) {
        this.push_number = push_number;
    }

    public int getPar_number() {
        return par_number;
    }

    public void setPar_number(int par_number) {
        this.par_number = par_number;
    }

    public int getBirdie_number() {
        return birdie_number;
    }

    public void setBirdie_number(int birdie_number) {
        this.birdie_number = birdie_number;
    }

    public int getEager_number() {
        return eager_number;
    }

    public void setEager_number(int eager_number) {
        this.eager_number = eager_number;
    }

    public String getPlay_course() {
        return play_course;
    }

    public void setPlay_course(String play_course) {
        this.play_course = play_course;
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

    public int getComplete_number() {
        return complete_number;
    }

    public void setComplete_number(int complete_number) {
        this.complete_number = complete_number;
    }
}
