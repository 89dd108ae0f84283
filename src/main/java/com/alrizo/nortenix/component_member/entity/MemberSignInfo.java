/*
 * Holds a sign-in result: integral before and after signing, the day count, the single and weekly
 * rewards, and a signed flag.
 */
package com.alrizo.nortenix.component_member.entity;

public class MemberSignInfo {
	/**
	 * 原始积分
	 *
	 */
	public int originalIntegrate;

	/**
	 * 签到天数
	 */
	public int day;
	/**
	 * 签到一次奖励
	 */
	public int signOnce;
	/**
	 * 签到一周奖励
	 */
	public int signAWeek;
	/**
	 * 签到后总积分
	 */
	public int signedIntegrate;

	public boolean isSigned;
}
