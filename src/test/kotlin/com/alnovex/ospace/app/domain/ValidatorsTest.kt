/*
 * Checks each validator use case by calling it as a function and comparing the returned Either
 * with the expected error or success, one boundary input per rule. Each test builds a fresh
 * validator, so no state is shared between tests. Where an input breaks several rules, the order
 * of the assertions pins down which rule a validator checks first.
 */
package com.alnovex.ospace.app.domain

import com.alnovex.ospace.app.common.domain.models.errors.ValidateEmailError
import com.alnovex.ospace.app.common.domain.models.errors.ValidateFullNameError
import com.alnovex.ospace.app.common.domain.models.errors.ValidatePasswordError
import com.alnovex.ospace.app.common.domain.models.errors.ValidateUsernameError
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidateEmailUseCase
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidateFullNameUseCase
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidatePassword
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidateUsernameUseCase
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.errors.CourseDescriptionError
import com.alnovex.ospace.app.courses.domain.models.errors.CourseNameError
import com.alnovex.ospace.app.courses.domain.models.errors.FolderCapacityError
import com.alnovex.ospace.app.courses.domain.usecases.content.ValidateFolderCapacityUseCase
import com.alnovex.ospace.app.courses.domain.usecases.course.ValidateCourseDescriptionUseCase
import com.alnovex.ospace.app.courses.domain.usecases.course.ValidateCourseNameUseCase
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi
import org.junit.Assert.assertEquals
import org.junit.Test

class ValidatorsTest {
    /**
     * Every passing case is compared with this one value, so the assertions depend on Either
     * values comparing equal by content.
     */
    private val ok = Either.Success(Unit)

    @Test
    fun email() {
        val validate = ValidateEmailUseCase()
        // Whitespace alone gives IsEmpty rather than InvalidFormat, so blankness is checked before
        // the format.
        assertEquals(Either.Error(ValidateEmailError.IsEmpty), validate("  "))
        assertEquals(Either.Error(ValidateEmailError.InvalidFormat), validate("ana@"))
        // A domain part with no dot fails the format. The next address shows that a plus tag and
        // several dotted labels pass.
        assertEquals(Either.Error(ValidateEmailError.InvalidFormat), validate("ana@example"))
        assertEquals(ok, validate("ana.lopez+1@mail.example.com"))
    }

    @Test
    fun fullNameNeedsFiveCharacters() {
        val validate = ValidateFullNameUseCase()
        assertEquals(Either.Error(ValidateFullNameError.IsEmpty), validate(""))
        // TooShort carries the minimum, 5. "Ana" has 3 characters, and "Ana L" has exactly 5,
        // counting the space, so it passes.
        assertEquals(Either.Error(ValidateFullNameError.TooShort(5)), validate("Ana"))
        assertEquals(ok, validate("Ana L"))
    }

    @Test
    fun passwordNeedsEightCharactersAnUpperCaseLetterAndADigit() {
        val validate = ValidatePassword()
        // A single space gives IsEmpty, not TooShort(8), so blankness is checked before length.
        assertEquals(Either.Error(ValidatePasswordError.IsEmpty), validate(" "))
        assertEquals(Either.Error(ValidatePasswordError.TooShort(8)), validate("Ab1"))
        // Both eight-character inputs meet the length, so NotStrongEnough comes from the character
        // rules: the first lacks an upper-case letter and the second lacks a digit.
        assertEquals(Either.Error(ValidatePasswordError.NotStrongEnough), validate("abcdefg1"))
        assertEquals(Either.Error(ValidatePasswordError.NotStrongEnough), validate("Abcdefgh"))
        assertEquals(ok, validate("Abcdefg1"))
    }

    @Test
    fun usernameFormatComesBeforeLength() {
        val validate = ValidateUsernameUseCase()
        assertEquals(Either.Error(ValidateUsernameError.IsEmpty), validate(""))
        // Format is checked before length. Upper-case letters or an underscore fail, and so do two
        // dots in a row, even though both inputs are long enough.
        assertEquals(Either.Error(ValidateUsernameError.InvalidFormat), validate("Ana_Lopez"))
        assertEquals(Either.Error(ValidateUsernameError.InvalidFormat), validate("ana..lopez"))
        // InvalidLength carries both bounds, 5 and 20, and both are inclusive: 3 and 21 characters
        // fail, while exactly 20 passes.
        assertEquals(Either.Error(ValidateUsernameError.InvalidLength(5, 20)), validate("ana"))
        assertEquals(Either.Error(ValidateUsernameError.InvalidLength(5, 20)), validate("a".repeat(21)))
        // Lower-case letters, a dot, a hyphen and a digit are accepted together.
        assertEquals(ok, validate("ana.lopez-1"))
        assertEquals(ok, validate("a".repeat(20)))
    }

    @Test
    fun courseNameAndDescriptionLimits() {
        val name = ValidateCourseNameUseCase()
        assertEquals(Either.Error(CourseNameError.IsEmpty), name("   "))
        // Names must have 5 to 30 characters: "Math" has 4, 31 characters fail with TooLong(30),
        // and exactly 30 pass.
        assertEquals(Either.Error(CourseNameError.TooShort(5)), name("Math"))
        assertEquals(Either.Error(CourseNameError.TooLong(30)), name("x".repeat(31)))
        assertEquals(ok, name("x".repeat(30)))
        val description = ValidateCourseDescriptionUseCase()
        // Descriptions are bounded at 10 and 220 characters: 9 and 221 fail, and 10 passes.
        assertEquals(Either.Error(CourseDescriptionError.IsEmpty), description(""))
        assertEquals(Either.Error(CourseDescriptionError.TooShort(10)), description("x".repeat(9)))
        assertEquals(Either.Error(CourseDescriptionError.TooLong(220)), description("x".repeat(221)))
        assertEquals(ok, description("x".repeat(10)))
    }

    @Test
    fun folderCapacityLimitsDepthThenCount() {
        val validate = ValidateFolderCapacityUseCase()
        // Six existing folders: the validator reports FolderLimitReached(6) for this many and
        // accepts five.
        val folders = List(6) { CourseFolderUi("$it", "f$it", "", false) }
        // A path of four entries, root plus three levels, gives MaxDepthReached(3) even with no
        // folders, so depth is checked before count. Three entries with five folders pass both
        // limits.
        assertEquals(
            Either.Error(FolderCapacityError.MaxDepthReached(3)),
            validate(listOf("root", "a", "b", "c"), emptyList())
        )
        assertEquals(
            Either.Error(FolderCapacityError.FolderLimitReached(6)),
            validate(listOf("root"), folders)
        )
        assertEquals(ok, validate(listOf("root", "a", "b"), folders.take(5)))
    }
}
