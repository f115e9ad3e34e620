/*
 * Swipe-back fragment whose layout id is 0 and whose initView does nothing, so a subclass supplies
 * both.
 */
package com.lanrenia.sdk.ui.base;

public  abstract  class BaseWebFragment extends BaseBackFragment {

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        // onCreateView inflates this id, so a subclass that shows a view must return a real layout
        // resource.
        return 0;
    }

    @Override
    protected void initView() {
    }

}
