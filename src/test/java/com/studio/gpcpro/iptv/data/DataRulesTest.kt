/*
 * Checks data-layer rules under Robolectric against the servers that Stubs.start brings up. It
 * covers how GerenciaAppRepository reads licence and DNS answers from the panel, and that
 * IptvRepository's catalogue depends on the saved account. It also checks that SessionManager and
 * ProfileManager read back what earlier instances stored on the same context. The licence test
 * swaps in its own panel through the gerencia.url property and puts the stubs' panel back
 * afterwards.
 */
package com.studio.gpcpro.iptv.data

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.studio.gpcpro.iptv.model.UserInfo
import com.studio.gpcpro.iptv.model.UserProfile
import com.studio.gpcpro.iptv.model.XtreamAuthResponse
import com.studio.gpcpro.stubs.Stubs
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import java.net.InetSocketAddress

/** The rules the jobs rest on: licence answer, DNS list, session and profiles. */
@RunWith(RobolectricTestRunner::class)
class DataRulesTest {

    private lateinit var stubs: Stubs
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * The same device address is sent in every licence and DNS call.
     */
    private val mac = "AA:BB:CC:DD:EE:FF"

    @Before
    fun setUp() {
        // Runs before each test. The stubs' URLs are both the expected DNS entries and the panel
        // address restored after the licence test.
        stubs = Stubs.start()
    }

    /** Every refusal reads not active; no answer here grants the licence. */
    @Test
    fun licenceRefusalsReadNotActive() = runBlocking {
        // The refusal forms, from a panel inside the test: (HTTP code, body)
        val refusals = listOf(
            200 to encoded("""{"mac_registered":false,"is_paid":true,"expire_date":"2100-12-31"}"""),
            200 to encoded("""{"mac_registered":true,"is_paid":false,"status":"inactive","expire_date":"2100-12-31"}"""),
            200 to encoded("""{"mac_registered":true,"is_paid":true,"expire_date":"2000-01-31"}"""),
            200 to "",
            500 to "erro"
        )
        // The handler reads this variable on each request, so setting it just before a
        // checkLicense call picks the panel's next answer.
        var answer = refusals[0]
        // Port 0 lets the system pick a free port, which is read back from panel.address.
        val panel = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        panel.createContext("/api/v4/guim.php") { exchange ->
            val bytes = answer.second.toByteArray()
            // -1 sends no body at all, for the empty-body case. Any other answer declares its
            // exact length.
            exchange.sendResponseHeaders(answer.first, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
        panel.start()
        // Points GerenciaAppRepository at this panel instead of the stubs' one.
        System.setProperty("gerencia.url", "http://127.0.0.1:${panel.address.port}/")
        try {
            val repo = GerenciaAppRepository(context)
            // map runs in order and the calls run one after another, so results[i] answers
            // refusals[i].
            val results = refusals.map { answer = it; repo.checkLicense("aabbccddeeff", mac) }
            results.forEach { assertFalse(it.toString(), it.isActive) }
            // The five results, destructured in the same order as the refusals.
            val (unregistered, unpaid, expired, empty, failed) = results
            assertFalse(unregistered.macRegistered)
            assertTrue(unpaid.macRegistered && !unpaid.isPaid && !unpaid.isExpired)
            assertTrue(expired.macRegistered && expired.isExpired)
            assertEquals("2000-01-31", expired.expireDate)
            // An empty body and an HTTP 500 both come back as the default LicenseStatus rather
            // than as an exception.
            assertEquals(LicenseStatus(), empty)
            assertEquals(LicenseStatus(), failed)
        } finally {
            // Restores the stubs' panel even when an assertion above failed, so later tests reach
            // it.
            System.setProperty("gerencia.url", stubs.panelUrl + "/")
            panel.stop(0)
        }
    }

    @Test
    fun dnsListPlainAndEncoded() = runBlocking {
        val repo = GerenciaAppRepository(context)
        // Account 1001 gets the plain list, a single server with id 1.
        assertEquals(listOf(DnsServer(1, stubs.xtreamUrl)), repo.getDnsList(mac, "1001", "teste", "1234"))
        // The encoded list names player_api.php: only scheme://host:port is kept
        assertEquals(listOf(DnsServer(2, stubs.xtreamUrl)), repo.getDnsList(mac, "2002", "teste", "1234"))
        // An entry with an empty dns is dropped
        assertEquals(listOf(DnsServer(4, stubs.xtreamUrl)), repo.getDnsList(mac, "3003", "teste", "1234"))
    }

    /** The catalogue kept in memory belongs to the account that fetched it. */
    @Test
    fun catalogueCacheFollowsTheAccount() = runBlocking<Unit> {
        val session = SessionManager(context)
        // Only the status is filled in. The account saved with it is what the server checks.
        val auth = XtreamAuthResponse(UserInfo(status = "Active"))
        session.saveSession(stubs.xtreamUrl, "teste", "1234", "", auth)
        // A fresh IptvRepository each time: 5 films and 3 series for teste.
        assertEquals(5, IptvRepository(session).getVodStreams().size)
        assertEquals(3, IptvRepository(session).getSeries().size)
        // Another account on the same server: the server refuses its catalogue
        session.saveSession(stubs.xtreamUrl, "expirado", "1234", "", auth)
        // The server refuses expirado. Getting an HttpException instead of the 5 films fetched for
        // teste shows the in-memory catalogue is not reused across accounts.
        assertThrows(HttpException::class.java) { runBlocking { IptvRepository(session).getVodStreams() } }
        assertThrows(HttpException::class.java) { runBlocking { IptvRepository(session).getSeries() } }
    }

    @Test
    fun sessionAndProfilesSurviveRestart() {
        // expDate is set so that getAuthResponse can be compared with the saved response as a
        // whole.
        val auth = XtreamAuthResponse(UserInfo(status = "Active", expDate = "4102444800"))
        SessionManager(context).apply {
            saveSession(stubs.xtreamUrl, "teste", "1234", "1001", auth)
            deviceId = "aabbccddeeff"
        }
        val a = UserProfile(name = "Sala", username = "teste", password = "1234", serverUrl = stubs.xtreamUrl)
        val b = UserProfile(name = "Quarto", avatarIndex = 1, username = "outro", password = "x")
        ProfileManager(context).apply {
            saveProfile(a)
            saveProfile(b)
            activeProfileId = b.id
            // Saving a profile with an existing id replaces it where it stands, so the order stays
            // a, b.
            saveProfile(a.copy(avatarIndex = 3))
        }

        // New manager instances read from storage, as they would after a restart.
        val session = SessionManager(context)
        assertTrue(session.isLoggedIn())
        assertEquals(listOf(stubs.xtreamUrl, "teste", "1234", "aabbccddeeff"),
            listOf(session.serverUrl, session.username, session.password, session.deviceId))
        assertEquals(auth, session.getAuthResponse())
        val profiles = ProfileManager(context)
        assertEquals(listOf(a.copy(avatarIndex = 3), b), profiles.profiles)
        assertEquals(b, profiles.getActiveProfile())

        // Deleting the active profile also clears activeProfileId.
        profiles.deleteProfile(b.id)
        assertEquals(listOf(a.copy(avatarIndex = 3)), ProfileManager(context).profiles)
        assertNull(ProfileManager(context).activeProfileId)
        session.clearSession()
        assertFalse(SessionManager(context).isLoggedIn())
    }

    /** {"data": …} in the panel protocol's encoding, by the stand-in's own encoder. */
    private fun encoded(json: String): String {
        // The encoder is private to the stubs, so it is reached by reflection. invoke with a null
        // receiver means encode is static.
        val encode = Class.forName("com.studio.gpcpro.stubs.MacEncoding")
            .getDeclaredMethod("encode", JsonElement::class.java).apply { isAccessible = true }
        return JsonObject().apply { addProperty("data", encode.invoke(null, JsonParser.parseString(json)) as String) }.toString()
    }
}
