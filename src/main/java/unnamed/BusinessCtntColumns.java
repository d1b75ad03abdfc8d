/*
 * Column names of the business_ctnt table, used by BusinessCtntTable when it builds that table and
 * its index on account and ctnt_index.
 */
package unnamed;

import android.provider.BaseColumns;

public final class BusinessCtntColumns implements BaseColumns {

    /** 用户帐号 */
    public static final String accountColumn = "account";
    /** 业务内容序号 */
    public static final String ctntIndexColumn = "ctnt_index";
    /** 业务内容 */
    public static final String ctntColumn = "ctnt";
    /** 业务内容的URL(如消息图片) */
    public static final String ctntUrlColumn = "ctnt_url";
    /** 业务内容URL,下载后存的本地路径 */
    public static final String localPathColumn = "localpath";

}
