package com.lanrenia.sdk.ui.base.fragment.core.me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * A page of the fragment stack. Every implementation is an android.app.Fragment (see
 * SupportFragment).
 */
public interface ISupportFragment {

    /**
     * Called when back is pressed while this page is on top. True consumes the press; false lets
     * the activity pop this page, or finish when it is the root.
     */
    boolean onBackPressedSupport();

    /**
     * Sets the result handed to the page that started this one with startForResult. It is
     * delivered when this page is popped.
     */
    void setFragmentResult(int resultCode, Bundle bundle);

    /**
     * Receives the result of a page started with startForResult once that page is popped.
     */
    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
