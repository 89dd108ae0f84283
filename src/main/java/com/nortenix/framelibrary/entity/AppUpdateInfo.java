/*
 * Serializable holder for an available app update: version, download URL, whether the update is
 * forced, and its notes.
 */
package com.nortenix.framelibrary.entity;

import java.io.Serializable;

public class AppUpdateInfo implements Serializable {
	public String version;
	public String url;
	public boolean isForce; // true强制，false不强制
	public String content;
}
