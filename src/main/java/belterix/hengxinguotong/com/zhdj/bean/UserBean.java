/*
 * The parsed login user. getProjectList returns the stored list itself, so changes made through it
 * change the bean. User copies only id, name, mobile and headPortrait from this bean.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.util.List;

/**
 * The user as the login reply sends it, with the projects it may work on.
 */
public class UserBean {
    private String id;
    private String name;
    private String mobile;
    private String headPortrait;
    private List<Project> projectList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public List<Project> getProjectList() {
        return projectList;
    }
}
