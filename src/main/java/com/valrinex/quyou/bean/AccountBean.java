/*
 * An empty model class with no fields or methods.
 */
package com.valrinex.quyou.bean;

public class AccountBean {
}
