/*
 * Mutable Serializable project record: nearly every field has both a getter and a setter, so it
 * can be built on the client as well as read from a response. personChartPath has only a getter,
 * so it can be filled only from outside the setters, as by deserialisation. No field is validated
 * or parsed here.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.io.Serializable;

/**
 * A construction project, as the server sends it and ProjectDAO keeps it.
 */
public class Project implements Serializable {
    private String id;
    /**
     * startTime and endTime are strings, so comparing them as text gives date order only if they
     * share a fixed-width format such as yyyy-MM-dd.
     */
    private String startTime;
    private String endTime;
    /**
     * volumes is text, not a number, so nothing here checks its unit or range.
     */
    private String volumes;
    private String site;
    private String name;
    private String constructionTime;
    private String constructionPeriod;
    /**
     * owner, supplier and subcontractor are single free-text strings, kept apart from the typed
     * Partner records.
     */
    private String owner;
    private String supplier;
    private String subcontractor;
    private String personChartPath;
    /**
     * lng and lat are floats, which hold about 7 significant digits, so a coordinate like
     * 116.397128 is stored as roughly 116.39713.
     */
    private float lng;
    private float lat;
    // 选择列表中的选中标记，只在客户端使用
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getVolumes() {
        return volumes;
    }

    public void setVolumes(String volumes) {
        this.volumes = volumes;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConstructionTime() {
        return constructionTime;
    }

    public void setConstructionTime(String constructionTime) {
        this.constructionTime = constructionTime;
    }

    public String getConstructionPeriod() {
        return constructionPeriod;
    }

    public void setConstructionPeriod(String constructionPeriod) {
        this.constructionPeriod = constructionPeriod;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getSubcontractor() {
        return subcontractor;
    }

    public void setSubcontractor(String subcontractor) {
        this.subcontractor = subcontractor;
    }

    public String getPersonChartPath() {
        return personChartPath;
    }

    public float getLng() {
        return lng;
    }

    public void setLng(float lng) {
        this.lng = lng;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
