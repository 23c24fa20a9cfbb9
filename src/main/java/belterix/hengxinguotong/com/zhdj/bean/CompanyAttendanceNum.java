/*
 * Read-only per-company counts with no setters; num and onNum are separate fields, and nothing
 * here keeps onNum within num.
 */
package belterix.hengxinguotong.com.zhdj.bean;

/**
 * 某天一个公司的出勤人数：num 为出勤人数，onNum 为当前在场人数
 */
public class CompanyAttendanceNum {
    private String companyId;
    private String companyName;
    private int num;
    private int onNum;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getNum() {
        return num;
    }

    public int getOnNum() {
        return onNum;
    }
}
