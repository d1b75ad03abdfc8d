/*
 * Column names of the user table; UserTable builds the table from them and UserDao reads and
 * writes rows by them, keyed on account.
 */
package unnamed;

import android.provider.BaseColumns;

public final class UserColumns implements BaseColumns {

    /** 用户帐号 */
    public static final String accountColumn = "account";

    /** 登录用的密码 */
    public static final String passwordColumn = "password";

    /** 登录用的密码（经过MD5） */
    public static final String md5PasswordColumn = "md5_password";

    /** 最近一次使用的时间 */
    public static final String lastTimeColumn = "lasttime";

    /** 记录建立的时间 */
    public static final String createTimeColumn = "createtime";

}
