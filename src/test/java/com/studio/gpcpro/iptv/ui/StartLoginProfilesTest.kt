/*
 * Exercises start-up, login and profile selection under Robolectric against the services started
 * by Stubs.start before each test; assertions read their xtreamUrl and panel registrations. Flows
 * are driven by clicks and text entry. Because login, checks and sync finish asynchronously,
 * awaitStarted polls with a 15_000 limit until the application queues the next activity intent.
 * Stored state is read back through fresh SessionManager and ProfileManager instances, so
 * assertions see what was persisted. One test calls the Splash routing step directly by reflection
 * to run the path a passing check would take.
 */
package com.studio.gpcpro.iptv.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.studio.gpcpro.R
import com.studio.gpcpro.Screens
import com.studio.gpcpro.iptv.data.GerenciaAppRepository
import com.studio.gpcpro.iptv.data.ProfileManager
import com.studio.gpcpro.iptv.data.SessionManager
import com.studio.gpcpro.iptv.model.UserProfile
import com.studio.gpcpro.iptv.ui.home.HomeActivity
import com.studio.gpcpro.iptv.ui.login.LoginActivity
import com.studio.gpcpro.iptv.ui.profile.ProfileSelectorActivity
import com.studio.gpcpro.iptv.ui.splash.SplashActivity
import com.studio.gpcpro.stubs.Stubs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 1-5: start-up, sync, login by MAC and by credentials, profiles; the panel refuses the licence. */
@RunWith(RobolectricTestRunner::class)
class StartLoginProfilesTest {

    private lateinit var stubs: Stubs
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Restarted in every @Before, so each test gets its own Stubs instance and its own
        // registration list.
        stubs = Stubs.start()
    }

    /** Job 1: the launcher, refused by the panel, ends on Login. */
    @Test
    fun startUpEndsOnLogin() {
        // The launcher intent for the package must name SplashActivity; !! fails the test if the
        // package has no launcher entry.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        // Splash is built with that exact launcher intent; its refused check queues Login, and
        // Splash then finishes.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        assertEquals(LoginActivity::class.java.name, awaitStarted()?.component?.className)
        assertTrue(splash.isFinishing)
    }

    /**
     * Job 2: the sync. Splash's own check is refused and goes to Login; with the session back and
     * one saved profile, the routing a passing check runs syncs the three lists and opens Home.
     */
    @Test
    fun syncAfterAPassingCheckOpensHomeWithTheCounts() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        assertEquals(LoginActivity::class.java.name, awaitStarted()?.component?.className)

        // Signing in and saving exactly one profile give the routing below a session and a profile
        // after Splash's refused check.
        Screens.signIn()
        ProfileManager(app).saveProfile(UserProfile(name = "Sala", username = "teste", password = "1234", serverUrl = stubs.xtreamUrl))
        val statuses = mutableListOf<String>()
        // Every change to the sync status text is appended, so the list records each message in
        // the order shown, not only the last one.
        splash.findViewById<TextView>(R.id.tvSyncStatus).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) { statuses += s.toString() }
        })
        // The private routing method is called by reflection with true, taking the branch a
        // passing check would take; javaPrimitiveType matches a primitive boolean parameter.
        SplashActivity::class.java.getDeclaredMethod("routeAfterStartupChecks", Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(splash, true)
        val home = awaitStarted()!!
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        assertEquals(listOf("Sincronizando canais…", "Sincronizando filmes…", "Sincronizando séries…"), statuses)
        // The counts arrive as intent extras; the -1 default makes a missing extra fail instead of
        // reading as zero. The expected counts are 6 channels, 5 films and 3 series.
        assertEquals(listOf(6, 5, 3), listOf("channels_count", "movies_count", "series_count").map { home.getIntExtra(it, -1) })
    }

    /** Job 3: the MAC is shown, copied, and the check reports it not released. */
    @Test
    fun loginByMac() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val mac = login.findViewById<TextView>(R.id.tvDeviceMac).text.toString()
        // The displayed MAC is the repository's current MAC in upper case, and it must have six
        // colon-separated two-digit hex groups.
        assertEquals(GerenciaAppRepository(app).getCurrentMac().uppercase(), mac)
        assertTrue(mac, mac.matches(Regex("([0-9A-F]{2}:){5}[0-9A-F]{2}")))

        login.findViewById<View>(R.id.btnCopyMac).performClick()
        // Copy places exactly the displayed text as the first clip item.
        assertEquals(mac, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("MAC copiado", ShadowToast.getTextOfLatestToast())

        login.findViewById<View>(R.id.btnMacCheck).performClick()
        // The MAC check answers asynchronously; afterwards the button is enabled again and no
        // activity was started.
        assertTrue(Screens.waitUntil { status(login) == "MAC ainda não liberado" })
        assertTrue(login.findViewById<View>(R.id.btnMacCheck).isEnabled)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /**
     * Jobs 4 and 2: a first login (MAC not yet registered) gets the DNS list, authenticates,
     * registers the device, saves session and profile and opens the sync; the sync's Splash checks
     * the licence first, and the refusal clears the session and opens Login, so no sync runs.
     */
    @Test
    fun loginByCredentialsThenSyncRefused() {
        // Counting registrations first lets the test look only at the ones this login adds;
        // single() fails if the login added none or more than one.
        val registered = stubs.panel.registrations.size
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Reseller 1001 with teste/1234 logs in; login then starts Splash with sync_mode set and
        // finishes itself.
        enter(login, "1001", "teste", "1234")
        val sync = awaitStarted()!!
        assertEquals(SplashActivity::class.java.name, sync.component!!.className)
        assertTrue(sync.getBooleanExtra("sync_mode", false))
        assertTrue(login.isFinishing)

        val device = stubs.panel.registrations.drop(registered).single()
        // The registration stores the reseller code, both credentials and a dnsId of 1.
        assertEquals(listOf("1001", "teste", "1234", 1), listOf(device.resellerCode, device.username, device.password, device.dnsId))
        val session = SessionManager(app)
        assertEquals(listOf(stubs.xtreamUrl, "teste", "1234"), listOf(session.serverUrl, session.username, session.password))
        assertEquals("Active", session.getAuthResponse()?.userInfo?.status)
        val profile = ProfileManager(app).getActiveProfile()!!
        // The new profile takes the username as its name and points at the Xtream server.
        assertEquals(listOf("teste", "teste", stubs.xtreamUrl), listOf(profile.name, profile.username, profile.serverUrl))

        // Building Splash from the sync intent runs the licence check first; the refusal opens
        // Login before any "Sincronizando" status appears, signs out and clears the active profile
        // id, while the saved profile stays in the list.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, sync).setup().get()
        assertEquals(LoginActivity::class.java.name, awaitStarted()?.component?.className)
        assertFalse(Screens.visibleTexts(splash).any { it.startsWith("Sincronizando") })
        assertFalse(SessionManager(app).isLoggedIn())
        assertNull(ProfileManager(app).activeProfileId)
        assertEquals(listOf(profile), ProfileManager(app).profiles)
    }

    /** Job 4's error messages: empty field, no server for the reseller, authentication failed. */
    @Test
    fun loginErrors() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // A password of only spaces counts as empty and brings the fill-all-fields toast.
        enter(login, "1001", "teste", "  ")
        assertEquals("Preencha todos os campos", ShadowToast.getTextOfLatestToast())
        // Reseller 9999 gets no server, and "errada" fails authentication; each message reaches
        // the status view asynchronously, so both are awaited.
        enter(login, "9999", "teste", "1234")
        assertTrue(Screens.waitUntil { status(login) == "Nenhum servidor disponível" })
        enter(login, "1001", "teste", "errada")
        assertTrue(Screens.waitUntil { status(login) == "Usuário ou senha inválidos" })
        // None of the three attempts started an activity or left a session.
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(SessionManager(app).isLoggedIn())
    }

    /** Job 5: list, edit the avatar, add (Login in add_profile mode), a failed choice, delete, choose. */
    @Test
    fun profiles() {
        // Sala has avatar 2 and working credentials; Quarto signs in as "expirado" and carries a
        // stored response whose status is Expired.
        val sala = UserProfile(name = "Sala", avatarIndex = 2, username = "teste", password = "1234", serverUrl = stubs.xtreamUrl)
        val quarto = UserProfile(name = "Quarto", avatarIndex = 0, username = "expirado", password = "1234",
            serverUrl = stubs.xtreamUrl, responseJson = """{"user_info":{"status":"Expired"}}""")
        ProfileManager(app).apply { saveProfile(sala); saveProfile(quarto) }
        val controller = Robolectric.buildActivity(ProfileSelectorActivity::class.java).setup()
        val screen = controller.get()
        val items = screen.findViewById<LinearLayout>(R.id.profiles_container)
        val names = setOf("Sala", "Quarto", "EXPIRADO", "Novo usuário", "teste")
        // Filtering to known names fixes the on-screen order: Sala, an EXPIRADO label shown ahead
        // of Quarto's name, then the add tile last.
        assertEquals(listOf("Sala", "EXPIRADO", "Quarto", "Novo usuário"), Screens.visibleTexts(screen).filter { it in names })

        // Edit: the options dialog's avatar grid saves the chosen avatar
        items.getChildAt(0).performLongClick()
        val options = ShadowDialog.getLatestDialog()
        // Idling the main looper lets the dialog's avatar grid lay out, so a view holder exists at
        // position 4.
        shadowOf(Looper.getMainLooper()).idle()
        options.findViewById<RecyclerView>(R.id.rv_avatars).findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        // Tapping the fifth avatar saves index 4 on Sala at once, before the dialog is cancelled.
        assertEquals(4, ProfileManager(app).profiles.first { it.id == sala.id }.avatarIndex)
        options.findViewById<View>(R.id.btn_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the dialog closes, the first row must show avatar 4's drawable, found by
        // avatarShown as the first ImageView in the row.
        assertEquals(ProfileManager.getAvatarResource(4), avatarShown(items.getChildAt(0)))

        // Add: Login in add_profile mode with the next free avatar; it closes without a sync
        items.getChildAt(items.childCount - 1).performClick()
        val add = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, add.component!!.className)
        assertTrue(add.getBooleanExtra("add_profile", false))
        // Sala now uses 4 and Quarto 0, so the lowest free index is 1.
        assertEquals(1, add.getIntExtra("avatar_index", -1))
        val login = Robolectric.buildActivity(LoginActivity::class.java, add).setup().get()
        enter(login, "1001", "teste", "1234")
        // In add_profile mode, login closes itself after saving instead of starting the sync, so
        // no intent is queued.
        assertTrue(Screens.waitUntil(15_000) { login.isFinishing })
        assertNull(shadowOf(app).nextStartedActivity)
        // The added profile becomes active and keeps the avatar index passed in the intent.
        assertEquals(1, ProfileManager(app).getActiveProfile()!!.avatarIndex)
        // Pausing and resuming rebuilds the list, which now shows the new "teste" profile before
        // the add tile.
        controller.pause().resume()
        assertEquals(listOf("Sala", "EXPIRADO", "Quarto", "teste", "Novo usuário"), Screens.visibleTexts(screen).filter { it in names })

        // A profile whose credentials no longer authenticate stays on this screen
        items.getChildAt(1).performClick()
        assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "Usuário ou senha inválidos" })
        assertNull(shadowOf(app).nextStartedActivity)

        // Delete, after the confirmation
        items.getChildAt(1).performLongClick()
        // Deleting takes two presses: the options dialog's delete button, then the positive button
        // of the confirmation alert.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_delete_profile).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only Quarto is gone, and its EXPIRADO label goes with it.
        assertEquals(listOf("Sala", "teste", "Novo usuário"), Screens.visibleTexts(screen).filter { it in names })
        assertNull(ProfileManager(app).profiles.firstOrNull { it.id == quarto.id })

        // Choose: the profile's credentials become the session and the sync opens
        items.getChildAt(0).performClick()
        val sync = awaitStarted()!!
        assertEquals(SplashActivity::class.java.name, sync.component!!.className)
        assertTrue(sync.getBooleanExtra("sync_mode", false))
        assertEquals(sala.id, ProfileManager(app).activeProfileId)
        assertTrue(ProfileManager(app).getActiveProfile()!!.responseJson.contains("Active"))
        assertTrue(SessionManager(app).isLoggedIn())
        assertTrue(screen.isFinishing)
    }

    /**
     * Polls until an intent is queued and returns it, or null once the limit passes. Because each
     * poll pops an intent, the non-null one is kept in started instead of being lost.
     */
    private fun awaitStarted(): Intent? {
        var started: Intent? = null
        Screens.waitUntil(15_000) { started = shadowOf(app).nextStartedActivity; started != null }
        return started
    }

    private fun status(login: Activity) = login.findViewById<TextView>(R.id.tvLoginStatus).text.toString()

    /**
     * Fills the three login fields and presses login; outcomes arrive later, so callers wait on
     * the status text, a toast or a started intent.
     */
    private fun enter(login: Activity, code: String, user: String, password: String) {
        login.findViewById<EditText>(R.id.etResellerCode).setText(code)
        login.findViewById<EditText>(R.id.etUsername).setText(user)
        login.findViewById<EditText>(R.id.etPassword).setText(password)
        login.findViewById<View>(R.id.btnLogin).performClick()
    }

    /**
     * Searches the view tree depth-first and returns the resource id the first ImageView's
     * drawable was created from, or null when the tree holds no ImageView.
     */
    private fun avatarShown(row: View): Int? = when (row) {
        is ImageView -> shadowOf(row.drawable).createdFromResId
        is ViewGroup -> (0 until row.childCount).firstNotNullOfOrNull { avatarShown(row.getChildAt(it)) }
        else -> null
    }
}
