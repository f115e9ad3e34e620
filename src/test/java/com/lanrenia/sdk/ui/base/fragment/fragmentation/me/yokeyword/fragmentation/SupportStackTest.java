/*
 * Exercises the fragment stack of SupportActivity and SupportFragment. HostActivity loads a root
 * Page into a plain FrameLayout, and Page subclasses record back handling, delivered results and
 * whether their view was still attached. The tests cover four cases. Back pops the top page and
 * finishes the activity on the root. startForResult hands a set result, or RESULT_CANCELED, to the
 * starter. replaceFragment drops the current page so that back returns to the page beneath. A
 * TabHost loads two tabs into its own view and shows the second.
 */
package com.lanrenia.sdk.ui.base.fragment.fragmentation.me.yokeyword.fragmentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupportStackTest {

    /**
     * Every Page uses TAB_CONTAINER as the id of its own root view, so a TabHost loads its tabs
     * into itself.
     */
    private static final int CONTAINER = 0x7f7477f1;
    private static final int TAB_CONTAINER = 0x7f7477f2;

    /** Loads its root page in onCreate, the way SDKActivity does. */
    public static class HostActivity extends SupportActivity {
        final Page root = new Page();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
            loadRootFragment(CONTAINER, root);
        }
    }

    /** A page with its own tab container; like BaseMainFragment it removes its view itself. */
    public static class Page extends SupportFragment {
        /**
         * Returned by onBackPressedSupport. true keeps the page on a back press; false lets the
         * stack pop it.
         */
        boolean consumeBack;
        /**
         * Records whether the view still had a parent when onDestroyView ran; the pop test expects
         * true.
         */
        boolean viewAttachedAtDestroyView;
        int requestCode = -1;
        int resultCode = -1;
        Bundle data;
        View view;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = new FrameLayout(getActivity());
            view.setId(TAB_CONTAINER);
            return view;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Read before the removal below, since the removal would leave the view with no
            // parent.
            viewAttachedAtDestroyView = view.getParent() != null;
            ((ViewGroup) view.getParent()).removeView(view);
        }

        @Override
        public boolean onBackPressedSupport() {
            return consumeBack;
        }

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
            // Keeps the last delivery; the -1 and null defaults show when nothing has arrived.
            super.onFragmentResult(requestCode, resultCode, data);
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    public static class TabA extends Page {
    }

    public static class TabB extends Page {
    }

    /** Loads its tabs in onActivityCreated, the way the tabbed screens do. */
    public static class TabHost extends Page {
        TabA a;
        TabB b;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Tabs are created only when no TabA child exists yet, so a repeat of this callback
            // does not load them twice.
            if (findChildFragment(TabA.class) == null) {
                a = new TabA();
                b = new TabB();
                // Index 1 makes b the shown tab and leaves a hidden.
                loadMultipleRootFragment(TAB_CONTAINER, 1, a, b);
            }
        }
    }

    private HostActivity activity;
    private Page root;

    @Before
    public void setUp() {
        // setup takes the activity through create, start and resume, so root is already loaded in
        // the container.
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        root = activity.root;
    }

    @Test
    public void backPopsTheTopPageAndFinishesOnTheRoot() {
        Page child = new Page();
        root.start(child);
        assertSame(activity, root._mActivity);
        assertTrue(root.isAdded() && root.isHidden());
        assertTrue(child.isVisible());

        child.consumeBack = true;
        // A page that keeps the back press stays added, and the activity does not finish.
        activity.onBackPressed();
        assertTrue(child.isAdded());

        child.consumeBack = false;
        activity.onBackPressed();
        assertFalse(child.isAdded());
        assertTrue(child.viewAttachedAtDestroyView);
        assertTrue(root.isVisible());
        assertFalse(activity.isFinishing());

        // With only the root left, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPoppedPageHandsItsResultOrACancelToItsStarter() {
        Page picker = new Page();
        root.startForResult(picker, 7477);
        Bundle bundle = new Bundle();
        bundle.putString("FLAG_BACK", "123456");
        picker.setFragmentResult(7477, bundle);
        activity.onBackPressed();
        // The starter receives 7477 as both request and result code, together with the very Bundle
        // instance that was set.
        assertEquals(7477, root.requestCode);
        assertEquals(7477, root.resultCode);
        assertSame(bundle, root.data);

        root.startForResult(new Page(), 7477);
        // Popping a page that set no result delivers RESULT_CANCELED and null data.
        activity.onBackPressedSupport();
        assertEquals(7477, root.requestCode);
        assertEquals(Activity.RESULT_CANCELED, root.resultCode);
        assertNull(root.data);
    }

    @Test
    public void aPageThatPopsItselfOpensTheNextOneOverThePageBelow() {
        Page recharge = new Page();
        root.start(recharge);
        // recharge is popped first; starting pay from it still places pay over root.
        activity.onBackPressedSupport();
        Page pay = new Page();
        recharge.start(pay);
        assertTrue(pay.isVisible());
        assertTrue(root.isHidden());

        Page replacement = new Page();
        // replacement takes pay's place, so the back press that follows pops replacement straight
        // to root.
        pay.replaceFragment(replacement, false);
        assertFalse(pay.isAdded());
        activity.onBackPressed();
        assertFalse(replacement.isAdded());
        assertTrue(root.isVisible());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tabPagesAreFoundByClassAndANullHideHidesTheOthers() {
        TabHost host = new TabHost();
        root.start(host);
        TabA a = host.a;
        TabB b = host.b;
        assertSame(a, host.findChildFragment(TabA.class));
        assertTrue(a.isHidden());
        assertTrue(b.isVisible());

        // A null second argument hides every other child, here b.
        host.showHideFragment(a, null);
        assertTrue(a.isVisible());
        assertTrue(b.isHidden());
        host.showHideFragment(b, a);
        assertTrue(a.isHidden());
        assertTrue(b.isVisible());
    }
}
