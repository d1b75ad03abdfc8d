package unnamed;

import java.io.Serializable;

/**
 * One day of a camera's arming schedule (GetAlarmTime/SetAlarmTime "AlarmTime"): up to three
 * periods "HH:mm"-"HH:mm", the day of the week ("1" Monday .. "7" Sunday) and whether the day is
 * armed ("1") or not ("0"). The six times are kept in the order the edit page shows them: period
 * one is slot1Start-slot2Start, period two slot2End-slot3Start, period three slot3End-slot1End.
 */
public final class AlarmItem implements Serializable {
	/**
	 * Fixed so that items serialized earlier still load; change it only when the old stored form
	 * must stop loading.
	 */
	private static final long serialVersionUID = -3349112475206815447L;
	/** Start of period one (startTime1). */
	public String slot1Start;
	/** End of period one (endTime1). */
	public String slot2Start;
	/** Start of period two (startTime2). */
	public String slot2End;
	/** End of period two (endTime2). */
	public String slot3Start;
	/** Start of period three (startTime3). */
	public String slot3End;
	/** End of period three (endTime3). */
	public String slot1End;
	/**
	 * Day and armed flag stay as the schedule's strings; nothing here parses them to numbers or
	 * booleans.
	 */
	public String week;
	public String status;
}
