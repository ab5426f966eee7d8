/*
 * Drives the app's Retrofit service against the backend replacement that BackendRule starts anew
 * for every test, so each test begins with no accounts. It checks what sign-up, sign-in, plans and
 * profile calls return, and how ApiErrors turns failed responses into messages, some of them taken
 * from a response built locally.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quadevan.dev.rest.services.SlyPhoneWebService;
import com.quadevan.dev.user.model.Plan;
import com.quadevan.dev.user.model.UserProfile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import errors.ApiErrors;
import retrofit2.Response;
import testing.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private SlyPhoneWebService service;

    @Before
    public void setUp() {
        // JUnit runs the rule's before step ahead of this method, so the ApiClient is built after
        // the base URL setting already names the running server.
        service = new ApiClient().service;
    }

    @Test
    public void signUpThenSignInGivesATokenForTheUsersData() throws Exception {
        Response<UserProfile> signUp = service.userSignup(new UserProfile("Jane", "Doe", "jane@example.com", "secret1")).execute();
        assertTrue(signUp.isSuccessful());
        // A sign-up answer carries no token; only the sign-in below hands one out, which is why
        // the token is read from that second response.
        assertNull(signUp.body().getToken());

        UserProfile signedIn = service.userSignin(new UserProfile("jane@example.com", "secret1")).execute().body();
        // The service methods take the whole Authorization header value, so the token goes out
        // prefixed with "Token ".
        String auth = "Token " + signedIn.getToken();

        List<Plan> plans = service.fetchPlans(auth).execute().body();
        // The two plans, their names and intervals come from the server's seed data, not from
        // anything this test sends.
        assertEquals(2, plans.size());
        assertEquals("Monthly Plan", plans.get(0).getPlan_name());
        assertEquals("year", plans.get(1).getPlan_interval());

        UserProfile profile = service.profileForUser(auth).execute().body();
        assertEquals("Jane", profile.getFirstName());
        assertEquals("Doe", profile.getLastName());
        assertEquals("jane@example.com", profile.getEmail());
        // A newly created account is not yet verified.
        assertFalse(profile.getIs_verified());
    }

    @Test
    public void failedCallsCarryTheBackendsMessage() throws Exception {
        // Registers the email first, so the next sign-up with the same email is refused whatever
        // its other fields hold.
        service.userSignup(new UserProfile("Jane", "Doe", "jane@example.com", "secret1")).execute();

        Response<UserProfile> taken = service.userSignup(new UserProfile("Jo", "Doe", "jane@example.com", "other")).execute();
        assertEquals("A user with that email already exists.", ApiErrors.parseError(taken).message);

        Response<UserProfile> wrong = service.userSignin(new UserProfile("jane@example.com", "nope")).execute();
        assertEquals(400, wrong.code());
        assertEquals("Unable to log in with provided credentials.", ApiErrors.parseError(wrong).message);
        // parseError also keeps the error it parsed as the shared instance, so getInstance gives
        // the sign-in failure just parsed; the next parseError call replaces it, which makes the
        // order of these lines matter.
        assertEquals("Unable to log in with provided credentials.", ApiErrors.getInstance().message);

        // An empty token after the prefix matches no account, so the call is refused with 401
        // before any signed-in route runs.
        Response<UserProfile> anonymous = service.profileForUser("Token ").execute();
        assertEquals(401, anonymous.code());
        assertEquals("Invalid token.", ApiErrors.parseError(anonymous).message);
    }

    @Test
    public void unreadableErrorBodyGivesTheDefaultMessage() throws Exception {
        // Built locally, without the server: a 500 whose body is HTML rather than the JSON error
        // object, with a null media type.
        Response<UserProfile> response = Response.error(500, okhttp3.ResponseBody.create(null, "<html>oops</html>"));
        // A body that can't be read as an error makes parseError fall back to the message of
        // defaultError.
        assertEquals(ApiErrors.defaultError().message, ApiErrors.parseError(response).message);
    }
}
