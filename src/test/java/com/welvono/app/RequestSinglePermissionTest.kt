/*
 * Checks RequestSinglePermission for the notification permission. While it is not granted there is
 * no synchronous result, and the request intent carries just that permission. A reply counts as
 * true only with RESULT_OK and a granted entry. Once the shadow grants it, the synchronous result
 * is true.
 */
package com.welvono.app

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Onboarding job 4 rests on it: the notification permission is asked only when not yet granted, and only an allow counts. */
@RunWith(RobolectricTestRunner::class)
class RequestSinglePermissionTest {

    @Test
    fun permissionIsRequestedUntilGrantedAndOnlyAnAllowCounts() {
        val context: Application = RuntimeEnvironment.getApplication()
        val permission = Manifest.permission.POST_NOTIFICATIONS
        val contract = RequestSinglePermission()

        assertNull(contract.getSynchronousResult(context, permission))
        val request = contract.createIntent(context, permission)
        assertEquals(listOf(permission), request.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")!!.toList())

        // answer builds a reply intent with a one-element grant-results array, so each assertion
        // changes only the result code or the grant.
        fun answer(code: Int, grant: Int) = contract.parseResult(code, Intent()
            .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", intArrayOf(grant)))
        assertFalse(answer(Activity.RESULT_OK, PackageManager.PERMISSION_DENIED))
        // A granted entry under RESULT_CANCELED still reads false, so the result code is checked
        // as well as the grant.
        assertFalse(answer(Activity.RESULT_CANCELED, PackageManager.PERMISSION_GRANTED))
        assertFalse(contract.parseResult(Activity.RESULT_OK, null))
        assertTrue(answer(Activity.RESULT_OK, PackageManager.PERMISSION_GRANTED))

        shadowOf(context).grantPermissions(permission)
        assertEquals(true, contract.getSynchronousResult(context, permission)!!.value)
    }
}
