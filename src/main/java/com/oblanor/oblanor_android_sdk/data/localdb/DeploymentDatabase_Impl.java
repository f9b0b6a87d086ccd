/*
 * Builds and checks the SQLite schema behind DeploymentDatabase for Room. createOpenHelper gives
 * RoomOpenHelper a delegate that creates, drops and validates the form_entity, form_rules_entity
 * and feedback_entity tables and records an identity hash in room_master_table. The open-helper
 * factory from the DatabaseConfiguration then wraps that callback. On open, the delegate stores
 * the database and starts the invalidation tracker, which watches the same three tables.
 * deploymentDao lazily creates one DeploymentDao_Impl that all callers share, and clearAllTables
 * empties all three tables in one transaction.
 */
package com.oblanor.oblanor_android_sdk.data.localdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeploymentDatabase_Impl extends DeploymentDatabase {
  // Volatile so that the double-checked locking in deploymentDao publishes a fully built DAO to
  // other threads.
  private volatile DeploymentDao _deploymentDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 7 is the schema version given to Room. If the columns change without a version increase and
    // a migration, existing databases fail the identity or schema check when opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // localID is the only key and dateTimeFormAdded the only other NOT NULL column; the
        // remaining TEXT columns accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `form_entity` (`localID` TEXT NOT NULL, `blockRules` TEXT, `blocks` TEXT, `cip` TEXT, `errors` TEXT, `host` TEXT, `layout` TEXT, `pageMap` TEXT, `streamProperties` TEXT, `requiredMap` TEXT, `sendOptions` TEXT, `surveyKey` TEXT, `text` TEXT, `theme` TEXT, `themeCustom` TEXT, `dateTimeFormAdded` TEXT NOT NULL, PRIMARY KEY(`localID`))");
        // Keyed by localId, so rule_id and form_key are not unique at the SQL level. session is
        // NOT NULL INTEGER, while isWebView, also stored as INTEGER, may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `form_rules_entity` (`localId` TEXT NOT NULL, `rule_id` TEXT NOT NULL, `form_key` TEXT NOT NULL, `percentage` TEXT, `trigger` TEXT NOT NULL, `session` INTEGER NOT NULL, `target` TEXT, `date` TEXT, `clock` TEXT, `isWebView` INTEGER, `dateTimeRuleAdded` TEXT NOT NULL, `shownTimestamp` TEXT, `events` TEXT NOT NULL, `domain` TEXT NOT NULL, PRIMARY KEY(`localId`))");
        // AUTOINCREMENT keeps row ids from being reused after deletes. The id column is not
        // declared NOT NULL, and the validation below mirrors that.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feedback_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `feedbackPostModel` TEXT NOT NULL)");
        // Room reads this single row, id 42, on open and compares the stored hash with the
        // identity hash passed to RoomOpenHelper, so the two strings must stay equal.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1908721fbb8f68e59a2e14ed4584d98f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this for a destructive migration: the tables are dropped first, then every
        // registered callback is told.
        _db.execSQL("DROP TABLE IF EXISTS `form_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `form_rules_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `feedback_entity`");
        // mCallbacks stays null when no callbacks were added on the builder, hence the guard here
        // and in onCreate and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker initialised before user callbacks run, so
        // a callback that queries through Room finds them ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type, NOT NULL flag, position in the primary key (1 for
        // the key, 0 otherwise), default value and origin, here the entity. The map capacity of 16
        // equals the column count.
        final HashMap<String, TableInfo.Column> _columnsFormEntity = new HashMap<String, TableInfo.Column>(16);
        _columnsFormEntity.put("localID", new TableInfo.Column("localID", "TEXT", true, 1, null, 1));
        _columnsFormEntity.put("blockRules", new TableInfo.Column("blockRules", "TEXT", false, 0, null, 1));
        _columnsFormEntity.put("blocks", new TableInfo.Column("blocks", "TEXT", false, 0, null, 1));
        _columnsFormEntity.put("cip", new TableInfo.Column("cip", "TEXT", false, 0, null, 1));
        _columnsFormEntity.put("errors", new TableInfo.Column("errors", "TEXT", false, 0, null, 1));
        _columnsFormEntity.put("host", new TableInfo.Column("host", "TEXT", false, 0, null, 1));
        _columnsFormEntity.put("layout", new TableInfo.Column("layout", "TEXT", false, 0, null, 1));
        _columnsFormEntity.put("pageMap", new TableInfo.Column("pageMap", "TEXT", false, 0, null, 1));
        _columnsFormEntity.put("streamProperties", new TableInfo.Column("streamProperties", "TEXT", false, 0, null, 1));
        _columnsFormEntity.put("requiredMap", new TableInfo.Column("requiredMap", "TEXT", false, 0, null, 1));
        _columnsFormEntity.put("sendOptions", new TableInfo.Column("sendOptions", "TEXT", false, 0, null, 1));
        _columnsFormEntity.put("surveyKey", new TableInfo.Column("surveyKey", "TEXT", false, 0, null, 1));
        _columnsFormEntity.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsFormEntity.put("theme", new TableInfo.Column("theme", "TEXT", false, 0, null, 1));
        _columnsFormEntity.put("themeCustom", new TableInfo.Column("themeCustom", "TEXT", false, 0, null, 1));
        _columnsFormEntity.put("dateTimeFormAdded", new TableInfo.Column("dateTimeFormAdded", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFormEntity = new TableInfo("form_entity", _columnsFormEntity, _foreignKeysFormEntity, _indicesFormEntity);
        // TableInfo.read inspects the table actually on disk. Any difference in columns, keys or
        // indices makes the result invalid, and RoomOpenHelper then refuses to open the database,
        // reporting both descriptions.
        final TableInfo _existingFormEntity = TableInfo.read(_db, "form_entity");
        if (!_infoFormEntity.equals(_existingFormEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "form_entity(com.oblanor.oblanor_android_sdk.data.localdb.model.FormEntity).\n"
                  + " Expected:\n" + _infoFormEntity + "\n"
                  + " Found:\n" + _existingFormEntity);
        }
        // The same check for the fourteen rule columns; the notNull values mirror the NOT NULL
        // clauses of the CREATE statement above.
        final HashMap<String, TableInfo.Column> _columnsFormRulesEntity = new HashMap<String, TableInfo.Column>(14);
        _columnsFormRulesEntity.put("localId", new TableInfo.Column("localId", "TEXT", true, 1, null, 1));
        _columnsFormRulesEntity.put("rule_id", new TableInfo.Column("rule_id", "TEXT", true, 0, null, 1));
        _columnsFormRulesEntity.put("form_key", new TableInfo.Column("form_key", "TEXT", true, 0, null, 1));
        _columnsFormRulesEntity.put("percentage", new TableInfo.Column("percentage", "TEXT", false, 0, null, 1));
        _columnsFormRulesEntity.put("trigger", new TableInfo.Column("trigger", "TEXT", true, 0, null, 1));
        // session is NOT NULL, so every rule row carries a value here;
        // DeploymentDao.updateFormRule takes it as a primitive int.
        _columnsFormRulesEntity.put("session", new TableInfo.Column("session", "INTEGER", true, 0, null, 1));
        _columnsFormRulesEntity.put("target", new TableInfo.Column("target", "TEXT", false, 0, null, 1));
        _columnsFormRulesEntity.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsFormRulesEntity.put("clock", new TableInfo.Column("clock", "TEXT", false, 0, null, 1));
        // isWebView is a nullable INTEGER, matching the Boolean parameter of updateFormRule, which
        // may be null.
        _columnsFormRulesEntity.put("isWebView", new TableInfo.Column("isWebView", "INTEGER", false, 0, null, 1));
        _columnsFormRulesEntity.put("dateTimeRuleAdded", new TableInfo.Column("dateTimeRuleAdded", "TEXT", true, 0, null, 1));
        _columnsFormRulesEntity.put("shownTimestamp", new TableInfo.Column("shownTimestamp", "TEXT", false, 0, null, 1));
        _columnsFormRulesEntity.put("events", new TableInfo.Column("events", "TEXT", true, 0, null, 1));
        _columnsFormRulesEntity.put("domain", new TableInfo.Column("domain", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormRulesEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormRulesEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFormRulesEntity = new TableInfo("form_rules_entity", _columnsFormRulesEntity, _foreignKeysFormRulesEntity, _indicesFormRulesEntity);
        final TableInfo _existingFormRulesEntity = TableInfo.read(_db, "form_rules_entity");
        if (!_infoFormRulesEntity.equals(_existingFormRulesEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "form_rules_entity(com.oblanor.oblanor_android_sdk.data.localdb.model.FormRulesEntity).\n"
                  + " Expected:\n" + _infoFormRulesEntity + "\n"
                  + " Found:\n" + _existingFormRulesEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsFeedbackEntity = new HashMap<String, TableInfo.Column>(2);
        // notNull is false because the CREATE statement declares id INTEGER PRIMARY KEY
        // AUTOINCREMENT without NOT NULL. Marking it true here would fail validation against the
        // real table.
        _columnsFeedbackEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsFeedbackEntity.put("feedbackPostModel", new TableInfo.Column("feedbackPostModel", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedbackEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedbackEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedbackEntity = new TableInfo("feedback_entity", _columnsFeedbackEntity, _foreignKeysFeedbackEntity, _indicesFeedbackEntity);
        final TableInfo _existingFeedbackEntity = TableInfo.read(_db, "feedback_entity");
        if (!_infoFeedbackEntity.equals(_existingFeedbackEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "feedback_entity(com.oblanor.oblanor_android_sdk.data.localdb.model.FeedbackEntity).\n"
                  + " Expected:\n" + _infoFeedbackEntity + "\n"
                  + " Found:\n" + _existingFeedbackEntity);
        }
        // Reached only when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1908721fbb8f68e59a2e14ed4584d98f", "6183fd836a4df1dc33f0643a5b1cce87");
    // The configuration ties the database name from the Room builder to the callback above; a null
    // name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration picks the SQLite implementation, so this class never
    // constructs the helper itself.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views. Only the three
    // named tables are watched for changes, which is what lets observing queries refresh.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "form_entity","form_rules_entity","feedback_entity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `form_entity`");
      _db.execSQL("DELETE FROM `form_rules_entity`");
      _db.execSQL("DELETE FROM `feedback_entity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in the finally block after the transaction ends, so a full WAL checkpoint moves the
      // changes into the main database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the file is compacted only when no outer
      // transaction is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DeploymentDao deploymentDao() {
    // Fast path without locking; the volatile read sees a DAO that another thread has already
    // published.
    if (_deploymentDao != null) {
      return _deploymentDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both pass the first check still build
        // only one DeploymentDao_Impl.
        if(_deploymentDao == null) {
          _deploymentDao = new DeploymentDao_Impl(this);
        }
        return _deploymentDao;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Empty: no auto-migrations are declared for this schema.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Also empty, since there are no auto-migrations that need spec classes.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // When initialising, Room uses this map to match the converter classes that DeploymentDao_Impl
    // reports against the converters provided on the builder.
    _typeConvertersMap.put(DeploymentDao.class, DeploymentDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
