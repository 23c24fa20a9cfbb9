/*
 * Formats the current time in several patterns. It also converts timestamps in the English form
 * "MMM d, yyyy hh:mm:ss a" into numeric "yyyy-MM-dd HH:mm:ss" text, or into elapsed and remaining
 * durations. Every method builds its own SimpleDateFormat, because those instances keep mutable
 * parse state, so no formatter is shared between calls. All methods use the device's default time
 * zone. The conversion methods print a ParseException and return an empty string instead of
 * throwing it.
 */
package belterix.hengxinguotong.com.zhdj.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *
 *操作时间工具类
 *
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtils {

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentTime() {
        // Gives minutes but no seconds; getCurentTime gives the same pattern with seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        String time = sdf.format(date);
        return time;
    }
    public static String getCurrentMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        Date date = new Date();
        String time = sdf.format(date);
        return time;
    }
    public static String getCurrentYear() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date();
        String time = sdf.format(date);
        return time;
    }
    public static String EnglishToChinese(String date) {
        // The parser is fixed to Locale.ENGLISH, so month names and AM/PM parse whatever the
        // device language; a 12-hour "03:04:05 PM" comes out as "15:04:05".
        SimpleDateFormat sdfTemp1 = new SimpleDateFormat(
                "MMM d, yyyy hh:mm:ss a", Locale.ENGLISH);
        SimpleDateFormat sdfTemp2 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            Date dateTemp = sdfTemp1.parse(date);
            String output = sdfTemp2.format(dateTemp);
            return output;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
    public static String getHours(String date) {
        SimpleDateFormat sdfTemp1 = new SimpleDateFormat(
                "MMM d, yyyy hh:mm:ss a", Locale.ENGLISH);
        try {
            Date dateTemp = sdfTemp1.parse(date);
            Date curentTime=new Date();
            long durring=curentTime.getTime()-dateTemp.getTime();//时间差 毫秒
            // hours is the count of whole hours, and hour is the leftover milliseconds, which
            // become whole minutes. Example: 5,400,000 ms gives 1 hour with 1,800,000 left over,
            // which is 30 minutes, so the text reads "1小时30分钟".
            int hours=(int)(durring/(60*60*1000));
            int hour=(int)(durring%(60*60*1000));
            int min=(int)(hour/(60*1000));
            return hours+"小时"+min+"分钟";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * 年-月-日格式的当前日期
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String time = sdf.format(date);
        return time;
    }

    public static String getDetailsDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        Date date = new Date();
        String time = sdf.format(date);
        return time;
    }

    public static String getDetailDate() {
        // Ends with milliseconds zero-padded to four digits, so 7 ms prints as "0007".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
        Date date = new Date();
        String time = sdf.format(date);
        return time;
    }


    /**
     * Same conversion as EnglishToChinese, including the empty string on a parse failure.
     */
    public static String  getStringDate(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy hh:mm:ss a",Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dateTemp = sdf.parse(date);
            return sdf1.format(dateTemp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long  getLeftTime(String updateTime,String curentTime,String leftTime) {


        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy hh:mm:ss a",Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long temp = 0;
        try {
            Date date = sdf.parse(updateTime);   //更新时间
            Date date2 = sdf1.parse(curentTime); //当前时间

            // The three inputs use different forms: updateTime uses the English pattern,
            // curentTime the numeric pattern, and leftTime is whole seconds as text. The result is
            // the deadline minus now, in milliseconds. Example: update at 10:00:00, now 10:00:30
            // and leftTime "60" give 60,000 − 30,000 = 30,000 ms. A deadline already passed
            // returns 0.
            temp = date.getTime()+Long.parseLong(leftTime)*1000 -date2.getTime();
            if(temp>=0){
                return temp;
            }else {
                return 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException, when temp still holds its starting value of 0.
        return temp;
    }

    public static String getCurentTime(){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String curentTime = sdf.format(date);
        return  curentTime;
    }

}
