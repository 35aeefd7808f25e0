/*
 * Reads and writes participant_info rows through Room. The constructor builds three statement
 * adapters that bind a ParticipantInfoEntity's fields into SQL, and each suspend method passes its
 * adapter call or its query to CoroutinesRoom.execute, which suspends the caller until the work
 * finishes. The three write methods run inside a database transaction that commits only if the
 * statement completes. The lookup returns at most one entity. Tags are stored as a single string
 * column, converted both ways by one shared Converters instance. Delete, update and lookup all
 * match rows by courseId, not by uid.
 */
package com.alnovex.ospace.app.courses.data.repositories.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alnovex.ospace.app.courses.data.entities.ParticipantInfoEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ParticipantInfoDao_Impl implements ParticipantInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ParticipantInfoEntity> __insertionAdapterOfParticipantInfoEntity;

  // Shared by the insert binder, the update binder and the lookup, so tags are encoded and decoded
  // by the same rules, and a change here affects both stored and read data.
  private final Converters __converters = new Converters();

  private final EntityDeletionOrUpdateAdapter<ParticipantInfoEntity> __deletionAdapterOfParticipantInfoEntity;

  private final EntityDeletionOrUpdateAdapter<ParticipantInfoEntity> __updateAdapterOfParticipantInfoEntity;

  public ParticipantInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParticipantInfoEntity = new EntityInsertionAdapter<ParticipantInfoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that conflicts with the new one on a key or unique constraint is
        // deleted and the new row written, instead of the insert failing. The nine placeholders
        // are filled in order by bind indices 1 to 9 below.
        return "INSERT OR REPLACE INTO `participant_info` (`uid`,`courseId`,`username`,`phoneNumber`,`email`,`fullName`,`inCourseName`,`tags`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParticipantInfoEntity entity) {
        // Android's SQLite statements reject a null in bindString, so every string getter and the
        // converted tags string must be non-null or the write throws.
        statement.bindString(1, entity.getUid());
        statement.bindString(2, entity.getCourseId());
        statement.bindString(3, entity.getUsername());
        statement.bindString(4, entity.getPhoneNumber());
        statement.bindString(5, entity.getEmail());
        statement.bindString(6, entity.getFullName());
        statement.bindString(7, entity.getInCourseName());
        // The tags list is flattened into one string by the shared converter before it is bound to
        // column 8.
        final String _tmp = __converters.fromStringList(entity.getTags());
        statement.bindString(8, _tmp);
        statement.bindLong(9, entity.getUpdatedAt());
      }
    };
    this.__deletionAdapterOfParticipantInfoEntity = new EntityDeletionOrUpdateAdapter<ParticipantInfoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only courseId is matched, so deleting one entity removes every row with that courseId.
        // For example, two rows with courseId "c1" and different uid values are both removed.
        return "DELETE FROM `participant_info` WHERE `courseId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParticipantInfoEntity entity) {
        // The entity's other fields play no part in deletion.
        statement.bindString(1, entity.getCourseId());
      }
    };
    this.__updateAdapterOfParticipantInfoEntity = new EntityDeletionOrUpdateAdapter<ParticipantInfoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement. The WHERE clause
        // uses courseId, so the new values are written to every row that shares that courseId.
        return "UPDATE OR ABORT `participant_info` SET `uid` = ?,`courseId` = ?,`username` = ?,`phoneNumber` = ?,`email` = ?,`fullName` = ?,`inCourseName` = ?,`tags` = ?,`updatedAt` = ? WHERE `courseId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParticipantInfoEntity entity) {
        statement.bindString(1, entity.getUid());
        statement.bindString(2, entity.getCourseId());
        statement.bindString(3, entity.getUsername());
        statement.bindString(4, entity.getPhoneNumber());
        statement.bindString(5, entity.getEmail());
        statement.bindString(6, entity.getFullName());
        statement.bindString(7, entity.getInCourseName());
        final String _tmp = __converters.fromStringList(entity.getTags());
        statement.bindString(8, _tmp);
        statement.bindLong(9, entity.getUpdatedAt());
        // Index 10 fills the WHERE clause with the same courseId bound at index 2, so the match
        // uses the entity's current courseId and an update can never move a row to a different
        // courseId.
        statement.bindString(10, entity.getCourseId());
      }
    };
  }

  @Override
  public Object insertParticipantInfo(final ParticipantInfoEntity participantInfo,
      final Continuation<? super Unit> $completion) {
    // The true flag marks this as a transactional write for CoroutinesRoom. The returned Object is
    // either the result or the coroutine suspension marker, following Kotlin's suspend calling
    // convention.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is never reached and endTransaction in the
        // finally block rolls back, so the table is left unchanged and the exception propagates to
        // the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfParticipantInfoEntity.insert(participantInfo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteParticipantInfo(final ParticipantInfoEntity participantInfo,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the affected row count, which is discarded, so deleting an entity whose
          // courseId matches no rows is a silent no-op.
          __deletionAdapterOfParticipantInfoEntity.handle(participantInfo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateParticipantInfo(final ParticipantInfoEntity participantInfo,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Follows the same transaction pattern as insert. If no row has the entity's courseId,
          // nothing changes and no error is raised.
          __updateAdapterOfParticipantInfoEntity.handle(participantInfo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getParticipantInfoByCourseId(final String courseId,
      final Continuation<? super ParticipantInfoEntity> $completion) {
    final String _sql = "SELECT * FROM participant_info WHERE courseId = ?";
    // Takes a pooled query object sized for one argument. It is handed back with release() in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, courseId);
    // Lets cancellation of the calling coroutine be forwarded to the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means this read runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ParticipantInfoEntity>() {
      @Override
      @Nullable
      public ParticipantInfoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name, so if any of these columns is missing an
          // IllegalArgumentException is thrown before any row is read.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfInCourseName = CursorUtil.getColumnIndexOrThrow(_cursor, "inCourseName");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final ParticipantInfoEntity _result;
          // Only the first row is read. If several rows share the courseId the rest are ignored,
          // and if there are no rows the result is null.
          if (_cursor.moveToFirst()) {
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            final String _tmpCourseId;
            _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            final String _tmpInCourseName;
            _tmpInCourseName = _cursor.getString(_cursorIndexOfInCourseName);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfTags);
            final List<String> _tmpTags;
            // Decodes the stored tags string back into a list with the same converter that encoded
            // it on write.
            _tmpTags = __converters.toStringList(_tmp);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new ParticipantInfoEntity(_tmpUid,_tmpCourseId,_tmpUsername,_tmpPhoneNumber,_tmpEmail,_tmpFullName,_tmpInCourseName,_tmpTags,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs on both success and exception, closing the cursor and returning the statement to
          // Room's pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // An empty list means the database builder supplies no converter instances, because this DAO
    // creates its own Converters.
    return Collections.emptyList();
  }
}
