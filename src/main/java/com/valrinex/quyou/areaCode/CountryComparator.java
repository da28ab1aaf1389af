/*
 * Orders country rows first by section letter, with "@" first and "#" or null last, then by pinyin
 * key ignoring case.
 */
package com.valrinex.quyou.areaCode;

import java.util.Comparator;

/**
 * 按首字母排序，"@" 在最前，"#" 在最后；同字母再按拼音
 */
public class CountryComparator implements Comparator<CountrySortModel> {

    @Override
    public int compare(CountrySortModel o1, CountrySortModel o2) {
        // Letters are mapped through rank and compared as strings, so " " sorts before "A" and "~"
        // sorts after "Z".
        int byLetter = rank(o1.sortLetters).compareTo(rank(o2.sortLetters));
        if (byLetter != 0) {
            return byLetter;
        }
        // A null key counts as an empty string, which sorts before any other key in the same
        // letter group.
        String k1 = o1.countrySortKey == null ? "" : o1.countrySortKey;
        String k2 = o2.countrySortKey == null ? "" : o2.countrySortKey;
        return k1.compareToIgnoreCase(k2);
    }

    private static String rank(String letter) {
        if (letter == null || letter.equals("#")) {
            // "~" is above 'Z' in ASCII, so "#" and null go to the end.
            return "~";
        }
        if (letter.equals("@")) {
            // A space is below 'A', so "@" goes first.
            return " ";
        }
        return letter;
    }
}
