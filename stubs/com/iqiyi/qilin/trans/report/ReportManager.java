package com.iqiyi.qilin.trans.report;

/**
 * Stand-in for the QiLin trans SDK's ReportManager: sends diagnostic reports to the attribution
 * service, which is not rebuilt here. It takes the reports and sends nothing.
 */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void report(int type, String code, String message, String extra1, String extra2,
                       String confInfo, String reportInfo) {
    }
}
