/*
 * Holds a public, mutable list of event names, empty by default.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.util.ArrayList;
import java.util.List;

public class ReportCheckSetting {

    /**
     * 需要检查后才上报的事件
     */
    public List<String> needCheckEvent = new ArrayList<>();


}
