/*
 * Stateless static helpers shared by the screens. They cover a connectivity check, the bearer
 * header, turning failed Retrofit responses into error objects, the progress and info dialogs,
 * reading phone contacts and normalising Nepal phone numbers. The dialog helpers return what they
 * show, so callers can dismiss it or listen for its dismissal.
 */
package com.nornerix.microbanking.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.ContactsContract;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.TokenResponse;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Utility {

    public static boolean isNetworkConnected() {
        // Uses the application instance rather than a caller's context, so models without a
        // context can call it; it tells only that a network is connected, not that the server
        // answers.
        ConnectivityManager cm = (ConnectivityManager) MoboScanApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The Authorization header value of the stored token.
     */
    public static String getToken(TokenResponse tokenResponse) {
        // tokenResponse must not be null.
        return "Bearer " + tokenResponse.getAccessToken();
    }

    /**
     * Reads a failed response's body with the given Retrofit's converters: an OauthError when the
     * server refused the token, an ErrorResponse when it sent a message, else null.
     */
    public static Object getErrorObjectFromResponse(Response<?> response, Retrofit retrofit) {
        try {
            // The error body can be read only once, so its text is kept and re-wrapped for the
            // converter below.
            String body = response.errorBody().string();
            JsonObject json = new Gson().fromJson(body, JsonObject.class);
            // "error" is checked first, so {"error":"invalid_token"} gives OauthError even when a
            // message is also present. {"message":"Low balance"} gives ErrorResponse, and
            // {"code":5} gives null.
            Class<?> type = json.has("error") ? OauthError.class
                    : json.has("message") || json.has("detail") ? ErrorResponse.class : null;
            if (type == null) {
                return null;
            }
            return retrofit.responseBodyConverter(type, new Annotation[0])
                    .convert(ResponseBody.create(MediaType.parse("application/json"), body));
        } catch (Exception e) {
            // A missing, empty or non-JSON body, or a conversion failure, ends here and is
            // reported as null.
            e.printStackTrace();
            return null;
        }
    }

    public static CustomProgressDialogFragment showCustomDialog(AppCompatActivity activity) {
        CustomProgressDialogFragment dialog = new CustomProgressDialogFragment();
        // Tagged with the class name; the caller keeps the returned instance to dismiss it later.
        dialog.show(activity.getSupportFragmentManager(), CustomProgressDialogFragment.class.getSimpleName());
        return dialog;
    }

    public static MaterialDialog showInfoDialog(Context context, String title, String msg) {
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        // The null arguments are the optional resource ids, left unset because literal text is
        // given.
        dialog.title(null, title);
        dialog.message(null, msg, null);
        dialog.positiveButton(null, "OK", null);
        dialog.show();
        return dialog;
    }

    /**
     * The phone's contacts as rows with "Name" and "Phone".
     */
    public static ArrayList<Map<String, String>> getContactList(Activity activity) {
        ArrayList<Map<String, String>> contacts = new ArrayList<>();
        // Sorted by display name, with one row per phone number, so a contact with two numbers
        // appears twice; reading needs the contacts permission.
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Map<String, String> contact = new HashMap<>();
                // Indexes follow the projection: 0 is the name, 1 the number.
                contact.put("Name", cursor.getString(0));
                contact.put("Phone", cursor.getString(1));
                contacts.add(contact);
            }
            // A null cursor gives an empty list.
            cursor.close();
        }
        return contacts;
    }

    /**
     * The number of the contact picked from the phone's contacts, or "" when it can't be read.
     */
    public static String contactPicked(Intent data, Activity activity) {
        String number = "";
        if (data != null && data.getData() != null) {
            Cursor cursor = activity.getContentResolver().query(data.getData(),
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                // Only the first row is read; an empty result keeps the empty string.
                if (cursor.moveToFirst()) {
                    number = cursor.getString(0);
                }
                cursor.close();
            }
        }
        return number;
    }

    /**
     * The number without spaces, dashes and Nepal's country prefix (+977 or 977).
     */
    public static String deleteCountry(String phone) {
        // Null becomes "". Whitespace, dashes and parentheses go first, so "+977 981-234-5678"
        // becomes "+9779812345678" and then "9812345678".
        String number = phone == null ? "" : phone.replaceAll("[\\s\\-()]", "");
        if (number.startsWith("+977")) {
            return number.substring(4);
        }
        if (number.startsWith("00977")) {
            return number.substring(5);
        }
        // A bare 977 is stripped only from numbers over 10 characters: "9779812345678" becomes
        // "9812345678", while the 10-digit "9771234567" stays as it is.
        if (number.startsWith("977") && number.length() > 10) {
            return number.substring(3);
        }
        return number;
    }
}
