/*
 * Holds one bound bank card's details as public fields and implements Serializable; isChecked is
 * the only field given a default.
 */
package com.alrizo.nortenix.component_my.entity;

import java.io.Serializable;

public class BankCard implements Serializable {
    public String id ;
    public String createDate ;
    public String numbers ;
    public String holder ;
    public String bank ;
    public String logo ;
    public String branchBank ;
    public String memberId ;
    public String bindMobile ;

    /**
     * 是否选中
     */
    public boolean isChecked = false;
}
