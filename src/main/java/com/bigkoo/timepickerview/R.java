package com.bigkoo.timepickerview;

public final class R {
    private R() {}

    public static final class anim {
        public static final int slide_in_bottom = 2130772024;
        public static final int slide_out_bottom = 2130772025;

        private anim() {}
    }

    public static final class attr {
        public static final int dividerColor = 2130968877;
        public static final int gravity = 2130968997;
        public static final int textColorCenter = 2130969577;
        public static final int textColorOut = 2130969578;
        public static final int textSize = 2130969583;

        private attr() {}
    }

    public static final class bool {
        public static final int pickerview_customTextSize = 2131034116;

        private bool() {}
    }

    public static final class color {
        public static final int bgColor_overlay = 2131099683;
        public static final int pickerview_bg_topbar = 2131099866;
        public static final int pickerview_timebtn_nor = 2131099867;
        public static final int pickerview_timebtn_pre = 2131099868;
        public static final int pickerview_topbar_title = 2131099869;
        public static final int pickerview_wheelview_textcolor_center = 2131099870;
        public static final int pickerview_wheelview_textcolor_divider = 2131099871;
        public static final int pickerview_wheelview_textcolor_out = 2131099872;

        private color() {}
    }

    public static final class dimen {
        public static final int pickerview_textsize = 2131165847;
        public static final int pickerview_topbar_btn_textsize = 2131165848;
        public static final int pickerview_topbar_height = 2131165849;
        public static final int pickerview_topbar_paddingleft = 2131165851;
        public static final int pickerview_topbar_paddingright = 2131165852;
        public static final int pickerview_topbar_title_textsize = 2131165853;

        private dimen() {}
    }

    public static final class id {
        public static final int btnCancel = 2131296377;
        public static final int btnSubmit = 2131296382;
        public static final int center = 2131296409;
        public static final int content_container = 2131296454;
        public static final int day = 2131296480;
        public static final int hour = 2131296643;
        public static final int left = 2131296775;
        public static final int min = 2131296899;
        public static final int month = 2131296906;
        public static final int options1 = 2131296965;
        public static final int options2 = 2131296966;
        public static final int options3 = 2131296967;
        public static final int optionspicker = 2131296968;
        public static final int outmost_container = 2131296971;
        public static final int right = 2131297056;
        public static final int timepicker = 2131297281;
        public static final int tvTitle = 2131297307;
        public static final int year = 2131297595;

        private id() {}
    }

    public static final class integer {
        public static final int animation_default_duration = 2131361794;

        private integer() {}
    }

    public static final class layout {
        public static final int include_pickerview_topbar = 2131493085;
        public static final int layout_basepickerview = 2131493131;
        public static final int pickerview_options = 2131493213;
        public static final int pickerview_time = 2131493214;

        private layout() {}
    }

    public static final class string {
        public static final int pickerview_cancel = 2131820959;
        public static final int pickerview_day = 2131820960;
        public static final int pickerview_hours = 2131820961;
        public static final int pickerview_minutes = 2131820962;
        public static final int pickerview_month = 2131820963;
        public static final int pickerview_seconds = 2131820964;
        public static final int pickerview_submit = 2131820965;
        public static final int pickerview_year = 2131820966;

        private string() {}
    }

    public static final class styleable {
        public static final int[] wheelview = {2130968877, 2130968997, 2130969577, 2130969578, 2130969583};
        public static final int wheelview_dividerColor = 0;
        public static final int wheelview_gravity = 1;
        public static final int wheelview_textColorCenter = 2;
        public static final int wheelview_textColorOut = 3;
        public static final int wheelview_textSize = 4;

        private styleable() {}
    }
}
