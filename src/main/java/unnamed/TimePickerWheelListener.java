package unnamed;

import com.ixvelor.android.globaleyes.util.TimePicker.WheelView;

import java.util.Calendar;

/**
 * After any wheel stops, copies every wheel into pickedDate and refreshes the labels and the
 * month's day count.
 */
final class TimePickerWheelListener implements WheelScrollListener {
	final TimePickerDialog2 dialog;

	TimePickerWheelListener(TimePickerDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public final void onScrollingFinished(WheelView wheel) {
		Calendar c = Calendar.getInstance();
		// The Calendar's day of month is set to the first so that changing year and month never
		// rolls the month forward.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.YEAR, dialog.yearWheel.getCurrentItem() + 1900);
		c.set(Calendar.MONTH, dialog.monthWheel.getCurrentItem());
		dialog.pickedDate.setDate(1);
		dialog.pickedDate.setYear(dialog.yearWheel.getCurrentItem());
		dialog.pickedDate.setMonth(dialog.monthWheel.getCurrentItem());
		// The day is limited to the selected month's length, so pickedDate stays in that month.
		dialog.pickedDate.setDate(Math.min(dialog.dayWheel.getCurrentItem() + 1,
				c.getActualMaximum(Calendar.DAY_OF_MONTH)));
		dialog.pickedDate.setHours(dialog.hourWheel.getCurrentItem());
		dialog.pickedDate.setMinutes(dialog.minuteWheel.getCurrentItem());
		dialog.yearText.setText(dialog.yearWheel.getCurrentItem() + 1900 + "年");
		dialog.monthText.setText(dialog.monthWheel.getCurrentItem() + 1 + "月");
		dialog.dayText.setText(dialog.dayWheel.getCurrentItem() + 1 + "日");
		dialog.hourText.setText(dialog.hourWheel.getCurrentItem() + "时");
		dialog.minuteText.setText(dialog.minuteWheel.getCurrentItem() + "分");
		// keep the day wheel within the length of the selected month
		int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (dialog.dayWheel.getCurrentItem() + 1 > maxDay) {
			dialog.dayWheel.setCurrentItem(maxDay - 1);
		}
		// The adapter is replaced on every scroll end, including for hour and minute wheels.
		dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, maxDay));
	}
}
