/*
 * Models group log entries as a closed hierarchy; the one variant records who opened which file,
 * its size and the data used.
 */
package com.alnovex.ospace.app.core.domain.models

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

sealed class GroupLog {
	 /**
	  * Every property has a default, so Firestore can build it without arguments; it fills id from
	  * the document and created_at with the server time.
	  */
	 data class OpenFileLog(
		@DocumentId
		val id: String = "",
		@ServerTimestamp
		var created_at: Date? = null,

		val type: GroupLogType = GroupLogType.FILE_OPEN,
		val opened_by: String = "",

		val used_data_usage: Long = 0,
		val file_size: Long = 0,
		val file_id: String = "",
	) : GroupLog()
}
