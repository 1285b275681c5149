/*
 * Asks for storage-related runtime permissions and reports the result to
 * PluginController.CallbackToAppListener under "PermistionStorageGranted" as "true" or "false",
 * then finishes. From M up to Tiramisu it requests external storage read and write. From Tiramisu
 * on it requests READ_MEDIA_IMAGES. Below M it reports true without asking, because permissions
 * are granted at install there.
 */
package com.dortalin.utility_new_api;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

public class RequestStoragePermission extends Activity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions();
    }

    private void requestPermissions(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            int REQUEST_EXTERNAL_STORAGE = 1;
            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            ActivityCompat.requestPermissions(this,PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            ActivityCompat.requestPermissions(this,new String[] { Manifest.permission.READ_MEDIA_IMAGES}, 1);
        }else{
            PluginController.getInstance().CallbackToAppListener("PermistionStorageGranted","true");
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Only the first result is checked, so a granted read with a denied write still
                // reports true. An empty result, as from an interrupted request, reports false.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PluginController.getInstance().CallbackToAppListener("PermistionStorageGranted","true");
                } else {
                    PluginController.getInstance().CallbackToAppListener("PermistionStorageGranted","false");
                }
                break;
        }
        // Runs for every request code, so the activity closes even on an unexpected one.
        finish();
    }
}
