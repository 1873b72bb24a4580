/*
 * Keeps a hash map of values plus a list of keys in arrival order, so a value can be fetched by
 * key or by position.
 */
package works.jubilee.timetree.repository

import java.util.ArrayList
import java.util.HashMap

class IndexedHashMap<K, V> {

    private val order = ArrayList<K>()
    private val values = HashMap<K, V>()

    fun put(key: K, value: V){
        // Only a new key is appended, so overwriting a value keeps its original position.
        if (!this.values.containsKey(key)) this.order.add(key)
        this.values[key] = value
    }

    operator fun get(key: K): V?{
        return this.values.get(key)
    }

    fun remove(key: K){
        this.values.remove(key)
        this.order.remove(key)
    }

    fun put(index: Int, key: K, value: V){
        this.values[key] = value
        this.order.add(index, key)
    }

    operator fun get(index: Int): V? {
        return this.values[this.order[index]]
    }

    fun size(): Int{
        return this.order.size
    }

    fun clear(){
        order.clear()
        values.clear()
    }

}
