/*
 * Serializable holder of a user's nickname and avatar url.
 */
package unnamed;

import java.io.Serializable;

public final class UserProfile implements Serializable {
    private static final long serialVersionUID = -2817383197910977269L;
	public String nickname;
	public String avatarUrl;
}
