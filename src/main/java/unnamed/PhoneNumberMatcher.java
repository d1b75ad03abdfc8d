/*
 * Matches phone numbers by their endings. Numbers are optionally reduced to dialable characters,
 * reversed and cut to ten characters. matchMask then runs a Knuth-Morris-Pratt search and reports
 * the first occurrence as a bit mask. matchesPhone accepts the pattern anywhere in the reversed
 * target, while matchesReversed needs a full ten-character match at the start.
 */
package unnamed;

public final class PhoneNumberMatcher {

	/**
	 * Prefix table shared by every matchMask call, so a pattern can have at most 32 characters and
	 * calls must not overlap.
	 */
	static final int[] pi = new int[32];

	/**
	 * Searches subString in target (Knuth-Morris-Pratt) and returns a bit mask
	 * of the matched positions in target, or 0 if there is no match.
	 */
	private static int matchMask(String subString, String target) {
		char[] p = subString.toCharArray();
		char[] t = target.toCharArray();
		pi[0] = 0;
		int q = 0, m = subString.length();
		for (int i = 1; i < m; i++) {
			while (q > 0 && p[q] != p[i]) {
				q = pi[q - 1];
			}
			if (p[q]==p[i]) {
				q++;
			}
			pi[i] = q;
		}
		q = 0;
		int n = target.length();
		for (int i = 0; i < n; i++) {
			while (q > 0 && p[q] != t[i]) {
			 	q = pi[q - 1];
			}
			if (p[q] == t[i]) {
				q++;
			}
			if (q < m) {
				continue;
			}
			// Example: pattern 23 in 1234 completes at i 2, so offset is 1, and bits 1 and 2 give
			// mask 6.
			int offset = i - q + 1;
			int end = offset + q;
			int mask = 0;
			for (;offset < end; offset++) {
				mask |= 1<<offset;
			}
			return mask;
		}
		return 0;
	}

	/**
	 * Extracts dialable characters from the given phone number string.
	 *
	 * @param number The phone number to extract from.
	 * @return The extracted dialable characters.
	 */
	public static String extractDialable(String number) {
		StringBuffer ret = new StringBuffer();
		for (char c: number.toCharArray()) {
			// Example: (555) 123-4567 becomes 5551234567.
			if ((c>='0'&&c<='9') || c=='+'||c=='*'||c=='#') {
				ret.append(c);
			}
		}
		return ret.toString();
	}

	private static boolean matchesPhone(String phone, String target,
			boolean normalized) {
		if (normalized) {
			phone = extractDialable(phone);
			target = extractDialable(target);
		}
		// Reversing and then keeping ten characters compares the last ten characters of each
		// number.
		target = reverse2(target);
		phone = reverse2(phone);
		target = firstTenDigits(target);
		phone = firstTenDigits(phone);
		return matchMask(phone, target) != 0;
	}

	private static String reverse2(String phone) {
		return new StringBuffer(phone).reverse().toString();
	}

	private static boolean suffixMatches(String target, String phone) {
		int common = Math.min(phone.length(), target.length());
		// Subtraction binds before the shift: common 3 gives 1023 >> 7 = 7, which matchMask
		// returns only for a three-character target found at offset 0 of phone.
		return ((1023>>10-common) == matchMask(target,phone));
	}

	private static boolean matchesReversed(String phone, String target,
			boolean normalized) {
		
		if (normalized) {
			phone = extractDialable(phone);
			target = extractDialable(target) ;
		}
		phone = reverse2(phone);
		target = reverse2(target);
		target = firstTenDigits(target);
		phone = firstTenDigits(phone);
		// 1023 has bits 0 to 9 set, so both numbers need at least ten characters and must share
		// their last ten.
		return 1023 == matchMask(phone, target);
	}

	private static String firstTenDigits(String phone) {
		int length = phone.length();
		return phone.substring(0, length <= 10 ? length : 10);
	}

}
