package belterix.hengxinguotong.com.zhdj.bean;

/**
 * The logged-in user as stored on the device (UserUtil), with its key and current project.
 */
public class User {
    private String id;
    private String name;
    private String mobile;
    private String headPortrait;
    private String secretKey;
    private String projectId;
    private String projectName;

    public User(UserBean userBean) {
        id = userBean.getId();
        name = userBean.getName();
        mobile = userBean.getMobile();
        headPortrait = userBean.getHeadPortrait();
    }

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

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }
}
