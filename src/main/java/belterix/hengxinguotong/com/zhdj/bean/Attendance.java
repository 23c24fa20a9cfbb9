/*
 * Holds one position's name, its count and its people; total is stored as given, not derived from
 * personList's size.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.util.List;

/**
 * 出勤人员分组：一个岗位的在场人数及人员列表
 */
public class Attendance {
    private String positionName;
    private int total;
    private List<Person> personList;

    public String getPositionName() {
        return positionName;
    }

    public int getTotal() {
        return total;
    }

    public List<Person> getPersonList() {
        return personList;
    }
}
