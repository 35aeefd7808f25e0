/*
 * Reveals text one character at a time. animateText stores the text, resets the index and launches
 * a loop in the caller's scope that shows ever-longer prefixes with a 250 ms pause between them.
 */
package com.alnovex.ospace.app.core.presentation.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class TypewriterTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var mText: CharSequence = ""
    private var mIndex = 0
    private var mDelay: Long = 250

    private suspend fun repeatFun() = coroutineScope {
        // Runs length+1 times, from empty to full: "abc" shows "", "a", "ab", "abc", taking about
        // one second in all.
        while (mIndex <= mText.length) {
            text = mText.subSequence(0, mIndex++)
            delay(mDelay)
        }
    }

    suspend fun animateText(scope: CoroutineScope, text: CharSequence) {
        mText = text
        mIndex = 0

        setText("")
        scope.launch {
            repeatFun()
        }
    }
}
