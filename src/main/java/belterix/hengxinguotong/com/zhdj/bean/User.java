/*
 * The device-side user, built from the login reply's UserBean. The constructor copies only the
 * identity fields. secretKey stays null until setSecretKey is called, and projectId and
 * projectName stay null until setProject is called. selected is never set by the constructor, so
 * every new User starts unselected.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.io.Serializable;

/**
 * The logged-in user as stored on the device (UserUtil), with its key and current project.
 */
public class User implements Serializable {
    private String id;
    private String name;
    private String mobile;
    private String headPortrait;
    private String secretKey;
    private String projectId;
    private String projectName;
    // 选择用户列表中的选中标记，只在客户端使用
    private boolean selected;

    /**
     * This copies values rather than keeping userBean, so later changes to the bean do not reach
     * this User. A null userBean throws NullPointerException.
     */
    public User(UserBean userBean) {
        id = userBean.getId();
        name = userBean.getName();
        mobile = userBean.getMobile();
        headPortrait = userBean.getHeadPortrait();
    }

    /**
     * This copies the project's id and name at call time, so later changes to that Project are not
     * seen. A null project throws NullPointerException.
     */
    public void setProject(Project project) {
        projectId = project.getId();
        projectName = project.getName();
    }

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

    public String getSecretKey() {
        return secretKey;
    }

    /**
     * The key is kept only in this object and is not taken from userBean.
     */
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
