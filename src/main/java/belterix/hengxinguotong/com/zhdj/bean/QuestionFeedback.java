/*
 * Serializable feedback record with getters only. It pairs a key with a display name for the
 * project (projectId, projectName), the assignee (assignor, assignorName) and the creator
 * (createBy, createName), and nothing here keeps each pair in step. createTime and contactMobile
 * are plain text with no parsing or check.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.io.Serializable;

/**
 * A question feedback: the problem, its contact, the user it is assigned to (assignor) and who
 * created it when.
 */
public class QuestionFeedback implements Serializable {
    private String id;
    private String projectId;
    private String projectName;
    private String assignor;
    private String assignorName;
    private String contactName;
    private String contactMobile;
    private String problemDesc;
    private String createTime;
    private String createName;
    private String createBy;

    public String getId() {
        return id;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getAssignor() {
        return assignor;
    }

    public String getAssignorName() {
        return assignorName;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getProblemDesc() {
        return problemDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateName() {
        return createName;
    }

    public String getCreateBy() {
        return createBy;
    }
}
