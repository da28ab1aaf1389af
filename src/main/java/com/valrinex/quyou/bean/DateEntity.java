/*
 * One calendar cell's date string, which is empty for padding cells.
 */
package com.valrinex.quyou.bean;

public class DateEntity {

    public String date;
}
