/*
 * Reads a file by path in a suspend call and returns either its FileInfo or a local data error.
 */
package com.alnovex.ospace.app.common.domain.repositories

import com.alnovex.ospace.app.common.domain.models.FileInfo
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either

interface FileReader {

    suspend fun readFile(filePath: String): Either<FileInfo, DataError.LocalError>

}
