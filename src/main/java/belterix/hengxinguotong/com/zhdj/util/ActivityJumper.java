/*
 * Turns a menu entry into a screen change. The static indexHashMap is filled once when the class
 * loads and maps each menu id to a JumpBean. Each JumpBean holds an icon and, for most ids, the
 * activity to open. jumpToMenu opens MenuActivity with the whole Menu for entries that have
 * sub-items. jumpByURL looks the id up in the map and starts the matching activity, passing the
 * menu's name and authority as extras. Both need a live Activity, because they call its
 * startActivity.
 */
package belterix.hengxinguotong.com.zhdj.util;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.activity.AttendanceRecordActivity;
import belterix.hengxinguotong.com.zhdj.activity.AttendanceStatisticsActivity;
import belterix.hengxinguotong.com.zhdj.activity.CompanyListActivity;
import belterix.hengxinguotong.com.zhdj.activity.DocumentListActivity;
import belterix.hengxinguotong.com.zhdj.activity.EnvironmentActivity;
import belterix.hengxinguotong.com.zhdj.activity.MapActivity;
import belterix.hengxinguotong.com.zhdj.activity.MaterialListActivity;
import belterix.hengxinguotong.com.zhdj.activity.MenuActivity;
import belterix.hengxinguotong.com.zhdj.activity.PartnerListActivity;
import belterix.hengxinguotong.com.zhdj.activity.PersonListActivity;
import belterix.hengxinguotong.com.zhdj.activity.PositionListActivity;
import belterix.hengxinguotong.com.zhdj.activity.ProjectDetailActivity;
import belterix.hengxinguotong.com.zhdj.activity.QuestionFeedbackListActivity;
import belterix.hengxinguotong.com.zhdj.activity.SafeKnowledgeListActivity;
import belterix.hengxinguotong.com.zhdj.activity.SafetyStudyListActivity;
import belterix.hengxinguotong.com.zhdj.activity.ScheduleManageListActivity;
import belterix.hengxinguotong.com.zhdj.activity.SchedulePlanListActivity;
import belterix.hengxinguotong.com.zhdj.activity.VideoListActivity;
import belterix.hengxinguotong.com.zhdj.bean.JumpBean;
import belterix.hengxinguotong.com.zhdj.bean.Menu;

/**
 *
 * 根据功能id跳转到对应的activity
 *
 */
public class ActivityJumper {

    /**
     * Public and mutable, so other code can read icons from it or add ids. Ids 400, 500, 600 and
     * 700 are built with only an icon and no activity class; every other id also names the screen
     * to open.
     */
    public static HashMap<Integer,JumpBean> indexHashMap = new HashMap<Integer, JumpBean>();
    static {

        indexHashMap.put(100,new JumpBean(R.mipmap.ditu, MapActivity.class));

        indexHashMap.put(200,new JumpBean(R.mipmap.shipinjiankong, VideoListActivity.class));

        indexHashMap.put(300,new JumpBean(R.mipmap.qixianghuanjing, EnvironmentActivity.class));

        // Icon-only entry: unlike 410 to 430 below it, this id carries no activity class.
        indexHashMap.put(400,new JumpBean(R.mipmap.xiangmuguanli));
        indexHashMap.put(410,new JumpBean(R.mipmap.jianjie, ProjectDetailActivity.class));
        indexHashMap.put(420,new JumpBean(R.mipmap.wendang, DocumentListActivity.class));
        indexHashMap.put(430,new JumpBean(R.mipmap.hezuofang, PartnerListActivity.class));

        indexHashMap.put(500,new JumpBean(R.mipmap.zhiliangguanli));
        indexHashMap.put(510,new JumpBean(R.mipmap.clwh, MaterialListActivity.class));

        indexHashMap.put(600,new JumpBean(R.mipmap.xiangmuanquan));
        indexHashMap.put(610,new JumpBean(R.mipmap.gswh, CompanyListActivity.class));
        indexHashMap.put(620,new JumpBean(R.mipmap.gwwh, PositionListActivity.class));
        indexHashMap.put(630,new JumpBean(R.mipmap.rywh, PersonListActivity.class));
        indexHashMap.put(640,new JumpBean(R.mipmap.kqmx, AttendanceRecordActivity.class));
        // 641 reuses the icon given to 610.
        indexHashMap.put(641,new JumpBean(R.mipmap.gswh, AttendanceStatisticsActivity.class));
        // 650 and 660 open the same list activity; jumpByURL tells them apart by the "type" extra
        // it adds for them.
        indexHashMap.put(650,new JumpBean(R.mipmap.aqpx, SafetyStudyListActivity.class));//安全培训
        indexHashMap.put(660,new JumpBean(R.mipmap.aqgh, SafetyStudyListActivity.class));//安全规划
        indexHashMap.put(670,new JumpBean(R.mipmap.aqcs, SafeKnowledgeListActivity.class));

        indexHashMap.put(700,new JumpBean(R.mipmap.jingyingjihua));
        indexHashMap.put(710,new JumpBean(R.mipmap.gcjd, SchedulePlanListActivity.class));
        indexHashMap.put(720,new JumpBean(R.mipmap.gcjg, ScheduleManageListActivity.class));

        indexHashMap.put(800,new JumpBean(R.mipmap.fankui, QuestionFeedbackListActivity.class));
    }
    /***
     * 跳转到二级综合菜单
     */
    public static void jumpToMenu(Menu menu,Activity activity){
        // Returns without doing anything when the menu has no sub-items, so an empty group never
        // opens a menu screen. The Menu travels as one extra under the key "menu", so MenuActivity
        // must read that same key.
        if(menu.getData()==null||menu.getData().size()==0){
            return;
        }
        Intent intent = new Intent(activity, MenuActivity.class);
        intent.putExtra("menu",menu);
        activity.startActivity(intent);
    }
    /***
     * 根据功能id跳转到对应的activity
     */
    public static void jumpByURL(Menu menu,Activity activity){
        Intent intent = new Intent();
        // An id missing from the map gives null, and the method then quietly does nothing.
        // Example: id 660 finds SafetyStudyListActivity, gets the menu name as "title", type
        // Const.SAFETY_PLAN (2) and the menu's authority.
        JumpBean jumpBean = indexHashMap.get(menu.getId());
        if (jumpBean != null) {
            intent.setClass(activity,jumpBean.getJumpClass());
            intent.putExtra("title",menu.getName());
            // Only 650 and 660 get a "type" extra: 650 carries Const.SAFETY_STUDY (1) and 660
            // carries Const.SAFETY_PLAN (2). Every other target receives only title and authority.
            if(menu.getId()==660){
                intent.putExtra("type",Const.SAFETY_PLAN);
            }else if(menu.getId()==650){
                intent.putExtra("type",Const.SAFETY_STUDY);
            }
            intent.putExtra("authority", menu.getAuth());
            activity.startActivity(intent);
        }

    }
}
