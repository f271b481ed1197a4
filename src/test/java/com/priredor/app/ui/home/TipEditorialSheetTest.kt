/*
 * Tests the "tip the editors" flow: Home opens a bottom sheet, and a click on one of its rows
 * makes MainActivity either start a photo pick or capture, or send a plain mail. Each flow ends in
 * a chooser that wraps the mail. Robolectric's shadow package manager decides whether a gallery or
 * camera app exists, and the shadow activity records each started intent and replays each activity
 * result. One stub server is shared by the whole class, and every test gets a fresh activity.
 */
package com.priredor.app.ui.home

import com.priredor.app.AppDriver.pointAppAt
import org.junit.After
import com.priredor.app.AppDriver
import com.priredor.app.AppDriver.launch
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.priredor.app.MainActivity
import com.priredor.app.PrireDorApp
import com.priredor.app.R
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/** "Tip the editors": the sheet opened from Home's side menu, and MainActivity mailing the picture. */
@RunWith(RobolectricTestRunner::class)
class TipEditorialSheetTest {

    /**
     * Closes whatever activities the test launched, so the next test's fresh activity does not
     * share state with them.
     */
    @After
    fun closeActivities() = AppDriver.closeActivities()

    /**
     * One stub server serves every test in the class; the app is pointed at it before any activity
     * is launched.
     */
    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 lets the system pick a free port.
            server.start(0)
            pointAppAt(server)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * JUnit builds a new instance for each test, so each test launches its own activity against
     * the server that is already running.
     */
    private val activity = launch()

    /** An app on the device that answers intent. */
    private fun installAppFor(intent: Intent) = shadowOf(activity.packageManager).addResolveInfoForIntent(intent,
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.other"; name = "Other" } })

    /**
     * Chooses the menu's built-in "Tip de redactie" entry (the data set's menu has a tip web page
     * instead, which hides that entry: Home's menu listener is called as the entry calls it), then
     * the sheet's row [row].
     */
    private fun chooseInTipSheet(row: Int) {
        // Home is found as the nav host's primary navigation fragment, so this works only while
        // Home is the current screen.
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        (host.childFragmentManager.primaryNavigationFragment as HomeFragment).onTipEditorialSelected()
        // Idling runs the sheet's pending fragment transaction; without it the sheet would not yet
        // be among the child fragments, and single() would fail on zero sheets as it would on two.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = host.childFragmentManager.fragments.filterIsInstance<TipEditorialSheet>().single()
        // The row is a view id inside the sheet, such as R.id.pickPhotoButton.
        sheet.requireView().findViewById<View>(row).performClick()
        // The click's startActivity or toast runs on the main looper, so the looper is idled again
        // before the caller checks the recorded intents.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The mail MainActivity starts (inside a chooser). */
    private fun startedMail(): Intent {
        // The shadow hands back and removes the next recorded intent, so each call sees a later
        // start.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The typed getParcelableExtra overload is deprecated, so the warning is suppressed
        // wherever it is used.
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        // The mail goes to exactly one recipient, and the array must match in length and order.
        assertArrayEquals(arrayOf("tips@newsroom.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        return mail
    }

    @Test
    fun galleryChoiceEndsInAMailWithThePicture() {
        // Without this resolve info the shadow package manager finds no gallery app, which is the
        // case the third test relies on.
        installAppFor(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
        chooseInTipSheet(R.id.pickPhotoButton)

        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The gallery pick uses request code 2 and the camera uses 1, which is how the activity
        // tells the two results apart.
        assertEquals(2, pick.requestCode)
        val picture = Uri.parse("content://media/external/images/media/7")
        // The result is replayed as if the gallery had returned the picture's content Uri in the
        // result data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))

        @Suppress("DEPRECATION")
        assertEquals(picture, startedMail().getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun cameraPhotoGoesThroughTheFileProviderIntoTheMailAndACancelSendsNothing() {
        installAppFor(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
        chooseInTipSheet(R.id.takePhotoButton)

        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1, capture.requestCode)
        @Suppress("DEPRECATION")
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera is told to write through the app's FileProvider, and the Uri ends in the name
        // of PrireDorApp.photoFile.
        assertEquals("com.priredor.app.fileprovider", output.authority)
        assertEquals(PrireDorApp.photoFile!!.name, output.lastPathSegment)
        // The capture request is cleared, so the null check below sees only what the results
        // themselves start.
        shadowOf(activity).clearNextStartedActivities()

        // A cancelled capture must start nothing. The RESULT_OK below then has null data and still
        // mails the output Uri, because the photo is at the known file and not in the result.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        @Suppress("DEPRECATION")
        assertEquals(output, startedMail().getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun withoutAGalleryAppAToastShowsAndMailGoesToThePlainAddress() {
        // No gallery app is installed here, so the pick row starts no activity and shows a toast
        // instead.
        chooseInTipSheet(R.id.pickPhotoButton)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertEquals("Deze actie is niet beschikbaar op dit toestel", ShadowToast.getTextOfLatestToast())

        // The plain mail row attaches no picture; the mail still carries the editors' subject
        // line.
        chooseInTipSheet(R.id.sendMailButton)
        assertEquals("Tip voor de redactie", startedMail().getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
