package com.nornerix.microbanking.utilities;

/**
 * The larger app's fingerprint helper; this module only names its type in Constant.
 */
public class BiometricHelper {
}
