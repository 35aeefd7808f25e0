/*
 * Result wrapper: Success carries data, and Error carries an exception plus optional data.
 */
package com.alnovex.ospace.app.core.util

sealed class Resource<T>(val data:T? = null , val error:Exception?=null) {

    class Success<T>(data:T): Resource<T>(data)

    class Error<T>(error:Exception,data: T? = null): Resource <T>(data, error)

}
