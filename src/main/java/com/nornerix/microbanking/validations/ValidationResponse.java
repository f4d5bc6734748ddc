/*
 * Response body whose detail holds the matched destination account.
 */
package com.nornerix.microbanking.validations;

public class ValidationResponse {
    private ValidationDetail detail;

    public ValidationDetail getDetail() {
        return detail;
    }
}
