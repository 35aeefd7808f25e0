/*
 * Produces string sort keys so an item can be placed between two neighbours, or after one, when
 * ranks are compared as plain strings. Equal neighbours take the path that bumps the last
 * character. Different neighbours take the path that averages their first differing characters.
 * Both paths fall back to a helper that raises one character and resets later ones to 'a', or
 * appends 'a' when the index is past the end.
 */
package com.alnovex.ospace.app.common.domain.utils

object LexicographicRank {

    private const val MAX_LENGTH = 4
    private const val DEFAULT_RANK = "aaaa"

    fun generateLexoRank(prevRank: String, nextRank: String): String {
        return if (prevRank == nextRank) {
            generateNextRank(prevRank)
        } else {
            getMiddleRank(prevRank, nextRank)
        }
    }

    fun generateNextRank(rank: String): String {
        // For example, "aaab" becomes "aaac".
        return incrementRank(rank, rank.length - 1)
    }

    fun generateDefaultRank(): String {
        return DEFAULT_RANK
    }

    private fun getMiddleRank(prevRank: String, nextRank: String): String {
        val commonPrefixLength = commonPrefixLength(prevRank, nextRank)

        // With a prefix of three or more shared chars there is no room to average, so an 'a' is
        // appended to the previous rank.
        if (commonPrefixLength >= MAX_LENGTH - 1) {
            return incrementRank(prevRank, prevRank.length)
        }

        // Common prefix, then the average of the first differing chars, padded with 'a'
        val middleChar = buildString {
            append(prevRank.substring(0, commonPrefixLength))
            // A rank that is too short to reach the prefix position is treated as though it were
            // padded with 'a'.
            val nextChar = if (commonPrefixLength < nextRank.length) nextRank[commonPrefixLength] else 'a'
            val prevChar = if (commonPrefixLength < prevRank.length) prevRank[commonPrefixLength] else 'a'
            // For example, with "abaa" and "abca", the prefix is "ab" and the differing characters
            // are 'a' (97) and 'c' (99). Their average is 98, which is 'b', so the result is
            // "abba".
            val midChar = ((prevChar.code + nextChar.code) / 2).toChar()
            append(midChar)
            // The prefix here is at most two characters, so the result always comes out at exactly
            // four.
            while (length < MAX_LENGTH) {
                append('a')
            }
        }

        // Averaging adjacent characters can produce prevChar itself. For example, "aaaa" and
        // "abaa" give (97+98)/2 = 97, which yields "aaaa" again. In that case 'a' is appended
        // instead, giving "aaaaa", which still sorts before "abaa".
        return if (middleChar > prevRank) middleChar else incrementRank(prevRank, prevRank.length)
    }

    private fun commonPrefixLength(rank1: String, rank2: String): Int {
        var length = 0
        // The loop stops at the first mismatch or at the end of the shorter string.
        while (length < rank1.length && length < rank2.length && rank1[length] == rank2[length]) {
            length++
        }
        return length
    }

    private fun incrementRank(rank: String, index: Int): String {
        val chars = rank.toCharArray()

        if (index < chars.size) {
            chars[index]++
            for (i in index + 1 until chars.size) {
                chars[i] = 'a'
            }
            return String(chars)
        }

        // The middle-rank path passes the full length as the index, which lands here. For example,
        // "abc" becomes "abca", which sorts directly after "abc".
        return rank + "a"
    }

}
