package com.liaoinstan.springview;

import com.security.huzhou.R;

/**
 * Resource ids used by the springview headers and footers; each one is the app's own R value.
 */
public final class R2 {

    public static final class drawable {
        public static final int mt_pull = R.drawable.mt_pull;
        public static final int mt_pull01 = R.drawable.mt_pull01;
        public static final int mt_pull02 = R.drawable.mt_pull02;
        public static final int mt_pull03 = R.drawable.mt_pull03;
        public static final int mt_pull04 = R.drawable.mt_pull04;
        public static final int mt_pull05 = R.drawable.mt_pull05;
        public static final int mt_refreshing01 = R.drawable.mt_refreshing01;
        public static final int mt_refreshing02 = R.drawable.mt_refreshing02;
        public static final int mt_refreshing03 = R.drawable.mt_refreshing03;
        public static final int mt_refreshing04 = R.drawable.mt_refreshing04;
        public static final int mt_refreshing05 = R.drawable.mt_refreshing05;
        public static final int mt_refreshing06 = R.drawable.mt_refreshing06;
        public static final int progress_gear = R.drawable.progress_gear;
        public static final int progress_gear_fu = R.drawable.progress_gear_fu;
    }

    public static final class layout {
        public static final int meituan_header = R.layout.meituan_header;
        public static final int rotation_header = R.layout.rotation_header;
        public static final int rotation_footer = R.layout.rotation_footer;
        public static final int default_header = R.layout.default_header;
        public static final int default_footer = R.layout.default_footer;
    }

    public static final class id {
        public static final int meituan_header_img = R.id.meituan_header_img;
        public static final int progress1 = R.id.progress1;
        public static final int progress2 = R.id.progress2;
        public static final int progress3 = R.id.progress3;
        public static final int progress4 = R.id.progress4;
        public static final int progress5 = R.id.progress5;
        public static final int rotation_footer_progress = R.id.rotation_footer_progress;
        public static final int default_header_title = R.id.default_header_title;
        public static final int default_header_progressbar = R.id.default_header_progressbar;
        public static final int default_footer_title = R.id.default_footer_title;
        public static final int default_footer_progressbar = R.id.default_footer_progressbar;
    }
}
