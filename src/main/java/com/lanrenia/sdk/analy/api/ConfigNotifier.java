package com.lanrenia.sdk.analy.api;

/**
 * Told once AnalyAgent.startWithConfigure has taken the configuration.
 */
public interface ConfigNotifier {
    void onFinish(int status, String info);
}
