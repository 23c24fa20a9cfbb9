package belterix.hengxinguotong.com.zhdj.bean;

/**
 * 按工种统计的出勤人数（接口 attendane/getWorkTypeAttendanceNum 的元素；暂未展示）
 */
public class WorkTypeAttendanceNum {
}
