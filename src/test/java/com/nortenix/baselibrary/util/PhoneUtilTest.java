/*
 * Plain JVM test without Robolectric that runs fixed numbers through PhoneUtil.isPhoneNumber,
 * PhoneUtil.format and MobileMaskUtil.maskMobile.
 */
package com.nortenix.baselibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone check every login, address and after-sales form runs, and how numbers are shown. */
public class PhoneUtilTest {

    @Test
    public void acceptsOnlyElevenDigitMobileNumbers() {
        assertTrue(PhoneUtil.isPhoneNumber("13800138000"));
        assertTrue(PhoneUtil.isPhoneNumber("19912345678"));
        // This number has eleven digits but starts with "12", and it is rejected, so more than the
        // length is checked.
        assertFalse(PhoneUtil.isPhoneNumber("12800138000"));
        assertFalse(PhoneUtil.isPhoneNumber("1380013800"));
        assertFalse(PhoneUtil.isPhoneNumber("138001380001"));
        assertFalse(PhoneUtil.isPhoneNumber("1380013800a"));
        // Empty and null input must both return false rather than throw.
        assertFalse(PhoneUtil.isPhoneNumber(""));
        assertFalse(PhoneUtil.isPhoneNumber(null));
    }

    @Test
    public void masksAndFormatsMobileNumbers() {
        assertEquals("138****8000", MobileMaskUtil.maskMobile("13800138000"));
        assertEquals("138 0013 8000", PhoneUtil.format("13800138000"));
        // A five-character input comes back unchanged instead of masked.
        assertEquals("12345", MobileMaskUtil.maskMobile("12345"));
    }
}
