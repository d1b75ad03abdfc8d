/*
 * Checks a time picked for the second slot's start and, if it is accepted, shows it in the slot
 * two start view and stores it in the selected alarm item. The picked time fills the second
 * argument of isValidTimeRange, paired with the item's slot1Start. Neighbour checks run only when
 * the slot two end or slot three end views show text. They add the slot2End/slot3Start and
 * slot3End/slot1End pairs.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import java.util.Calendar;

final class TimeSlot2StartListener implements TimePickerDialog.OnTimeSetListener {
final AlarmEditPage page;

TimeSlot2StartListener(AlarmEditPage page) {
        this.page = page;
        }

public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        // The calendar is updated even if
        // the checks fail.
        this.page.slot2StartCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        this.page.slot2StartCalendar.set(Calendar.MINUTE, minute);
        String minuteText = minute < 10 ? "0" + minute : String.valueOf(minute);
        String hourText = hourOfDay < 10 ? "0" + hourOfDay : String.valueOf(hourOfDay);
        // For example, hour 8 and minute 45 give "08:45".
        this.page.selectedTime = hourText + ":" + minuteText;
        boolean firstFree = false;
        boolean firstOk = false;
        boolean secondFree = false;
        boolean secondOk = false;
        // A null slot2Start becomes "", so after this pick the field holds either "" or the
        // accepted time.
        if (((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot2Start == null)
        ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot2Start = "";

        // Failing this check shows "end time cannot be earlier than start time" and nothing else
        // runs.
        if (!AlarmEditPage.isValidTimeRange(((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1Start, this.page.selectedTime, "", "", "", ""))
        AppUtils.showShortToast(this.page.activity, "结束时间不能小于开始时间");
        else {

        // This check is gated on the slot two end view's text, not on the item field, so a blank
        // view sets firstFree.
        if (!AppUtils2.isBlank(this.page.slot2EndText.getText().toString())) {

        if (!AlarmEditPage.isValidTimeRange(((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1Start, this.page.selectedTime, "", "", "", ""))
        AppUtils.showShortToast(this.page.activity, "结束时间不能小于开始时间");
        else {
        if (!AlarmEditPage.isValidTimeRange(((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1Start, this.page.selectedTime, ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot2End, ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot3Start, "", ""))
        AppUtils.showShortToast(this.page.activity, "时间段一和时间段二不能有交叉");
        else {
        firstOk = true;
        }
        }
        } else
        firstFree = true;

        // This one is likewise gated on the text in the slot three end view.
        if (!AppUtils2.isBlank(this.page.slot3EndText.getText().toString())) {

        if (!AlarmEditPage.isValidTimeRange(((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1Start, this.page.selectedTime, "", "", "", ""))
        AppUtils.showShortToast(this.page.activity, "结束时间不能小于开始时间");
        else {
        if (!AlarmEditPage.isValidTimeRange(((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1Start, this.page.selectedTime, "", "", ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot3End, ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1End))
        AppUtils.showShortToast(this.page.activity, "时间段一和时间段三不能有交叉");
        else {
        secondOk = true;
        }
        }
        } else
        secondFree = true;

        // The view and the item change together, and only here.
        if (firstOk || firstFree)
        if (secondOk || secondFree) {
        this.page.slot2StartText.setText(this.page.selectedTime);
        ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot2Start = this.page.selectedTime;
        }
        }
        }
        }
