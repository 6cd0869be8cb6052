package weldatra.morosos.common;

/**
 * Listener for DatePickerDialog.
 */
public interface OnDatePickerListener {
    void onDateSet(String date);
}
