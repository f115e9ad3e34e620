/*
 * Receives the outcome of a share: success gets a TposShareResponse, while cancel and error get a
 * BaseResponse.
 */
package com.lanrenia.sdk.share;

import com.lanrenia.login_core.BaseResponse;

public interface ShareCallback {
    void onShareSuccess(TposShareResponse response);

    void onShareError(BaseResponse response);

    void onShareCancel(BaseResponse response);


}
