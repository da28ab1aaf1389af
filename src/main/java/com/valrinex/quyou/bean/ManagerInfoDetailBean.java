/*
 * A response envelope for a member's detail page: the concern and blacklist flags, a unitPrice, a
 * member profile and two label lists. Counters, grades and statuses are ints, while follows, fans
 * and the body measurements are strings, so they need parsing before any math.
 */
package com.valrinex.quyou.bean;

import java.util.List;

public class ManagerInfoDetailBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        public boolean concern;
        public boolean blacklist;
        /**
         * A double, so prices are fractional values and not fixed-point cents.
         */
        public double unitPrice;
        public MemberBean member;
        public List<LanguageLabelListBean> languageLabelList;
        public List<LabeListBean> labeList;

        public static class MemberBean {

            public String nickname;
            public String headPortraitUrl;
            public String recordName;
            public String signature;
            public String sex;
            public int userGrade;
            public int showStatus;
            public int role;
            public int age;
            public int appointmentStatus;
            /**
             * followStatus is a boolean, separate from the concern flag on DataBean.
             */
            public boolean followStatus;
            public int bePraised;
            public String follows;
            public String fans;
            public String height;
            public String weight;
            public String circumference;
            public String waistline;
            public String hipline;
            public String nationality;
        }

        /**
         * Each entry carries one label string, for example one language.
         */
        public static class LanguageLabelListBean {

            public String label;
        }

        /**
         * Same shape as LanguageLabelListBean, but kept as a separate class.
         */
        public static class LabeListBean {

            public String label;
        }
    }
}
