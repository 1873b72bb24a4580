// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which the registry does not serve:
// the members that the code calls. A request goes through a headless fragment that asks the
// platform for the permissions not yet granted and emits one Permission each.
package com.tbruyelle.rxpermissions2

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.SingleSubject

class Permission @JvmOverloads constructor(
    @JvmField val name: String,
    @JvmField val granted: Boolean,
    @JvmField val shouldShowRequestPermissionRationale: Boolean = false,
)

class RxPermissions(private val activity: Activity) {

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    fun request(vararg permissions: String): Observable<Boolean> =
        requestEach(*permissions).all { it.granted }.toObservable()

    fun requestEach(vararg permissions: String): Observable<Permission> {
        // Unlike RxPermissions, which emits a permission revoked by policy as denied without
        // asking, this stub requests it like any other missing permission.
        val missing = permissions.filterNot(::isGranted)
        if (missing.isEmpty()) {
            return Observable.fromIterable(permissions.map { Permission(it, true) })
        }
        // Adding the fragment here starts the platform request as soon as requestEach runs, while
        // RxPermissions waits until the returned Observable is subscribed.
        val fragment = RequestFragment().apply { arguments = bundleOf(KEY_PERMISSIONS to missing.toTypedArray()) }
        (activity as FragmentActivity).supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
        return fragment.results.flatMapObservable { results ->
            Observable.fromIterable(permissions.map { name ->
                val granted = results[name] ?: isGranted(name)
                Permission(name, granted, !granted && activity.shouldShowRequestPermissionRationale(name))
            })
        }
    }

    internal class RequestFragment : Fragment() {
        val results: SingleSubject<Map<String, Boolean>> = SingleSubject.create()

        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            results.onSuccess(it)
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            launcher.launch(requireArguments().getStringArray(KEY_PERMISSIONS)!!)
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
        const val KEY_PERMISSIONS = "permissions"
    }
}
