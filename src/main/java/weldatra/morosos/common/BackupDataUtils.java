/*
 * Copies the app's SQLite database file to a backup file in a folder named after the app on
 * external storage, and copies it back. Export writes to that folder's "BDMorosos" file, and
 * import reads from the same path. Both methods build a non-cancelable error dialog up front. They
 * show it only on a failure path and return false there, and return true when the byte copy
 * completes.
 */
package weldatra.morosos.common;

import android.content.Context;
import android.os.Environment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import weldatra.morosos.R;

public class BackupDataUtils {

    /**
     * Returns true only after the database bytes are copied. Every other outcome, including any
     * exception, shows the error dialog and returns false.
     */
    public static boolean exportData(Context context){
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        pDialog.setCancelable(false);
        pDialog.setTitleText(context.getString(R.string.dialog_error_title));
        try {
            // The folder path is the external storage root joined to the app name string.
            File direct = new File(Environment.getExternalStorageDirectory() + File.separator + context.getString(R.string.app_name));

            if(!direct.exists()) {
                // mkdir creates only the last path level, so a missing parent makes this fail and
                // ends the export early.
                if(!direct.mkdir()){
                    pDialog.setContentText(context.getString(R.string.data_mgt_backup_error_cant_create));
                    pDialog.show();
                    return false;
                }
            }

            if(direct.canWrite()) {
                File currentDB = context.getDatabasePath(Constants.DATABASE_NAME);
                // This file name must match the path importData reads, or a restore will not find
                // the backup.
                File backupDB = new File(direct, "BDMorosos");
                if (currentDB.exists()) {
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        // Copies src.size() bytes into the backup from position 0.
                        // Try-with-resources closes both channels before true is returned.
                        dst.transferFrom(src, 0, src.size());
                    }
                    return true;
                }
                else{
                    pDialog.setContentText(context.getString(R.string.data_mgt_backup_error_cant_create));
                    pDialog.show();
                }
            }
            else{
                pDialog.setContentText(context.getString(R.string.data_mgt_backup_error_cant_create));
                pDialog.show();
            }
            // Reached only after the dialog was shown for a missing database file or an unwritable
            // folder.
            return false;
        }
        catch (Exception e) {
            e.printStackTrace();
            pDialog.setContentText(context.getString(R.string.data_mgt_backup_error_cant_create));
            pDialog.show();
            return false;
        }
    }

    /**
     * Overwrites the live database file with the backup's bytes. Returns false only when the
     * backup file is missing or any exception occurs.
     */
    public static boolean importData(Context context){
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        pDialog.setCancelable(false);
        pDialog.setTitleText(context.getString(R.string.dialog_error_title));
        try {
            // This path names the backup file itself, so exists() below checks the file rather
            // than the folder.
            File direct = new File(Environment.getExternalStorageDirectory() + File.separator + context.getString(R.string.app_name) + File.separator + "BDMorosos");
            File currentDB = context.getDatabasePath(Constants.DATABASE_NAME);

            if(!direct.exists()) {
                pDialog.setContentText(String.format(context.getString(R.string.data_mgt_export_error_not_exist), "'/sdcard/" + context.getString(R.string.app_name) + "/'"));
                pDialog.show();
                return false;
            }

            try (InputStream myInput = new FileInputStream(direct);
                 OutputStream myOutput = new FileOutputStream(currentDB)) {
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, which ends the loop. A return of 0 would end
                // it too.
                while ((length = myInput.read(buffer))>0){
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            pDialog.setContentText(context.getString(R.string.data_mgt_backup_error_msg));
            pDialog.show();
            return false;
        }
        return true;
    }
}
