/*
 * Value object for one address record, made Serializable so it can be passed between components,
 * with equality based on all nine fields. equals and hashCode read the same nine fields, so two
 * addresses that compare equal always produce the same hash. That makes the class usable as a map
 * key and in list lookups such as indexOf or contains.
 */
package com.nortenix.framelibrary.entity;

import java.io.Serializable;

/**
 * 类目：地址
 */
public class Address implements Serializable {

	public String id;
	public boolean defaulted;
	public String address;
	public String areaId;
	public String areaName;
	public String latitude;
	public String longitude;
	public String mobile;
	public String name;

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// An exact class match is used rather than instanceof, so an instance of a subclass never
		// equals an Address, and the check stays symmetric.
		if (obj == null || Address.class != obj.getClass()) {
			return false;
		}
		Address address1 = (Address) obj;
		if (defaulted != address1.defaulted) {
			return false;
		}
		// Each string field is compared null-safely: two nulls count as equal, while a null and a
		// non-null value do not.
		if (address != null ? !address.equals(address1.address) : address1.address != null) {
			return false;
		}
		if (areaId != null ? !areaId.equals(address1.areaId) : address1.areaId != null) {
			return false;
		}
		if (areaName != null ? !areaName.equals(address1.areaName) : address1.areaName != null) {
			return false;
		}
		if (id != null ? !id.equals(address1.id) : address1.id != null) {
			return false;
		}
		if (latitude != null ? !latitude.equals(address1.latitude) : address1.latitude != null) {
			return false;
		}
		if (longitude != null ? !longitude.equals(address1.longitude) : address1.longitude != null) {
			return false;
		}
		if (mobile != null ? !mobile.equals(address1.mobile) : address1.mobile != null) {
			return false;
		}
		return name != null ? name.equals(address1.name) : address1.name == null;
	}

	@Override
	public int hashCode() {
		// Accumulates each field's hash, multiplying by 31 at every step; a null string adds 0.
		// For example, with id null and defaulted true the result is 0, then 31*0+1 = 1, then a
		// null address gives 31*1+0 = 31.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (defaulted ? 1 : 0);
		result = 31 * result + (address != null ? address.hashCode() : 0);
		result = 31 * result + (areaId != null ? areaId.hashCode() : 0);
		result = 31 * result + (areaName != null ? areaName.hashCode() : 0);
		result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
		result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
		result = 31 * result + (mobile != null ? mobile.hashCode() : 0);
		result = 31 * result + (name != null ? name.hashCode() : 0);
		return result;
	}

}
