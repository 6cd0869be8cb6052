/*
 * Shows the settings screen. init fills the currency spinner from a string-array resource, selects
 * the position stored in prefs and writes each new selection back as that index. Each of the three
 * click handlers opens a warning dialog. Confirming runs the export, import or delete call and
 * shows a success dialog; for export and import this happens only when the call returns true.
 * Cancelling only closes the dialog. context is assigned in init, so init must run before any
 * handler, and prefs and spinnerCurrency must already be set when init runs.
 */
package weldatra.morosos.settings;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;

import weldatra.morosos.R;
import weldatra.morosos.common.BackupDataUtils;
import weldatra.morosos.common.MyPrefs_;
import weldatra.morosos.database.ApiCaller;

public class SettingsFragment extends Fragment {

	/**
	 * currency() is read and written as an int index into currency_array.
	 */
	MyPrefs_ prefs;
	/**
	 * Every dialog is built on this activity reference, which stays null until init runs.
	 */
	private Context context;

	/**
	 * Not assigned in this class; it must hold a Spinner before init is called.
	 */
	Spinner spinnerCurrency;

	void init() {
		context = getActivity();
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(context, R.array.currency_array,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerCurrency.setAdapter(adapter);
		// The stored number is used directly as the spinner position; for example, a stored 2
		// selects the third entry of currency_array.
		spinnerCurrency.setSelection(prefs.currency().get());
		spinnerCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the position rather than the label, so stored values depend on the order
				// of entries in currency_array.
				prefs.currency().put(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	void onExportDataClick() {
		new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
				.setTitleText(getString(R.string.dialog_are_sure))
				.setContentText(
						getString(R.string.data_mgt_export_confirmation))
				.setConfirmText(getString(R.string.dialog_yes))
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						// The success dialog appears only when exportData returns true; on false
						// the confirmation dialog simply closes with no message.
						if (BackupDataUtils.exportData(context)) {
							SweetAlertDialog infoDialog = new SweetAlertDialog(
									context, SweetAlertDialog.SUCCESS_TYPE);
							// A success dialog built this way cannot be dismissed with the back
							// button, only through its own button.
							infoDialog.setCancelable(false);
							infoDialog
									.setTitleText(getString(R.string.data_mgt_export));
							// The format argument is built from File.separator, "sdcard" and the
							// app name; on Android the separator is "/", so it reads /sdcard/
							// followed by the app name.
							infoDialog.setContentText(String
									.format(getString(R.string.data_mgt_export_success),
											File.separator + "sdcard"
													+ File.separator
													+ getString(R.string.app_name)));
							infoDialog.show();
						}
						// Reached in both outcomes, so the confirmation dialog always closes after
						// the action runs.
						sDialog.dismissWithAnimation();
					}
				})
				.showCancelButton(true)
				.setCancelText(getString(R.string.dialog_no))
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.cancel();
					}
				}).show();
	}

	void onImportDataClick() {
		// Joins the app-name-formatted alert and the second alert text with one blank line between
		// them.
		String message = String.format(
				getString(R.string.data_mgt_import_alert_2),
				getString(R.string.app_name))
				+ "\n\n" + getString(R.string.data_mgt_import_alert);
		new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
				.setTitleText(getString(R.string.dialog_are_sure))
				.setContentText(message)
				.setConfirmText(getString(R.string.dialog_yes))
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						// Receives getActivity() where the export path uses the cached context;
						// init set both to the same activity.
						if (BackupDataUtils.importData(getActivity())) {
							SweetAlertDialog infoDialog = new SweetAlertDialog(
									context, SweetAlertDialog.SUCCESS_TYPE);
							infoDialog.setCancelable(false);
							infoDialog
									.setTitleText(getString(R.string.data_mgt_import));
							infoDialog
									.setContentText(getString(R.string.data_mgt_import_success));
							infoDialog.show();
						}
						sDialog.dismissWithAnimation();
					}
				})
				.showCancelButton(true)
				.setCancelText(getString(R.string.dialog_no))
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.cancel();
					}
				}).show();
	}

	void onDeleteDataClick() {
		new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
				.setTitleText(getString(R.string.dialog_are_sure))
				.setContentText(getString(R.string.data_mgt_delete_msg))
				.setConfirmText(getString(R.string.dialog_yes))
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						// The result of clearData is not checked; the success dialog below is
						// shown unconditionally.
						ApiCaller.clearData(context);
						SweetAlertDialog successDialog = new SweetAlertDialog(
								context, SweetAlertDialog.SUCCESS_TYPE);
						successDialog.setCancelable(false);
						successDialog
								.setTitleText(getString(R.string.data_mgt_delete));
						successDialog
								.setContentText(getString(R.string.data_mgt_delete_success));
						successDialog.show();

						sDialog.dismissWithAnimation();
					}
				})
				.showCancelButton(true)
				.setCancelText(getString(R.string.dialog_no))
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.cancel();
					}
				}).show();
	}
}
