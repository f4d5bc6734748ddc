/*
 * Checks by example that Utility.deleteCountry strips the +977, 977 and 00977 prefixes and the
 * separators, leaving ten digits. It also checks which numbers the MOBILE and NTLANDLINE patterns
 * accept.
 */
package com.nornerix.microbanking.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules the sender and receiver steps check picked and typed numbers with.
 */
public class PhoneNumberRulesTest {

    @Test
    public void countryPrefixAndSeparatorsAreDropped() {
        assertEquals("9841234567", Utility.deleteCountry("+977 984-123-4567"));
        assertEquals("9841234567", Utility.deleteCountry("9779841234567"));
        assertEquals("9841234567", Utility.deleteCountry("009779841234567"));
        assertEquals("9841234567", Utility.deleteCountry("9841234567"));
    }

    @Test
    public void mobileAndLandlinePatterns() {
        assertTrue("9841234567".matches(Patterns.MOBILE));
        assertTrue("9612345678".matches(Patterns.MOBILE));
        assertFalse("9541234567".matches(Patterns.MOBILE));
        assertFalse("984123456".matches(Patterns.MOBILE));
        // The full international form fails MOBILE, so numbers must go through deleteCountry
        // before the pattern check.
        assertFalse("+9779841234567".matches(Patterns.MOBILE));
        assertTrue("014221345".matches(Patterns.NTLANDLINE));
        assertFalse("9841234567".matches(Patterns.NTLANDLINE));
    }
}
