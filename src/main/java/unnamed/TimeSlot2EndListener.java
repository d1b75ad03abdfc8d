/*
 * Checks a time picked for the second slot's end and, if it is accepted, shows it in the slot two
 * end view and stores it in the selected alarm item. In isValidTimeRange's arguments the picked
 * time takes the third position, paired with the text of the slot three start view. The neighbour
 * checks add the item's slot1Start/slot2Start and slot3End/slot1End pairs. Each failed check shows
 * a toast and blocks the commit.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import java.util.Calendar;

final class TimeSlot2EndListener implements TimePickerDialog.OnTimeSetListener {
final AlarmEditPage page;

        TimeSlot2EndListener(AlarmEditPage page) {
        this.page = page;
        }

public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        // Set before the checks run.
        this.page.slot2EndCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        this.page.slot2EndCalendar.set(Calendar.MINUTE, minute);
        String minuteText = minute < 10 ? "0" + minute : String.valueOf(minute);
        String hourText = hourOfDay < 10 ? "0" + hourOfDay : String.valueOf(hourOfDay);
        // Uses the same HH:mm format as the other pickers, e.g. 23 and 9 give "23:09".
        this.page.selectedTime = hourText + ":" + minuteText;
        boolean firstFree = false;
        boolean firstOk = false;
        boolean secondFree = false;
        boolean secondOk = false;
        // The item is found by its id as a string key; a null slot2End becomes "" before checking.
        if (((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot2End == null)
        ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot2End = "";

        // The base check looks at the picked time alone. Failing it shows "start time cannot be
        // later than end time" and skips everything else.
        if (!AlarmEditPage.isValidTimeRange("", "", this.page.selectedTime, this.page.slot3StartText.getText().toString(), "", ""))
        AppUtils.showShortToast(this.page.activity, "开始时间不能大于结束时间");
        else {

        // The first pair is checked only when slot1Start and slot2Start are both non-blank;
        // otherwise firstFree is set.
        if (!AppUtils2.isBlank(((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1Start) && !AppUtils2.isBlank(((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot2Start)) {

        if (!AlarmEditPage.isValidTimeRange("", "", this.page.selectedTime, this.page.slot3StartText.getText().toString(), "", ""))
        AppUtils.showShortToast(this.page.activity, "开始时间不能大于结束时间");
        else {
        if (!AlarmEditPage.isValidTimeRange(((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1Start, ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot2Start, this.page.selectedTime, this.page.slot3StartText.getText().toString(), "", ""))
        AppUtils.showShortToast(this.page.activity, "时间段二和时间段一不能有交叉");
        else {
        firstOk = true;
        }
        }
        } else
        firstFree = true;

        // The slot3End/slot1End pair is checked under the same rule.
        if (!AppUtils2.isBlank(((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot3End) && !AppUtils2.isBlank(((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1End)) {

        if (!AlarmEditPage.isValidTimeRange("", "", this.page.selectedTime, this.page.slot3StartText.getText().toString(), "", ""))
        AppUtils.showShortToast(this.page.activity, "开始时间不能大于结束时间");
        else {
        if (!AlarmEditPage.isValidTimeRange("", "", this.page.selectedTime, this.page.slot3StartText.getText().toString(), ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot3End, ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot1End))
        AppUtils.showShortToast(this.page.activity, "时间段二和时间段三不能有交叉");
        else {
        secondOk = true;
        }
        }
        } else
        secondFree = true;

        // The time is committed only when neither neighbour check showed a toast.
        if (firstOk || firstFree)
        if (secondOk || secondFree) {
        this.page.slot2EndText.setText(this.page.selectedTime);
        ((AlarmItem) this.page.alarmItems.get("" + this.page.selectedItemId)).slot2End = this.page.selectedTime;
        }
        }
        }
        }
