package com.nornerix.microbanking.base;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.utilities.RequestPermissionHandler;

/**
 * Base of the module's screens. showLockScreen stands in for the larger app's sign-in (lock)
 * screen, which is not part of this module: it returns to MainActivity with the task cleared.
 */
public class BaseActivity extends AppCompatActivity {
    private boolean gettingResult;

    /**
     * The task is cleared, so back from MainActivity cannot return to this or any earlier screen.
     * The caller's tag travels as the "from" extra.
     */
    public void showLockScreen(String from) {
        startActivity(new Intent(this, MainActivity.class).putExtra("from", from)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    public void setGettingResult(boolean gettingResult) {
        this.gettingResult = gettingResult;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result goes on to RequestPermissionHandler after the framework's own
        // handling.
        RequestPermissionHandler.onRequestPermissionsResult(requestCode, grantResults);
    }
}
