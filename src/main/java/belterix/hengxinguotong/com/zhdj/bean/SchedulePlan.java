/*
 * One node of a plan tree whose children are held in data. Only percent and isLeaf among the
 * reply's fields can be overwritten after parsing. The client-side fields level, extended,
 * requested and data are all changed through setters, so the node itself never fetches, builds or
 * expands anything.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.util.List;

/**
 * A node of the schedule plan tree. status: 0 incomplete, 1 in progress, 2 completed. level,
 * extended, requested and data (the loaded children) are kept by the app, not sent by the server.
 */
public class SchedulePlan {
    private String id;
    private String name;
    private String startTime;
    private String endTime;
    private float percent;
    private int status;
    private String realDays;
    private String planDays;
    /**
     * This is an int flag taken as the reply gives it, and setIsLeaf may replace it later.
     */
    private int isLeaf;

    /**
     * It defaults to 0 and changes only through setLevel.
     */
    private int level;
    private boolean extended;
    /**
     * It starts as false and becomes true only through setRequested, never through parsing here.
     */
    private boolean requested;
    /**
     * This is null until setData is called. The node keeps the list it is given, so later changes
     * to that list show up here.
     */
    private List<SchedulePlan> data;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public int getStatus() {
        return status;
    }

    public String getRealDays() {
        return realDays;
    }

    public String getPlanDays() {
        return planDays;
    }

    public int getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(int isLeaf) {
        this.isLeaf = isLeaf;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExtended() {
        return extended;
    }

    public void setExtended(boolean extended) {
        this.extended = extended;
    }

    public boolean isRequested() {
        return requested;
    }

    public void setRequested(boolean requested) {
        this.requested = requested;
    }

    public List<SchedulePlan> getData() {
        return data;
    }

    public void setData(List<SchedulePlan> data) {
        this.data = data;
    }
}
