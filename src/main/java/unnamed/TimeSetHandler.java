package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Time set handler for the third time slot of the alarm page.
 * Validates the chosen start time against the other slots and updates the display.
 */
final class TimeSetHandler implements TimePickerDialog.OnTimeSetListener {

    /**
     * Page whose selected schedule and end-time field this listener reads, and whose slot3End it
     * writes only when every check passes.
     */
    final AlarmEditPage schedulePage;

    TimeSetHandler(AlarmEditPage schedule) {
        this.schedulePage = schedule;
    }

    @Override
    public final void onTimeSet(TimePicker picker, int hour, int minutes) {

        // The calendar is updated before any validation, so it keeps the picked time even when the
        // choice is rejected below.
        schedulePage.slot3EndCalendar.set(Calendar.HOUR_OF_DAY, hour);
        schedulePage.slot3EndCalendar.set(Calendar.MINUTE, minutes);

        // Pads to two digits so that 9:05 becomes "09:05"; isScheduleValid is always handed times
        // in this HH:mm form.
        String minStr = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
        schedulePage.selectedTime = hourStr + ":" + minStr;

        // A null slot3End becomes "", so later reads of this slot see an empty string rather
        // than null.
        if (((AlarmItem) schedulePage.alarmItems.get("" + schedulePage.selectedItemId)).slot3End == null) {
            ((AlarmItem) schedulePage.alarmItems.get("" + schedulePage.selectedItemId)).slot3End = "";
        }

        // This first check compares only the new start with the current end-time text. On failure
        // nothing is stored or displayed.
        if (!AlarmEditPage.isValidTimeRange("", "", "", "", schedulePage.selectedTime,
                schedulePage.slot1EndText.getText().toString())) {

            AppUtils.showShortToast(schedulePage.activity, "\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u5927\u4e8e\u7ed3\u675f\u65f6\u95f4");
            return;
        }

        // An empty slot counts as free of conflicts
        boolean noConflictWithSlot2 = true;
        boolean noConflictWithSlot1 = true;

        // The slot 2 checks run only when both its start and end are non-blank; a half-filled slot
        // is never checked for overlap.
        if (!AppUtils2.isBlank(((AlarmItem) schedulePage.alarmItems.get("" + schedulePage.selectedItemId)).slot2End)
                && !AppUtils2.isBlank(((AlarmItem) schedulePage.alarmItems.get("" + schedulePage.selectedItemId)).slot3Start)) {

            if (!AlarmEditPage.isValidTimeRange("", "", "", "", schedulePage.selectedTime,
                    schedulePage.slot1EndText.getText().toString())) {
                AppUtils.showShortToast(schedulePage.activity, "\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u5927\u4e8e\u7ed3\u675f\u65f6\u95f4");
                noConflictWithSlot2 = false;
            } else if (!AlarmEditPage.isValidTimeRange("", "",
                    ((AlarmItem) schedulePage.alarmItems.get("" + schedulePage.selectedItemId)).slot2End,
                    ((AlarmItem) schedulePage.alarmItems.get("" + schedulePage.selectedItemId)).slot3Start,
                    schedulePage.selectedTime, schedulePage.slot1EndText.getText().toString())) {
                AppUtils.showShortToast(schedulePage.activity, "\u65f6\u95f4\u6bb5\u4e09\u548c\u65f6\u95f4\u6bb5\u4e8c\u4e0d\u80fd\u6709\u4ea4\u53c9");
                noConflictWithSlot2 = false;
            }
        }

        // Slot 1 is checked independently of slot 2, so both checks run and both toasts can appear
        // for one pick.
        if (!AppUtils2.isBlank(((AlarmItem) schedulePage.alarmItems.get("" + schedulePage.selectedItemId)).slot1Start)
                && !AppUtils2.isBlank(((AlarmItem) schedulePage.alarmItems.get("" + schedulePage.selectedItemId)).slot2Start)) {

            if (!AlarmEditPage.isValidTimeRange("", "", "", "", schedulePage.selectedTime,
                    schedulePage.slot1EndText.getText().toString())) {
                AppUtils.showShortToast(schedulePage.activity, "\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u5927\u4e8e\u7ed3\u675f\u65f6\u95f4");
                noConflictWithSlot1 = false;
            } else if (!AlarmEditPage.isValidTimeRange(
                    ((AlarmItem) schedulePage.alarmItems.get("" + schedulePage.selectedItemId)).slot1Start,
                    ((AlarmItem) schedulePage.alarmItems.get("" + schedulePage.selectedItemId)).slot2Start, "", "",
                    schedulePage.selectedTime, schedulePage.slot1EndText.getText().toString())) {
                AppUtils.showShortToast(schedulePage.activity, "\u65f6\u95f4\u6bb5\u4e09\u548c\u65f6\u95f4\u6bb5\u4e00\u4e0d\u80fd\u6709\u4ea4\u53c9");
                noConflictWithSlot1 = false;
            }
        }

        // The display and the stored slot3End change together, and only when neither overlap
        // check failed.
        if (noConflictWithSlot2 && noConflictWithSlot1) {
            schedulePage.slot3EndText.setText(schedulePage.selectedTime);
            ((AlarmItem) schedulePage.alarmItems.get("" + schedulePage.selectedItemId)).slot3End = schedulePage.selectedTime;
        }
    }
}
