/*
 * Holds a carrier's id, name, code, url and image; createDate here is a long, not a String.
 */
package com.alrizo.nortenix.component_my.entity;

import java.io.Serializable;

public class LogisticsCompany implements Serializable {
	public String id;
	public long createDate;
	public String name;
	public String code;
	public String url;
	public String image;
}
