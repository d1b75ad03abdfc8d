/*
 * Checks a time picked for the first slot's end against the selected alarm item's other times and
 * stores it only if it is accepted. The hour and minute become an HH:mm string in
 * page.selectedTime. AlarmEditPage.isValidTimeRange then takes the item's times as three pairs,
 * slot1Start/slot2Start, slot2End/slot3Start and slot3End/slot1End, with the picked time in
 * slot1End's place. Each failed check shows a toast.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import java.util.Calendar;

final class TimeSlot1EndListener implements TimePickerDialog.OnTimeSetListener {
    final AlarmEditPage page;

    TimeSlot1EndListener(AlarmEditPage page) {
        this.page = page;
    }

    public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        // The calendar moves even when the
        // time is later rejected.
        this.page.slot1EndCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        this.page.slot1EndCalendar.set(Calendar.MINUTE, minute);
        // Zero-padding makes 9 and 5 give "09:05", and 14 and 30 give "14:30".
        String minuteText = minute < 10 ? "0" + minute : String.valueOf(minute);
        String hourText = hourOfDay < 10 ? "0" + hourOfDay : String.valueOf(hourOfDay);
        this.page.selectedTime = hourText + ":" + minuteText;
        // For each neighbour, Ok means its overlap check passed and Free means its view is blank
        // so no check applies; if neither is set, a toast was shown.
        boolean firstFree = false;
        boolean firstOk = false;
        boolean secondFree = false;
        boolean secondOk = false;
        // The item is looked up by the selected id as a string, so id 3 becomes key "3". A null
        // slot1End is replaced by "", so after this pick the field holds either "" or the accepted
        // time.
        if (((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1End == null)
            ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1End = "";

        // The base check pairs the picked time with slot3End and leaves the other pairs empty.
        // Failing it shows "end time cannot be earlier than start time" and nothing else runs.
        if (!AlarmEditPage.isValidTimeRange("", "", "", "", ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot3End, this.page.selectedTime))
            AppUtils.showShortToast(this.page.activity, "结束时间不能小于开始时间");
        else {

            // The first neighbour is tested only when the slot one start view shows text; the test
            // adds the item's slot1Start and slot2Start.
            if (!AppUtils2.isBlank(this.page.slot1StartText.getText().toString())) {

                if (!AlarmEditPage.isValidTimeRange("", "", "", "", ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot3End, this.page.selectedTime)) {
                    AppUtils.showShortToast(this.page.activity, "结束时间不能小于开始时间");
                } else {
                    if (!AlarmEditPage.isValidTimeRange(((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1Start, ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot2Start, "", "", ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot3End, this.page.selectedTime)) {
                        AppUtils.showShortToast(this.page.activity, "时间段三和时间段一不能有交叉");
                    } else {
                        firstOk = true;
                    }
                }
            } else {
                if (!AlarmEditPage.isValidTimeRange("", "", "", "", ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot3End, this.page.selectedTime)) {
                    AppUtils.showShortToast(this.page.activity, "结束时间不能小于开始时间");
                } else {
                    firstFree = true;
                }
            }

            // The second neighbour depends on the slot two end view and adds slot2End and
            // slot3Start.
            if (!AppUtils2.isBlank(this.page.slot2EndText.getText().toString())) {

                if (!AlarmEditPage.isValidTimeRange("", "", "", "", ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot3End, this.page.selectedTime)) {
                    AppUtils.showShortToast(this.page.activity, "结束时间不能小于开始时间");
                } else {
                    if (!AlarmEditPage.isValidTimeRange("", "", ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot2End, ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot3Start, ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot3End, this.page.selectedTime)) {
                        AppUtils.showShortToast(this.page.activity, "时间段三和时间段二不能有交叉");
                    } else {
                        secondOk = true;
                    }
                }
            } else
                secondFree = true;


            // The view and the item are updated only here; a rejected pick leaves both unchanged.
            if (firstOk || firstFree)
                if (secondOk || secondFree) {
                    this.page.slot1EndText.setText(this.page.selectedTime);
                    ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1End = this.page.selectedTime;
                }
        }
    }
}
