// Stand-in for PermissionHelper of the NoPermission library (ru.alexbykov.nopermission), which no
// registry here serves: run() calls onSuccess at once if every permission is granted; otherwise it
// shows the explaining dialog (if one was given) and asks for the permissions, and the activity's
// onRequestPermissionsResult, passed on here, calls onSuccess, onDenied or, when the system will
// not ask again, onNeverAskAgain.
package ru.alexbykov.nopermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    private static final int REQUEST_CODE = 4371;

    private final Activity activity;
    private String[] permissions;
    private int dialogTitle, dialogMessage, dialogButton;
    private boolean dialogBeforeRun = false;
    private Runnable onSuccess, onDenied, onNeverAskAgain;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public PermissionHelper check(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper withDialogBeforeRun(int title, int message, int button) {
        this.dialogTitle = title;
        this.dialogMessage = message;
        this.dialogButton = button;
        this.dialogBeforeRun = true;
        return this;
    }

    public PermissionHelper onSuccess(Runnable onSuccess) {
        this.onSuccess = onSuccess;
        return this;
    }

    public PermissionHelper onDenied(Runnable onDenied) {
        this.onDenied = onDenied;
        return this;
    }

    public PermissionHelper onNeverAskAgain(Runnable onNeverAskAgain) {
        this.onNeverAskAgain = onNeverAskAgain;
        return this;
    }

    public void run() {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            if (onSuccess != null) onSuccess.run();
        } else if (dialogBeforeRun) {
            new AlertDialog.Builder(activity)
                    .setTitle(dialogTitle)
                    .setMessage(dialogMessage)
                    .setCancelable(false)
                    .setPositiveButton(dialogButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        boolean granted = grantResults.length > 0;
        boolean neverAskAgain = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                neverAskAgain |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        Runnable result = granted ? onSuccess : neverAskAgain ? onNeverAskAgain : onDenied;
        if (result != null) result.run();
    }
}
