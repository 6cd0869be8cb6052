/*
 * Checks the failure paths of database backup: each call returns false and shows its reason in a
 * SweetAlertDialog.
 */
package weldatra.morosos.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static weldatra.morosos.Screens.entry;
import static weldatra.morosos.Screens.latestSweetDialog;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import weldatra.morosos.R;
import weldatra.morosos.database.ApiCaller;

@RunWith(RobolectricTestRunner.class)
public class BackupDataUtilsTest {

    /**
     * A plain Activity hosts the dialogs that the backup calls show.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void importWithNoCopyShowsTheFolderItLookedIn() {
        // With no exported copy present, import fails and the message names the folder it
        // searched, quoted and with a trailing slash.
        assertFalse(BackupDataUtils.importData(activity));
        assertEquals(String.format(activity.getString(R.string.data_mgt_export_error_not_exist), "'/sdcard/Morosos/'"),
                latestSweetDialog().getContentText());
    }

    @Test
    public void exportWithNoDatabaseOrNoFolderShowsItCannotCopy() throws Exception {
        String cantCreate = activity.getString(R.string.data_mgt_backup_error_cant_create);
        // No row has been written yet, and export reports that it cannot copy.
        assertFalse(BackupDataUtils.exportData(activity));
        assertEquals(cantCreate, latestSweetDialog().getContentText());

        ApiCaller.addDebt(activity, entry("2025-01-01", "Ana", "", 1f));
        File folder = new File(Environment.getExternalStorageDirectory(), "Morosos");
        // delete must succeed, so the folder exists and is empty here; a plain file of the same
        // name then takes its place, and export again reports that it cannot copy.
        assertTrue(folder.delete());
        assertTrue(folder.createNewFile());
        assertFalse(BackupDataUtils.exportData(activity));
        assertEquals(cantCreate, latestSweetDialog().getContentText());
    }
}
