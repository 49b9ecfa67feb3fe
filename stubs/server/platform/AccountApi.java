// Stand-in for the tracker platform's account endpoints: sign-up, the e-mail code, password reset,
// and the terms page.
package platform;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * New accounts and password resets, each confirmed by a code the platform "mails": the code is
 * kept in {@link #emailCodes}, where a run reads it as a user would read the mail.
 */
public final class AccountApi {
    /** The code last sent to each e-mail address. */
    public static final Map<String, String> emailCodes = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void install(PlatformServer server) {
        server.handlers.put("api/userEmailValidate.json", exchange -> {
            emailCodes.put(exchange.fields.get("userEmail"), String.format("%06d", RANDOM.nextInt(1000000)));
            return new JsonObject();
        });
        server.handlers.put("api/registerUser.json", exchange -> {
            Map<String, String> f = exchange.fields;
            checkCode(f.get("userEmail"), f.get("emailCodes"));
            checkPasswords(f.get("password"), f.get("repassword"));
            int userId = 1;
            for (JsonObject account : server.accounts) {
                if (account.get("userName").getAsString().equals(f.get("userName"))) {
                    throw new PlatformServer.ApiException(PlatformServer.ERROR, "user name taken");
                }
                userId = Math.max(userId, account.get("userId").getAsInt() + 1);
            }
            JsonObject account = new JsonObject();
            account.addProperty("userId", userId);
            account.addProperty("userName", f.get("userName"));
            account.addProperty("userEmail", f.get("userEmail"));
            account.addProperty("password", f.get("password"));
            // every account has its avatar's place on the platform, uploaded or not
            account.addProperty("iconPath", "images/user_" + userId + ".png");
            server.accounts.add(account);
            return new JsonObject();
        });
        server.handlers.put("api/resetPassword.json", exchange -> {
            Map<String, String> f = exchange.fields;
            checkCode(f.get("userEmail"), f.get("emailCodes"));
            checkPasswords(f.get("newPassword"), f.get("newPassword2"));
            for (JsonObject account : server.accounts) {
                if (f.get("userEmail").equals(account.get("userEmail").getAsString())) {
                    account.addProperty("password", f.get("newPassword"));
                    return new JsonObject();
                }
            }
            throw new PlatformServer.ApiException(PlatformServer.ERROR, "no account with this e-mail");
        });
        server.pages.put("web/serviceTerms.jsp", "<html><head><title>Terms of service</title></head>"
                + "<body><h1>Terms of service</h1><p>The tracker platform keeps your trackers' positions "
                + "for your account only.</p></body></html>");
    }

    private static void checkCode(String email, String code) throws PlatformServer.ApiException {
        if (code == null || !code.equals(emailCodes.get(email))) {
            throw new PlatformServer.ApiException(PlatformServer.ERROR, "wrong verification code");
        }
    }

    private static void checkPasswords(String password, String again) throws PlatformServer.ApiException {
        if (password == null || !password.equals(again)) {
            throw new PlatformServer.ApiException(PlatformServer.ERROR, "the passwords differ");
        }
    }
}
