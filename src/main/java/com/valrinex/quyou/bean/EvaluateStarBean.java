/*
 * Holds one star's selected flag.
 */
package com.valrinex.quyou.bean;

public class EvaluateStarBean {

    public boolean select;
}
