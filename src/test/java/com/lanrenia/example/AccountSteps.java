package com.lanrenia.example;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lanrenia.sdk.net.OkHttpUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Steps the account tests share: a started game with a registered account, and what a page shows. */
final class AccountSteps {

    private AccountSteps() {
    }

    /** Starts the game, allows the notice, registers the given account through the SDK's screens and enters. */
    static GameActivity registered(ExampleGame device, String name, String password) {
        GameActivity game = device.launch();
        device.step("click OK");
        device.step("login");
        device.step("type sdk7477_login_account_account " + name);
        device.step("type sdk7477_login_account_psd " + password);
        device.step("click cb_protocol");
        device.step("click sdk7477_login_account_register");
        device.step("click sdk7477_save_account_enter");
        return game;
    }

    static String text(ExampleGame device, String id) {
        return String.valueOf(((TextView) device.find(id)).getText());
    }

    /** The address the top screen's web view loaded last. */
    static String webUrl(ExampleGame device) {
        WebView web = webView(device.top().getWindow().getDecorView());
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the game and asks for a code for this phone on the phone-login screen, agreement ticked. */
    static GameActivity phoneScreen(ExampleGame device, String phone) {
        GameActivity game = device.launch();
        device.step("click OK");
        device.step("login");
        device.step("click ll_switch_phone_login");
        device.step("type sdk7477_login_phone_phone " + phone);
        device.step("click sdk7477_login_phone_get_code");
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        device.step("click phone_login_cb");
        return game;
    }

    /** From now on, a copy of what is printed: the stand-in server prints the SMS it sends. */
    static ByteArrayOutputStream console() {
        final PrintStream out = System.out;
        final ByteArrayOutputStream copy = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                copy.write(b);
            }
        }, true));
        return copy;
    }

    static String textedCode(ByteArrayOutputStream console, String phone) {
        Matcher m = Pattern.compile("SMS\\] to " + phone + ": code (\\d+)").matcher(console.toString());
        assertTrue(console.toString(), m.find());
        return m.group(1);
    }

    /** The server answers the next request to this address (its path's end) with a failure and this message. */
    static void serverFailsOnce(final String path, final String message) throws Exception {
        final AtomicBoolean failed = new AtomicBoolean();
        Field field = OkHttpUtil.class.getDeclaredField("okHttpClient");
        field.setAccessible(true);
        field.set(null, OkHttpUtil.getOkHttpClient(RuntimeEnvironment.getApplication()).newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        if (!chain.request().url().encodedPath().endsWith(path) || failed.getAndSet(true)) {
                            return chain.proceed(chain.request());
                        }
                        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                                .code(200).message("OK").body(ResponseBody.create(MediaType.parse("application/json"),
                                        "{\"code\":0,\"msg\":\"" + message + "\"}")).build();
                    }
                }).build());
    }
}
