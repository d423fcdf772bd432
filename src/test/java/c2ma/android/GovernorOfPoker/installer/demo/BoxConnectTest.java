package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;

import android.content.Context;

import c2ma.android.stubs.CommunityServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BoxConnect, the community client, against the CommunityServer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BoxConnectTest {
    private CommunityServer server;

    /** The string resource "property.<key>" that J2MEProxy.getProperty answers for the key. */
    private static String property(String key) {
        // Reads the same "property.<key>" resources the app reads.
        Context c = RuntimeEnvironment.getApplication();
        return c.getString(c.getResources().getIdentifier("property." + key, "string", c.getPackageName()));
    }

    @Before
    public void setUp() throws Exception {
        BoxConnect.CommClientInit(property("appId"), property("carrierId"), property("localeId"), property("communityServer"));
        // Each test begins without a user id from an earlier test.
        BoxConnect.CommClientUserId = "NEW";
        server = CommunityServer.start(property("communityServer"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void newUser(String nickname) {
        // Each call makes a distinct user: the id is reset to "NEW", then replaced by the one the
        // server gives.
        BoxConnect.CommClientUserId = "NEW";
        BoxConnect.CommClientUserId = new BoxConnectASyncConnection(BoxConnect.COMCLIENT_GET_NEW_USER_ID).getServerResponse()[0];
        // The nickname is set for the user just made.
        BoxConnect.getServerResponse(BoxConnect.COMCLIENT_SET_NICKNAME, nickname);
    }

    @Test
    public void aNewUserGetsAnId() {
        newUser("Doc Holliday");
        assertEquals(BoxConnect.SERVER_CONNECT_OK, BoxConnect.CommClientConnectStatus);
        // Server ids are 32 characters long.
        assertEquals(32, BoxConnect.CommClientUserId.length());
        assertArrayEquals(new String[] { "Doc Holliday" }, BoxConnect.getServerResponse(BoxConnect.COMCLIENT_GET_NICKNAME));
    }

    @Test
    public void anAddedScoreIsRanked() {
        newUser("Ann");
        BoxConnect.getServerResponse(BoxConnect.COMCLIENT_ADD_USER_SCORE, "500");
        newUser("Bob");
        // The reply gives the score and its rank: Bob's 900 ranks first, above Ann's 500.
        String[] added = BoxConnect.splitFields(BoxConnect.getServerResponse(BoxConnect.COMCLIENT_ADD_USER_SCORE, "900")[0]);
        assertArrayEquals(new String[] { "900", "1" }, added);

        // Each row reads rank, nickname, score, best first.
        String[] table = BoxConnect.getServerResponse(BoxConnect.COMCLIENT_APPLICATION_DAILY_RANK);
        assertArrayEquals(new String[] { "1", "Bob", "900" }, BoxConnect.splitFields(table[0]));
        assertArrayEquals(new String[] { "2", "Ann", "500" }, BoxConnect.splitFields(table[1]));
    }

    @Test
    public void aNicknameWithAnUnderscoreAndADigitComesBackWhole() {
        newUser("Ann_2bbcd");
        assertArrayEquals(new String[] { "Ann_2bbcd" }, BoxConnect.getServerResponse(BoxConnect.COMCLIENT_GET_NICKNAME));
    }

    @Test
    public void aServerThatIsDownIsReportedAsAFailure() {
        // tearDown stops the server again afterwards.
        server.stop();
        // A failed request returns null and sets the status to SERVER_CONNECT_FAIL.
        assertNull(BoxConnect.getServerResponse(BoxConnect.COMCLIENT_GET_NEW_USER_ID));
        assertEquals(BoxConnect.SERVER_CONNECT_FAIL, BoxConnect.CommClientConnectStatus);
    }
}
