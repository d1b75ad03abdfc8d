/*
 * Name of the index BusinessCtntTable creates on account and ctnt_index.
 */
package unnamed;

import android.provider.BaseColumns;

public final class BusinessCtntIndexes implements BaseColumns {

	/** 账号与序号的索引名 */
	public static final String indexName = "business_ctnt_account_ctnt_index_index";
	
}
