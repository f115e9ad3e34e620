/*
 * Public fields for invite data. invite_status is an int defaulting to 0, while invite_count is a
 * String.
 */
package com.lanrenia.sdk.net.bean;

import java.io.Serializable;

public class InviteCodeBean implements Serializable {

    public int invite_status;
    public String invite_count;
    public String qr_code_url;
    public String user_code;
    public String share_url;
}
