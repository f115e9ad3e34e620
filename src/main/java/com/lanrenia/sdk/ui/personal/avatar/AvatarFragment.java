/*
 * Shows a grid of avatars built by AvatarAdapter, which is handed this fragment. The close button
 * goes back through the activity. updateView passes a refresh on to the personal-centre page. It
 * uses the reference given to newInstance, or finds that page by its class-name tag when the field
 * is empty.
 */
package com.lanrenia.sdk.ui.personal.avatar;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.sdk.ui.PersonalCenterFragment;
import com.lanrenia.sdk.ui.adapter.AvatarAdapter;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.util.RUtil;

public class AvatarFragment extends BaseBackFragment {
    private GridView mAvatarGv;

    private ImageView close_btn;
    private TextView titleTv;
    /**
     * Page that updateView refreshes; set by newInstance, or looked up by tag on first use.
     */
    private PersonalCenterFragment personalCenterFragment;

    public static AvatarFragment newInstance(PersonalCenterFragment personalCenterFragment) {

        Bundle args = new Bundle();
        AvatarFragment fragment = new AvatarFragment();
        // Stored as a field, not in the arguments Bundle, so it is set only when the fragment is
        // built through newInstance; updateView looks it up otherwise.
        fragment.personalCenterFragment = personalCenterFragment;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_avatar_list");
    }

    @Override
    protected void initView() {
        close_btn = findViewById(RUtil.id("sdk_7477_head_close"));
        titleTv = findViewById(RUtil.id("sdk_7477_head_title"));
        titleTv.setText("设置头像");
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _mActivity.onBackPressed();
            }
        });
        mAvatarGv = findViewById(RUtil.id("sdk7477_frag_avatar_gv"));

        loadData();
    }

    private void loadData() {
        // The adapter gets this fragment, so it can reach updateView.
        AvatarAdapter avatarAdapter = new AvatarAdapter(_mActivity,AvatarFragment.this);
        mAvatarGv.setAdapter(avatarAdapter);
    }

    public void updateView(){
        if (personalCenterFragment == null) {
            // A page the system re-created has no field; the centre is found by its tag.
            personalCenterFragment = (PersonalCenterFragment) _mActivity.getFragmentManager()
                    .findFragmentByTag(PersonalCenterFragment.class.getName());
        }
        // The refresh is handed on; this page does not redraw itself here.
        personalCenterFragment.updateView();
    }
}
