package com.welvono.app

import android.os.Environment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs

/** The tabs' free-storage check: enough space above a decimal gigabyte free, sizes as text. */
@RunWith(RobolectricTestRunner::class)
class StorageUsageHelperTest {
    private fun measure(availableBlocks: Int): Triple<Boolean, String, String> {
        // ShadowStatFs counts 4096-byte blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, availableBlocks, availableBlocks)
        return runBlocking { StorageUsageHelper().measureStorage() }
    }

    @Test
    fun reportsFreeAndTotalSpace() {
        assertEquals(Triple(true, "1,907MB", "3,906MB"), measure(488_282))
        assertEquals(Triple(false, "781MB", "3,906MB"), measure(200_000))
    }
}
