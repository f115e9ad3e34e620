/*
 * Reply bean with a public coin field, kept as a string.
 */
package com.lanrenia.sdk.net.bean;

public class MinTaskBean {
    public String coin;
}
