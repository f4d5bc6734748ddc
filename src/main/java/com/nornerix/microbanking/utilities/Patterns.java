package com.nornerix.microbanking.utilities;

/**
 * Nepal phone numbers, written without the country prefix.
 */
public class Patterns {
    // NTC, Ncell and Smart mobiles: 96, 97 or 98 and eight more digits
    public static final String MOBILE = "^9[678]\\d{8}$";
    // NT landlines: a 0, the area code and the subscriber number, 9 or 10 digits in all
    public static final String NTLANDLINE = "^0[1-9]\\d{7,8}$";
}
