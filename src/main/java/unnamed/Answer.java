/*
 * Serializable answer record: an int score, its text, and a list of follow-up entries typed as
 * AppSettings that stays null until set.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class Answer implements Serializable {

	private static final long serialVersionUID = -2120051133665374740L;

	private void release() {
		if (this.answers != null) {
			this.answers.clear();
			this.answers = null;
		}
	}

	/**
	 * 答案得分
	 */
	public int score;

	/**
	 * 答案内容
	 */
	public String text;

	/**
	 * 后续答案
	 */
	public ArrayList<AppSettings> answers;
}
