/*
 * Runs the account flows end to end under Robolectric. Each test opens the real screens, types
 * into their views and taps their buttons. It then checks the screen started next and what
 * BackendServer recorded in its accounts, sessions, users and clientInfo maps. Before each test
 * the app is pointed at the server and the saved user is cleared, so no test inherits a login.
 * Helpers at the end open activities, read the latest toast, follow started intents, fetch issued
 * SMS codes and poll with waitFor.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.drawable.IdRes2;
import app.prefs.AccountPrefs;
import app.res.ViewIds;
import app.route.intents.PageRouter;
import cn.smssdk.SMSSDK;
import com.beltetix.common.database.entities.User;
import com.beltetix.cpp.home.MainActivity;
import com.beltetix.cpp.me.account.AccountBindActivity;
import com.beltetix.cpp.me.account.ForgetPasswordActivity;
import com.beltetix.cpp.me.account.LoginActivity;
import com.beltetix.cpp.me.account.ModifyPasswordActivity;
import com.beltetix.cpp.me.account.PhoneBindActivity;
import com.beltetix.cpp.me.account.RegisterActivity;
import com.beltetix.cpp.me.account.ResetPasswordActivity;
import com.beltetix.cpp.me.account.SecrecyActivity;
import com.beltetix.cpp.me.setting.SettingActivity;
import com.beltetix.cpp.widget.AccountView;
import com.beltetix.cpp.widget.PasswordView;

import java.io.IOException;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import start.StartRunner;
import start.Wait;
import stub.server.BackendServer;
import start.AppBackend;

/** The account jobs from the login and settings screens against the backend stand-in. */
@RunWith(StartRunner.class)
public class AccountJobsTest {

    /**
     * Shared across tests. Random phone numbers from newPhone keep each test's records apart in
     * its maps.
     */
    private BackendServer server;

    @Before
    public void pointAppAtBackend() throws IOException {
        // Pointed before any screen opens, so every request a test makes reaches this server.
        server = BackendServer.instance();
        AppBackend.point("api.weixin.qq.com");
        // Clearing the saved user makes each test start logged out, whatever the previous one
        // left.
        AccountPrefs.Companion.getInstance().clearUser();
    }

    @Test
    public void newUserRegistersWithSmsCodeAndReachesMain() {
        String phone = newPhone();
        // firstLogin(true) opens the login screen. Tapping its title starts the registration
        // screen, which next(login) returns.
        LoginActivity login = open(LoginActivity.class, PageRouter.AccountRoutes.INSTANCE.firstLogin(true).getIntent());
        login.findViewById(ViewIds.tv_title).performClick();
        RegisterActivity register = open(RegisterActivity.class, next(login));
        ((AccountView) register.findViewById(ViewIds.account)).setTextStr(phone);
        ((PasswordView) register.findViewById(ViewIds.password)).setTextStr("abc123");
        // requestCode drives the confirm dialog and reads back the code issued for this number, so
        // the form gets the real code.
        String code = requestCode(register, phone);
        ((EditText) register.findViewById(ViewIds.et_verify)).setText(code);
        register.findViewById(ViewIds.cb_terms).performClick();
        register.findViewById(ViewIds.tv_submit).performClick();
        // Registration ends asynchronously, so the test polls until the screen finishes rather
        // than asserting at once.
        waitFor(register::isFinishing);
        assertEquals("Register succeeded", toast());
        assertEquals(MainActivity.class.getName(), target(next(register)));
        // accounts maps phone to password, so this shows both that the account exists and that it
        // holds the typed password.
        assertEquals("abc123", server.accounts.get(phone));
        assertEquals(phone, AccountPrefs.Companion.getInstance().getUser().getPhone());
    }

    @Test
    public void loginShowsWhyItFailsThenOpensMain() {
        // The account is created on the server directly, skipping registration.
        String phone = newUser("abc123");
        LoginActivity login = open(LoginActivity.class, PageRouter.AccountRoutes.INSTANCE.firstLogin(true).getIntent());
        login.findViewById(ViewIds.cb_terms).performClick();
        // An empty password, an unknown phone, a wrong password and then the right one. Each
        // failure waits for its own toast, and the screen stays open for the next try with the
        // same views.
        fillLogin(login, phone, "");
        login.findViewById(ViewIds.tv_login).performClick();
        waitFor(() -> "Please enter the password".equals(toast()));
        fillLogin(login, newPhone(), "abc123");
        login.findViewById(ViewIds.tv_login).performClick();
        waitFor(() -> "User does not exist".equals(toast()));
        fillLogin(login, phone, "wrong1");
        login.findViewById(ViewIds.tv_login).performClick();
        waitFor(() -> "Account or password error".equals(toast()));
        fillLogin(login, phone, "abc123");
        login.findViewById(ViewIds.tv_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), target(next(login)));
        // The saved session must be one the server issued for this phone.
        assertEquals(phone, server.sessions.get(AccountPrefs.Companion.getInstance().getUser().getSession()));
        // The client info arrives after the screen finishes, so it is awaited before the version
        // is read.
        waitFor(() -> server.clientInfo.containsKey(phone));
        assertEquals("1.0.0", server.clientInfo.get(phone).get("appVersion").getAsString()); // the install reports its version
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        String phone = newUser("abc123");
        LoginActivity login = open(LoginActivity.class, PageRouter.AccountRoutes.INSTANCE.firstLogin(true).getIntent());
        login.findViewById(ViewIds.tv_forgot_password).performClick();
        // The forgot-password link starts this screen, which is opened with the started intent.
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, next(login));
        ((AccountView) forget.findViewById(ViewIds.account)).setTextStr(phone);
        ((EditText) forget.findViewById(ViewIds.et_verify)).setText(requestCode(forget, phone));
        forget.findViewById(ViewIds.tv_next_step).performClick();
        waitFor(forget::isFinishing);
        // Finishing the forget screen starts the reset screen.
        Intent reset = next(forget);
        assertEquals(ResetPasswordActivity.class.getName(), target(reset));
        ResetPasswordActivity resetPage = open(ResetPasswordActivity.class, reset);
        ((PasswordView) resetPage.findViewById(ViewIds.password)).setTextStr("new456");
        ((PasswordView) resetPage.findViewById(ViewIds.password_again)).setTextStr("new456");
        resetPage.findViewById(ViewIds.tv_confirm).performClick();
        waitFor(resetPage::isFinishing);
        assertEquals("new456", server.accounts.get(phone));
        assertNull("back on the login screen that is still open", next(resetPage));
        // This login screen's terms box has not been ticked in this test, so it is ticked before
        // logging in.
        login.findViewById(ViewIds.cb_terms).performClick();
        fillLogin(login, phone, "abc123");
        login.findViewById(ViewIds.tv_login).performClick();
        waitFor(() -> "Account or password error".equals(toast())); // the old password no longer opens the account
        fillLogin(login, phone, "new456");
        login.findViewById(ViewIds.tv_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), target(next(login)));
    }

    @Test
    public void forgottenPasswordOfUnknownPhoneSendsNoCode() {
        String phone = newPhone();
        // Opened directly with the phone-login route, without passing through the login screen.
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, PageRouter.AccountRoutes.INSTANCE.phoneLogin().getIntent());
        ((AccountView) forget.findViewById(ViewIds.account)).setTextStr(phone);
        // The looper is advanced a second because the code button ignores taps during its first
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        forget.findViewById(ViewIds.tv_get_verify).performClick();
        confirm(forget);
        waitFor(() -> "User no register no modify password".equals(toast()));
        // No code was recorded for this number, so the refusal came before any SMS was sent.
        assertNull(SMSSDK.getIssuedCode("86", phone));
    }

    @Test
    public void passwordIsChangedFromSettingsWithTheOldOne() {
        String phone = loggedIn("abc123");
        // settingsRow opens Settings, taps the password row and returns the intent it started.
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, settingsRow(ViewIds.div_password));
        ((PasswordView) modify.findViewById(ViewIds.origin_password)).setTextStr("nope12");
        ((PasswordView) modify.findViewById(ViewIds.password)).setTextStr("new456");
        ((PasswordView) modify.findViewById(ViewIds.password_again)).setTextStr("new456");
        modify.findViewById(ViewIds.tv_modify).performClick();
        waitFor(() -> "Wrong old password".equals(toast()));
        // A wrong old password keeps the screen open, so the same form can be retried.
        assertFalse(modify.isFinishing());
        ((PasswordView) modify.findViewById(ViewIds.origin_password)).setTextStr("abc123");
        modify.findViewById(ViewIds.tv_modify).performClick();
        waitFor(modify::isFinishing);
        assertEquals("new456", server.accounts.get(phone));
    }

    @Test
    public void logoutReturnsToLogin() {
        loggedIn("abc123");
        // Settings is opened by its action alone.
        SettingActivity settings = open(SettingActivity.class, new Intent("com.beltetix.cpp.action.APP_SETTING"));
        settings.findViewById(ViewIds.tv_logout).performClick();
        // Checked right after the tap without waiting, so logging out clears the saved user before
        // any reply.
        assertFalse(AccountPrefs.Companion.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), target(next(settings)));
    }

    @Test
    public void deletedAccountIsGoneAndLoginShows() {
        String phone = loggedIn("abc123");
        AccountBindActivity account = open(AccountBindActivity.class, settingsRow(ViewIds.div_account));
        ((ViewGroup) account.findViewById(ViewIds.tv_destroy)).getChildAt(0).performClick();
        confirm(account);
        // Deletion is confirmed in a dialog and answered later, so the test waits for the started
        // screen before checking the server.
        waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
        assertFalse(server.accounts.containsKey(phone));
        assertEquals(LoginActivity.class.getName(), target(next(account)));
        assertFalse(AccountPrefs.Companion.getInstance().isLoggedIn());
    }

    @Test
    @Config(qualifiers = "en-rCN") // the real-name row shows in mainland China only
    public void realNameIsVerifiedAndShown() {
        loggedIn("abc123");
        Intent route = settingsRow(ViewIds.div_secrecy);
        // The real-name screen opens from the settings row only when that row is shown.
        SecrecyActivity secrecy = open(SecrecyActivity.class, route);
        ((EditText) secrecy.findViewById(ViewIds.et_name)).setText("Li Lei");
        ((EditText) secrecy.findViewById(ViewIds.et_id_card)).setText("12345");
        secrecy.findViewById(ViewIds.cb_terms).performClick();
        secrecy.findViewById(ViewIds.tv_go_to_verified).performClick();
        waitFor(() -> "The name and the ID card number do not match".equals(toast()));
        ((EditText) secrecy.findViewById(ViewIds.et_id_card)).setText("11010519491231002X");
        secrecy.findViewById(ViewIds.tv_go_to_verified).performClick();
        // Success reveals the verified container on the same screen rather than finishing it.
        waitFor(() -> secrecy.findViewById(ViewIds.cl_already_container).getVisibility() == View.VISIBLE);
        assertEquals("Li Lei", ((TextView) secrecy.findViewById(ViewIds.tv_name)).getText().toString());
    }

    @Test
    public void expiredSessionLogsInAgainAndTheRequestCarriesOn() {
        String phone = loggedIn("abc123");
        String stale = AccountPrefs.Companion.getInstance().getUser().getSession();
        server.sessions.remove(stale); // the server forgets the session: its answers carry 629144
        // Changing the password makes a request that meets the dropped session.
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, settingsRow(ViewIds.div_password));
        ((PasswordView) modify.findViewById(ViewIds.origin_password)).setTextStr("abc123");
        ((PasswordView) modify.findViewById(ViewIds.password)).setTextStr("new456");
        ((PasswordView) modify.findViewById(ViewIds.password_again)).setTextStr("new456");
        modify.findViewById(ViewIds.tv_modify).performClick();
        waitFor(modify::isFinishing);
        assertEquals("new456", server.accounts.get(phone));
        // The change still went through, and the saved session was replaced by a new one the
        // server maps to the same phone.
        String renewed = AccountPrefs.Companion.getInstance().getUser().getSession();
        assertNotEquals(stale, renewed);
        assertEquals(phone, server.sessions.get(renewed));
    }

    @Test
    @Config(qualifiers = "en-rCN")
    public void sessionThatCannotBeRenewedSendsTheUserToLogin() {
        // The stored password and last credentials come from loggedIn, and the server's copy is
        // changed below.
        String phone = loggedIn("abc123");
        server.sessions.remove(AccountPrefs.Companion.getInstance().getUser().getSession());
        server.accounts.put(phone, "new456"); // changed on another phone: the saved password logs in no more
        open(SettingActivity.class, new Intent("com.beltetix.cpp.action.APP_SETTING")); // its real-name query gets 629144
        // The login screen is looked for on the application's shadow, where the start is recorded.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), target(app.getNextStartedActivity()));
        assertFalse(AccountPrefs.Companion.getInstance().isLoggedIn());
    }

    @Test
    public void wechatUserBindsAPhoneAndReachesMain() {
        // Random numbers keep the openid and phone unique across tests that share the server.
        String openid = "wx" + newPhone(), phone = newPhone();
        // Gives the sign-in app's package a launchable activity, which the tap then starts.
        installApp("com.tencent.mm");
        LoginActivity login = open(LoginActivity.class, PageRouter.AccountRoutes.INSTANCE.firstLogin(true).getIntent());
        login.findViewById(ViewIds.tv_third_party_wechat).performClick();
        assertEquals("com.tencent.mm", shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getPackageName());
        login.getWechatClient().onResp(server.wechatAuthorize(openid)); // the user allowed the app in WeChat
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent bindRoute = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(PhoneBindActivity.class.getName(), target(bindRoute));
        // A copy of the route intent opens the bind screen, so bindRoute stays unchanged for
        // receiveResult below.
        PhoneBindActivity bind = open(PhoneBindActivity.class, new Intent(bindRoute));
        ((AccountView) bind.findViewById(ViewIds.phone)).setTextStr(phone);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bind.findViewById(ViewIds.tv_get_verify).performClick();
        waitFor(() -> SMSSDK.getIssuedCode("86", phone) != null);
        String code = SMSSDK.getIssuedCode("86", phone);
        ((EditText) bind.findViewById(ViewIds.et_verify)).setText(code.equals("0000") ? "1111" : "0000");
        bind.findViewById(ViewIds.tv_bind).performClick();
        waitFor(() -> "验证码错误".equals(toast())); // a wrong code binds nothing
        // The user record has no phone after the wrong code.
        assertFalse(server.users.get(openid).has("phone"));
        ((EditText) bind.findViewById(ViewIds.et_verify)).setText(code);
        bind.findViewById(ViewIds.tv_bind).performClick();
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals(phone, server.users.get(openid).get("phone").getAsString());
        // Hands the bind result back to the login screen as the system would, after which login
        // starts main.
        shadowOf(login).receiveResult(bindRoute, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), target(next(login)));
        // The saved username is the openid from the sign-in, not the phone.
        assertEquals(openid, AccountPrefs.Companion.getInstance().getUser().getUsername());
    }

    @Test
    public void weiboUserWithAPhoneReachesMain() {
        String uid = newPhone(), phone = newPhone();
        // The user is created already holding a phone, so login goes to main without the bind
        // screen.
        server.users.put(uid, new com.google.gson.JsonObject());
        server.users.get(uid).addProperty("phone", phone); // bound on an earlier login
        installApp("com.sina.weibo");
        LoginActivity login = open(LoginActivity.class, PageRouter.AccountRoutes.INSTANCE.firstLogin(true).getIntent());
        login.findViewById(ViewIds.tv_third_party_weibo).performClick();
        Intent weibo = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.sina.weibo", weibo.getComponent().getPackageName());
        // The sign-in app's answer: a token the server issued for this uid, returned with
        // RESULT_OK.
        Intent allowed = new Intent().putExtra("access_token", server.weiboAuthorize(uid)).putExtra("uid", uid);
        shadowOf(login).receiveResult(weibo, Activity.RESULT_OK, allowed);
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), target(next(login)));
        assertEquals(phone, AccountPrefs.Companion.getInstance().getUser().getPhone());
    }

    @Test
    public void wechatCodeThatWasNotIssuedOrIsUsedAgainIsRefused() {
        // A real code is issued first but used only after a made-up one is refused.
        String code = server.wechatAuthorize("wx" + newPhone());
        LoginActivity login = open(LoginActivity.class, PageRouter.AccountRoutes.INSTANCE.firstLogin(true).getIntent());
        login.getWechatClient().onResp("forged-code");
        waitFor(() -> "登录失败".equals(toast()));
        login.getWechatClient().onResp(code);
        // The first use of the real code leads on to the bind screen.
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null); // the code is good once
        // The first refusal's toast is cleared, so the wait below passes only on a new failure
        // toast.
        ShadowToast.reset();
        login.getWechatClient().onResp(code);
        waitFor(() -> "登录失败".equals(toast()));
        // After the refused reuse the login screen is still open.
        assertFalse(login.isFinishing());
    }

    // ---- helpers ----

    /** Puts a launchable app on the phone (the sign-in services' apps). */
    private static void installApp(String pkg) {
        // A main activity is registered for the package under the package's own name.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN and LAUNCHER filter makes the package resolve to this activity.
        pm.addIntentFilterForActivity(main, launcher);
    }

    private String newUser(String password) {
        String phone = newPhone();
        server.addPhoneAccount(phone, password);
        return phone;
    }

    /** A user logged in the way the login screen leaves one. */
    private String loggedIn(String password) {
        String phone = newUser(password);
        AccountPrefs prefs = AccountPrefs.Companion.getInstance();
        // The saved User carries a session the server opened for this phone and password, without
        // going through the login screen.
        prefs.setUser(new User(phone, phone, "", server.openSession(phone, password), ""));
        // The last username and password are stored as well; the expired-session tests depend on
        // them.
        prefs.setLastUsername(phone);
        prefs.setLastPassword(password);
        prefs.setLoginFrom(1);
        return phone;
    }

    /** The intent that a Settings row starts. */
    private Intent settingsRow(int rowId) {
        SettingActivity settings = open(SettingActivity.class, new Intent("com.beltetix.cpp.action.APP_SETTING"));
        // Fails early with a clear message when the row is hidden, as the real-name row is outside
        // mainland China.
        assertEquals("the row is shown", View.VISIBLE, settings.findViewById(rowId).getVisibility());
        ((ViewGroup) settings.findViewById(rowId)).getChildAt(0).performClick();
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        return next(settings);
    }

    private static void fillLogin(Activity login, String account, String password) {
        ((AccountView) login.findViewById(ViewIds.account)).setTextStr(account);
        ((PasswordView) login.findViewById(ViewIds.password)).setTextStr(password);
    }

    /** Taps "get code", confirms the dialog and returns the code the SMS stand-in sent. */
    private String requestCode(Activity page, String phone) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the code button takes no taps in its first second
        page.findViewById(ViewIds.tv_get_verify).performClick();
        confirm(page);
        // Issued codes are looked up by country code 86 and phone, and appear once the SMS request
        // has been handled.
        waitFor(() -> SMSSDK.getIssuedCode("86", phone) != null);
        return SMSSDK.getIssuedCode("86", phone);
    }

    private static void confirm(Activity page) {
        // Runs pending main-thread work so the dialog exists before its confirm button is looked
        // up in the decor view.
        shadowOf(Looper.getMainLooper()).idle();
        View ok = page.getWindow().getDecorView().findViewById(IdRes2.tv_confirm);
        assertNotNull("confirm dialog shown", ok);
        ok.performClick();
    }

    /** The text of the toast shown last. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Reads the message view of the last toast; null when none has been shown.
        return t == null ? null : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so views are laid out and take
        // clicks at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity from) {
        // Idles the looper so a start posted by a click is recorded. getNextStartedActivity
        // consumes it, so the next call returns the following start or null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        assertNotNull("a screen was started", intent);
        // An explicit intent gives its class. An action-only intent is resolved through the
        // package manager, and the action itself is returned when nothing matches.
        if (intent.getComponent() != null) return intent.getComponent().getClassName();
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? intent.getAction() : info.activityInfo.name;
    }

    private static String newPhone() {
        // Always 11 digits: 139 plus eight zero-padded digits, so 42 becomes 13900000042.
        return "139" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    /** The shared wait; a failure tells the last toast and the server's last requests. */
    private void waitFor(BooleanSupplier done) {
        // Only the last six log entries go into the message. Math.max keeps the start at 0 when
        // the log is shorter.
        Wait.waitFor(() -> "done in time; toast " + toast() + "; server saw " + server.log.subList(Math.max(0, server.log.size() - 6), server.log.size()), done);
    }
}
