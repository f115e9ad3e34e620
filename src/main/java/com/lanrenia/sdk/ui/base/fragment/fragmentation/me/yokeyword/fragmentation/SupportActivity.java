package com.lanrenia.sdk.ui.base.fragment.fragmentation.me.yokeyword.fragmentation;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.lanrenia.sdk.ui.base.fragment.core.me.yokeyword.fragmentation.ISupportFragment;

/**
 * Activity that hosts a stack of pages in one container. loadRootFragment puts the root page in
 * the container; start adds a page on top and hides, but keeps, the page below; back pops the
 * top page, or finishes the activity when only the root is left. Every change is carried out
 * before the call returns.
 */
public class SupportActivity extends Activity {

    private static final String KEY_CONTAINER_ID = "fragmentation_container_id";

    /** The container of the page stack, set by loadRootFragment. */
    private int mContainerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mContainerId = savedInstanceState.getInt(KEY_CONTAINER_ID);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    /**
     * Puts the root page into the container. It gets no back-stack entry, so back on it
     * finishes the activity.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        mContainerId = containerId;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(containerId, (Fragment) toFragment, tagOf(toFragment));
        commit(getFragmentManager(), transaction);
    }

    /**
     * Adds a page on top of the current one, which is hidden and stays alive below it.
     */
    public void start(ISupportFragment toFragment) {
        startOver(getFragmentManager(), mContainerId, getTopFragment(), toFragment);
    }

    /**
     * Swaps the current page for toFragment. Without addToBackStack, back on the new page goes
     * where back on the replaced one would have gone.
     */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        replace(getFragmentManager(), mContainerId, getTopFragment(), toFragment, addToBackStack);
    }

    /**
     * The back key goes to the top page first; only if it does not consume it does
     * onBackPressedSupport run.
     */
    @Override
    public void onBackPressed() {
        Fragment top = getTopFragment();
        if (top instanceof ISupportFragment && ((ISupportFragment) top).onBackPressedSupport()) {
            return;
        }
        onBackPressedSupport();
    }

    /**
     * Pops the top page, showing the one below it, or finishes the activity when only the root
     * page is left.
     */
    public void onBackPressedSupport() {
        FragmentManager manager = getFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
        } else {
            finish();
        }
    }

    /** The page last added to the container, or null when it is empty. */
    private Fragment getTopFragment() {
        return getFragmentManager().findFragmentById(mContainerId);
    }

    /**
     * Adds toFragment to containerId on top of current (hidden, kept alive), as one back-stack
     * entry. A null current just adds.
     */
    static void startOver(FragmentManager manager, int containerId, Fragment current, ISupportFragment toFragment) {
        String tag = tagOf(toFragment);
        FragmentTransaction transaction = manager.beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(containerId, (Fragment) toFragment, tag);
        transaction.addToBackStack(tag);
        commit(manager, transaction);
    }

    /**
     * Removes current (if any) and adds toFragment in its place. Without addToBackStack,
     * toFragment also takes current's place on the back stack: when current came in with the last
     * entry, that entry is popped and toFragment is started over the page below.
     */
    static void replace(FragmentManager manager, int containerId, Fragment current, ISupportFragment toFragment,
                        boolean addToBackStack) {
        if (!addToBackStack && manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
            startOver(manager, containerId, manager.findFragmentById(containerId), toFragment);
            return;
        }
        String tag = tagOf(toFragment);
        FragmentTransaction transaction = manager.beginTransaction();
        if (current != null) {
            transaction.remove(current);
        }
        transaction.add(containerId, (Fragment) toFragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        commit(manager, transaction);
    }

    /** Pages are tagged with their class name, which is how findChildFragment finds them. */
    static String tagOf(ISupportFragment fragment) {
        return fragment.getClass().getName();
    }

    /**
     * Commits and carries out the transaction at once, so that the stack is up to date when the
     * caller goes on. State loss is allowed: pages are also opened from network callbacks that
     * may arrive while the activity is in the background.
     */
    static void commit(FragmentManager manager, FragmentTransaction transaction) {
        transaction.commitAllowingStateLoss();
        manager.executePendingTransactions();
    }
}
