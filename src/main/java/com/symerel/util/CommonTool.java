/*
 * Turns server timestamps into display strings, maps numeric codes to labels or resource ids,
 * builds image URLs and an upload token, checks network state, and loads, rotates and saves
 * bitmaps. The timestamps arrive as strings holding seconds. Every method is static and no state
 * is shared. Some methods build on others: getMonth, getDay and getYearMonth cut pieces out of
 * getDate's output, and renDate hands off to getTime. getMillToPhpTime reuses getMill, and
 * resizeImage2 runs defineExifOrientation and then considerExactScaleAndOrientatiton on the
 * decoded bitmap.
 */
package com.symerel.util;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.symerel.SymeRelConfig;
import com.symerel.R;
import com.symerel.android.common.entity.FriendInfoBean;
import com.symerel.android.database.FriendInfoDao;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonTool
{
    /**
     * Input is a decimal count of seconds, multiplied by 1000 for Date and formatted in the
     * device's default time zone. Null or empty returns "", and a non-numeric string throws
     * NumberFormatException.
     */
    public static String getDate(String createDate)
    {
        String dateTime = "" ;
        if(createDate == null || "".equals(createDate))
            return dateTime;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long updated =Long.parseLong(createDate) * 1000;
        dateTime = df.format(new Date(updated));
        return dateTime;
    }
   public static String getMdHmDate(String createDate)
   {
       String dateTime = "" ;
       if(createDate == null || "".equals(createDate))
           return dateTime;
       SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
       long updated =Long.parseLong(createDate) * 1000;
       dateTime = df.format(new Date(updated));
       return dateTime;
   } 
    /**
     * Unlike getDate, a non-numeric input is not an error here: the stack trace is printed and the
     * input string itself is returned.
     */
    public static String getYMDDate(String createDate)
    {
        String dateTime = "" ;
        if(createDate == null || "".equals(createDate))
            return dateTime;
        try
        {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            long updated =Long.parseLong(createDate) * 1000;
            dateTime = df.format(new Date(updated));
        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
            dateTime = createDate;
        }
        return dateTime;
        
    }
    
    public static String getYMDDate2(String createDate)
    {
        String dateTime = "" ;
        if(createDate == null || "".equals(createDate))
            return dateTime;
        try
        {
            SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
            long updated =Long.parseLong(createDate) * 1000;
            dateTime = df.format(new Date(updated));
        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
            dateTime = createDate;
        }
        return dateTime;
        
    }
    
    public static String getYMDate(String createDate)
    {
        String dateTime = "" ;
        if(createDate == null || "".equals(createDate))
            return dateTime;
        try
        {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
            long updated =Long.parseLong(createDate) * 1000;
            dateTime = df.format(new Date(updated));
        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
            dateTime = createDate;
        }
        return dateTime;
        
    }
    
    public static String getDDate(String createDate)
    {
        String dateTime = "" ;
        if(createDate == null || "".equals(createDate))
            return dateTime;
        SimpleDateFormat df = new SimpleDateFormat("dd");
        long updated =Long.parseLong(createDate) * 1000;
        dateTime = df.format(new Date(updated));
        return dateTime;
        
    }
    
    /**
     * Takes seconds as a long and returns only the two-digit 24-hour hour field, in the default
     * time zone.
     */
    @SuppressLint("SimpleDateFormat") public static String getHDate(long createDate)
    {
        String dateTime = "" ;
        SimpleDateFormat df = new SimpleDateFormat("HH");
        long updated =createDate * 1000;
        dateTime = df.format(new Date(updated));
        return dateTime;
        
    }

    public static String getMDate(long createDate)
    {
        String dateTime = "" ;
        SimpleDateFormat df = new SimpleDateFormat("mm");
        long updated =createDate * 1000;
        dateTime = df.format(new Date(updated));
        return dateTime;
        
    }
    
    
    
    /**
     * getDate yields "yyyy-MM-dd HH:mm", so characters 5 to 7 are the month. A leading zero is
     * dropped, so "03" becomes "3" while "11" stays.
     */
    public static String getMonth(String createDate)
    {
        String month = getDate(createDate).substring(5, 7);
        if(month.substring(0,1).equals("0"))
            month = month.substring(1, 2);
        return  month;
    }
    

    /**
     * Characters 8 to 10 of getDate's "yyyy-MM-dd HH:mm" output are the two-digit day, and any
     * leading zero is kept.
     */
    public static String getDay(String createDate)
    {
        String day = getDate(createDate).substring(8, 10);
        return  day;
    }
    
    

    /**
     * Calendar is lenient, so adding one to the HOUR field rolls over into the next half-day or
     * day as needed. The result is in seconds, which is the unit of the upload token's deadline.
     */
    public static long getAfterOneHour()
    {
        Calendar cal = Calendar.getInstance(); //获得当前时间
        cal.set(Calendar.HOUR, cal.get(Calendar.HOUR) + 1); //把时间往后推一个小时
        return cal.getTimeInMillis() / 1000; //往后推一个小时的时间，单位为秒
    }
    
    /**
     * targetCalendar is set to the start of today. A time after it gets the "today" pattern.
     * Otherwise the boundary moves back one day and a time after that gets the "yesterday"
     * pattern. Anything older gets month and day with time. after() is strict, so exactly midnight
     * falls into the older branch.
     */
    private static String getTime(Date date)
    {
        String todySDF = "今天 HH:mm";
        String yesterDaySDF = "昨天 HH:mm";
        String otherSDF = "M月d日 HH:mm";
        
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);
        
        Date now = new Date();
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(now);
        targetCalendar.set(Calendar.HOUR_OF_DAY, 0);
        targetCalendar.set(Calendar.MINUTE, 0);
        targetCalendar.set(Calendar.SECOND, 0);
        targetCalendar.set(Calendar.MILLISECOND, 0);
        
        //时间大于0点，即当天
        String time;
        SimpleDateFormat sfd;
        if(dateCalendar.after(targetCalendar)){
            sfd = new SimpleDateFormat(todySDF);
            time = sfd.format(date);
        }else{
            
            // This moves the boundary from today's midnight to yesterday's midnight for the second
            // comparison.
            targetCalendar.add(Calendar.DATE, -1);
            if(dateCalendar.after(targetCalendar)){
                sfd = new SimpleDateFormat(yesterDaySDF);
                time = sfd.format(date);
            
            }else {
                sfd = new SimpleDateFormat(otherSDF);
                time = sfd.format(date);
            }
           
        }
        return time;
    
    }
    
    
    /**
     * The string holds seconds. It must be numeric and non-null, because there is no guard before
     * parsing.
     */
    public static String renDate(String createDate)
    {
        long updated =Long.parseLong(createDate) * 1000;
        Date date = new Date(updated);
        return getTime(date);
        
    }
    
    /**
     * The first seven characters of getDate's output are "yyyy-MM".
     */
    public static String getYearMonth(String createDate)
    {
        String yearMonth = getDate(createDate).substring(0, 7);
        return  yearMonth;
    }

    /**
     * 将 2014年10月23日 yyyy年MM月dd日的时间字符串转换为毫秒数 
     * s  时间字符串
     * return 毫秒数
     */
    @SuppressWarnings("deprecation") public static String getMill(String s)
    {
        // The input must contain the three markers in order. Each number is read from between
        // them; "2014年10月23日" yields 2014, 10 and 23. A missing marker makes indexOf return -1 and
        // substring throw.
        int n_pos = s.indexOf("年");
        int y_pos = s.indexOf("月");
        int r_pos = s.indexOf("日");
        int n_int = Integer.valueOf(s.substring(0, n_pos));
        int y_int = Integer.valueOf(s.substring(n_pos+1, y_pos));
        int r_int = Integer.valueOf(s.substring(y_pos+1, r_pos));
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        // Timestamp expects the year relative to 1900
        Timestamp stime = new Timestamp(n_int-1900, y_int-1, r_int, 0, 0, 0, 0);
        System.out.println("timestamp = " + stime);
        System.out.println("format time= " + formatter.format(stime));
        System.out.println("format time millis= " + formatter.format(stime.getTime()));
        System.out.println("millis = " + stime.getTime());
        // getTime() gives epoch milliseconds, returned as a decimal string. The formatter and the
        // println lines only log and do not affect the result.
        return Long.toString(stime.getTime());
    }
    
    
    /**
     * Divides getMill's milliseconds by 1000 to get seconds, the same unit the get*Date methods
     * expect.
     */
    public  static  String getMillToPhpTime(String s)
    {
        return  ""+Long.parseLong(getMill(s))/1000;
    }
    
    /**
     * A numeric string is mapped through getGender(int). A non-numeric string is returned
     * unchanged. Null also ends in NumberFormatException, so null comes back as null.
     */
    public static String getGender(String gender)
    {
        try
        {
            gender = getGender(Integer.valueOf(gender));
        }
        catch(NumberFormatException e)
        {
            
        }
        return gender;
        
    } 
    
    /**
     * 1 and 2 get their own labels. Every other value, including 0, gets the default label, which
     * differs from getGender2's default.
     */
    public static String getGender(int gender)
    {
        String s;
        switch(gender)
        {
            case 1:
                s= "男";
                break;
            case 2:
                s= "女";
                break;
            default:
                s= "保密";
                break;
        }
        return s;
    }
    
    /**
     * Code 0 maps to the 18 label and 1 to the 9 label. Any other value falls to the 27 label.
     */
    public static String getDong(int type)
    {
        String s;
        switch(type)
        {
            case 0:
                s = "18洞";
                break;
            case 1:
                s = "9洞";
                break;
            default:
                s = "27洞";
                break;
        }
        return s;
    }
    
    /**
     * Codes 1 and 2 pick their own string resources. Every other value, including 0, falls back to
     * the tw resource.
     */
    public static String getCountry(Context cxt,int country)
    {
        String string;
        switch(country)
        {
            case 1:
                string = cxt.getString(R.string.china2);
                break;
            case 2:
                string = cxt.getString(R.string.hk);
                break;
            default:
                string = cxt.getString(R.string.tw);
                break;
        }
        return string;
    }
    
    /**
     * Same mapping as getCountry but keyed by dialling code: 86 and 852 are matched, and anything
     * else falls back to the tw resource.
     */
    public static String getCountryByAreaCode(Context cxt,int country)
    {
        String string;
        switch(country)
        {
            case 86:
                string = cxt.getString(R.string.china2);
                break;
            case 852:
                string = cxt.getString(R.string.hk);
                break;
            default:
                string = cxt.getString(R.string.tw);
                break;
        }
        return string;
    }
    
    public static String getGender2(int gender)
    {
        String s;
        switch(gender)
        {
            case 1:
                s = "男";
                break;
            case 2:
                s= "女";
                break;
            default:
                s= "不限";
                break;
        }
        return s;
    }
    
    /**
     * Reverse of getGender: labels that don't match give 0, and a null argument throws
     * NullPointerException.
     */
    public static int getGenderId(String gender)
    {
        return gender.equals("女") ? 2 : gender.equals("男") ? 1 : 0 ;
    }
    
    
    
    /**
     * Codes 2 to 7 select a sub-range. Code 1 and every unknown code give the full "1-40" range.
     */
    public static String getHandicapRange(int handicap)
    {
        String s;
        switch(handicap)
        {
            case 1:
                s = "1-40";
                break;
            case 2:
                s = "1-10";
                break;
            case 3:
                s = "10-20";
                break;
            case 4:
                s = "20-30";
                break;
            case 5:
                s ="30-40";
                break;
            case 6:
                s = "1-20";
                break;
            case 7:
                s = "10-30";
                break;
            default:
                s = "1-40";
                break;
        }
        return s;   
    }
    
    
    
    /**
     * Codes 1 to 3 are the named roles. Every other value, 4 included, gives the ordinary member
     * label.
     */
    public static String getDuty(int duty)
    {
        String s;
        switch(duty)
        {
            case 1:
                s = "队长";
                break;
            case 2:
                s= "副队长";
                break;
            case 3:
                s= "秘书";
                break;
            default:
                s= "队员";
                break;
        }
        return s;
    }
    
    /**
     * Code 3 and any unknown code share the same cancelled label.
     */
    public static String getStatus(int statu)
    {
        String s;
        switch(statu)
        {
            case 0:
                s = "报名中";
                break;
            case 1:
                s = "比赛中";
                break;
            case 2:
                s = "已结束";
                break;
            case 3:
                s = "已取消";
                break;
            default:
                s = "已取消";
                break;
        }
        return s;
    }
    
    /**
     * Near inverse of getDuty(int): the member label maps to 4, while null or an unrecognised
     * label gives 0.
     */
    public static int getDuty(String duty)
    {
        if(duty!=null)
        {
            if(duty.equals("队长"))
                return 1;
            if(duty.equals("副队长"))
                return 2;
            if(duty.equals("秘书"))
                return 3;
            if(duty.equals("队员"))
                return 4;
        }
        return 0;
    }
    
    
    
    /**
     * Unlike getURL96 and getURL128, this asks the image service for a resized copy through a
     * query string instead of a file-name suffix.
     */
    public static String getURL64(String url)
    {
        if(url == null || "".equals(url))
            return "";
        return qiniuImageSize(url, 64, 64);
        
    }
    
    
    public static String getURL96(String url)
    {
        String subUrl = "";
        if(url == null || "".equals(url))
            return subUrl;
        // Inserts the suffix before the last dot, so "a/b.jpg" becomes "a/b_96.jpg". A URL with no
        // dot makes lastIndexOf return -1 and subSequence throw.
        subUrl = url.subSequence(0, url.lastIndexOf("."))+"_96"+url.subSequence(url.lastIndexOf("."), url.length());
        return subUrl;
        
    }
    public static String getURL128(String url)
    {
        
        String subUrl = "";
        if(url == null || "".equals(url))
            return subUrl;
        subUrl = url.subSequence(0, url.lastIndexOf("."))+"_128"+url.subSequence(url.lastIndexOf("."), url.length());
        return subUrl;
        
    }
    
    /**
     * Appends image-processing parameters as the whole query string. With w=64 and h=64 the result
     * is "url?imageView/1/w/64/h/64/q/85". A null URL returns null.
     */
    public static String qiniuImageSize(String url, int w, int h) {

        if (url != null)
            return String.format("%s?imageView/1/w/%s/h/%s/q/85", url, w, h);
        else
            return null;
    }
    
    
    
    public static String qiniuImageAutoRotate(String url) {
        if (url != null)
            return String.format("%s?imageMogr2/auto-orient", url);
        else
            return null;
        
    }
    
    /**
     * Grades 1 to 15 map to drawable ids. Any other value returns -1, which is not a valid
     * resource id, so callers must check before using it.
     */
    public static int getGradeImage(int grade)
    {
        int i = -1;
        switch(grade)        {
        case 1:
            i = R.drawable.grade1;
            break;
        case 2:
            i = R.drawable.grade2;
            break;
        case 3:
            i = R.drawable.grade3;
            break;
        case 4:
            i = R.drawable.grade4;
            break;
        case 5:
            i = R.drawable.grade5;
            break;
        case 6:
            i = R.drawable.grade6;
            break;
        case 7:
            i = R.drawable.grade7;
            break;
        case 8:
            i =  R.drawable.grade8;
            break;
        case 9:
            i =  R.drawable.grade9;
            break;
        case 10:
            i =  R.drawable.grade10;
            break;
        case 11:
            i = R.drawable.grade11;
            break;
        case 12:
            i = R.drawable.grade12;
            break;
        case 13:
            i = R.drawable.grade13;
            break;
        case 14:
            i = R.drawable.grade14;
            break;
        case 15:
            i = R.drawable.grade15;
            break;
        }
        return i;
        
    }
    
    
    /**
     * 检测设备是否有网络连接功能
     */
    public static boolean isNetworkAccessiable(Context context)
    {
        ConnectivityManager CM=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info=CM.getActiveNetworkInfo();
        // No active network returns false, and otherwise the network's connected state decides.
        return info != null ? info.isConnected() : false;
    }
    
    public static boolean isWifi(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo(); 
        // True only when an active network exists and its type is Wi-Fi. It does not check whether
        // that network is connected.
        return !(activeNetInfo == null || activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI);
    }
    
    /**
     * userId must parse as an int or NumberFormatException is thrown. The result is true when the
     * local FriendInfoDao lookup for this pair returns a row.
     */
    public static boolean isFriend(Context cxt,int user_id,String userId)
    {
       FriendInfoDao dao = new FriendInfoDao(cxt);
       FriendInfoBean fib = dao.queryByUserId(user_id,Integer.parseInt(userId));
       return !(fib == null);
    }
    
    
    /**
     * True when any non-null element, after trimming, equals "2". A null array, an empty array or
     * no match gives false.
     */
    public static boolean isManager(String[] strings)
    {
        if(strings != null)
        {   
            for(String s : strings)
            {
               if (s!=null && s.trim().equals("2"))
                    return true;
            }
        }
        else
        {
            return false;
        }
        return false;
    }    
    
    
    
    /**
     * A status of "1" includes the points with a trailing ".00" removed, so "100.00" shows as
     * "100". Unknown codes give "", and a null statu throws.
     */
    public static String getStatus(String statu,String integral)
    {
        return  statu.equals("0") ? "等待注册" : 
                statu.equals("1") ? "注册成功\n赠送积分:"+integral.replace(".00", "") :
                statu.equals("2") ? "短信失败" :  
                statu.equals("3") ? "已过期" : "";
    }
    
    public static String getSystemMesType(String statu)
    {
        // Codes "22" and "25" share the same label. Any unlisted code, including an empty string,
        // gives "".
        return  statu.equals("11") ? "好友申请" : 
                statu.equals("12") ? "添加好友" :
                statu.equals("13") ? "邀请注册" : 
                statu.equals("21") ? "赞文章" : 
                statu.equals("22") ? "评论文章" : 
                statu.equals("23") ? "转载文章" : 
                statu.equals("24") ? "分享文章" : 
                statu.equals("25") ? "评论文章" : 
                statu.equals("26") ? "申请加入约球" :  
                statu.equals("27") ? "通过约球审核" :  
                statu.equals("28") ? "拒绝申请加入约球" : 
                statu.equals("30") ? "球队通知" : 
                statu.equals("31") ? "批准入队" : 
                statu.equals("99") ? "系统消息广播" : "";
    }
    
    /**
     * Both listeners replace any already set on the view. Focus or a click clears the hint and
     * shows the soft keyboard, and losing focus puts the given hint back.
     */
    public static void setEditText(final EditText edText,final String hint)
    {
        edText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                if(hasFocus){
                    edText.setHint("");
                    InputMethodManager inputManager =
                    (InputMethodManager)edText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
                    inputManager.showSoftInput(edText,0);  
                }else{
                    edText.setHint(hint);
                }
            }
        });
        edText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                edText.setHint("");
                InputMethodManager inputManager =
                (InputMethodManager)edText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
                inputManager.showSoftInput(edText,0);  
            }
        });
    }
    
    /**
     * 七牛根据验证规则生成上传凭证
     */
    public static String qiniuUploadToken()
    {           
            // The policy has three parts: the bucket scope, a deadline one hour ahead in seconds,
            // and a returnBody template that the server fills with file name, size, dimensions and
            // hash.
            JSONObject object = new JSONObject();
            try
            {
                object.put("scope", SymeRelConfig.MG_QINIU_SPACE_NAME);
                object.put("deadline", getAfterOneHour());
                object.put("returnBody", "{\"name\": $(fname),\"size\": $(fsize),\"w\": $(imageInfo.width),\"h\": $(imageInfo.height),\"hash\": $(etag)}");
                // The token is the access key, the URL-safe unwrapped Base64 of the
                // HMACSHA1.HmacSHA1Encrypt result over the encoded policy, and the encoded policy
                // itself, joined by colons. Any failure is logged and gives "".
                String encoded = com.qiniu.utils.Base64.encode(object.toString());
                String encoded_signed = android.util.Base64.encodeToString(HMACSHA1.HmacSHA1Encrypt(encoded,SymeRelConfig.MG_QINIU_SECRET_KEY),android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
                return String.format("%s:%s:%s",SymeRelConfig.MG_QINIU_ACCESS_KEY, encoded_signed, encoded);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return "";
        
    }
    
    
    /**
     * Each unit is 1024 times the previous one. 1536 gives "1.50 KB", and anything under 1024
     * stays in bytes. The decimal separator follows the default locale.
     */
    @SuppressLint("DefaultLocale") public static String formatSize(long size)  {
        final long SIZE_KB = 1024;
        final long SIZE_MB = SIZE_KB * 1024;
        final long SIZE_GB = SIZE_MB * 1024;

        if (size < SIZE_KB) 
            return String.format("%d B", (int) size);
        if (size < SIZE_MB) 
            return String.format("%.2f KB", (float) size / SIZE_KB);
        if (size < SIZE_GB) 
            return String.format("%.2f MB", (float) size / SIZE_MB);
        return String.format("%.2f GB", (float) size / SIZE_GB);
    }
    
    
    /**
     * 拼接字符串数组
     * */
    public static String join(String join,String[] strAry) {
        StringBuffer sb = new StringBuffer();
        for (int i=0;i < strAry.length;i++) {
            if ( i== strAry.length - 1) {
                sb.append(strAry[i]);
            } else {
                sb.append(strAry[i]).append(join);
            }
        }
        return new String(sb);
    }
    
    
    /**
     * 拼接字符串数组
     * */
    public static String join(String join,List<String> strAry) {
        StringBuffer sb = new StringBuffer();
        for (int i=0;i < strAry.size();i++) {
            if ( i== strAry.size() - 1) {
                sb.append(strAry.get(i));
            } else {
                sb.append(strAry.get(i)).append(join);
            }
        }
        return new String(sb);
    }

    /**
     * Returns a new list with fix prepended to each element, and the input list is left as is.
     * Null for either argument returns null, not an empty list.
     */
    public static ArrayList<String> addPrefix(String fix, List<String> strings)
    {
        ArrayList<String> list = null;
        if (fix == null || strings == null) {
            return null;
        }
        list = new ArrayList<String>();
        for (int i = 0; i < strings.size(); i++) {
            list.add(fix + strings.get(i));
        }
        return list;
    }

    
public static Bitmap resizeImage2(String path, int size) {
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the width and height. No pixels are allocated, so the sample
        // size can be chosen before the real decode.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);
        
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = 1;
        int mi = Math.max(outWidth,
                outHeight);
        // The sample size is the longer side divided by size, and an odd result is raised to the
        // next even number. A 3000-pixel side with size 800 gives 3, which becomes 4. A target
        // larger than the image gives 0, which BitmapFactory treats as 1.
        options.inSampleSize = mi
                / size;
        if (options.inSampleSize % 2 > 0) {
            options.inSampleSize++;
        }
        options.inJustDecodeBounds = false;
        
        
        Bitmap tempBmp = BitmapFactory.decodeFile(
                path, options);
        
        com.symerel.util.ExifInfo exifInfo = defineExifOrientation(path);
        
        // The downsampled bitmap is rotated or flipped to match its EXIF tag. The intermediate
        // bitmap may be recycled inside that call.
        return considerExactScaleAndOrientatiton(tempBmp, exifInfo.rotation, exifInfo.flipHorizontal);
    }


/**
 * 保存图片并返回图片的路径
 */
public static String saveThePicture(Bitmap bitmap) {
    if (FileTool.existSDCard()) {
        String save = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "symerel" + File.separator + "temp" + File.separator
                + System.currentTimeMillis()
                ;
        File file = new File(save);
        // Creates the symerel/temp folders if needed, since FileOutputStream cannot create missing
        // directories.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // JPEG quality 70. The stream is closed in finally whether or not compress
                // succeeds, and the path is returned either way.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)) {
                    fos.flush();
                }
            } finally {
                fos.close();
            }
            return save;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    return null;
}



    
    /**
     * 通过传入音频的路径获取音频的时长 
     * @param file 音频路径
     * @return 秒 ：1秒以内时时长为1秒
     */
    public static long getAudioLength(String file)
    {
        long dur = 0;
        if(file !=null &&new File(file).exists())
        {
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            try
            {
                // Any failure from here on is swallowed, including a null duration reaching Log or
                // parseLong. dur then stays 0 unless the parse already succeeded.
                metaRetriever.setDataSource(file);  
                String duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                Log.e("time", duration);
                dur = Long.parseLong(duration);
               if(dur > 0 && dur < 1000)
                   dur = 1;
               else
                   dur = dur / 1000;   
            }
            catch(Exception e)
            {
                
            }
            finally
            {
                try
                {
                    // Released in finally so the native retriever is freed on both the success and
                    // failure paths.
                    metaRetriever.release();
                }
                catch(IOException e)
                {
                }
            }
        }
        return dur;
    }
    
    
    /**
     * The four flip orientations combine the flip flag with a rotation. Normal, undefined or
     * unreadable tags give rotation 0 without flip, and a read failure is only logged.
     */
    public static ExifInfo defineExifOrientation(String imageUri) {
        int rotation = 0;
        boolean flip = false;
        try {
            ExifInterface exif = new ExifInterface(imageUri);
            int exifOrientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    flip = true;
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    flip = true;
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    flip = true;
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    flip = true;
                    rotation = 90;
                    break;
            }
        } catch (IOException e) {
            L.w("Can't read EXIF tags from file [%s]", imageUri);
        }
        return new ExifInfo(rotation, flip);
    }
    
    
    /**
     * postScale then postRotate means the mirror is applied first and the rotation second. If
     * createBitmap returns a new bitmap the input is recycled, so callers must use only the
     * returned one.
     */
    public static Bitmap considerExactScaleAndOrientatiton(Bitmap subsampledBitmap, int rotation, boolean flipHorizontal) {
        Matrix m = new Matrix();

        if (flipHorizontal) {
            m.postScale(-1, 1);
        }
        if (rotation != 0) {
            m.postRotate(rotation);
        }
        Bitmap finalBitmap = Bitmap.createBitmap(subsampledBitmap, 0, 0, subsampledBitmap.getWidth(), subsampledBitmap.getHeight(), m, true);
        if (finalBitmap != subsampledBitmap) {
            subsampledBitmap.recycle();
        }
        return finalBitmap;
    }
    
   /**
    * Reads a string from the app's manifest meta-data. Null is returned when either argument is
    * null, the package lookup fails, there is no meta-data bundle, or the key is absent.
    */
   public static String getMetaValue(Context context, String metaKey) {
       if(context == null || metaKey == null) {
           return null;
       }
       String apiKey = null;

       try {
           ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                   context.getPackageName(), PackageManager.GET_META_DATA);
           Bundle metaData = null;
           if (null != ai) {
               metaData = ai.metaData;
           }
           if (null != metaData) {
               apiKey = metaData.getString(metaKey);
           }
       } catch (PackageManager.NameNotFoundException e) {

       }
       return apiKey;
   }   
   
   public static void clearNotification(Context mContext)
   {
       NotificationManager nm = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
       // Cancels every notification this app has posted, not only one id.
       nm.cancelAll();
   }
}
