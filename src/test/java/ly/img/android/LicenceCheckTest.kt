package ly.img.android

import brivatix.core.LicenseException
import brivatix.core.LicenseHolder
import brivatix.core.LicenseInfo
import brivatix.core.SdkHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sdk.runtime.core.common.orientation.OrientationManager
import java.security.SignatureException

/**
 * The editor SDK's init provider (declared in the manifest, started here because Robolectric does
 * not start providers) and its licence check: the app ships no licence and no key, so it refuses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LicenceCheckTest {

    @Before
    fun freshSdk() {
        SdkHelper.initialized = false
        SdkHelper.appContext = null
    }

    @Test
    fun initRefusesWithoutLicence() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(PESDKAutoInit::class.java.name,
            app.packageManager.resolveContentProvider("com.evterex.pesdk-init", 0)?.name)

        val refusal = assertThrows(LicenseException::class.java) {
            Robolectric.setupContentProvider(PESDKAutoInit::class.java, "com.evterex.pesdk-init")
        }
        assertEquals("Could not find \"LICENSE\" file in assets folder. Please provide one.", refusal.message)
        // what the init did before the check stays: the context and the orientation manager
        assertEquals(app.packageName, SdkHelper.getContext().packageName)
        assertNotNull(OrientationManager.instance)
        // nothing is granted: a tool's feature check fails
        assertThrows(LicenseException::class.java) { SdkHelper.checkFeature(brivatix.core.Feature.FILTER) }
    }

    @Test
    fun signedLicenceIsRefusedWithoutTheVendorKey() {
        SdkHelper.appContext = RuntimeEnvironment.getApplication()
        val info = LicenseInfo("""{"payload":{"id":"l1","app_ids":["com.evterex"],"features":["filter","brush"],""" +
            """"watermark":false},"signature":"c2lnbmVk"}""", true)
        assertEquals(2, info.features.size)
        assertEquals(false, info.licensed)

        assertThrows(SignatureException::class.java) { LicenseHolder.validator.checkSignature(info) }
        // and without a signature at all
        assertThrows(SignatureException::class.java) { LicenseHolder.validator.checkSignature(LicenseInfo()) }
        // with no licence accepted the watermark stays on
        assertTrue(SdkHelper.isLicensed())
    }
}
