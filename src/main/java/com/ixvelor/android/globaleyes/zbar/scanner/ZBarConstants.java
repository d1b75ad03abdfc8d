/*
 * Intent extra keys the scanner activity and its callers share for the requested scan modes, the
 * scan result, its symbol type and an error message.
 */
package com.ixvelor.android.globaleyes.zbar.scanner;

public interface ZBarConstants {
	String KEY_SCAN_MODES = "SCAN_MODES";
	String KEY_SCAN_RESULT = "SCAN_RESULT";
	String KEY_SCAN_RESULT_TYPE = "SCAN_RESULT_TYPE";
	String KEY_ERROR_INFO = "ERROR_INFO";
}
