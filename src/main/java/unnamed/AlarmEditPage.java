package unnamed;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 布防撤防设置页面: the camera's weekly arming schedule (GetAlarmTime). The radio buttons pick the
 * day, the switch arms or disarms that day, and each day has up to three periods set with the time
 * pickers (the TimeSlot listeners check order and overlap); the title's right button saves the
 * whole week (SetAlarmTime).
 */
public final class AlarmEditPage extends TitledPage implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		ProgressListener {

	/** Day of the week ("1".."7") → AlarmItem; also sent as SetAlarmTime's list. */
	Map alarmItems = new HashMap();
	/** The day shown, 1 (Monday) .. 7. */
	int selectedItemId = 1;
	/** The last time picked, "HH:mm". */
	String selectedTime;

	/** Period one is slot1Start-slot2Start, two slot2End-slot3Start, three slot3End-slot1End. */
	TextView slot1StartText, slot2StartText, slot2EndText, slot3StartText, slot3EndText, slot1EndText;
	/**
	 * Starting values for the time pickers; showTime keeps them in step with the texts.
	 */
	Calendar slot1StartCalendar, slot2StartCalendar, slot2EndCalendar, slot3StartCalendar, slot3EndCalendar,
			slot1EndCalendar;
	View firstClearButton, secondClearButton, thirdClearButton;

	/**
	 * Its theme field names the device both in the load (link.url) and in the save (params.name).
	 */
	AppSettings device;
	ImageView statusSwitch;
	TextView statusText;
	View slotsView;
	RadioGroup weekGroup;
	ArrayList weekButtons = new ArrayList();
	CustomProgressDialog progressDialog;
	/**
	 * schedule and saveResult are set by finishProgress before the matching message and read in
	 * handleMessage.
	 */
	Catalog schedule;
	ChannelInfo saveResult;

	public AlarmEditPage(BaseBusinessActivity activity) {
		super(activity);
	}

	void setDevice(AppSettings device) {
		this.device = device;
	}

	/**
	 * Checks the three periods start1-end1, start2-end2, start3-end3 ("HH:mm"; a blank pair is
	 * left out, a pair with one time counts as that moment): a period must start before it ends,
	 * and no two may overlap (one may end when the next starts).
	 */
	static boolean isValidTimeRange(String start1, String end1, String start2, String end2, String start3,
			String end3) {
		// E.g. 08:00-12:00 with 12:00-18:00 passes, but 08:00-12:00 with 11:30-13:00 fails.
		int[][] ranges = { range(start1, end1), range(start2, end2), range(start3, end3) };
		for (int i = 0; i < 3; i++) {
			// Order is checked only when both times are given; equal times fail, e.g. 09:00-09:00.
			if (ranges[i] != null && ranges[i][2] == 2 && ranges[i][0] >= ranges[i][1]) {
				return false;
			}
		}
		for (int i = 0; i < 3; i++) {
			for (int j = i + 1; j < 3; j++) {
				// A single time inside another period overlaps it: 10:00 against 08:00-12:00
				// fails, but 08:00 exactly passes.
				if (ranges[i] != null && ranges[j] != null && ranges[i][0] < ranges[j][1]
						&& ranges[j][0] < ranges[i][1]) {
					return false;
				}
			}
		}
		return true;
	}

	/** {start minutes, end minutes, number of times given}, or null when both are blank. */
	private static int[] range(String start, String end) {
		boolean hasStart = !AppUtils2.isBlank(start);
		boolean hasEnd = !AppUtils2.isBlank(end);
		if (!hasStart && !hasEnd) {
			return null;
		}
		// Built from the only time given: e.g. a blank start with end "09:00" gives {540, 540, 1}.
		int from = hasStart ? minutes(start) : minutes(end);
		int to = hasEnd ? minutes(end) : from;
		return new int[] { from, to, (hasStart ? 1 : 0) + (hasEnd ? 1 : 0) };
	}

	private static int minutes(String time) {
		String[] parts = time.trim().split(":");
		// "07:30" gives 450. A string without ':' or with non-digits throws.
		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}

	@Override
	public final View createView(Activity activityObj, int showTitle) {
		// The view and title are built once; later calls return the same view.
		if (view == null) {
			view = activity.changeTheme.inflateLayout(activity, "arm_and_disarm_setting");
			initTitle();
		}
		return view;
	}

	@Override
	public final View createView(Object activityObj, int showTitle) {
		return createView((Activity) activityObj, showTitle);
	}

	@Override
	protected final void initTitle() {
		super.initTitle();
		centerTitleText.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId(
				"device_arm_and_disarm", "string")));
		rightTitleText.setText("保存");
		rightTitleText.setOnClickListener(this);
		leftTitleText.setOnClickListener(this);

		ViewGroup dayView = (ViewGroup) view.findViewById(activity.changeTheme.getResourceId("alarm_setting_day", "id"));
		// Added before the lookups below, so views from alarm_settings_day can be found under
		// view.
		dayView.addView(activity.changeTheme.inflateLayout(activity, "alarm_settings_day"));
		weekGroup = (RadioGroup) view.findViewById(activity.changeTheme.getResourceId("week_group", "id"));
		// Index i - 1 is day i; onCheckedChanged, handleMessage and save rely on this order.
		for (int i = 1; i <= 7; i++) {
			weekButtons.add(view.findViewById(activity.changeTheme.getResourceId("week" + i, "id")));
		}
		weekGroup.setOnCheckedChangeListener(this);

		statusSwitch = (ImageView) view.findViewById(activity.changeTheme.getResourceId("set_alarm_status", "id"));
		statusText = (TextView) view.findViewById(activity.changeTheme.getResourceId("alarm_disalarm_description", "id"));
		slotsView = view.findViewById(activity.changeTheme.getResourceId("alarm_setting_view", "id"));
		statusSwitch.setOnClickListener(this);

		slot1StartText = timeText("time0");
		slot2StartText = timeText("time1");
		slot2EndText = timeText("time2");
		slot3StartText = timeText("time3");
		slot3EndText = timeText("time4");
		slot1EndText = timeText("time5");
		firstClearButton = view.findViewById(activity.changeTheme.getResourceId("time0_1_clear_txt", "id"));
		secondClearButton = view.findViewById(activity.changeTheme.getResourceId("time2_3_clear_txt", "id"));
		thirdClearButton = view.findViewById(activity.changeTheme.getResourceId("time4_5_clear_txt", "id"));
		firstClearButton.setOnClickListener(this);
		secondClearButton.setOnClickListener(this);
		thirdClearButton.setOnClickListener(this);
		// Each watcher serves the two texts of one period, the same pairs the clear buttons empty.
		slot1StartText.addTextChangedListener(new FirstClearWatcher(this));
		slot2StartText.addTextChangedListener(new FirstClearWatcher(this));
		slot2EndText.addTextChangedListener(new SecondClearWatcher(this));
		slot3StartText.addTextChangedListener(new SecondClearWatcher(this));
		slot3EndText.addTextChangedListener(new ThirdClearWatcher(this));
		slot1EndText.addTextChangedListener(new ThirdClearWatcher(this));

		// A blank slot keeps whatever its calendar held before, at first the current time.
		slot1StartCalendar = Calendar.getInstance();
		slot2StartCalendar = Calendar.getInstance();
		slot2EndCalendar = Calendar.getInstance();
		slot3StartCalendar = Calendar.getInstance();
		slot3EndCalendar = Calendar.getInstance();
		slot1EndCalendar = Calendar.getInstance();
	}

	private TextView timeText(String name) {
		TextView text = (TextView) view.findViewById(activity.changeTheme.getResourceId(name, "id"));
		text.setOnClickListener(this);
		return text;
	}

	@Override
	public final int enter(PageEvent event) {
		showProgress();
		Link link = new Link();
		link.url = device.theme;
		activity.getAlarmTimeUIAction.execute(link, this);
		return 0;
	}

	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.showProgress(context);
			progressDialog.setOnKeyListener(new BackKeyListener(this));
		}
		progressDialog.show();
	}

	private void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Nulled so that showProgress creates a new dialog next time.
			progressDialog = null;
		}
	}

	@Override
	public final void createProgress() {
	}

	@Override
	public final void finishProgress(Object result) {
		// Only messages are posted from here; all view work is done in handleMessage.
		Message msg = Message.obtain();
		if (result instanceof Catalog) {
			schedule = (Catalog) result;
			// The result type tells the load (Catalog) from the save (ChannelInfo). Any other
			// result posts nothing and leaves the dialog showing.
			msg.what = 81;
		} else if (result instanceof ChannelInfo) {
			saveResult = (ChannelInfo) result;
			msg.what = 82;
		} else {
			return;
		}
		activity.updateUIHandler.sendMessage(msg);
	}

	@Override
	public final void finishProgress(Object result, int code) {
	}

	@Override
	public final void errorProgress(int code, String message) {
		Message msg = Message.obtain();
		msg.what = 83;
		activity.updateUIHandler.sendMessage(msg);
	}

	@Override
	public final void handleMessage(int what, Bundle data) {
		switch (what) {
		case 81: // 布防时间获取结果
			hideProgress();
			// A non-zero total is treated as failure: its description is shown and the loaded week
			// is kept.
			if (schedule.total != 0) {
				AppUtils.showShortToast(activity, schedule.description);
				break;
			}
			alarmItems.clear();
			if (schedule.list != null) {
				for (int i = 0; i < schedule.list.size(); i++) {
					AlarmItem item = schedule.list.get(i);
					alarmItems.put(item.week, item);
				}
			}
			// Afterwards days 1..7 are all present with non-null times, which save, onClick and
			// showDay read without checks.
			for (int week = 1; week <= 7; week++) {
				AlarmItem item = (AlarmItem) alarmItems.get("" + week);
				if (item == null) {
					item = new AlarmItem();
					item.week = "" + week;
					item.status = "0";
					alarmItems.put(item.week, item);
				}
				if (item.slot1Start == null) item.slot1Start = "";
				if (item.slot2Start == null) item.slot2Start = "";
				if (item.slot2End == null) item.slot2End = "";
				if (item.slot3Start == null) item.slot3Start = "";
				if (item.slot3End == null) item.slot3End = "";
				if (item.slot1End == null) item.slot1End = "";
			}
			// Checking a new button calls onCheckedChanged, which shows the day. Checking the one
			// already checked calls nothing, hence showDay below.
			weekGroup.check(((View) weekButtons.get(selectedItemId - 1)).getId());
			showDay();
			break;
		case 82: // 布防时间保存结果
			hideProgress();
			AppUtils.showShortToast(activity, saveResult.channelName);
			// channelId 0 means saved and closes the page; otherwise the page stays open with the
			// message shown.
			if (saveResult.channelId == 0) {
				activity.onBackPressed();
			}
			break;
		case 83:
			hideProgress();
			AppUtils.showShortToast(activity, "网络异常，请检查网络后重试");
			break;
		}
	}

	/** Shows the selected day: its switch, and its periods while it is armed. */
	private void showDay() {
		AlarmItem item = (AlarmItem) alarmItems.get("" + selectedItemId);
		if (item == null) {
			return;
		}
		// Only "1" counts as armed; any other status shows as disarmed.
		boolean armed = "1".equals(item.status);
		statusSwitch.setImageDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId(
				armed ? "ic_open" : "ic_close", "drawable")));
		statusText.setText(armed ? "该日在以下时间段内布防" : "该日不布防");
		// The times are still filled in while hidden, so arming the day again shows them.
		slotsView.setVisibility(armed ? View.VISIBLE : View.GONE);
		showTime(slot1StartText, slot1StartCalendar, item.slot1Start);
		showTime(slot2StartText, slot2StartCalendar, item.slot2Start);
		showTime(slot2EndText, slot2EndCalendar, item.slot2End);
		showTime(slot3StartText, slot3StartCalendar, item.slot3Start);
		showTime(slot3EndText, slot3EndCalendar, item.slot3End);
		showTime(slot1EndText, slot1EndCalendar, item.slot1End);
		// A clear button shows once either time of its period is set.
		firstClearButton.setVisibility(isBlankPair(item.slot1Start, item.slot2Start) ? View.INVISIBLE : View.VISIBLE);
		secondClearButton.setVisibility(isBlankPair(item.slot2End, item.slot3Start) ? View.INVISIBLE : View.VISIBLE);
		thirdClearButton.setVisibility(isBlankPair(item.slot3End, item.slot1End) ? View.INVISIBLE : View.VISIBLE);
	}

	private static boolean isBlankPair(String start, String end) {
		return AppUtils2.isBlank(start) && AppUtils2.isBlank(end);
	}

	private static void showTime(TextView text, Calendar calendar, String time) {
		text.setText(time);
		if (!AppUtils2.isBlank(time)) {
			calendar.set(Calendar.HOUR_OF_DAY, minutes(time) / 60);
			calendar.set(Calendar.MINUTE, minutes(time) % 60);
		}
	}

	private void pickTime(TimePickerDialog.OnTimeSetListener listener, Calendar calendar) {
		// true selects 24-hour mode, matching the "HH:mm" strings.
		new TimePickerDialog(activity, listener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
				true).show();
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < weekButtons.size(); i++) {
			if (((RadioButton) weekButtons.get(i)).getId() == checkedId) {
				selectedItemId = i + 1;
				showDay();
				break;
			}
		}
	}

	@Override
	public final void onClick(View v) {
		if (v == leftTitleText) {
			activity.onBackPressed();
			return;
		}
		// Until the schedule loads only back works; the lookup below needs a loaded week.
		if (alarmItems.isEmpty()) {
			return;
		}
		AlarmItem item = (AlarmItem) alarmItems.get("" + selectedItemId);
		if (v == rightTitleText) {
			save();
		} else if (v == statusSwitch) {
			// Toggling keeps the times, so disarming and arming again brings them back.
			item.status = "1".equals(item.status) ? "0" : "1";
			showDay();
		} else if (v == slot1StartText) {
			pickTime(new TimeSlot1StartListener(this), slot1StartCalendar);
		} else if (v == slot2StartText) {
			pickTime(new TimeSlot2StartListener(this), slot2StartCalendar);
		} else if (v == slot2EndText) {
			pickTime(new TimeSlot2EndListener(this), slot2EndCalendar);
		} else if (v == slot3StartText) {
			pickTime(new TimeSlot3StartListener(this), slot3StartCalendar);
		} else if (v == slot3EndText) {
			pickTime(new TimeSetHandler(this), slot3EndCalendar);
		} else if (v == slot1EndText) {
			pickTime(new TimeSlot1EndListener(this), slot1EndCalendar);
		} else if (v == firstClearButton) {
			item.slot1Start = "";
			item.slot2Start = "";
			showDay();
		} else if (v == secondClearButton) {
			item.slot2End = "";
			item.slot3Start = "";
			showDay();
		} else if (v == thirdClearButton) {
			item.slot3End = "";
			item.slot1End = "";
			showDay();
		}
	}

	/** Sends the whole week once every period of every day has both its start and its end. */
	private void save() {
		for (int week = 1; week <= 7; week++) {
			AlarmItem item = (AlarmItem) alarmItems.get("" + week);
			// A period with exactly one time blocks the save; that day is selected so the user
			// sees which one.
			if (AppUtils2.isBlank(item.slot1Start) != AppUtils2.isBlank(item.slot2Start)
					|| AppUtils2.isBlank(item.slot2End) != AppUtils2.isBlank(item.slot3Start)
					|| AppUtils2.isBlank(item.slot3End) != AppUtils2.isBlank(item.slot1End)) {
				weekGroup.check(((View) weekButtons.get(week - 1)).getId());
				AppUtils.showShortToast(activity, "请设置完整的开始时间和结束时间");
				return;
			}
		}
		showProgress();
		ParamMap params = new ParamMap();
		params.name = device.theme;
		// The whole map is sent, disarmed days included.
		params.params = alarmItems;
		activity.setAlarmTimeUIAction.submit(params, this);
	}
}
