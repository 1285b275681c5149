/*
 * Runs the system folder picker and turns its outcome into one boolean sent through
 * AppDataFile.permissionCallback, then closes itself. onCreate starts the picker with request code
 * 781. onActivityResult takes a persistable grant on the chosen tree, so access survives process
 * restarts, and then reports whether the tree can be read.
 */
package com.dortalin.utility_new_api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.documentfile.provider.DocumentFile;

/**
 * Asks the user to pick a directory tree and reports through AppDataFile.permissionCallback whether the
 * picked tree exists.
 */
public class DirBrowser extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchDocumentPicker();
    }

    @Override
    @SuppressLint("WrongConstant")
    @RequiresApi
    protected void onActivityResult(int request, int result, @Nullable Intent data) {
        // A cancel or any other request code reports false, so the callback gets an answer in
        // either case.
        if(request == 781 && result == Activity.RESULT_OK){
            Uri uri = data.getData();
            // Only the read and write bits are kept, since takePersistableUriPermission accepts
            // only those flags.
            int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getContentResolver().takePersistableUriPermission(uri, takeFlags);
            DocumentFile file=DocumentFile.fromTreeUri(this,uri);
            AppDataFile.permissionCallback.onResult(file.canRead());
        }else {
            AppDataFile.permissionCallback.onResult(false);
        }

        finish();
        super.onActivityResult(request, result, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @RequiresApi
    private void launchDocumentPicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |  
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        
        Uri uri;
        // With the PluginController flag set and above R, the picker opens at
        // Android/data/<package extra>; otherwise it opens at Android/data.
        if(PluginController.getInstance().isUseFileExtenAPI31 && Build.VERSION.SDK_INT>Build.VERSION_CODES.R){
            uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2F"+getIntent().getStringExtra("package"));
        }else{
            uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
        }
        
        // EXTRA_INITIAL_URI needs a document URI, so the tree's root document URI is derived from
        // the tree URI.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri)));

        // The request code 781 must match the check in onActivityResult.
        startActivityForResult(intent, 781);
    }
}
