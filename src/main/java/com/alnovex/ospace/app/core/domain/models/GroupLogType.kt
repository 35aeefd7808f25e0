/*
 * Names the kinds of group log entry; only file opening exists.
 */
package com.alnovex.ospace.app.core.domain.models

enum class GroupLogType {
	FILE_OPEN,
}
