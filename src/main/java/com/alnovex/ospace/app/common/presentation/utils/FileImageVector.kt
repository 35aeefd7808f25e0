/*
 * Picks a Material outlined icon for a MimeType.
 */
package com.alnovex.ospace.app.common.presentation.utils

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AudioFile
import androidx.compose.material.icons.automirrored.outlined.InsertDriveFile
import androidx.compose.material.icons.outlined.PictureAsPdf
import androidx.compose.material.icons.outlined.VideoFile
import androidx.compose.ui.graphics.vector.ImageVector

import com.alnovex.ospace.app.common.domain.utils.MimeType

/**
 * The icon for a file of this type: video, audio, PDF, or a plain file for anything else.
 */
fun MimeType.getFileImageVector(): ImageVector = when (this) {
    is MimeType.Video -> Icons.Outlined.VideoFile
    is MimeType.Audio -> Icons.Outlined.AudioFile
    // Video and Audio are matched by type, so all their subtypes share one icon each. PDF is
    // matched by equality with Application.Pdf, so any other Application type falls through to the
    // generic file icon.
    MimeType.Application.Pdf -> Icons.Outlined.PictureAsPdf
    else -> Icons.AutoMirrored.Outlined.InsertDriveFile
}
