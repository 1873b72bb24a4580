/*
 * Returns viewModelClassKey's Java class name, the same string FragmentStateFactory uses as the
 * view model key.
 */
package works.jubilee.timetree.ui.globalmenu

import kotlin.reflect.KClass

/**
 * ViewModelのキーとして使うクラス名を返す。
 */
class ViewModelClassNameProvider(val viewModelClassKey: KClass<CyraNixListViewModel>) : () -> String {
    override fun invoke(): String {
        return viewModelClassKey.java.name
    }
}
