/*
 * Checks the domain helpers with plain values and no Android: Either's combinators and the
 * flattening of a flow of Eithers, LexicographicRank's string ranks, and MimeType lookup by type
 * string.
 */
package com.alnovex.ospace.app.domain

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.LexicographicRank
import com.alnovex.ospace.app.common.domain.utils.MimeType
import com.alnovex.ospace.app.common.domain.utils.flatMap
import com.alnovex.ospace.app.common.domain.utils.flattenFlow
import com.alnovex.ospace.app.common.domain.utils.fold
import com.alnovex.ospace.app.common.domain.utils.isVideoOrAudio
import com.alnovex.ospace.app.common.domain.utils.map
import com.alnovex.ospace.app.common.domain.utils.mapError
import com.alnovex.ospace.app.common.domain.utils.recover
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DomainUtilsTest {
    @Test
    fun eitherCombinatorsTouchOnlyTheirSide() {
        // Either<Int, String> holds an Int on success and a String on error.
        val ok: Either<Int, String> = Either.Success(2)
        val bad: Either<Int, String> = Either.Error("no")
        assertEquals(Either.Success(4), ok.map { it * 2 })
        assertEquals(bad, bad.map { it * 2 })
        // 2 is even, so the lambda returns its Error, which flatMap passes out unchanged.
        assertEquals(Either.Error("odd"), ok.flatMap { if (it % 2 == 1) Either.Success(it) else Either.Error("odd") })
        assertEquals(Either.Error(2), bad.mapError { it.length })
        // mapError leaves a success untouched, just as map leaves an error.
        assertEquals(ok, ok.mapError { it.length })
        assertEquals(Either.Success(0), bad.recover { 0 })
        // fold takes the success lambda first and the error lambda second, so the error "no" gives
        // "no!".
        assertEquals("no!", bad.fold({ "$it" }, { "$it!" }))
        val flows = flowOf<Either<kotlinx.coroutines.flow.Flow<Either<Int, String>>, String>>(
            Either.Success(flowOf(Either.Success(1), Either.Success(2))),
            Either.Error("gone"),
        )
        // The inner flow's values come out in order, and an outer Error is emitted as that same
        // Error.
        assertEquals(
            listOf(Either.Success(1), Either.Success(2), Either.Error("gone")),
            runBlocking { flows.flattenFlow().toList() }
        )
    }

    @Test
    fun lexicographicRanksSortBetweenTheirNeighbours() {
        assertEquals("aaaa", LexicographicRank.generateDefaultRank())
        assertEquals("aaab", LexicographicRank.generateNextRank("aaaa"))
        // The first differing chars, b and e, have c between them.
        assertEquals("acaa", LexicographicRank.generateLexoRank("abaa", "aeaa"))
        // equal neighbours give the rank just after
        assertEquals("abab", LexicographicRank.generateLexoRank("abaa", "abaa"))
        val middle = LexicographicRank.generateLexoRank("aaaa", "azzz")
        assertTrue(middle > "aaaa" && middle < "azzz")
        // neighbours that share three chars, or whose first differing chars are adjacent
        for ((prev, next) in listOf("abca" to "abcc", "abcz" to "abda")) {
            val rank = LexicographicRank.generateLexoRank(prev, next)
            // The rank is the assertion message, so a failure shows what was generated.
            assertTrue(rank, rank > prev && rank < next)
        }
    }

    @Test
    fun mimeTypeLookup() {
        assertEquals(MimeType.Application.Pdf, MimeType.getMimeTypeType("application/pdf"))
        assertEquals(".pdf", MimeType.getMimeTypeType("application/pdf").extensions.first())
        assertTrue(MimeType.getMimeTypeType("video/mp4").isVideoOrAudio())
        assertTrue(MimeType.getMimeTypeType("audio/mpeg") is MimeType.Audio)
        // An unknown type falls back to OctetStream, which is neither video nor audio.
        assertEquals(MimeType.Application.OctetStream, MimeType.getMimeTypeType("image/x-unknown"))
        assertFalse(MimeType.Application.OctetStream.isVideoOrAudio())
    }
}
