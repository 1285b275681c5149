package com.dortalin.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.documentfile.provider.DocumentFile;

import com.safedk.android.utils.Logger;

public class DirBrowser extends Activity {

    @RequiresApi
    private void requestDatatreeAccess()
    {
        Intent dirAccessIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        dirAccessIntent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

        String preUri = "content://com.android.externalstorage.documents/tree/primary%3A";
        String initialUri = "Android%2Fdata";

        Uri uri = Uri.parse(preUri+initialUri);
        Uri startDir = DocumentsContract.buildDocumentUriUsingTree(
                uri, DocumentsContract.getTreeDocumentId(uri));

        dirAccessIntent.putExtra(
                DocumentsContract.EXTRA_INITIAL_URI,
                startDir);
        safeStartActivityForResult(this, dirAccessIntent, 781);
    }

    @RequiresApi
    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 781 && resultCode == Activity.RESULT_OK) {
            Uri treeUri = data.getData();
            int takeFlags = data.getFlags()
                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            );
            getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
            DocumentFile pickedDir = DocumentFile.fromTreeUri(this,treeUri);
            boolean ready = pickedDir.canRead();
            DataDirFile.callback.onResult(ready);
        } else {
            DataDirFile.callback.onResult(false);
        }
        finish();
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @RequiresApi
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestDatatreeAccess();
    }

    // logs the call and skips a null intent
    public static void safeStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

}
