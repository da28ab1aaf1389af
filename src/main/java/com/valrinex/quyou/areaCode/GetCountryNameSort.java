/*
 * Picks the header letter for a country from its pinyin key.
 */
package com.valrinex.quyou.areaCode;

import android.text.TextUtils;

/**
 * 取排序用的首字母
 */
public class GetCountryNameSort {

    /**
     * 首字母大写 A-Z，其它为 "#"；空串返回 null
     */
    public String getSortLetterBySortKey(String sortKey) {
        if (TextUtils.isEmpty(sortKey)) {
            return null;
        }
        // For example "zhongguo" gives "Z", and "1abc" gives "#".
        String letter = sortKey.substring(0, 1).toUpperCase();
        if (letter.matches("[A-Z]")) {
            return letter;
        }
        return "#";
    }
}
