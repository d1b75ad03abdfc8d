/*
 * Checks a time picked for the first slot's start against the selected alarm item's other times
 * and stores it only if it is accepted. The picked time goes first in isValidTimeRange's
 * arguments, paired with the text shown in the slot two start view. The neighbour checks add the
 * item's slot2End/slot3Start and slot3End/slot1End pairs. Unlike the slot one end listener, both
 * neighbour checks are gated on the item's stored fields, not on text views.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import java.util.Calendar;

/**
 * 时间段一开始时间监听事件处理class
 */
final class TimeSlot1StartListener implements TimePickerDialog.OnTimeSetListener {
    final AlarmEditPage page;

    TimeSlot1StartListener(AlarmEditPage page) {
        this.page = page;
    }

    public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        // Set before validation, so a
        // rejected time still moves the calendar.
        this.page.slot1StartCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        this.page.slot1StartCalendar.set(Calendar.MINUTE, minute);
        String minuteText = minute < 10 ? "0" + minute : String.valueOf(minute);
        String hourText = hourOfDay < 10 ? "0" + hourOfDay : String.valueOf(hourOfDay);
        // For example, 7 and 0 give "07:00".
        this.page.selectedTime = hourText + ":" + minuteText;
        boolean firstFree = false;
        boolean firstOk = false;
        boolean secondFree = false;
        boolean secondOk = false;
        // The item key is the selected id turned into a string; a null slot1Start becomes ""
        // before any check.
        if (((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1Start == null)
            ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1Start = "";
        // The partner comes from the slot2StartText view rather than the item field, so it is
        // whatever text that view shows at this moment.
        if (!AlarmEditPage.isValidTimeRange(this.page.selectedTime, this.page.slot2StartText.getText().toString(), "", "", "", ""))
            AppUtils.showShortToast(this.page.activity, "开始时间不能大于结束时间");
        else {
            // This check is skipped, with firstFree set, unless both slot2End and slot3Start are
            // non-blank on the item.
            if (!AppUtils2.isBlank(((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot2End) && !AppUtils2.isBlank(((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot3Start)) {
                if (!AlarmEditPage.isValidTimeRange(this.page.selectedTime, this.page.slot2StartText.getText().toString(), "", "", "", "")) {
                    AppUtils.showShortToast(this.page.activity, "开始时间不能大于结束时间");
                } else {
                    if (!AlarmEditPage.isValidTimeRange(this.page.selectedTime, this.page.slot2StartText.getText().toString(), ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot2End, ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot3Start, "", ""))
                        AppUtils.showShortToast(this.page.activity, "时间段一和时间段二不能有交叉");
                    else {
                        firstOk = true;
                    }
                }
            } else
                firstFree = true;

            // The same rule applies to the slot3End/slot1End pair; a blank in either one sets
            // secondFree.
            if (!AppUtils2.isBlank(((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot3End) && !AppUtils2.isBlank(((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1End)) {
                if (!AlarmEditPage.isValidTimeRange(this.page.selectedTime, this.page.slot2StartText.getText().toString(), "", "", "", ""))
                    AppUtils.showShortToast(this.page.activity, "开始时间不能大于结束时间");
                else {
                    if (!AlarmEditPage.isValidTimeRange(this.page.selectedTime, this.page.slot2StartText.getText().toString(), "", "", ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot3End, ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1End)) {
                        AppUtils.showShortToast(this.page.activity, "时间段一和时间段三不能有交叉");
                    } else {
                        secondOk = true;
                    }
                }
            } else
                secondFree = true;

            // Both sides must be Ok or Free. For example, a passed first check with a blank
            // slot3End still commits the time.
            if (firstOk || firstFree)
                if (secondOk || secondFree) {
                    this.page.slot1StartText.setText(this.page.selectedTime);
                    ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1Start = this.page.selectedTime;
                }
        }
    }
}
