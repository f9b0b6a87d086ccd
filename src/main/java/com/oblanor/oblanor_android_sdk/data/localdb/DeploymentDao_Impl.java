/*
 * Persists deployment data for the SDK in three SQLite tables through Room: form rules in
 * form_rules_entity, forms in form_entity and feedback payloads in feedback_entity. Writes go
 * through insertion and update adapters and shared statements, which the constructor builds once.
 * One Converters instance turns complex fields into strings on the way in and rebuilds them from
 * strings on the way out. Each DAO method is a suspend function that hands a Callable to
 * CoroutinesRoom.execute. Writes pass true and wrap their statement in begin, commit and end,
 * while reads pass false and a cancellation signal. List reads return a possibly empty list, and
 * single-row reads return the first row or null.
 */
package com.oblanor.oblanor_android_sdk.data.localdb;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.google.gson.JsonObject;
import com.oblanor.oblanor_android_sdk.data.localdb.converters.Converters;
import com.oblanor.oblanor_android_sdk.data.localdb.model.FeedbackEntity;
import com.oblanor.oblanor_android_sdk.data.localdb.model.FormEntity;
import com.oblanor.oblanor_android_sdk.data.localdb.model.FormRulesEntity;
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.ClockModel;
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.DateModel;
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.SendOptions;
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.StreamProperties;
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.TargetModel;
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.ThemeCustom;
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each instance serves the single RoomDatabase passed to its constructor. The adapters and
 * statements built there are reused by every later call rather than rebuilt per call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeploymentDao_Impl implements DeploymentDao {
  // Used to open transactions and run queries, and passed to every adapter and shared statement
  // created in the constructor.
  private final RoomDatabase __db;

  // Writes a whole FormRulesEntity row with INSERT OR REPLACE. A row that collides with an
  // existing one on a key or unique constraint replaces it instead of failing.
  private final EntityInsertionAdapter<FormRulesEntity> __insertionAdapterOfFormRulesEntity;

  // Same replace-on-conflict insert for FormEntity, used by insertFormData.
  private final EntityInsertionAdapter<FormEntity> __insertionAdapterOfFormEntity;

  // Replace-on-conflict insert of FeedbackEntity rows, used by insertFeedback.
  private final EntityInsertionAdapter<FeedbackEntity> __insertionAdapterOfFeedbackEntity;

  // Rewrites every column of an existing form_entity row selected by its localID; used by
  // updateForm.
  private final EntityDeletionOrUpdateAdapter<FormEntity> __updateAdapterOfFormEntity;

  // Shared statements hold fixed SQL with positional parameters. Each call acquires one, binds its
  // arguments, runs it and releases it so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRule;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFormRule;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRuleShownTimestampByFormKey;

  private final SharedSQLiteStatement __preparedStmtOfClearCache;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFeedbacks;

  // One converter instance serves every bind and every cursor read. A change to a string format
  // there affects writes and reads of all three tables together.
  private final Converters __converters = new Converters();

  // Only supplies the SQL text and bind logic for each writer. Nothing touches the database until
  // one of the DAO methods runs.
  public DeploymentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFormRulesEntity = new EntityInsertionAdapter<FormRulesEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the bind positions, from localId at 1 and rule_id at 2 to domain
        // at 14. The bind method below must keep exactly this order.
        return "INSERT OR REPLACE INTO `form_rules_entity` (`localId`,`rule_id`,`form_key`,`percentage`,`trigger`,`session`,`target`,`date`,`clock`,`isWebView`,`dateTimeRuleAdded`,`shownTimestamp`,`events`,`domain`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FormRulesEntity value) {
        // Each nullable text field follows the same pattern: a Java null becomes SQL NULL, and
        // anything else is bound as text at its fixed position.
        if (value.getLocalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocalId());
        }
        if (value.getRuleId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRuleId());
        }
        if (value.getFormKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFormKey());
        }
        if (value.getPercentage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPercentage());
        }
        if (value.getTrigger() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTrigger());
        }
        // session is a primitive int, so it has no null branch and is always bound as an integer.
        stmt.bindLong(6, value.getSession());
        final String _tmp;
        // target, date and clock are objects that the converter flattens to text. If the converter
        // returns null, the column gets NULL rather than a string.
        _tmp = __converters.targetModelToString(value.getTarget());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.dateLogicToString(value.getDate());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.hourModelToString(value.getClock());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        // Booleans are stored as 1/0
        final Integer _tmp_3;
        // A null Boolean stays NULL in the column, so the three states null, false and true
        // survive a round trip. The read methods map them back the same way.
        if (value.isWebView() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isWebView() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        // dateTimeRuleAdded and shownTimestamp are stored as plain text, exactly as the entity
        // holds them; no parsing or formatting happens here.
        if (value.getDateTimeRuleAdded() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDateTimeRuleAdded());
        }
        if (value.getShownTimestamp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getShownTimestamp());
        }
        final String _tmp_4;
        // The events list is stored as one text value produced by the converter and is rebuilt by
        // fromStringToStringList on read.
        _tmp_4 = __converters.fromStringListToString(value.getEvents());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        if (value.getDomain() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDomain());
        }
      }
    };
    // Insert adapter for form_entity, binding all sixteen columns from one FormEntity.
    this.__insertionAdapterOfFormEntity = new EntityInsertionAdapter<FormEntity>(__db) {
      @Override
      public String createQuery() {
        // Sixteen columns are bound at positions 1 to 16 in this order. The update adapter reuses
        // the same positions and adds a seventeenth for its WHERE key.
        return "INSERT OR REPLACE INTO `form_entity` (`localID`,`blockRules`,`blocks`,`cip`,`errors`,`host`,`layout`,`pageMap`,`streamProperties`,`requiredMap`,`sendOptions`,`surveyKey`,`text`,`theme`,`themeCustom`,`dateTimeFormAdded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FormEntity value) {
        if (value.getLocalID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocalID());
        }
        final String _tmp;
        // blockRules, blocks, pageMap and requiredMap are Gson JsonObjects that all go through the
        // same fromJsonObjectToString call. All four are read back with fromStringToJsonObject.
        _tmp = __converters.fromJsonObjectToString(value.getBlockRules());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.fromJsonObjectToString(value.getBlocks());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        if (value.getCip() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCip());
        }
        final String _tmp_2;
        // errors is a list of arbitrary objects, and how its elements become text is decided
        // entirely by the converter.
        _tmp_2 = __converters.fromObjectListToString(value.getErrors());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        if (value.getHost() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHost());
        }
        final String _tmp_3;
        // layout, a list of integers, is stored as a single text value rather than one row per
        // element.
        _tmp_3 = __converters.fromIntListToString(value.getLayout());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __converters.fromJsonObjectToString(value.getPageMap());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        final String _tmp_5;
        // streamProperties, sendOptions and themeCustom each have a dedicated converter. Each must
        // stay the counterpart of the reader used in getAllForms and getForm.
        _tmp_5 = __converters.fromStreamPropertiesToString(value.getStreamProperties());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __converters.fromJsonObjectToString(value.getRequiredMap());
        if (_tmp_6 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __converters.fromSendOptionsToString(value.getSendOptions());
        if (_tmp_7 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_7);
        }
        if (value.getSurveyKey() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSurveyKey());
        }
        if (value.getText() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getText());
        }
        if (value.getTheme() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTheme());
        }
        final String _tmp_8;
        _tmp_8 = __converters.fromThemeCustomToString(value.getThemeCustom());
        if (_tmp_8 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_8);
        }
        if (value.getDateTimeFormAdded() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDateTimeFormAdded());
        }
      }
    };
    // Insert adapter for feedback_entity, the smallest of the three tables.
    this.__insertionAdapterOfFeedbackEntity = new EntityInsertionAdapter<FeedbackEntity>(__db) {
      @Override
      public String createQuery() {
        // Two columns: the numeric id, and the whole feedback model as one text value.
        return "INSERT OR REPLACE INTO `feedback_entity` (`id`,`feedbackPostModel`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedbackEntity value) {
        // id is a boxed Integer. A null binds NULL; otherwise the value is widened to long for
        // bindLong.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        final String _tmp;
        // The full FeedbackPostModel is flattened to text, and getLatestFeedback rebuilds it with
        // jsonToFeedbackModel.
        _tmp = __converters.feedbackModelToString(value.getFeedbackPostModel());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    // Update adapter for form_entity. It binds seventeen parameters, sixteen for the SET list and
    // one for the WHERE key.
    this.__updateAdapterOfFormEntity = new EntityDeletionOrUpdateAdapter<FormEntity>(__db) {
      @Override
      public String createQuery() {
        // The row to change is chosen by the WHERE localID parameter, and the SET part writes the
        // same localID back, so the key never changes. If no row has that localID, nothing is
        // updated and no error is raised. OR ABORT only matters when a constraint is violated.
        return "UPDATE OR ABORT `form_entity` SET `localID` = ?,`blockRules` = ?,`blocks` = ?,`cip` = ?,`errors` = ?,`host` = ?,`layout` = ?,`pageMap` = ?,`streamProperties` = ?,`requiredMap` = ?,`sendOptions` = ?,`surveyKey` = ?,`text` = ?,`theme` = ?,`themeCustom` = ?,`dateTimeFormAdded` = ? WHERE `localID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FormEntity value) {
        // Positions 1 to 16 mirror the insert adapter exactly. A column added to one adapter must
        // be added to the other at the same position.
        if (value.getLocalID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocalID());
        }
        final String _tmp;
        _tmp = __converters.fromJsonObjectToString(value.getBlockRules());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.fromJsonObjectToString(value.getBlocks());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        if (value.getCip() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCip());
        }
        final String _tmp_2;
        _tmp_2 = __converters.fromObjectListToString(value.getErrors());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        if (value.getHost() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHost());
        }
        final String _tmp_3;
        _tmp_3 = __converters.fromIntListToString(value.getLayout());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __converters.fromJsonObjectToString(value.getPageMap());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __converters.fromStreamPropertiesToString(value.getStreamProperties());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __converters.fromJsonObjectToString(value.getRequiredMap());
        if (_tmp_6 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __converters.fromSendOptionsToString(value.getSendOptions());
        if (_tmp_7 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_7);
        }
        if (value.getSurveyKey() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSurveyKey());
        }
        if (value.getText() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getText());
        }
        if (value.getTheme() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTheme());
        }
        final String _tmp_8;
        _tmp_8 = __converters.fromThemeCustomToString(value.getThemeCustom());
        if (_tmp_8 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_8);
        }
        if (value.getDateTimeFormAdded() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDateTimeFormAdded());
        }
        // Key for the WHERE clause
        if (value.getLocalID() == null) {
          // The same getLocalID value is bound a second time, so the SET value and the WHERE key
          // always agree. A null localID matches no row, because NULL = NULL is not true in SQL.
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLocalID());
        }
      }
    };
    // Delete statement keyed on rule_id, used by deleteRule.
    this.__preparedStmtOfDeleteRule = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every rule row whose rule_id equals the bound value, which may be more than one
        // row.
        final String _query = "DELETE FROM form_rules_entity WHERE rule_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFormRule = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rewrites eleven columns of every row matching rule_id, leaving localId and
        // shownTimestamp untouched. trigger is quoted because TRIGGER is an SQL keyword.
        final String _query = "UPDATE form_rules_entity SET form_key = ?, percentage = ?, `trigger` = ?, session = ?, target = ?, date = ?, clock = ?, isWebView = ?, dateTimeRuleAdded = ?, events = ?, domain = ? WHERE rule_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRuleShownTimestampByFormKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only shownTimestamp, on all rows that share the given form_key.
        final String _query = "UPDATE form_rules_entity SET shownTimestamp = ? WHERE form_key = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties form_entity only; rows in form_rules_entity and feedback_entity are kept.
        final String _query = "DELETE FROM form_entity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFeedbacks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties feedback_entity; forms and rules are kept.
        final String _query = "DELETE FROM feedback_entity";
        return _query;
      }
    };
  }

  // Runs through CoroutinesRoom.execute with inTransaction true. The caller suspends until the
  // Callable finishes and resumes with Unit, or with the exception the Callable threw.
  @Override
  public Object insertFormRules(final FormRulesEntity deployment,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction around a single insert means a failure inside insert leaves the
        // table unchanged. endTransaction in the finally block commits only after
        // setTransactionSuccessful has run.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFormRulesEntity.insert(deployment);
          // Reached only when insert returned normally. If insert throws, this line is skipped and
          // endTransaction discards the change.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same transactional pattern as insertFormRules, writing one FormEntity with
  // replace-on-conflict.
  @Override
  public Object insertFormData(final FormEntity form,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFormEntity.insert(form);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same transactional pattern again, for one FeedbackEntity.
  @Override
  public Object insertFeedback(final FeedbackEntity feedbackEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFeedbackEntity.insert(feedbackEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites the stored form that shares form.getLocalID(). A form with no matching row is not
  // inserted, so this call leaves it unstored.
  @Override
  public Object updateForm(final FormEntity form, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, and that count is dropped here, so callers
          // cannot tell whether a row matched.
          __updateAdapterOfFormEntity.handle(form);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes matching rules inside a transaction and completes with Unit even when no row matched.
  @Override
  public Object deleteRule(final String ruleId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction begins. Binding does
        // not touch the table, so only executeUpdateDelete runs inside the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRule.acquire();
        int _argIndex = 1;
        // A null ruleId binds NULL, and rule_id = NULL is never true in SQL, so the delete then
        // removes nothing.
        if (ruleId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, ruleId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction inside the finally block, so the statement is handed
          // back for reuse even when the delete throws.
          __preparedStmtOfDeleteRule.release(_stmt);
        }
      }
    }, $completion);
  }

  // Clears stored forms in one transaction. The statement has no parameters, so it is run exactly
  // as acquired.
  @Override
  public Object clearCache(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCache.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearCache.release(_stmt);
        }
      }
    }, $completion);
  }

  // Removes all stored feedback rows in one transaction, leaving forms and rules.
  @Override
  public Object deleteAllFeedbacks(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFeedbacks.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllFeedbacks.release(_stmt);
        }
      }
    }, $completion);
  }

  // Reads every rule row into a list. It runs with inTransaction false and a cancellation signal,
  // so a cancelled coroutine can stop the read.
  @Override
  public Object getAllFormsRules(
      final Continuation<? super List<FormRulesEntity>> $completion) {
    final String _sql = "SELECT * FROM form_rules_entity";
    // Takes a pooled query object with zero bind arguments. It is returned to the pool in the
    // finally block below and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FormRulesEntity>>() {
      @Override
      public List<FormRulesEntity> call() throws Exception {
        // Opens a cursor over the SELECT results, which is closed in the finally block whether or
        // not reading succeeds.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so SELECT * works
          // whatever order the table's columns have. A missing column throws
          // IllegalArgumentException before any row is read.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_id");
          final int _cursorIndexOfFormKey = CursorUtil.getColumnIndexOrThrow(_cursor, "form_key");
          final int _cursorIndexOfPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
          final int _cursorIndexOfTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger");
          final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
          final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfClock = CursorUtil.getColumnIndexOrThrow(_cursor, "clock");
          final int _cursorIndexOfIsWebView = CursorUtil.getColumnIndexOrThrow(_cursor, "isWebView");
          final int _cursorIndexOfDateTimeRuleAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeRuleAdded");
          final int _cursorIndexOfShownTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "shownTimestamp");
          final int _cursorIndexOfEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "events");
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
          // The list is sized to the row count. An empty table yields an empty list, never null.
          final List<FormRulesEntity> _result = new ArrayList<FormRulesEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and returns
          // false after the last.
          while(_cursor.moveToNext()) {
            final FormRulesEntity _item;
            final String _tmpLocalId;
            // Each nullable text column is tested with isNull first, mapping SQL NULL to a Java
            // null before getString is reached.
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
            }
            final String _tmpRuleId;
            if (_cursor.isNull(_cursorIndexOfRuleId)) {
              _tmpRuleId = null;
            } else {
              _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
            }
            final String _tmpFormKey;
            if (_cursor.isNull(_cursorIndexOfFormKey)) {
              _tmpFormKey = null;
            } else {
              _tmpFormKey = _cursor.getString(_cursorIndexOfFormKey);
            }
            final String _tmpPercentage;
            if (_cursor.isNull(_cursorIndexOfPercentage)) {
              _tmpPercentage = null;
            } else {
              _tmpPercentage = _cursor.getString(_cursorIndexOfPercentage);
            }
            final String _tmpTrigger;
            if (_cursor.isNull(_cursorIndexOfTrigger)) {
              _tmpTrigger = null;
            } else {
              _tmpTrigger = _cursor.getString(_cursorIndexOfTrigger);
            }
            final int _tmpSession;
            // session is read with getInt and no isNull check, matching its primitive int field,
            // which has no null state.
            _tmpSession = _cursor.getInt(_cursorIndexOfSession);
            final List<TargetModel> _tmpTarget;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTarget)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTarget);
            }
            // The converter receives null when the column is NULL, so the converter's handling of
            // null decides what target holds in that case.
            _tmpTarget = __converters.jsonToTargetModel(_tmp);
            final DateModel _tmpDate;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDate);
            }
            _tmpDate = __converters.jsonToDateLogic(_tmp_1);
            final ClockModel _tmpClock;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfClock)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfClock);
            }
            _tmpClock = __converters.jsonToHourModel(_tmp_2);
            final Boolean _tmpIsWebView;
            final Integer _tmp_3;
            // Reads the stored integer back as a Boolean: NULL gives null, 0 gives false, and any
            // other number gives true. A stored 1, or even a 2, reads as true.
            if (_cursor.isNull(_cursorIndexOfIsWebView)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsWebView);
            }
            if (_tmp_3 == null) {
              _tmpIsWebView = null;
            } else {
              _tmpIsWebView = _tmp_3 != 0;
            }
            final String _tmpDateTimeRuleAdded;
            if (_cursor.isNull(_cursorIndexOfDateTimeRuleAdded)) {
              _tmpDateTimeRuleAdded = null;
            } else {
              _tmpDateTimeRuleAdded = _cursor.getString(_cursorIndexOfDateTimeRuleAdded);
            }
            final String _tmpShownTimestamp;
            if (_cursor.isNull(_cursorIndexOfShownTimestamp)) {
              _tmpShownTimestamp = null;
            } else {
              _tmpShownTimestamp = _cursor.getString(_cursorIndexOfShownTimestamp);
            }
            final List<String> _tmpEvents;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEvents)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfEvents);
            }
            // events is rebuilt from its stored text by the counterpart of the converter used when
            // the row was written.
            _tmpEvents = __converters.fromStringToStringList(_tmp_4);
            final String _tmpDomain;
            if (_cursor.isNull(_cursorIndexOfDomain)) {
              _tmpDomain = null;
            } else {
              _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
            }
            // Arguments follow the entity constructor's parameter order, which matches the column
            // order of the INSERT statement.
            _item = new FormRulesEntity(_tmpLocalId,_tmpRuleId,_tmpFormKey,_tmpPercentage,_tmpTrigger,_tmpSession,_tmpTarget,_tmpDate,_tmpClock,_tmpIsWebView,_tmpDateTimeRuleAdded,_tmpShownTimestamp,_tmpEvents,_tmpDomain);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query object goes back to the pool. Both happen even
          // if a converter throws partway through a row.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads every stored form into a list, using the same read pattern as getAllFormsRules.
  @Override
  public Object getAllForms(final Continuation<? super List<FormEntity>> $completion) {
    final String _sql = "SELECT * FROM form_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FormEntity>>() {
      @Override
      public List<FormEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sixteen column lookups match form_entity, and any missing column throws before rows
          // are read.
          final int _cursorIndexOfLocalID = CursorUtil.getColumnIndexOrThrow(_cursor, "localID");
          final int _cursorIndexOfBlockRules = CursorUtil.getColumnIndexOrThrow(_cursor, "blockRules");
          final int _cursorIndexOfBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "blocks");
          final int _cursorIndexOfCip = CursorUtil.getColumnIndexOrThrow(_cursor, "cip");
          final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, "errors");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
          final int _cursorIndexOfPageMap = CursorUtil.getColumnIndexOrThrow(_cursor, "pageMap");
          final int _cursorIndexOfStreamProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "streamProperties");
          final int _cursorIndexOfRequiredMap = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredMap");
          final int _cursorIndexOfSendOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "sendOptions");
          final int _cursorIndexOfSurveyKey = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyKey");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
          final int _cursorIndexOfThemeCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "themeCustom");
          final int _cursorIndexOfDateTimeFormAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeFormAdded");
          // Returns an empty list for an empty table.
          final List<FormEntity> _result = new ArrayList<FormEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FormEntity _item;
            final String _tmpLocalID;
            if (_cursor.isNull(_cursorIndexOfLocalID)) {
              _tmpLocalID = null;
            } else {
              _tmpLocalID = _cursor.getString(_cursorIndexOfLocalID);
            }
            final JsonObject _tmpBlockRules;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBlockRules)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBlockRules);
            }
            // A NULL blockRules column gives fromStringToJsonObject a null input. The same holds
            // for blocks, pageMap and requiredMap below.
            _tmpBlockRules = __converters.fromStringToJsonObject(_tmp);
            final JsonObject _tmpBlocks;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBlocks)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBlocks);
            }
            _tmpBlocks = __converters.fromStringToJsonObject(_tmp_1);
            final String _tmpCip;
            if (_cursor.isNull(_cursorIndexOfCip)) {
              _tmpCip = null;
            } else {
              _tmpCip = _cursor.getString(_cursorIndexOfCip);
            }
            final List<Object> _tmpErrors;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfErrors)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfErrors);
            }
            // errors comes back as a List<Object>, with element types set by whatever the
            // converter produces.
            _tmpErrors = __converters.fromStringToObjectList(_tmp_2);
            final String _tmpHost;
            if (_cursor.isNull(_cursorIndexOfHost)) {
              _tmpHost = null;
            } else {
              _tmpHost = _cursor.getString(_cursorIndexOfHost);
            }
            final List<Integer> _tmpLayout;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLayout)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfLayout);
            }
            _tmpLayout = __converters.fromStringToIntList(_tmp_3);
            final JsonObject _tmpPageMap;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPageMap)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPageMap);
            }
            _tmpPageMap = __converters.fromStringToJsonObject(_tmp_4);
            final StreamProperties _tmpStreamProperties;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfStreamProperties)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfStreamProperties);
            }
            // streamProperties, sendOptions and themeCustom are rebuilt by their own converters.
            // Each is the counterpart of the one used by the insert and update adapters.
            _tmpStreamProperties = __converters.fromStringToStreamProperties(_tmp_5);
            final JsonObject _tmpRequiredMap;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfRequiredMap)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfRequiredMap);
            }
            _tmpRequiredMap = __converters.fromStringToJsonObject(_tmp_6);
            final SendOptions _tmpSendOptions;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfSendOptions)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfSendOptions);
            }
            _tmpSendOptions = __converters.fromStringToSendOptions(_tmp_7);
            final String _tmpSurveyKey;
            if (_cursor.isNull(_cursorIndexOfSurveyKey)) {
              _tmpSurveyKey = null;
            } else {
              _tmpSurveyKey = _cursor.getString(_cursorIndexOfSurveyKey);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpTheme;
            if (_cursor.isNull(_cursorIndexOfTheme)) {
              _tmpTheme = null;
            } else {
              _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            }
            final ThemeCustom _tmpThemeCustom;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfThemeCustom)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfThemeCustom);
            }
            _tmpThemeCustom = __converters.fromStringToThemeCustom(_tmp_8);
            final String _tmpDateTimeFormAdded;
            if (_cursor.isNull(_cursorIndexOfDateTimeFormAdded)) {
              _tmpDateTimeFormAdded = null;
            } else {
              _tmpDateTimeFormAdded = _cursor.getString(_cursorIndexOfDateTimeFormAdded);
            }
            // Constructor arguments follow the same sixteen-field order that the adapters bind.
            _item = new FormEntity(_tmpLocalID,_tmpBlockRules,_tmpBlocks,_tmpCip,_tmpErrors,_tmpHost,_tmpLayout,_tmpPageMap,_tmpStreamProperties,_tmpRequiredMap,_tmpSendOptions,_tmpSurveyKey,_tmpText,_tmpTheme,_tmpThemeCustom,_tmpDateTimeFormAdded);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up one form by surveyKey and resumes the caller with it, or with null when nothing
  // matches.
  @Override
  public Object getForm(final String surveyKey, final Continuation<? super FormEntity> $completion) {
    final String _sql = "SELECT * FROM form_entity WHERE surveyKey = ?";
    // One bind argument fills the surveyKey placeholder. It is bound before the Callable is handed
    // over, so the query is complete when it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null surveyKey binds NULL. surveyKey = NULL is never true, so the result is then always
    // null.
    if (surveyKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, surveyKey);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FormEntity>() {
      @Override
      public FormEntity call() throws Exception {
        // The cursor holds every form with that surveyKey, although only the first row is turned
        // into an entity.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalID = CursorUtil.getColumnIndexOrThrow(_cursor, "localID");
          final int _cursorIndexOfBlockRules = CursorUtil.getColumnIndexOrThrow(_cursor, "blockRules");
          final int _cursorIndexOfBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "blocks");
          final int _cursorIndexOfCip = CursorUtil.getColumnIndexOrThrow(_cursor, "cip");
          final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, "errors");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
          final int _cursorIndexOfPageMap = CursorUtil.getColumnIndexOrThrow(_cursor, "pageMap");
          final int _cursorIndexOfStreamProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "streamProperties");
          final int _cursorIndexOfRequiredMap = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredMap");
          final int _cursorIndexOfSendOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "sendOptions");
          final int _cursorIndexOfSurveyKey = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyKey");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
          final int _cursorIndexOfThemeCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "themeCustom");
          final int _cursorIndexOfDateTimeFormAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeFormAdded");
          final FormEntity _result;
          // Only the first row is read. The query has no ORDER BY, so if several forms share a
          // surveyKey, SQLite decides which one is returned.
          if (_cursor.moveToFirst()) {
            final String _tmpLocalID;
            if (_cursor.isNull(_cursorIndexOfLocalID)) {
              _tmpLocalID = null;
            } else {
              _tmpLocalID = _cursor.getString(_cursorIndexOfLocalID);
            }
            final JsonObject _tmpBlockRules;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBlockRules)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBlockRules);
            }
            _tmpBlockRules = __converters.fromStringToJsonObject(_tmp);
            final JsonObject _tmpBlocks;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBlocks)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBlocks);
            }
            _tmpBlocks = __converters.fromStringToJsonObject(_tmp_1);
            final String _tmpCip;
            if (_cursor.isNull(_cursorIndexOfCip)) {
              _tmpCip = null;
            } else {
              _tmpCip = _cursor.getString(_cursorIndexOfCip);
            }
            final List<Object> _tmpErrors;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfErrors)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfErrors);
            }
            _tmpErrors = __converters.fromStringToObjectList(_tmp_2);
            final String _tmpHost;
            if (_cursor.isNull(_cursorIndexOfHost)) {
              _tmpHost = null;
            } else {
              _tmpHost = _cursor.getString(_cursorIndexOfHost);
            }
            final List<Integer> _tmpLayout;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLayout)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfLayout);
            }
            _tmpLayout = __converters.fromStringToIntList(_tmp_3);
            final JsonObject _tmpPageMap;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPageMap)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPageMap);
            }
            _tmpPageMap = __converters.fromStringToJsonObject(_tmp_4);
            final StreamProperties _tmpStreamProperties;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfStreamProperties)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfStreamProperties);
            }
            _tmpStreamProperties = __converters.fromStringToStreamProperties(_tmp_5);
            final JsonObject _tmpRequiredMap;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfRequiredMap)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfRequiredMap);
            }
            _tmpRequiredMap = __converters.fromStringToJsonObject(_tmp_6);
            final SendOptions _tmpSendOptions;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfSendOptions)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfSendOptions);
            }
            _tmpSendOptions = __converters.fromStringToSendOptions(_tmp_7);
            final String _tmpSurveyKey;
            if (_cursor.isNull(_cursorIndexOfSurveyKey)) {
              _tmpSurveyKey = null;
            } else {
              _tmpSurveyKey = _cursor.getString(_cursorIndexOfSurveyKey);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpTheme;
            if (_cursor.isNull(_cursorIndexOfTheme)) {
              _tmpTheme = null;
            } else {
              _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            }
            final ThemeCustom _tmpThemeCustom;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfThemeCustom)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfThemeCustom);
            }
            _tmpThemeCustom = __converters.fromStringToThemeCustom(_tmp_8);
            final String _tmpDateTimeFormAdded;
            if (_cursor.isNull(_cursorIndexOfDateTimeFormAdded)) {
              _tmpDateTimeFormAdded = null;
            } else {
              _tmpDateTimeFormAdded = _cursor.getString(_cursorIndexOfDateTimeFormAdded);
            }
            _result = new FormEntity(_tmpLocalID,_tmpBlockRules,_tmpBlocks,_tmpCip,_tmpErrors,_tmpHost,_tmpLayout,_tmpPageMap,_tmpStreamProperties,_tmpRequiredMap,_tmpSendOptions,_tmpSurveyKey,_tmpText,_tmpTheme,_tmpThemeCustom,_tmpDateTimeFormAdded);
          } else {
            // No matching row, or an empty table, gives a null result rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the feedback row with the highest id, or null when the table is empty.
  @Override
  public Object getLatestFeedback(final Continuation<? super FeedbackEntity> $completion) {
    // Sorting by id descending and keeping one row picks the largest id: with ids 3, 7 and 5
    // stored, the row with id 7 is returned. SQLite sorts NULL below every value, so a row with a
    // NULL id comes back only when no other row exists.
    final String _sql = "SELECT * FROM feedback_entity ORDER BY id DESC LIMIT 1";
    // Zero bind arguments are needed, and LIMIT 1 means the cursor holds at most one row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FeedbackEntity>() {
      @Override
      public FeedbackEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFeedbackPostModel = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackPostModel");
          final FeedbackEntity _result;
          if (_cursor.moveToFirst()) {
            // id is boxed, so a NULL column stays null in the returned entity.
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final FeedbackPostModel _tmpFeedbackPostModel;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFeedbackPostModel)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFeedbackPostModel);
            }
            // Rebuilds the feedback model from its stored text. A NULL column hands the converter
            // null.
            _tmpFeedbackPostModel = __converters.jsonToFeedbackModel(_tmp);
            _result = new FeedbackEntity(_tmpId,_tmpFeedbackPostModel);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Finds a rule by its rule_id and returns the first match, or null when none exists.
  @Override
  public Object searchForExistingRuleId(final String ruleId,
      final Continuation<? super FormRulesEntity> $completion) {
    // Matches on rule_id only. A null ruleId binds NULL and so never matches.
    final String _sql = "SELECT * FROM form_rules_entity WHERE rule_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ruleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ruleId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FormRulesEntity>() {
      @Override
      public FormRulesEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_id");
          final int _cursorIndexOfFormKey = CursorUtil.getColumnIndexOrThrow(_cursor, "form_key");
          final int _cursorIndexOfPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
          final int _cursorIndexOfTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger");
          final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
          final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfClock = CursorUtil.getColumnIndexOrThrow(_cursor, "clock");
          final int _cursorIndexOfIsWebView = CursorUtil.getColumnIndexOrThrow(_cursor, "isWebView");
          final int _cursorIndexOfDateTimeRuleAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeRuleAdded");
          final int _cursorIndexOfShownTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "shownTimestamp");
          final int _cursorIndexOfEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "events");
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
          final FormRulesEntity _result;
          // Reads only the first matching row, so other rows with the same rule_id are not
          // reported.
          if (_cursor.moveToFirst()) {
            final String _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
            }
            final String _tmpRuleId;
            if (_cursor.isNull(_cursorIndexOfRuleId)) {
              _tmpRuleId = null;
            } else {
              _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
            }
            final String _tmpFormKey;
            if (_cursor.isNull(_cursorIndexOfFormKey)) {
              _tmpFormKey = null;
            } else {
              _tmpFormKey = _cursor.getString(_cursorIndexOfFormKey);
            }
            final String _tmpPercentage;
            if (_cursor.isNull(_cursorIndexOfPercentage)) {
              _tmpPercentage = null;
            } else {
              _tmpPercentage = _cursor.getString(_cursorIndexOfPercentage);
            }
            final String _tmpTrigger;
            if (_cursor.isNull(_cursorIndexOfTrigger)) {
              _tmpTrigger = null;
            } else {
              _tmpTrigger = _cursor.getString(_cursorIndexOfTrigger);
            }
            final int _tmpSession;
            _tmpSession = _cursor.getInt(_cursorIndexOfSession);
            final List<TargetModel> _tmpTarget;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTarget)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTarget);
            }
            // Uses the same conversions as getAllFormsRules, so a row decodes identically
            // whichever query returned it.
            _tmpTarget = __converters.jsonToTargetModel(_tmp);
            final DateModel _tmpDate;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDate);
            }
            _tmpDate = __converters.jsonToDateLogic(_tmp_1);
            final ClockModel _tmpClock;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfClock)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfClock);
            }
            _tmpClock = __converters.jsonToHourModel(_tmp_2);
            final Boolean _tmpIsWebView;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsWebView)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsWebView);
            }
            if (_tmp_3 == null) {
              _tmpIsWebView = null;
            } else {
              _tmpIsWebView = _tmp_3 != 0;
            }
            final String _tmpDateTimeRuleAdded;
            if (_cursor.isNull(_cursorIndexOfDateTimeRuleAdded)) {
              _tmpDateTimeRuleAdded = null;
            } else {
              _tmpDateTimeRuleAdded = _cursor.getString(_cursorIndexOfDateTimeRuleAdded);
            }
            final String _tmpShownTimestamp;
            if (_cursor.isNull(_cursorIndexOfShownTimestamp)) {
              _tmpShownTimestamp = null;
            } else {
              _tmpShownTimestamp = _cursor.getString(_cursorIndexOfShownTimestamp);
            }
            final List<String> _tmpEvents;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEvents)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfEvents);
            }
            _tmpEvents = __converters.fromStringToStringList(_tmp_4);
            final String _tmpDomain;
            if (_cursor.isNull(_cursorIndexOfDomain)) {
              _tmpDomain = null;
            } else {
              _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
            }
            _result = new FormRulesEntity(_tmpLocalId,_tmpRuleId,_tmpFormKey,_tmpPercentage,_tmpTrigger,_tmpSession,_tmpTarget,_tmpDate,_tmpClock,_tmpIsWebView,_tmpDateTimeRuleAdded,_tmpShownTimestamp,_tmpEvents,_tmpDomain);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Finds a rule by form_key rather than rule_id, with the same first-row-or-null result.
  @Override
  public Object searchForExistingRuleIdWithFormKey(final String formKey,
      final Continuation<? super FormRulesEntity> $completion) {
    // Several rules can share a form_key. With no ORDER BY, SQLite decides which one comes first.
    final String _sql = "SELECT * FROM form_rules_entity WHERE form_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (formKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formKey);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FormRulesEntity>() {
      @Override
      public FormRulesEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_id");
          final int _cursorIndexOfFormKey = CursorUtil.getColumnIndexOrThrow(_cursor, "form_key");
          final int _cursorIndexOfPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
          final int _cursorIndexOfTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger");
          final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
          final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfClock = CursorUtil.getColumnIndexOrThrow(_cursor, "clock");
          final int _cursorIndexOfIsWebView = CursorUtil.getColumnIndexOrThrow(_cursor, "isWebView");
          final int _cursorIndexOfDateTimeRuleAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeRuleAdded");
          final int _cursorIndexOfShownTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "shownTimestamp");
          final int _cursorIndexOfEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "events");
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
          final FormRulesEntity _result;
          // With zero rows the result stays null, and the rule fields are only read when a row
          // exists.
          if (_cursor.moveToFirst()) {
            final String _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
            }
            final String _tmpRuleId;
            if (_cursor.isNull(_cursorIndexOfRuleId)) {
              _tmpRuleId = null;
            } else {
              _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
            }
            final String _tmpFormKey;
            if (_cursor.isNull(_cursorIndexOfFormKey)) {
              _tmpFormKey = null;
            } else {
              _tmpFormKey = _cursor.getString(_cursorIndexOfFormKey);
            }
            final String _tmpPercentage;
            if (_cursor.isNull(_cursorIndexOfPercentage)) {
              _tmpPercentage = null;
            } else {
              _tmpPercentage = _cursor.getString(_cursorIndexOfPercentage);
            }
            final String _tmpTrigger;
            if (_cursor.isNull(_cursorIndexOfTrigger)) {
              _tmpTrigger = null;
            } else {
              _tmpTrigger = _cursor.getString(_cursorIndexOfTrigger);
            }
            final int _tmpSession;
            _tmpSession = _cursor.getInt(_cursorIndexOfSession);
            final List<TargetModel> _tmpTarget;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTarget)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTarget);
            }
            _tmpTarget = __converters.jsonToTargetModel(_tmp);
            final DateModel _tmpDate;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDate);
            }
            _tmpDate = __converters.jsonToDateLogic(_tmp_1);
            final ClockModel _tmpClock;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfClock)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfClock);
            }
            _tmpClock = __converters.jsonToHourModel(_tmp_2);
            final Boolean _tmpIsWebView;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsWebView)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsWebView);
            }
            if (_tmp_3 == null) {
              _tmpIsWebView = null;
            } else {
              _tmpIsWebView = _tmp_3 != 0;
            }
            final String _tmpDateTimeRuleAdded;
            if (_cursor.isNull(_cursorIndexOfDateTimeRuleAdded)) {
              _tmpDateTimeRuleAdded = null;
            } else {
              _tmpDateTimeRuleAdded = _cursor.getString(_cursorIndexOfDateTimeRuleAdded);
            }
            final String _tmpShownTimestamp;
            if (_cursor.isNull(_cursorIndexOfShownTimestamp)) {
              _tmpShownTimestamp = null;
            } else {
              _tmpShownTimestamp = _cursor.getString(_cursorIndexOfShownTimestamp);
            }
            final List<String> _tmpEvents;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEvents)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfEvents);
            }
            _tmpEvents = __converters.fromStringToStringList(_tmp_4);
            final String _tmpDomain;
            if (_cursor.isNull(_cursorIndexOfDomain)) {
              _tmpDomain = null;
            } else {
              _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
            }
            _result = new FormRulesEntity(_tmpLocalId,_tmpRuleId,_tmpFormKey,_tmpPercentage,_tmpTrigger,_tmpSession,_tmpTarget,_tmpDate,_tmpClock,_tmpIsWebView,_tmpDateTimeRuleAdded,_tmpShownTimestamp,_tmpEvents,_tmpDomain);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Rewrites the stored fields of the rules with the given ruleId in one transaction. localId and
  // shownTimestamp keep their values, and a ruleId that matches no row changes nothing.
  @Override
  public Object updateFormRule(final String ruleId, final String formKey, final String percentage,
      final String trigger, final int session, final List<TargetModel> target,
      final DateModel date, final ClockModel clock, final Boolean isWebView,
      final String dateTimeRuleAdded, final List<String> events, final String domain,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquires the shared UPDATE statement, which is handed back in the finally block so later
        // calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFormRule.acquire();
        // Positions follow the SET clause, with formKey at 1 through domain at 11. ruleId, the
        // method's first parameter, is bound last at 12 for the WHERE clause.
        int _argIndex = 1;
        if (formKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, formKey);
        }
        _argIndex = 2;
        if (percentage == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, percentage);
        }
        _argIndex = 3;
        if (trigger == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, trigger);
        }
        _argIndex = 4;
        // session is always bound as an integer, since it is a primitive int.
        _stmt.bindLong(_argIndex, session);
        _argIndex = 5;
        final String _tmp;
        // target, date and clock use the same converters as the insert adapter, so an updated row
        // reads back the same way as an inserted one.
        _tmp = __converters.targetModelToString(target);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 6;
        final String _tmp_1;
        _tmp_1 = __converters.dateLogicToString(date);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_1);
        }
        _argIndex = 7;
        final String _tmp_2;
        _tmp_2 = __converters.hourModelToString(clock);
        if (_tmp_2 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_2);
        }
        _argIndex = 8;
        final Integer _tmp_3;
        // isWebView follows the insert adapter's mapping: null to NULL, true to 1, false to 0.
        if (isWebView == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = isWebView ? 1 : 0;
        }
        if (_tmp_3 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_3);
        }
        _argIndex = 9;
        if (dateTimeRuleAdded == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, dateTimeRuleAdded);
        }
        _argIndex = 10;
        final String _tmp_4;
        _tmp_4 = __converters.fromStringListToString(events);
        if (_tmp_4 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_4);
        }
        _argIndex = 11;
        if (domain == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, domain);
        }
        _argIndex = 12;
        // A null ruleId binds NULL in the WHERE clause, and the update then matches no row.
        if (ruleId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, ruleId);
        }
        // The update runs in its own transaction and is committed only when executeUpdateDelete
        // returns normally.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateFormRule.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets shownTimestamp on every rule row with the given form_key, in one transaction.
  @Override
  public Object updateRuleShownTimestampByFormKey(final String formKey, final String shownTime,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRuleShownTimestampByFormKey.acquire();
        int _argIndex = 1;
        // The bind order is the reverse of the parameter order: shownTime fills the SET
        // placeholder at 1 and formKey fills the WHERE placeholder at 2.
        if (shownTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, shownTime);
        }
        _argIndex = 2;
        if (formKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, formKey);
        }
        __db.beginTransaction();
        try {
          // Updates all rows with a matching form_key, so two rules sharing one form get the same
          // timestamp. Zero matches is not an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateRuleShownTimestampByFormKey.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns an empty, immutable list, so no converter types are reported through this method. The
  // Converters instance above is created directly by this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
