package com.lanrenia.base;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lanrenia.base";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_API_URL = "https://api.sdk.example/";
  public static final String PORTALHOST = "https://mtg.sdk.example/";
  public static final String H5_PROTOCOL = "https://www.sdk.example/Usersafe/user_yhxy";
  public static final String BASE_H5_PROTOCOL = "https://www.sdk.example/";
  public static final String BASE_INTEGRAL_MALL = "https://www.sdk.example/Mvip/Currency/creditShop";
  public static final String FORGET_PASSWORD = "https://api.sdk.example/Openapi/ModifyPwd/index";
  public static final String default_channel_Id = "example_channel";
  public static final String VERSION_NAME = "1.0";
  public static final int VERSION_CODE = 1;
}
