/*
 * Keeps one shared composable lambda per content slot, so each slot reuses the same object across
 * compositions instead of allocating a new lambda each time. Every field is built once, when the
 * object is first initialized. Each block is wrapped by composableLambdaInstance with a fixed
 * integer key and tracking turned off, then cast to the function type its slot expects. The
 * trailing Int in every type is the bit-flag argument Compose passes beside the Composer. The
 * internal getters just read the fields, so a value later assigned to a field is what callers
 * receive.
 */
package com.alnovex.ospace.app.courses.presentation.participants

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.PersonAdd
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.automirrored.ArrowBack

/**
 * A collection of static composable lambdas for the [com.alnovex.ospace.app.courses.presentation.participants.CourseParticipantsScreen].
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$CourseParticipantsScreenKt` {

    /**
     * Function2 of Composer and Int is the shape of a composable block with no parameters. The
     * integer key passed first identifies this lambda's group in the composition.
     */
    @JvmField
    var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1605389600, false, `ComposableSingletons$CourseParticipantsScreenKt$1`.INSTANCE) as Function2<Composer, Int, Unit>

    @JvmField
    var lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1079528739, false, `ComposableSingletons$CourseParticipantsScreenKt$3`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * Function3 with a leading RowScope fits content lambdas declared with a RowScope receiver.
     * This lets lambda_3 through lambda_6 be passed wherever row-scoped content is expected.
     */
    @JvmField
    var lambda_3: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(638091165, false, `ComposableSingletons$CourseParticipantsScreenKt$4`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    @JvmField
    var lambda_4: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            597885615,
            false,
            `ComposableSingletons$CourseParticipantsScreenKt$5`.INSTANCE
        ) as Function3<RowScope, Composer, Int, Unit>

    @JvmField
    var lambda_5: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -53822376,
            false,
            `ComposableSingletons$CourseParticipantsScreenKt$6`.INSTANCE
        ) as Function3<RowScope, Composer, Int, Unit>

    @JvmField
    var lambda_6: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -1666460033,
            false,
            `ComposableSingletons$CourseParticipantsScreenKt$7`.INSTANCE
        ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Singleton composable lambda for rendering the "Add Invitation" icon.
     *
     * This lambda displays an [Icon] with the [Symbols.Outlined.PersonAdd] icon and the
     * `add_invitation` string as content description.
     *
     * @see [Symbols.Outlined.PersonAdd]
     */
    @JvmField
    var lambda_7: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -583075015,
            false,
            @Composable {
                // stringResource resolves the description against the current configuration's
                // resources, so it follows the active locale when the block runs.
                Icon(Symbols.Outlined.PersonAdd, stringResource(R.string.add_invitation))
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Singleton composable lambda for rendering the back navigation icon.
     *
     * This lambda displays an [Icon] with the [Symbols.AutoMirrored.Outlined.ArrowBack] icon and the
     * `go_back` string as content description.
     *
     * @see [Symbols.AutoMirrored.Outlined.ArrowBack]
     */
    @JvmField
    var lambda_8: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -540116691,
            false,
            @Composable {
                // Like lambda_7, this block takes no inputs and ignores the Int flags, so its
                // output depends only on the icon and the resources.
                Icon(Symbols.AutoMirrored.Outlined.ArrowBack, stringResource(R.string.go_back))
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Function4 adds an AnimatedContentScope receiver and a Boolean, the form of AnimatedContent
     * content whose target state is a Boolean. The block receives that state as its second
     * argument.
     */
    @JvmField
    var lambda_9: Function4<AnimatedContentScope, Boolean, Composer, Int, Unit> =
        composableLambdaInstance(
            -1403340647,
            false,
            `ComposableSingletons$CourseParticipantsScreenKt$10`.INSTANCE
        ) as Function4<AnimatedContentScope, Boolean, Composer, Int, Unit>

    /**
     * Although declared last, lambda_10 has the same no-parameter Function2 shape as lambda_1 and
     * lambda_2.
     */
    @JvmField
    var lambda_10: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1249525641,
            false,
            `ComposableSingletons$CourseParticipantsScreenKt$2`.INSTANCE
        ) as Function2<Composer, Int, Unit>

    internal fun getLambda_1(): Function2<Composer, Int, Unit> = lambda_1

    internal fun getLambda_10(): Function2<Composer, Int, Unit> = lambda_10

    internal fun getLambda_2(): Function2<Composer, Int, Unit> = lambda_2

    internal fun getLambda_3(): Function3<RowScope, Composer, Int, Unit> = lambda_3

    internal fun getLambda_4(): Function3<RowScope, Composer, Int, Unit> = lambda_4

    internal fun getLambda_5(): Function3<RowScope, Composer, Int, Unit> = lambda_5

    internal fun getLambda_6(): Function3<RowScope, Composer, Int, Unit> = lambda_6

    internal fun getLambda_7(): Function2<Composer, Int, Unit> = lambda_7

    internal fun getLambda_8(): Function2<Composer, Int, Unit> = lambda_8

    /**
     * This is the only getter that returns the four-argument type, so it is the one to use where
     * Boolean-keyed AnimatedContent content is needed.
     */
    internal fun getLambda_9(): Function4<AnimatedContentScope, Boolean, Composer, Int, Unit> = lambda_9
}
