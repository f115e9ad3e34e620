package com.lanrenia.sdk.ui.base.fragment.fragmentation.me.yokeyword.fragmentation;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.lanrenia.sdk.ui.base.fragment.core.me.yokeyword.fragmentation.ISupportFragment;

import java.util.ArrayList;

/**
 * A page of a SupportActivity's stack. start opens a page over this one in the same container;
 * startForResult also has its result handed back here through onFragmentResult when that page is
 * popped. loadMultipleRootFragment and showHideFragment manage tab pages in one of this page's own
 * containers (the child fragment manager).
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    private static final String KEY_CHILD_TAGS = "fragmentation_child_tags";

    /** The hosting activity, set before onCreate and kept after the page is destroyed. */
    protected SupportActivity _mActivity;

    private int mResultCode = Activity.RESULT_CANCELED;
    private Bundle mResultData;
    /** Tags of the tab pages added by loadMultipleRootFragment. */
    private ArrayList<String> mChildTags = new ArrayList<String>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _mActivity = (SupportActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getStringArrayList(KEY_CHILD_TAGS) != null) {
            mChildTags = savedInstanceState.getStringArrayList(KEY_CHILD_TAGS);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(KEY_CHILD_TAGS, mChildTags);
    }

    /**
     * A page that leaves the stack hands its result to the page that started it for a result.
     * Without setFragmentResult that is RESULT_CANCELED and null data. A page destroyed together
     * with its activity hands nothing.
     */
    @Override
    public void onDestroy() {
        Fragment starter = getTargetFragment();
        if (isRemoving() && starter instanceof ISupportFragment) {
            ((ISupportFragment) starter).onFragmentResult(getTargetRequestCode(), mResultCode, mResultData);
        }
        super.onDestroy();
    }

    /**
     * Opens toFragment over this page, which is hidden and stays alive below it. Called on a page
     * that has already left the stack, it opens toFragment over the activity's top page.
     */
    public void start(ISupportFragment toFragment) {
        if (!isAdded()) {
            _mActivity.start(toFragment);
            return;
        }
        SupportActivity.startOver(getFragmentManager(), getId(), this, toFragment);
    }

    /**
     * Like start; when toFragment is popped, onFragmentResult here receives requestCode with its
     * result.
     */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        ((Fragment) toFragment).setTargetFragment(this, requestCode);
        start(toFragment);
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /**
     * Back pressed while this page is on top. Returning true consumes it; false (the default)
     * lets the activity pop this page, or finish when it is the root.
     */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Swaps this page for toFragment in its container. */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        SupportActivity.replace(getFragmentManager(), getId(), this, toFragment, addToBackStack);
    }

    /**
     * The tab page of the given class in this page's child fragment manager, or null if there is
     * none.
     */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * Adds all toFragments to containerId as tab pages; the one at showPosition is shown and the
     * others are added hidden.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            String tag = SupportActivity.tagOf(toFragments[i]);
            transaction.add(containerId, (Fragment) toFragments[i], tag);
            if (i != showPosition) {
                transaction.hide((Fragment) toFragments[i]);
            }
            mChildTags.add(tag);
        }
        SupportActivity.commit(manager, transaction);
    }

    /**
     * Shows one tab page and hides another; a null hideFragment hides every other tab page.
     */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.show((Fragment) showFragment);
        if (hideFragment == null) {
            for (String tag : mChildTags) {
                Fragment other = manager.findFragmentByTag(tag);
                if (other != null && other != showFragment) {
                    transaction.hide(other);
                }
            }
        } else if (hideFragment != showFragment) {
            transaction.hide((Fragment) hideFragment);
        }
        SupportActivity.commit(manager, transaction);
    }
}
