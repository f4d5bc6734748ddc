package com.nornerix.microbanking.transactiondetails.model;

/**
 * Answer of the PDF call: the receipt's path, relative to the server's base URL.
 */
public class DownloadPdfResponseModel {
    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public static class Detail {
        private String url;

        /**
         * This is a relative path; it must be joined to the server's base URL before the receipt
         * can be opened.
         */
        public String getURL() {
            return url;
        }
    }
}
