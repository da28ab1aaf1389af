/*
 * Flat holder with no nested types: text fields, plus price as a double, select as a boolean that
 * starts false and days as an int that starts at 0.
 */
package com.valrinex.quyou.bean;

public class NormalBean {

  public String head;
  public String name;
  public double price;
  public String time;
  public String comment;
  public String orderNum;
  public String couponName;
  public boolean select;
    public String couponStatus;
    public String cut;
    public int days;
}
