/*
 * Shows a letter-indexed list of countries and returns the dialing code of the tapped one to the
 * caller. getCountryList reads "name*code" entries from a string array resource, derives each
 * name's pinyin and sort letter, sorts the entries with CountryComparator and hands them to the
 * adapter. The side bar jumps the list to the first country under the touched letter. A tap
 * finishes the activity with RESULT_OK and a "countryCode" extra.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.R;
import com.valrinex.quyou.areaCode.CharacterParserUtil;
import com.valrinex.quyou.areaCode.CountryComparator;
import com.valrinex.quyou.areaCode.CountrySortAdapter;
import com.valrinex.quyou.areaCode.CountrySortModel;
import com.valrinex.quyou.areaCode.GetCountryNameSort;
import com.valrinex.quyou.areaCode.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseCountryActivity extends BaseActivity {

    String TAG = "CountryActivity";
    private ListView country_lv_countryList;
    private List<CountrySortModel> mAllCountryList;
    private CountrySortAdapter adapter;
    private SideBar sideBar;
    private TextView dialog;
    private CountryComparator pinyinComparator;
    private GetCountryNameSort countryChangeUtil;
    private CharacterParserUtil characterParserUtil;
    private String type;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_country);
        unbinder = ButterKnife.bind(this);
        initView();
        getCountryList();
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    private void initView() {
        country_lv_countryList = findViewById(R.id.country_lv_list);
        dialog = findViewById(R.id.country_dialog);
        sideBar = findViewById(R.id.country_sidebar);
        sideBar.setTextView(dialog);
        // --实例化汉字转拼音类
        mAllCountryList = new ArrayList<>();
        pinyinComparator = new CountryComparator();
        countryChangeUtil = new GetCountryNameSort();
        characterParserUtil = new CharacterParserUtil();
        Collections.sort(mAllCountryList, pinyinComparator);// 根据a-z进行排序源数据
        // The adapter holds mAllCountryList, still empty here, and is updated once getCountryList
        // has filled it.
        adapter = new CountrySortAdapter(this, mAllCountryList);
        country_lv_countryList.setAdapter(adapter);
        setListener();
    }

    private void setListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {

                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no country sorts under that letter, so the list stays where it is.
                if (position != -1) {
                    country_lv_countryList.setSelection(position);
                }

            }
        });
        country_lv_countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i reads mAllCountryList directly, so the list must keep the order the
                // adapter shows; that is why the same sorted list is passed to updateListView.
                String COUNTRY_NAME = mAllCountryList.get(i).countryName;
                String COUNTRY_NUMBER = mAllCountryList.get(i).countryNumber;
                // A missing name or number becomes an empty string. Only the number is returned;
                // the name is only logged.
                if (COUNTRY_NAME == null) {
                    COUNTRY_NAME = "";
                }
                if (COUNTRY_NUMBER == null) {
                    COUNTRY_NUMBER = "";
                }
                Intent intent = new Intent();
                intent.putExtra("countryCode", COUNTRY_NUMBER);
                ChooseCountryActivity.this.setResult(RESULT_OK, intent);
                Log.e(TAG, "countryName: + " + COUNTRY_NAME + "countryNumber: " + COUNTRY_NUMBER);
                finish();
            }
        });
    }

    private void getCountryList() {
        String[] country_code_list_ch = getResources().getStringArray(R.array.country_code_list_ch);
        for (String aCountry_code_list_ch : country_code_list_ch) {
            // Each entry must contain a '*': "Name*123" gives name "Name" and number "123", and an
            // entry without one throws at split[1].
            String[] split = aCountry_code_list_ch.split("\\*");
            String COUNTRY_NAME = split[0];
            String COUNTRY_NUMBER = split[1];
            String pinyin = characterParserUtil.getSelling(COUNTRY_NAME);
            CountrySortModel sortModel = new CountrySortModel(COUNTRY_NAME, COUNTRY_NUMBER,
                    pinyin, "");
            String sortString;
            // The sort letter comes from the pinyin; when that yields null, the raw name is tried
            // instead.
            sortString = countryChangeUtil.getSortLetterBySortKey(pinyin);
            if (sortString == null) {
                sortString = countryChangeUtil.getSortLetterBySortKey(COUNTRY_NAME);
            }
            sortModel.sortLetters = sortString;
            mAllCountryList.add(sortModel);
        }
        // Sorted only after every entry is added, so the positions the side bar jumps to match the
        // final order.
        Collections.sort(mAllCountryList, pinyinComparator);
        adapter.updateListView(mAllCountryList);
        Log.e(TAG, "changdu" + mAllCountryList.size());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
