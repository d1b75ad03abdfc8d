/*
 * Checks a time picked for the third slot's start and, if it is accepted, shows it in the slot
 * three start view and stores it in the selected alarm item. The picked time fills the fourth
 * argument of isValidTimeRange, paired with the item's slot2End. The neighbour checks are gated on
 * the slot three end and slot one start views showing text. They add the slot3End/slot1End and
 * slot1Start/slot2Start pairs, and a toast names any overlap found.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import java.util.Calendar;

final class TimeSlot3StartListener implements TimePickerDialog.OnTimeSetListener {
final AlarmEditPage page;

    TimeSlot3StartListener(AlarmEditPage page) {
        this.page = page;
    }

    public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        // The calendar changes even if the
        // time is rejected.
        this.page.slot3StartCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        this.page.slot3StartCalendar.set(Calendar.MINUTE, minute);
        String minuteText = minute < 10 ? "0" + minute : String.valueOf(minute);
        String hourText = hourOfDay < 10 ? "0" + hourOfDay : String.valueOf(hourOfDay);
        // For example, 18 and 0 give "18:00".
        this.page.selectedTime = hourText + ":" + minuteText;
        boolean firstFree = false;
        boolean firstOk = false;
        boolean secondFree = false;
        boolean secondOk = false;
        // The item is keyed by the selected id as a string; a null slot3Start becomes "" first.
        if (((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot3Start == null)
            ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot3Start = "";

        // Failing this base check shows "end time cannot be earlier than start time" and skips
        // both neighbour checks.
        if (!AlarmEditPage.isValidTimeRange("", "", ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot2End, this.page.selectedTime, "", ""))
            AppUtils.showShortToast(this.page.activity, "结束时间不能小于开始时间");
        else {

            // Here firstOk covers the check gated on the slot three end view, and secondOk covers
            // the one below, gated on the slot one start view.
            if (!AppUtils2.isBlank(this.page.slot3EndText.getText().toString())) {
                if (!AlarmEditPage.isValidTimeRange("", "", ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot2End, this.page.selectedTime, "", ""))
                    AppUtils.showShortToast(this.page.activity, "结束时间不能小于开始时间");
                else {
                    if (!AlarmEditPage.isValidTimeRange("", "", ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot2End, this.page.selectedTime, ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot3End, ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1End))
                        AppUtils.showShortToast(this.page.activity, "时间段二和时间段三不能有交叉");
                    else
                        firstOk = true;
                }
            } else
                firstFree = true;

            if (!AppUtils2.isBlank(this.page.slot1StartText.getText().toString())) {
                if (!AlarmEditPage.isValidTimeRange("", "", ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot2End, this.page.selectedTime, "", ""))
                    AppUtils.showShortToast(this.page.activity, "结束时间不能小于开始时间");
                else {
                    if (!AlarmEditPage.isValidTimeRange(((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1Start, ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot2Start, ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot2End, this.page.selectedTime, "", ""))
                        AppUtils.showShortToast(this.page.activity, "时间段二和时间段一不能有交叉");
                    else
                        secondOk = true;
                }
            } else
                secondFree = true;

            // Both must be Ok or Free. For example, blank slot three end and slot one start views
            // let through any time that passes the base check.
            if (firstOk || firstFree)
                if (secondOk || secondFree) {
                    this.page.slot3StartText.setText(this.page.selectedTime);
                    ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot3Start = this.page.selectedTime;
                }
        }
    }
}
