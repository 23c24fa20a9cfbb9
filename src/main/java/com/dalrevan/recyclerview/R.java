package com.dalrevan.recyclerview;

public final class R {
    public static final class attr {
        public static final int fastScrollEnabled = 0x7f0100cc;
        public static final int fastScrollHorizontalThumbDrawable = 0x7f0100cf;
        public static final int fastScrollHorizontalTrackDrawable = 0x7f0100d0;
        public static final int fastScrollVerticalThumbDrawable = 0x7f0100cd;
        public static final int fastScrollVerticalTrackDrawable = 0x7f0100ce;
        public static final int layoutManager = 0x7f0100c8;
        public static final int reverseLayout = 0x7f0100ca;
        public static final int spanCount = 0x7f0100c9;
        public static final int stackFromEnd = 0x7f0100cb;
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 0x7f080094;
        public static final int fastscroll_margin = 0x7f080095;
        public static final int fastscroll_minimum_range = 0x7f080096;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f08009e;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f08009f;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0800a0;
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 0x7f0c0005;
    }

    public static final class string {
        public static final int loadmore_state_empty_reload = 0x7f07001d;
        public static final int loadmore_state_fail = 0x7f07001e;
        public static final int loadmore_state_loading = 0x7f07001f;
        public static final int loadmore_state_no_more = 0x7f070020;
        public static final int loadmore_state_normal = 0x7f070021;
        public static final int loadmore_state_ready = 0x7f070022;
        public static final int refresh_state_loading = 0x7f070031;
        public static final int refresh_state_normal = 0x7f070032;
        public static final int refresh_state_ready = 0x7f070033;
    }

    public static final class styleable {
        public static final int[] RecyclerView = { android.R.attr.orientation, android.R.attr.descendantFocusability, R.attr.layoutManager, R.attr.spanCount, R.attr.reverseLayout, R.attr.stackFromEnd, R.attr.fastScrollEnabled, R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
    }
}
