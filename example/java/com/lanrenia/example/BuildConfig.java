package com.lanrenia.example;

/**
 * The host build's fields that the SDK reads by reflection (UpdateBean.getPublishDate).
 */
public final class BuildConfig {
    public static final String publilsh_date = "2026-12-01";
}
