/*
 * Decides for each ad channel whether reporting is allowed. A channel named in channels follows
 * the report switch, and a channel not named there always reports.
 */
package com.lanrenia.welfaresdk.data.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportJudgeBean {

    public String report = "1";

    public List<String> channels;

    public ReportJudgeBean(){
        report = "1";
        channels = new ArrayList<>();
        channels.add("tt");//默认只有tt受report开关控制，其余渠道总是上报
    }

    /**
     * Scans channels for "tt" and returns ifReport() if it is there, otherwise true. The other
     * three methods do the same for "ks", "gdt" and "ql", so an unlisted channel reports even when
     * report is "0".
     */
    public boolean ifTTReport(){
        for(String channelKey : channels){
            if(channelKey.equals("tt")){
                return ifReport();
            }
        }
        return true;
    }

    public boolean ifKSReport(){
        for(String channelKey : channels){
            if(channelKey.equals("ks")){
                return ifReport();
            }
        }
        return true;
    }

    public boolean ifGDTReport(){
        for(String channelKey : channels){
            if(channelKey.equals("gdt")){
                return ifReport();
            }
        }
        return true;
    }

    public boolean ifQLReport(){
        for(String channelKey : channels){
            if(channelKey.equals("ql")){
                return ifReport();
            }
        }
        return true;
    }

    /**
     * Only the exact string "0" turns reporting off; null, "" and any other text such as "off"
     * allow it.
     */
    private boolean ifReport(){
        if(TextUtils.isEmpty(report)){
            return true;
        }else{
            return !report.equals("0");
        }
    }


}
