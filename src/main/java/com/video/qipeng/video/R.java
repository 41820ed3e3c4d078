package com.video.qipeng.video;

public final class R {
    public static final class attr {
        public static final int default_to_loading_more_scrolling_duration = 2130772388;
        public static final int default_to_refreshing_scrolling_duration = 2130772383;
        public static final int drag_ratio = 2130772374;
        public static final int load_more_complete_delay_duration = 2130772386;
        public static final int load_more_complete_to_default_scrolling_duration = 2130772387;
        public static final int load_more_enabled = 2130772372;
        public static final int load_more_final_drag_offset = 2130772378;
        public static final int load_more_trigger_offset = 2130772376;
        public static final int refresh_complete_delay_duration = 2130772381;
        public static final int refresh_complete_to_default_scrolling_duration = 2130772382;
        public static final int refresh_enabled = 2130772371;
        public static final int refresh_final_drag_offset = 2130772377;
        public static final int refresh_trigger_offset = 2130772375;
        public static final int release_to_loading_more_scrolling_duration = 2130772385;
        public static final int release_to_refreshing_scrolling_duration = 2130772380;
        public static final int swipe_style = 2130772373;
        public static final int swiping_to_load_more_to_default_scrolling_duration = 2130772384;
        public static final int swiping_to_refresh_to_default_scrolling_duration = 2130772379;
    }

    public static final class style {
        public static final int LiveCommentAnonymousCheckboxTheme = 2131362016;
    }

    public static final class styleable {
        public static final int[] SwipeToLoadLayout = {R.attr.refresh_enabled, R.attr.load_more_enabled, R.attr.swipe_style, R.attr.drag_ratio, R.attr.refresh_trigger_offset, R.attr.load_more_trigger_offset, R.attr.refresh_final_drag_offset, R.attr.load_more_final_drag_offset, R.attr.swiping_to_refresh_to_default_scrolling_duration, R.attr.release_to_refreshing_scrolling_duration, R.attr.refresh_complete_delay_duration, R.attr.refresh_complete_to_default_scrolling_duration, R.attr.default_to_refreshing_scrolling_duration, R.attr.swiping_to_load_more_to_default_scrolling_duration, R.attr.release_to_loading_more_scrolling_duration, R.attr.load_more_complete_delay_duration, R.attr.load_more_complete_to_default_scrolling_duration, R.attr.default_to_loading_more_scrolling_duration};
        public static final int SwipeToLoadLayout_default_to_loading_more_scrolling_duration = 17;
        public static final int SwipeToLoadLayout_default_to_refreshing_scrolling_duration = 12;
        public static final int SwipeToLoadLayout_drag_ratio = 3;
        public static final int SwipeToLoadLayout_load_more_complete_delay_duration = 15;
        public static final int SwipeToLoadLayout_load_more_complete_to_default_scrolling_duration = 16;
        public static final int SwipeToLoadLayout_load_more_enabled = 1;
        public static final int SwipeToLoadLayout_load_more_final_drag_offset = 7;
        public static final int SwipeToLoadLayout_load_more_trigger_offset = 5;
        public static final int SwipeToLoadLayout_refresh_complete_delay_duration = 10;
        public static final int SwipeToLoadLayout_refresh_complete_to_default_scrolling_duration = 11;
        public static final int SwipeToLoadLayout_refresh_enabled = 0;
        public static final int SwipeToLoadLayout_refresh_final_drag_offset = 6;
        public static final int SwipeToLoadLayout_refresh_trigger_offset = 4;
        public static final int SwipeToLoadLayout_release_to_loading_more_scrolling_duration = 14;
        public static final int SwipeToLoadLayout_release_to_refreshing_scrolling_duration = 9;
        public static final int SwipeToLoadLayout_swipe_style = 2;
        public static final int SwipeToLoadLayout_swiping_to_load_more_to_default_scrolling_duration = 13;
        public static final int SwipeToLoadLayout_swiping_to_refresh_to_default_scrolling_duration = 8;
    }

    public static final class string {
        public static final int app_name = 2131230777;
        public static final int live_loading_tip = 2131230788;
        public static final int live_network_broken_tip = 2131230789;
        public static final int video_live_end = 2131230850;
        public static final int video_loading_tip = 2131230851;
        public static final int video_mobile_tip = 2131230852;
        public static final int video_replay_end = 2131230853;
    }

    public static final class id {
        public static final int above = 2131624018;
        public static final int blew = 2131624019;
        public static final int classic = 2131624020;
        public static final int scale = 2131624021;

        public static final int swipe_load_more_footer = 2131623946;
        public static final int swipe_refresh_header = 2131623947;
        public static final int swipe_target = 2131623948;
    }

    public static final class drawable {
        public final static int em2_01 = 2130837599;
        public final static int em2_02 = 2130837600;
        public final static int em2_03 = 2130837601;
        public final static int em2_04 = 2130837602;
        public final static int em2_05 = 2130837603;
        public final static int em2_06 = 2130837604;
        public final static int em2_07 = 2130837605;
        public final static int em2_08 = 2130837606;
        public final static int em2_09 = 2130837607;
        public final static int em2_10 = 2130837608;
        public final static int em2_11 = 2130837609;
        public final static int em2_12 = 2130837610;
        public final static int em2_13 = 2130837611;
        public final static int em2_14 = 2130837612;
        public final static int em2_15 = 2130837613;
        public final static int em2_16 = 2130837614;
        public final static int em2_17 = 2130837615;
        public final static int em2_18 = 2130837616;
        public final static int em2_19 = 2130837617;
        public final static int em2_20 = 2130837618;
        public final static int em2_del = 2130837619;
        public static final int ic_anonymous_checked = 2130837629;
        public static final int ic_anonymous_un_checked = 2130837630;
        public static final int ic_answer_background = 2130837631;
        public static final int ic_bad_comment_checked = 2130837637;
        public static final int ic_bad_comment_un_checked = 2130837638;
        public static final int ic_default_assistant_avatar = 2130837656;
        public static final int ic_default_student_avatar = 2130837666;
        public static final int ic_default_teacher_avatar = 2130837667;
        public static final int ic_good_comment_checked = 2130837678;
        public static final int ic_good_comment_un_checked = 2130837679;
        public static final int ic_landscape_pause = 2130837689;
        public static final int ic_landscape_play = 2130837690;
        public static final int ic_live_comment_black = 2130837692;
        public static final int ic_live_comment_white = 2130837693;
        public static final int ic_live_landscape_back = 2130837694;
        public static final int ic_live_landscape_shink = 2130837695;
        public static final int ic_live_portrait_enlarge = 2130837697;
        public static final int ic_live_share_black = 2130837698;
        public static final int ic_live_share_white = 2130837699;
        public static final int ic_middle_comment_checked = 2130837703;
        public static final int ic_middle_comment_un_checked = 2130837704;
        public static final int ic_portrait_pause = 2130837721;
        public static final int ic_portrait_play = 2130837722;
        public static final int ic_replay_landscape_back = 2130837731;
        public static final int ic_replay_landscape_shink = 2130837732;
        public static final int ic_replay_portrait_enlarge = 2130837733;
        public static final int ic_video_emoji = 2130837749;
        public static final int ic_video_no_only_see_teacher = 2130837750;
        public static final int ic_video_only_see_teacher = 2130837751;
        public static final int layerlist_replay_seekbar = 2130837760;
        public static final int selector_anonymous_comment = 2130837786;
        public static final int selector_bad_comment = 2130837787;
        public static final int selector_good_comment = 2130837794;
        public static final int selector_live_comment = 2130837804;
        public static final int selector_live_share = 2130837805;
        public static final int selector_middle_comment = 2130837806;
        public static final int selector_replay_landscape_speed = 2130837815;
        public static final int selector_replay_portrait_speed = 2130837816;
        public static final int selector_replay_seekbar = 2130837817;
        public static final int selector_send_message_button = 2130837818;
        public static final int shape_circle_c1_1 = 2130837820;
        public static final int shape_rect_black_gradient = 2130837828;
        public static final int shape_rect_c1_1_4dp = 2130837829;
        public static final int shape_rect_c1_2_4dp = 2130837831;
        public static final int shape_rect_c4_2_4dp_stroke_c4_6_2px = 2130837837;
        public static final int shape_rect_stroke_c4_1_2dp = 2130837845;
        public static final int shape_rect_stroke_c4_1_3dp = 2130837846;
        public static final int shape_rect_stroke_c4_1_4dp = 2130837847;
        public static final int shape_rect_stroke_c4_1_50_2dp = 2130837848;
        public static final int shape_rect_stroke_c4_1_50_3dp = 2130837849;
    }

    public static final class color {
        public static final int c1_1 = 2131558422;
        public static final int c1_1_40 = 2131558425;
        public static final int c1_2 = 2131558428;
        public static final int c3_4 = 2131558438;
        public static final int c3_5 = 2131558439;
        public static final int c3_7 = 2131558441;
        public static final int c4_1 = 2131558442;
        public static final int c4_1_40 = 2131558443;
        public static final int c4_1_50 = 2131558444;
        public static final int c4_2 = 2131558445;
        public static final int c4_6 = 2131558449;
        public static final int c4_6_60 = 2131558451;
        public static final int selector_c3_5_checked_c1_1 = 2131558616;
        public static final int selector_c4_1_pressed_c4_1_50 = 2131558620;
        public static final int transparent = 2131558527;
        public static final int white = 2131558544;
    }
}
