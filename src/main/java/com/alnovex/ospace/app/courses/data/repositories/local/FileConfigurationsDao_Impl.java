/*
 * Stores and loads FileConfigurationsEntity rows in the file_configurations table through Room,
 * flattening each entity's watermark, audio-overlay and headphone settings into 21 flat columns
 * and rebuilding the nested objects on read. The constructor builds three statement adapters
 * (insert-or-replace, delete by fileId, update by fileId), and the insert and update adapters
 * share one column order. Each suspending write runs its adapter inside a database transaction
 * through CoroutinesRoom, while the read selects by fileId and maps the first matching row back
 * into entities, or yields null. Enum fields are stored as their constant names through private
 * switch converters, booleans as 1 or 0, and exception tag lists through the shared Converters
 * instance.
 */
package com.alnovex.ospace.app.courses.data.repositories.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alnovex.ospace.app.courses.data.entities.AudioOverlaySettingsEntity;
import com.alnovex.ospace.app.courses.data.entities.FileConfigurationsEntity;
import com.alnovex.ospace.app.courses.data.entities.HeadphoneSettingsEntity;
import com.alnovex.ospace.app.courses.data.entities.WatermarkSettingsEntity;
import com.alnovex.ospace.app.courses.domain.models.content.TagsRestrictions;
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.AudioOverlayInterval;
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkPosition;
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkSize;
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkText;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements FileConfigurationsDao for Java callers of Kotlin suspend functions, so each public
 * method takes a trailing Continuation and returns Object, which is either the finished result or
 * the coroutine suspension marker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileConfigurationsDao_Impl implements FileConfigurationsDao {
  // Database every adapter is bound to and that the methods below use for transactions and
  // queries; it is assigned once in the constructor and never replaced.
  private final RoomDatabase __db;

  // Writes a whole entity with INSERT OR REPLACE, binding all 21 columns from the nested settings
  // objects.
  private final EntityInsertionAdapter<FileConfigurationsEntity> __insertionAdapterOfFileConfigurationsEntity;

  // Deletes by primary-key-style match on fileId only; the other fields of the passed entity are
  // not read.
  private final EntityDeletionOrUpdateAdapter<FileConfigurationsEntity> __deletionAdapterOfFileConfigurationsEntity;

  // Rewrites every column of the row whose fileId matches the entity's fileId.
  private final EntityDeletionOrUpdateAdapter<FileConfigurationsEntity> __updateAdapterOfFileConfigurationsEntity;

  // One instance shared by all three adapters and the query for turning the exception tag lists
  // into a single column string and back, so its two directions must stay inverse for round trips
  // to hold.
  private final Converters __converters = new Converters();

  // Only builds the adapters; no SQL runs here, each adapter compiles its statement when first
  // used.
  public FileConfigurationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileConfigurationsEntity = new EntityInsertionAdapter<FileConfigurationsEntity>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that would break a uniqueness constraint is deleted and the new
        // row written in its place, so inserting the same entity twice leaves one row, not an
        // error. The 21 placeholders match bind indices 1 to 21 below by position, so a column
        // added or moved here must be moved in bind too.
        return "INSERT OR REPLACE INTO `file_configurations` (`fileId`,`updatedAt`,`watermark_isEnabled`,`watermark_text`,`watermark_fallbackText`,`watermark_position`,`watermark_size`,`watermark_opacity`,`watermark_rotation`,`watermark_includeAll`,`watermark_exception`,`audio_overlay_isEnabled`,`audio_overlay_text`,`audio_overlay_fallbackText`,`audio_overlay_interval`,`audio_overlay_includeAll`,`audio_overlay_exception`,`headphone_isEnabled`,`headphone_isMicRequired`,`headphone_includeAll`,`headphone_exception`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FileConfigurationsEntity value) {
        // Binding order follows the column list above: 1 fileId, 2 updatedAt, 3 to 11 watermark,
        // 12 to 17 audio overlay, 18 to 21 headphone.
        stmt.bindString(1, value.getFileId());
        stmt.bindLong(2, value.getUpdatedAt());
        final WatermarkSettingsEntity _tmpWatermarkSettings = value.getWatermarkSettings();
        // Booleans are stored as integers, for example isEnabled true binds 1 and false binds 0;
        // the read side treats any nonzero value as true.
        final int _tmp = _tmpWatermarkSettings.isEnabled() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // Enums are stored by constant name, so WatermarkText.ParticipantEmail lands in the column
        // as "ParticipantEmail"; renaming a constant breaks reading rows already saved under the
        // old name.
        final String _tmp_1 = watermarkTextToString(_tmpWatermarkSettings.getText());
        stmt.bindString(4, _tmp_1);
        final String _tmp_2 = watermarkTextToString(_tmpWatermarkSettings.getFallbackText());
        stmt.bindString(5, _tmp_2);
        final String _tmp_3 = watermarkPositionToString(_tmpWatermarkSettings.getPosition());
        stmt.bindString(6, _tmp_3);
        final String _tmp_4 = watermarkSizeToString(_tmpWatermarkSettings.getSize());
        stmt.bindString(7, _tmp_4);
        // Opacity and rotation are bound as REAL values unchanged; no range is checked here.
        stmt.bindDouble(8, _tmpWatermarkSettings.getOpacity());
        stmt.bindDouble(9, _tmpWatermarkSettings.getRotation());
        final TagsRestrictions _tmpTagsRestrictions = _tmpWatermarkSettings.getTagsRestrictions();
        final int _tmp_5 = _tmpTagsRestrictions.getIncludeAll() ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        // The exception list becomes one string via Converters; the includeAll flag and this list
        // together rebuild a TagsRestrictions on read.
        final String _tmp_6 = __converters.fromStringList(_tmpTagsRestrictions.getException());
        stmt.bindString(11, _tmp_6);
        final AudioOverlaySettingsEntity _tmpAudioOverlaySettings = value.getAudioOverlaySettings();
        final int _tmp_7 = _tmpAudioOverlaySettings.isEnabled() ? 1 : 0;
        stmt.bindLong(12, _tmp_7);
        // Audio-overlay text and fallback text reuse the WatermarkText converter, so both groups
        // share the same set of stored names.
        final String _tmp_8 = watermarkTextToString(_tmpAudioOverlaySettings.getText());
        stmt.bindString(13, _tmp_8);
        final String _tmp_9 = watermarkTextToString(_tmpAudioOverlaySettings.getFallbackText());
        stmt.bindString(14, _tmp_9);
        final String _tmp_10 = audioOverlayIntervalToString(_tmpAudioOverlaySettings.getInterval());
        stmt.bindString(15, _tmp_10);
        final TagsRestrictions _tmpTagsRestrictions_1 = _tmpAudioOverlaySettings.getTagsRestrictions();
        final int _tmp_11 = _tmpTagsRestrictions_1.getIncludeAll() ? 1 : 0;
        stmt.bindLong(16, _tmp_11);
        final String _tmp_12 = __converters.fromStringList(_tmpTagsRestrictions_1.getException());
        stmt.bindString(17, _tmp_12);
        final HeadphoneSettingsEntity _tmpHeadphoneSettings = value.getHeadphoneSettings();
        final int _tmp_13 = _tmpHeadphoneSettings.isEnabled() ? 1 : 0;
        stmt.bindLong(18, _tmp_13);
        final int _tmp_14 = _tmpHeadphoneSettings.isMicRequired() ? 1 : 0;
        stmt.bindLong(19, _tmp_14);
        final TagsRestrictions _tmpTagsRestrictions_2 = _tmpHeadphoneSettings.getTagsRestrictions();
        final int _tmp_15 = _tmpTagsRestrictions_2.getIncludeAll() ? 1 : 0;
        stmt.bindLong(20, _tmp_15);
        final String _tmp_16 = __converters.fromStringList(_tmpTagsRestrictions_2.getException());
        stmt.bindString(21, _tmp_16);
      }
    };
    this.__deletionAdapterOfFileConfigurationsEntity = new EntityDeletionOrUpdateAdapter<FileConfigurationsEntity>(__db) {
      @Override
      protected String createQuery() {
        // Only the key is bound; if no row has that fileId the statement changes nothing and no
        // error is raised.
        return "DELETE FROM `file_configurations` WHERE `fileId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FileConfigurationsEntity value) {
        stmt.bindString(1, value.getFileId());
      }
    };
    this.__updateAdapterOfFileConfigurationsEntity = new EntityDeletionOrUpdateAdapter<FileConfigurationsEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and throw; the 22nd
        // placeholder in the WHERE clause selects the row by its fileId.
        return "UPDATE OR ABORT `file_configurations` SET `fileId` = ?,`updatedAt` = ?,`watermark_isEnabled` = ?,`watermark_text` = ?,`watermark_fallbackText` = ?,`watermark_position` = ?,`watermark_size` = ?,`watermark_opacity` = ?,`watermark_rotation` = ?,`watermark_includeAll` = ?,`watermark_exception` = ?,`audio_overlay_isEnabled` = ?,`audio_overlay_text` = ?,`audio_overlay_fallbackText` = ?,`audio_overlay_interval` = ?,`audio_overlay_includeAll` = ?,`audio_overlay_exception` = ?,`headphone_isEnabled` = ?,`headphone_isMicRequired` = ?,`headphone_includeAll` = ?,`headphone_exception` = ? WHERE `fileId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FileConfigurationsEntity value) {
        // Indices 1 to 21 bind exactly as in the insert adapter so the two statements stay in step
        // when columns change.
        stmt.bindString(1, value.getFileId());
        stmt.bindLong(2, value.getUpdatedAt());
        final WatermarkSettingsEntity _tmpWatermarkSettings = value.getWatermarkSettings();
        final int _tmp = _tmpWatermarkSettings.isEnabled() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final String _tmp_1 = watermarkTextToString(_tmpWatermarkSettings.getText());
        stmt.bindString(4, _tmp_1);
        final String _tmp_2 = watermarkTextToString(_tmpWatermarkSettings.getFallbackText());
        stmt.bindString(5, _tmp_2);
        final String _tmp_3 = watermarkPositionToString(_tmpWatermarkSettings.getPosition());
        stmt.bindString(6, _tmp_3);
        final String _tmp_4 = watermarkSizeToString(_tmpWatermarkSettings.getSize());
        stmt.bindString(7, _tmp_4);
        stmt.bindDouble(8, _tmpWatermarkSettings.getOpacity());
        stmt.bindDouble(9, _tmpWatermarkSettings.getRotation());
        final TagsRestrictions _tmpTagsRestrictions = _tmpWatermarkSettings.getTagsRestrictions();
        final int _tmp_5 = _tmpTagsRestrictions.getIncludeAll() ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        final String _tmp_6 = __converters.fromStringList(_tmpTagsRestrictions.getException());
        stmt.bindString(11, _tmp_6);
        final AudioOverlaySettingsEntity _tmpAudioOverlaySettings = value.getAudioOverlaySettings();
        final int _tmp_7 = _tmpAudioOverlaySettings.isEnabled() ? 1 : 0;
        stmt.bindLong(12, _tmp_7);
        final String _tmp_8 = watermarkTextToString(_tmpAudioOverlaySettings.getText());
        stmt.bindString(13, _tmp_8);
        final String _tmp_9 = watermarkTextToString(_tmpAudioOverlaySettings.getFallbackText());
        stmt.bindString(14, _tmp_9);
        final String _tmp_10 = audioOverlayIntervalToString(_tmpAudioOverlaySettings.getInterval());
        stmt.bindString(15, _tmp_10);
        final TagsRestrictions _tmpTagsRestrictions_1 = _tmpAudioOverlaySettings.getTagsRestrictions();
        final int _tmp_11 = _tmpTagsRestrictions_1.getIncludeAll() ? 1 : 0;
        stmt.bindLong(16, _tmp_11);
        final String _tmp_12 = __converters.fromStringList(_tmpTagsRestrictions_1.getException());
        stmt.bindString(17, _tmp_12);
        final HeadphoneSettingsEntity _tmpHeadphoneSettings = value.getHeadphoneSettings();
        final int _tmp_13 = _tmpHeadphoneSettings.isEnabled() ? 1 : 0;
        stmt.bindLong(18, _tmp_13);
        final int _tmp_14 = _tmpHeadphoneSettings.isMicRequired() ? 1 : 0;
        stmt.bindLong(19, _tmp_14);
        final TagsRestrictions _tmpTagsRestrictions_2 = _tmpHeadphoneSettings.getTagsRestrictions();
        final int _tmp_15 = _tmpTagsRestrictions_2.getIncludeAll() ? 1 : 0;
        stmt.bindLong(20, _tmp_15);
        final String _tmp_16 = __converters.fromStringList(_tmpTagsRestrictions_2.getException());
        stmt.bindString(21, _tmp_16);
        // The same fileId is bound twice, for example "f1" sets fileId to "f1" where fileId =
        // "f1", so the key itself is never changed by an update.
        stmt.bindString(22, value.getFileId());
      }
    };
  }

  // The true flag asks Room to run the callable on its transaction executor; the returned Object
  // resumes the caller with Unit once the row is written.
  @Override
  public Object insertFileConfigurations(final FileConfigurationsEntity config,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Order matters: the insert must run between beginTransaction and
        // setTransactionSuccessful, and endTransaction in finally commits only if
        // setTransactionSuccessful was reached, so an exception from insert rolls the write back
        // and propagates to the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFileConfigurationsEntity.insert(config);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the row matching the entity's fileId inside a transaction; the affected-row count from
  // handle is discarded, so deleting a missing row succeeds silently.
  @Override
  public Object deleteFileConfigurations(final FileConfigurationsEntity config,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfFileConfigurationsEntity.handle(config);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites the row with the entity's fileId inside a transaction; handle's affected-row count is
  // discarded, so updating a fileId that has no row does nothing and reports no error, unlike the
  // insert, which would create it.
  @Override
  public Object updateFileConfigurations(final FileConfigurationsEntity config,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfFileConfigurationsEntity.handle(config);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Loads the configuration for one fileId on Room's query executor, resuming with the rebuilt
  // entity or with null when no row matches.
  @Override
  public Object getFileConfigurations(final String fileId,
      final Continuation<? super FileConfigurationsEntity> $completion) {
    final String _sql = "SELECT * FROM file_configurations WHERE fileId = ?";
    // The query object comes from Room's pool with one argument slot and is bound here, before the
    // callable runs; it goes back to the pool in the finally block below, so it must not be used
    // after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, fileId);
    // Gives the coroutine machinery a signal to cancel the database work if the calling coroutine
    // is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FileConfigurationsEntity>() {
      @Override
      public FileConfigurationsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name because the query selects *, so the table's physical column
          // order does not matter, but a renamed or dropped column makes getColumnIndexOrThrow
          // throw before any row is read.
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "watermark_isEnabled");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "watermark_text");
          final int _cursorIndexOfFallbackText = CursorUtil.getColumnIndexOrThrow(_cursor, "watermark_fallbackText");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watermark_position");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "watermark_size");
          final int _cursorIndexOfOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "watermark_opacity");
          final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "watermark_rotation");
          final int _cursorIndexOfIncludeAll = CursorUtil.getColumnIndexOrThrow(_cursor, "watermark_includeAll");
          final int _cursorIndexOfException = CursorUtil.getColumnIndexOrThrow(_cursor, "watermark_exception");
          final int _cursorIndexOfIsEnabled_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_overlay_isEnabled");
          final int _cursorIndexOfText_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_overlay_text");
          final int _cursorIndexOfFallbackText_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_overlay_fallbackText");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_overlay_interval");
          final int _cursorIndexOfIncludeAll_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_overlay_includeAll");
          final int _cursorIndexOfException_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_overlay_exception");
          final int _cursorIndexOfIsEnabled_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "headphone_isEnabled");
          final int _cursorIndexOfIsMicRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "headphone_isMicRequired");
          final int _cursorIndexOfIncludeAll_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "headphone_includeAll");
          final int _cursorIndexOfException_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "headphone_exception");
          final FileConfigurationsEntity _result;
          // Only the first row is read; if several rows matched, the rest would be ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpFileId;
            _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final WatermarkSettingsEntity _tmpWatermarkSettings;
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            // Any nonzero stored value reads as true, so 1 becomes true and 0 becomes false,
            // mirroring the 1/0 written by the adapters.
            _tmpIsEnabled = _tmp != 0;
            final WatermarkText _tmpText;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfText);
            // The stored name is matched exactly against the known constants; an unknown or
            // differently cased value throws IllegalArgumentException and the whole read fails.
            _tmpText = watermarkTextFromString(_tmp_1);
            final WatermarkText _tmpFallbackText;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfFallbackText);
            _tmpFallbackText = watermarkTextFromString(_tmp_2);
            final WatermarkPosition _tmpPosition;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfPosition);
            _tmpPosition = watermarkPositionFromString(_tmp_3);
            final WatermarkSize _tmpSize;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfSize);
            _tmpSize = watermarkSizeFromString(_tmp_4);
            final double _tmpOpacity;
            _tmpOpacity = _cursor.getDouble(_cursorIndexOfOpacity);
            final double _tmpRotation;
            _tmpRotation = _cursor.getDouble(_cursorIndexOfRotation);
            final TagsRestrictions _tmpTagsRestrictions;
            final boolean _tmpIncludeAll;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIncludeAll);
            _tmpIncludeAll = _tmp_5 != 0;
            final List<String> _tmpException;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfException);
            _tmpException = __converters.toStringList(_tmp_6);
            // Each settings group is rebuilt bottom-up: its TagsRestrictions first, then the
            // settings entity that holds it.
            _tmpTagsRestrictions = new TagsRestrictions(_tmpIncludeAll,_tmpException);
            _tmpWatermarkSettings = new WatermarkSettingsEntity(_tmpIsEnabled,_tmpText,_tmpFallbackText,_tmpPosition,_tmpSize,_tmpOpacity,_tmpRotation,_tmpTagsRestrictions);
            final AudioOverlaySettingsEntity _tmpAudioOverlaySettings;
            final boolean _tmpIsEnabled_1;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsEnabled_1);
            _tmpIsEnabled_1 = _tmp_7 != 0;
            final WatermarkText _tmpText_1;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfText_1);
            _tmpText_1 = watermarkTextFromString(_tmp_8);
            final WatermarkText _tmpFallbackText_1;
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfFallbackText_1);
            _tmpFallbackText_1 = watermarkTextFromString(_tmp_9);
            final AudioOverlayInterval _tmpInterval;
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfInterval);
            _tmpInterval = audioOverlayIntervalFromString(_tmp_10);
            final TagsRestrictions _tmpTagsRestrictions_1;
            final boolean _tmpIncludeAll_1;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIncludeAll_1);
            _tmpIncludeAll_1 = _tmp_11 != 0;
            final List<String> _tmpException_1;
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfException_1);
            _tmpException_1 = __converters.toStringList(_tmp_12);
            _tmpTagsRestrictions_1 = new TagsRestrictions(_tmpIncludeAll_1,_tmpException_1);
            _tmpAudioOverlaySettings = new AudioOverlaySettingsEntity(_tmpIsEnabled_1,_tmpText_1,_tmpFallbackText_1,_tmpInterval,_tmpTagsRestrictions_1);
            final HeadphoneSettingsEntity _tmpHeadphoneSettings;
            final boolean _tmpIsEnabled_2;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsEnabled_2);
            _tmpIsEnabled_2 = _tmp_13 != 0;
            final boolean _tmpIsMicRequired;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsMicRequired);
            _tmpIsMicRequired = _tmp_14 != 0;
            final TagsRestrictions _tmpTagsRestrictions_2;
            final boolean _tmpIncludeAll_2;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIncludeAll_2);
            _tmpIncludeAll_2 = _tmp_15 != 0;
            final List<String> _tmpException_2;
            final String _tmp_16;
            _tmp_16 = _cursor.getString(_cursorIndexOfException_2);
            _tmpException_2 = __converters.toStringList(_tmp_16);
            _tmpTagsRestrictions_2 = new TagsRestrictions(_tmpIncludeAll_2,_tmpException_2);
            _tmpHeadphoneSettings = new HeadphoneSettingsEntity(_tmpIsEnabled_2,_tmpIsMicRequired,_tmpTagsRestrictions_2);
            // The constructor takes updatedAt last even though its column comes second, so
            // argument order here follows the entity, not the table.
            _result = new FileConfigurationsEntity(_tmpFileId,_tmpWatermarkSettings,_tmpAudioOverlaySettings,_tmpHeadphoneSettings,_tmpUpdatedAt);
          } else {
            // No matching row yields null rather than an exception, so callers must handle an
            // absent configuration.
            _result = null;
          }
          return _result;
        } finally {
          // Runs whether mapping succeeded or threw, so the cursor is always closed and the pooled
          // query always returned.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Maps each WatermarkText constant to its exact name for storage; used for both watermark and
  // audio-overlay text columns.
  private String watermarkTextToString(@NonNull final WatermarkText __value) {
    switch (__value) {
      case ParticipantInCourseName: return "ParticipantInCourseName";
      case ParticipantName: return "ParticipantName";
      case ParticipantPhoneNumber: return "ParticipantPhoneNumber";
      case ParticipantUsername: return "ParticipantUsername";
      case ParticipantEmail: return "ParticipantEmail";
      // Reached only by a constant with no case above, for example one added to the enum later,
      // which makes the write throw instead of storing an unreadable value.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + __value);
    }
  }

  // Maps each of the nine grid positions to its name for the watermark_position column; the
  // reverse mapping below must list the same names.
  private String watermarkPositionToString(@NonNull final WatermarkPosition __value) {
    switch (__value) {
      case TopStart: return "TopStart";
      case TopCenter: return "TopCenter";
      case TopEnd: return "TopEnd";
      case CenterStart: return "CenterStart";
      case CenterCenter: return "CenterCenter";
      case CenterEnd: return "CenterEnd";
      case BottomStart: return "BottomStart";
      case BottomCenter: return "BottomCenter";
      case BottomEnd: return "BottomEnd";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + __value);
    }
  }

  // Maps each WatermarkSize constant to its name for the watermark_size column; it must stay the
  // inverse of watermarkSizeFromString.
  private String watermarkSizeToString(@NonNull final WatermarkSize __value) {
    switch (__value) {
      case Tiny: return "Tiny";
      case Small: return "Small";
      case Default: return "Default";
      case Large: return "Large";
      case Huge: return "Huge";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + __value);
    }
  }

  // Maps each AudioOverlayInterval constant to its name for the audio_overlay_interval column; it
  // must stay the inverse of audioOverlayIntervalFromString.
  private String audioOverlayIntervalToString(@NonNull final AudioOverlayInterval __value) {
    switch (__value) {
      case VeryShort: return "VeryShort";
      case Short: return "Short";
      case Medium: return "Medium";
      case Long: return "Long";
      case VeryLong: return "VeryLong";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + __value);
    }
  }

  // Inverse of watermarkTextToString; matching is exact and case-sensitive, so "participantemail"
  // is rejected.
  private WatermarkText watermarkTextFromString(@NonNull final String __value) {
    switch (__value) {
      case "ParticipantInCourseName":  return WatermarkText.ParticipantInCourseName;
      case "ParticipantName":  return WatermarkText.ParticipantName;
      case "ParticipantPhoneNumber":  return WatermarkText.ParticipantPhoneNumber;
      case "ParticipantUsername":  return WatermarkText.ParticipantUsername;
      case "ParticipantEmail":  return WatermarkText.ParticipantEmail;
      // A stored string that matches no case, such as a name from an enum constant since renamed,
      // throws here and aborts the whole getFileConfigurations call.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + __value);
    }
  }

  // Inverse of watermarkPositionToString; any string outside the nine names throws
  // IllegalArgumentException.
  private WatermarkPosition watermarkPositionFromString(@NonNull final String __value) {
    switch (__value) {
      case "TopStart":  return WatermarkPosition.TopStart;
      case "TopCenter":  return WatermarkPosition.TopCenter;
      case "TopEnd":  return WatermarkPosition.TopEnd;
      case "CenterStart":  return WatermarkPosition.CenterStart;
      case "CenterCenter":  return WatermarkPosition.CenterCenter;
      case "CenterEnd":  return WatermarkPosition.CenterEnd;
      case "BottomStart":  return WatermarkPosition.BottomStart;
      case "BottomCenter":  return WatermarkPosition.BottomCenter;
      case "BottomEnd":  return WatermarkPosition.BottomEnd;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + __value);
    }
  }

  // Inverse of watermarkSizeToString; any string outside the five names throws
  // IllegalArgumentException.
  private WatermarkSize watermarkSizeFromString(@NonNull final String __value) {
    switch (__value) {
      case "Tiny":  return WatermarkSize.Tiny;
      case "Small":  return WatermarkSize.Small;
      case "Default":  return WatermarkSize.Default;
      case "Large":  return WatermarkSize.Large;
      case "Huge":  return WatermarkSize.Huge;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + __value);
    }
  }

  // Inverse of audioOverlayIntervalToString; any string outside the five names throws
  // IllegalArgumentException.
  private AudioOverlayInterval audioOverlayIntervalFromString(@NonNull final String __value) {
    switch (__value) {
      case "VeryShort":  return AudioOverlayInterval.VeryShort;
      case "Short":  return AudioOverlayInterval.Short;
      case "Medium":  return AudioOverlayInterval.Medium;
      case "Long":  return AudioOverlayInterval.Long;
      case "VeryLong":  return AudioOverlayInterval.VeryLong;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + __value);
    }
  }

  /**
   * Returns the type converter classes this DAO requires; it needs none.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
