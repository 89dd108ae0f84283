/*
 * Holds a bank's name, logo and id as plain public fields.
 */
package com.alrizo.nortenix.component_my.entity;

public class Bank {
    public String name;
    public String logo;
    public String id;
}
