/*
 * Holds one country row: its name, its area code, the pinyin key used for ordering and the header
 * letter, which the constructor leaves null and callers set afterwards.
 */
package com.valrinex.quyou.areaCode;

public class CountrySortModel {

    /** 国家名 */
    public String countryName;
    /** 区号 */
    public String countryNumber;
    /** 首字母 */
    public String sortLetters;
    /** 拼音，排序用 */
    public String countrySortKey;
    /**
     * Stored by the constructor but not read by the sorting or the adapter.
     */
    public String simpleCountryNumber;

    public CountrySortModel(String countryName, String countryNumber, String countrySortKey, String simpleCountryNumber) {
        this.countryName = countryName;
        this.countryNumber = countryNumber;
        this.countrySortKey = countrySortKey;
        this.simpleCountryNumber = simpleCountryNumber;
    }
}
