/*
 * Builds the country-code list the way the picker screen does, then checks its order and section
 * index. Each "name*code" entry gets a pinyin spelling from CharacterParserUtil and a sort letter
 * from GetCountryNameSort. CountryComparator then orders the entries, and CountrySortAdapter maps
 * each section letter to its first position.
 */
package com.valrinex.quyou.util;

import android.app.Application;

import com.valrinex.quyou.areaCode.CharacterParserUtil;
import com.valrinex.quyou.areaCode.CountryComparator;
import com.valrinex.quyou.areaCode.CountrySortAdapter;
import com.valrinex.quyou.areaCode.CountrySortModel;
import com.valrinex.quyou.areaCode.GetCountryNameSort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The country-code list as ChooseCountryActivity builds it: pinyin letter, sort, section index. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountrySortTest {

    @Test
    public void sortsByPinyinLetterWithSections() {
        String[] entries = {"中国*+86", "美国*+1", "澳大利亚*+61", "日本*+81", "中国香港*+852", "英国*+44",
                "阿联酋*+971", "8号地*+0", "Fiji*+679"};
        CharacterParserUtil parser = new CharacterParserUtil();
        GetCountryNameSort letters = new GetCountryNameSort();
        List<CountrySortModel> list = new ArrayList<>();
        for (String entry : entries) {
            // split takes a regex, so the "*" separator must be escaped.
            String[] split = entry.split("\\*");
            String pinyin = parser.getSelling(split[0]);
            CountrySortModel model = new CountrySortModel(split[0], split[1], pinyin, "");
            model.sortLetters = letters.getSortLetterBySortKey(pinyin);
            list.add(model);
        }
        assertEquals("zhongguo", parser.getSelling("中国"));
        // Latin names pass through getSelling unchanged, and an empty key has no sort letter.
        assertEquals("Fiji", parser.getSelling("Fiji"));
        assertNull(letters.getSortLetterBySortKey(""));

        Collections.sort(list, new CountryComparator());
        StringBuilder order = new StringBuilder();
        for (CountrySortModel model : list) {
            order.append(model.sortLetters).append(':').append(model.countryName).append(' ');
        }
        // Letters run from A to Z, and a name starting with a digit gets "#" and sorts after all
        // of them.
        assertEquals("A:阿联酋 A:澳大利亚 F:Fiji M:美国 R:日本 Y:英国 Z:中国 Z:中国香港 #:8号地 ",
                order.toString());

        CountrySortAdapter adapter = new CountrySortAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());
        adapter.updateListView(list);
        assertEquals(9, adapter.getCount());
        // The index returns the first position of each letter. 'Z' is 6 because six entries come
        // before the two Z rows. 'B' has no rows and gives -1.
        assertEquals(0, adapter.getPositionForSection('A'));
        assertEquals(6, adapter.getPositionForSection('Z'));
        assertEquals(8, adapter.getPositionForSection('#'));
        assertEquals(-1, adapter.getPositionForSection('B'));
    }
}
