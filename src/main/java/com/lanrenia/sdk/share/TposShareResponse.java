/*
 * Adds no members to BaseResponse; it only gives a successful share its own type.
 */
package com.lanrenia.sdk.share;

import com.lanrenia.login_core.BaseResponse;

public class TposShareResponse extends BaseResponse {
}
