package works.jubilee.timetree.core.datastore

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.util.concurrent.CancellationException

/**
 * DataStoreのバージョン管理とマイグレーション機能を提供するベースクラス
 * @param application アプリケーションコンテキスト
 * @param name DataStore名
 * @param version 最新バージョン
 */
@SuppressLint("UseAbstractDataStore")
abstract class VersionedDataStore(
    private val application: Application,
    private val name: String,
    private val version: Int,
) {
    companion object {
        /**
         * Changing this name makes every existing store read as MIN_VERSION and rerun its
         * migrations.
         */
        private val keyVersion: Preferences.Key<Int> by lazy { intPreferencesKey("AbstractDataStore::Version") }

        /**
         * The minimum DataStore version
         */
        private const val MIN_VERSION: Int = 1
    }

    // 破損時にリセットされるPreferences DataStoreのデリゲート
    private val Context.dataStore by preferencesDataStoreResetOnCorruption(name = name)

    // 遅延初期化されたDataStoreインスタンス (a subclass whose file another delegate also opens gives that one)
    protected open val store: DataStore<Preferences> by lazy { application.dataStore }

    open val persistentKeys: Set<Preferences.Key<*>> = emptySet()

    /**
     * DataStoreの内容をクリアする
     *
     * 現在のDataStoreの内容をクリアします。
     * 持続的なキーは保持されます。
     */
    open suspend fun clearAllData() {
        store.edit { mutableStore ->
            if (persistentKeys.isEmpty()) {
                mutableStore.clear()
            } else {
                // Unless a subclass lists keyVersion in persistentKeys, clearing also removes it.
                // The next migrationIfNeeded then treats the store as MIN_VERSION again.
                mutableStore.asMap().keys.filter { it !in persistentKeys }.forEach {
                    mutableStore.remove(it)
                }
            }
        }
    }

    /**
     * 指定したキーの値をDataStoreから読み取ります。
     *
     * @param key 読み取るためのキー
     * @return 読み取り結果を含むFlow
     */
    protected fun <T> observe(key: Preferences.Key<T>): Flow<T?> {
        val data = store.data
        // This emits on every change to the store, even when this key's value is unchanged.
        return data.map { preferences -> preferences[key] }
    }

    /**
     * 指定したキーの値をDataStoreから読み取ります。
     * 値が存在しない場合はデフォルト値を返します。
     *
     * @param key 読み取るためのキー
     * @param defaultValue キーが存在しない場合に返すデフォルト値
     * @return 読み取り結果を含むFlow
     */
    protected fun <T> observeWithDefault(key: Preferences.Key<T>, defaultValue: T): Flow<T> {
        val data = store.data
        return data.map { preferences -> preferences[key] ?: defaultValue }
    }

    /**
     * 指定したキーのデフォルト値をDataStoreに保存します。
     * 既に値が存在する場合は変更しません。
     *
     * @param key 保存するキー
     * @param defaultValue 保存するデフォルト値
     */
    protected suspend fun <T> putIfAbsent(key: Preferences.Key<T>, defaultValue: T): T {
        // Update the data in the DataStore
        val p = store.updateData { prefs ->
            if (!prefs.contains(key)) {
                prefs.toMutablePreferences().apply {
                    set(key, defaultValue)
                }
            } else {
                prefs
            }
        }
        // After updateData the key is always present, so an already stored value wins over
        // defaultValue.
        return p[key] ?: defaultValue
    }

    /**
     * 指定したキーの値を DataStore から読み取ります。
     * 値が存在しない場合はデフォルト値を返します。
     *
     * @param key 読み取るためのキー
     * @param defaultValue キーが存在しない場合に返すデフォルト値
     * @return 読み取り結果（デフォルト値または実際の値）
     */
    protected suspend fun <T> getValueOrDefault(key: Preferences.Key<T>, defaultValue: T): T {
        return getValue(key) ?: defaultValue
    }

    /**
     * 指定したキーの値を DataStore から読み取ります。
     *
     * @param key 読み取るためのキー
     * @return 読み取り結果（存在しない場合は null）
     */
    protected suspend fun <T> getValue(key: Preferences.Key<T>): T? {
        return store.data.first()[key]
    }

    /**
     * 現在のDataStoreのバージョンを取得します。
     *
     * @return 現在のバージョン番号
     */
    private suspend fun getVersion(): Int {
        // A store without a version key counts as 1. With version 3 this gives migrate(1, 3). With
        // version 1 nothing runs.
        return getValueOrDefault(keyVersion, MIN_VERSION)
    }

    /**
     * DataStoreのバージョンを設定します。
     *
     * @param version 設定する新しいバージョン
     */
    private suspend fun setVersion(version: Int) {
        setValue(keyVersion, version)
    }

    /**
     * DataStoreのバージョンをチェックし、必要な場合にマイグレーションを実行します。
     *
     * @return マイグレーション結果（成功または失敗）
     */
    suspend fun migrationIfNeeded(): Result<Unit> {
        // ユーザーのDataStoreのバージョンを取得します。存在しない場合はデフォルトのMIN_VERSIONです。
        val oldVersion = getVersion()

        // デバイスのDataStoreが現在のバージョン以上の場合、何もしません。
        if (oldVersion >= version) {
            // A stored version higher than version, as after a downgrade, is left as it is and
            // nothing runs.
            return Result.success(Unit)
        }

        // マイグレーションを実行します。キャンセルはそのまま伝播します。
        val result = try {
            migrate(oldVersion, version)
            Result.success(Unit)
        } catch (e: CancellationException) {
            // This is the same type as coroutine cancellation. Rethrowing it keeps a cancelled
            // migration from being reported as an ordinary failure, and the version is then not
            // saved.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

        // マイグレーションの結果に関わらず、新しいバージョンを永続化します。
        setVersion(version)
        // The new version is saved even when migrate threw, so a failed migration is not retried
        // on the next call. The caller only learns of the failure through the returned result.
        return result
    }

    /**
     * 必要なマイグレーションを実行します。
     *
     * サブクラスでオーバーライドして、バージョン間の移行ロジックを実装します。
     *
     * @param oldVersion マイグレーション前の古いバージョン
     * @param newVersion マイグレーション後の新しいバージョン
     */
    protected abstract suspend fun migrate(oldVersion: Int, newVersion: Int)

    /**
     * DataStoreに保存されているすべてのキーを取得します。
     *
     * @return 保存されているキーのセット
     */
    protected suspend fun getStoredKeys(): Set<Preferences.Key<*>> {
        return store.data.first().asMap().keys
    }

    /**
     * 指定したキーをDataStoreから削除します。
     *
     * @param key 削除するキー
     */
    protected suspend fun <T> removeKey(key: Preferences.Key<T>) {
        store.edit {
            it.remove(key)
        }
    }

    /**
     * 指定したキーに値を保存します。
     *
     * @param key 保存するキー
     * @param value 保存する値
     */
    protected suspend fun <T> setValue(key: Preferences.Key<T>, value: T) {
        store.edit {
            it[key] = value
        }
    }
}
