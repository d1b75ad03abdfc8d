/*
 * Date and time picker with five wheels for year, month, day, hour and minute, plus a text label
 * for each. pickedDate is the working copy that TimePickerWheelListener updates as the wheels
 * stop, and savedDate is the last confirmed value. Ok copies pickedDate into savedDate, formats it
 * as yyyy-MM-dd HH:mm and sends it to the activity's updateUIHandler. Cancel restores pickedDate
 * from savedDate, and both buttons dismiss the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.util.TimePicker.WheelView;
import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimePickerDialog2 extends Dialog implements View.OnClickListener {
	private Context context;
	BaseBusinessActivity activity;
	private LayoutInflater inflater;
	private int width;
	private int height;
	WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;
	Date pickedDate, savedDate;
	TextView okButton, cancelButton, yearText, monthText, dayText, hourText, minuteText;
	String actionType;
	/**
	 * Shared by all five wheels and attached only at the end of onCreate.
	 */
	WheelScrollListener wheelListener = new TimePickerWheelListener(this);
	
	private TimePickerDialog2(Context context, int theme) {
		super(context, R.style.no_title_dialog);
	}

	public TimePickerDialog2(Context pContext, BaseBusinessActivity pActivity, int theme, Date date, String type) {
		this(pContext, R.style.no_title_dialog);
		context = pContext;
		activity = pActivity;
		inflater = LayoutInflater.from(context);
		// The context must be an Activity, or this cast throws ClassCastException.
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		// Two clones leave the caller's Date unchanged and keep the working and confirmed dates
		// independent; date must not be null.
		pickedDate = (Date) date.clone();
		savedDate = (Date) date.clone();
		// Compared with "start" and "stop" in onClick, so it must not be null.
		actionType = type;
	}

	private void setCancelVisible(boolean isVisible) {
		if (isVisible) {
			cancelButton.setVisibility(View.VISIBLE);
		} else {
			cancelButton.setVisibility(View.GONE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
			layoutParams.leftMargin = ScreenMetrics.dpToPx(50f);
			layoutParams.rightMargin = ScreenMetrics.dpToPx(50f);
			okButton.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View view) {
		if (view == okButton) {
			// Copies rather than shares the date, so later wheel moves do not alter the confirmed
			// value.
			savedDate = (Date) pickedDate.clone();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String sDate = sdf.format(pickedDate);
			Bundle data = new Bundle();
			data.putString("date", sDate);
			// The formatted date travels in the message's data bundle under the key "date".
			Message msg = Message.obtain();
			msg.setData(data);
			// "start" sends what 40 and "stop" sends what 41; any other type sends nothing, but
			// the dialog still dismisses.
			if (actionType.equals("start")) {
				msg.what = 40;
				activity.updateUIHandler.sendMessage(msg);
			} else if (actionType.equals("stop")) {
				msg.what = 41;
				activity.updateUIHandler.sendMessage(msg);
			}
			this.dismiss();
		}
		if (view == cancelButton) {
			// Discards unconfirmed wheel changes, so pickedDate again equals the last confirmed
			// date.
			pickedDate = (Date) savedDate.clone();
			this.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View content = inflater.inflate(R.layout.time_picker_dialog, null);
		yearText = (TextView) content.findViewById(R.id.time_year);
		monthText = (TextView) content.findViewById(R.id.time_month);
		dayText = (TextView) content.findViewById(R.id.time_day);
		hourText = (TextView) content.findViewById(R.id.time_hours);
		minuteText = (TextView) content.findViewById(R.id.time_mins);
		okButton = (TextView) content.findViewById(R.id.time_picker_ok);
		cancelButton = (TextView) content.findViewById(R.id.time_picker_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		yearWheel = (WheelView) content.findViewById(R.id.time_picker_year);
		// The year wheel takes 2/8 of ScreenMetrics.screenWidth and every other wheel takes 1/6.
		// For a width of 1080, that is 270 plus four times 180, or 990 pixels. Each label shares
		// its wheel's params object, so both get the same width.
		LinearLayout.LayoutParams yearParams = new LinearLayout.LayoutParams(ScreenMetrics.screenWidth * 2 / 8,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		yearWheel.setLayoutParams(yearParams);
		yearText.setLayoutParams(yearParams);
		// Item index 0 is 1900, so the index equals Date.getYear, the number of years since 1900.
		yearWheel.setAdapter(new NumericWheelAdapter(1900, 3000));
		yearWheel.setLabel("");// 添加文字
		yearWheel.setCyclic(true);// 是否可循环滑动

		monthWheel = (WheelView) content.findViewById(R.id.time_picker_month);
		LinearLayout.LayoutParams monthParams = new LinearLayout.LayoutParams(ScreenMetrics.screenWidth * 1 / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
		monthWheel.setLayoutParams(monthParams);
		monthText.setLayoutParams(monthParams);
		// Item index 0 is month 1, which matches the zero-based Date.getMonth.
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		monthWheel.setLabel("");
		monthWheel.setCyclic(true);

		dayWheel = (WheelView) content.findViewById(R.id.time_picker_day);
		LinearLayout.LayoutParams dayParams = new LinearLayout.LayoutParams(ScreenMetrics.screenWidth * 1 / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
		dayWheel.setLayoutParams(dayParams);
		dayText.setLayoutParams(dayParams);
		dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		dayWheel.setLabel("");
		dayWheel.setCyclic(true);

		hourWheel = (WheelView) content.findViewById(R.id.time_picker_hour);
		LinearLayout.LayoutParams hourParams = new LinearLayout.LayoutParams(ScreenMetrics.screenWidth * 1 / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
		hourWheel.setLayoutParams(hourParams);
		hourText.setLayoutParams(hourParams);

		hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
		hourWheel.setLabel("");
		hourWheel.setCyclic(true);

		minuteWheel = (WheelView) content.findViewById(R.id.time_picker_mins);
		LinearLayout.LayoutParams minuteParams = new LinearLayout.LayoutParams(ScreenMetrics.screenWidth * 1 / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
		minuteWheel.setLayoutParams(minuteParams);
		minuteText.setLayoutParams(minuteParams);
		// The minute wheel shows two digits, so 5 appears as 05.
		minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		minuteWheel.setLabel("");
		minuteWheel.setCyclic(true);
		
		// Example: getYear 100, getMonth 2, getDate 7, hour 9 and minute 5 put the wheels at items
		// 100, 2, 6, 9 and 5.
		int currentHour = pickedDate.getHours();
		int currentMin = pickedDate.getMinutes();
		int year = pickedDate.getYear();// 减去1900
		int month = pickedDate.getMonth();// 加一
		int day = pickedDate.getDate();
		// The addition runs left to right before the concatenation, so year 100 becomes 2000 and
		// then the text 2000年.
		yearText.setText(year + 1900 + "年");
		monthText.setText(month + 1 + "月");
		dayText.setText(day + "日");
		hourText.setText(currentHour + "时");
		minuteText.setText(currentMin + "分");
		yearWheel.setCurrentItem(year);
		monthWheel.setCurrentItem(month);
		dayWheel.setCurrentItem(day - 1);
		hourWheel.setCurrentItem(currentHour);
		minuteWheel.setCurrentItem(currentMin);

		yearWheel.addScrollListener(wheelListener);
		monthWheel.addScrollListener(wheelListener);
		dayWheel.addScrollListener(wheelListener);
		hourWheel.addScrollListener(wheelListener);
		minuteWheel.addScrollListener(wheelListener);
		setContentView(content);
	}
}
