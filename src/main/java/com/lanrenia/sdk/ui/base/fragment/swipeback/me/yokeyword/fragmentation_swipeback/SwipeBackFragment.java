package com.lanrenia.sdk.ui.base.fragment.swipeback.me.yokeyword.fragmentation_swipeback;

import com.lanrenia.sdk.ui.base.fragment.fragmentation.me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the child pages (BaseBackFragment, BaseFullScreenFragment). Swipe-back is never
 * engaged by them, so such a page behaves exactly like a SupportFragment: it leaves through the
 * back key or its close button.
 */
public class SwipeBackFragment extends SupportFragment {
}
