package com.lanrenia.sdk.ui.base.fragment.core.me.yokeyword.fragmentation;

/**
 * Global settings of the fragment stack, set once through builder()...install(). The stack view
 * mode and the debug flag are only kept here; the stack itself does not depend on them.
 */
public class Fragmentation {

    /** Stack view mode: the page stack is shown through a floating bubble in debug builds. */
    public static final int BUBBLE = 2;

    private static volatile Fragmentation sInstance;

    private final int mStackViewMode;
    private final boolean mDebug;

    private Fragmentation(FragmentationBuilder builder) {
        mStackViewMode = builder.mStackViewMode;
        mDebug = builder.mDebug;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        private int mStackViewMode;
        private boolean mDebug;

        public FragmentationBuilder stackViewMode(int mode) {
            mStackViewMode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            mDebug = debug;
            return this;
        }

        /**
         * Makes these settings the global ones. Each call replaces the settings of the one
         * before.
         */
        public Fragmentation install() {
            sInstance = new Fragmentation(this);
            return sInstance;
        }
    }
}
