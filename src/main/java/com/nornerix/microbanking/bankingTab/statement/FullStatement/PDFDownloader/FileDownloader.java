/*
 * Fetches a URL into <external files>/pdf/<name>.pdf on a background thread, then hands the file
 * to a PDF viewer on the main thread. downloadAndOpenPDF owns the threading, download does the
 * blocking HTTP copy, and open builds the view intent. A failure anywhere in download ends in a
 * short toast, not a crash.
 */
package com.nornerix.microbanking.bankingTab.statement.FullStatement.PDFDownloader;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a PDF off the main thread into the app's external files, then opens it in a PDF viewer.
 */
public class FileDownloader {

    public static void downloadAndOpenPDF(final Context context, final String url, final String fileName) {
        // The application context outlives the caller, so the thread holds no activity.
        final Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // Example: fileName "statement" gives <external files>/pdf/statement.pdf.
                File file = download(url, new File(appContext.getExternalFilesDir(null), "pdf"), fileName + ".pdf");
                // Toasts and startActivity must run on the main thread, hence the post.
                mainHandler.post(() -> open(appContext, file));
            } catch (Exception e) {
                e.printStackTrace();
                mainHandler.post(() -> Toast.makeText(appContext, "Unable to download the pdf", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    private static File download(String url, File dir, String fileName) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200, such as 404, throws before a file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            dir.mkdirs();
            File file = new File(dir, fileName);
            // Both streams close even when a read or write fails; an existing file of that name is
            // overwritten.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }

    private static void open(Context context, File file) {
        // NEW_TASK is needed because the context is the application, not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/pdf")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No application found to open the pdf", Toast.LENGTH_SHORT).show();
        }
    }
}
