package cn.hd.recoverlibary;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.hd.recoverlibary.configration.Tag;
import rx.functions.Action1;

/**
 * Base of the app's screens: starting other screens with extras, reading them back, asking for
 * runtime permissions, toasts and logging.
 */
public class BaseActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 1;

    private Action1<Boolean> permissionAction;

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null, false, null);
    }

    public void startActivity(Class<?> clazz, boolean finishSelf) {
        startActivity(clazz, null, finishSelf, null);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        startActivity(clazz, bundle, false, null);
    }

    /**
     * The bundle's extras (may be null) go on the intent at the top level, titleName (if any) as
     * the "titleName" extra.
     */
    public void startActivity(Class<?> clazz, Bundle bundle, boolean finishSelf, String titleName) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (titleName != null) {
            intent.putExtra("titleName", titleName);
        }
        startActivity(intent);
        if (finishSelf) {
            finish();
        }
    }

    public void startActivityWithSerializableExtra(Class<?> clazz, String key, Serializable value) {
        startActivityWithSerializableExtra(clazz, key, value, null);
    }

    public void startActivityWithSerializableExtra(Class<?> clazz, String key, Serializable value, String titleName) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, value);
        startActivity(clazz, bundle, false, titleName);
    }

    /**
     * Opens the uri with ACTION_VIEW; throws ActivityNotFoundException when nothing handles it.
     */
    public void startActivityWithURI(String uri) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    public Serializable getSerializableFromIntent(String key) {
        return getIntent().getSerializableExtra(key);
    }

    /**
     * Calls action with true when every permission is granted (asking for the missing ones
     * first), else with false.
     */
    public void requestPermission(Action1<Boolean> action, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.call(true);
        } else {
            permissionAction = action;
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS || permissionAction == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        Action1<Boolean> action = permissionAction;
        permissionAction = null;
        action.call(granted);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void LOG(String msg) {
        Log.d(Tag.LOG, msg);
    }
}
