/*
 * Recursive menu node: data holds child Menu entries of the same type, so the tree is walked by
 * recursing into getData. data has no initializer and is null unless filled. total is the only
 * field with a setter, so the badge count can be changed on the client.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the menu tree from menu/queryMenuList: its children, its rights and, for the
 * feedback entry, the count shown as a badge.
 */
public class Menu implements Serializable {
    private int id;
    private String name;
    private List<Menu> data;
    private Auth auth;
    private int total;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Menu> getData() {
        return data;
    }

    public Auth getAuth() {
        return auth;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
