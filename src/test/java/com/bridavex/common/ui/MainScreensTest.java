/*
 * Each test starts MainActivity through start(), which installs a dispatcher that answers every
 * request from a table of fragments and records each call. Tests put their answers in the table
 * before start(), then check results through called() and the on-screen views. They wait with
 * until() or see(), which also advance the main looper's clock. Balances are stored in hundredths
 * and shown in whole coins, so signIn(5000) shows a balance beginning with 50.
 */
package com.bridavex.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bridavex.common.AppTestCase;
import com.bridavex.common.R;
import com.bridavex.common.events.LongWrapper;
import com.bridavex.common.models.LoginData;
import com.bridavex.common.models.UserProfile;
import com.bridavex.common.ui.activity.LoginActivity;
import com.bridavex.common.ui.activity.MainActivity;
import com.bridavex.common.ui.fragment.AccountFragment;
import com.bridavex.common.ui.fragment.ChestsFragment;
import com.bridavex.common.ui.fragment.FaqFragment;
import com.bridavex.common.ui.fragment.InventoryFragment;
import com.bridavex.common.ui.fragment.InviteFragment;
import com.bridavex.common.ui.fragment.SupportFragment;
import com.bridavex.common.util.EventBusHelper;
import com.bridavex.common.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and the screens its menu opens, on MainActivity against a MockWebServer that answers by path. */
public class MainScreensTest extends AppTestCase {
    /**
     * Maps a fragment of the path-plus-body string to the JSON returned for it; concurrent because
     * the server's dispatcher thread reads it while tests add to it.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Every request as its path, a space and its body, in arrival order.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Kept so that tests can drive the focus and lifecycle of the started screen.
     */
    private ActivityController<MainActivity> controller;

    @Test
    public void mainShowsBalanceNewsJackpotNoticeUpdateAndEventDialogs() throws Exception {
        // 5000 hundredths gives a balance text beginning with 50.
        signIn(5000);
        LoginData.getInstance().hasFreeLotteryAttempt = true;
        LoginData.getInstance().currentClientVersion = 2;
        // Keys are query fragments: the non-jackpot list fills the two news pages, and the jackpot
        // list supplies the jackpot name shown.
        answers.put("jackpot_only=false", "{\"data\":[{\"prizeItemName\":\"Knife\"},{\"prizeItemName\":\"Gloves\"}]}");
        answers.put("jackpot_only=true", "{\"data\":[{\"prizeItemName\":\"Dragon Lore\"}]}");
        MainActivity a = start();
        assertTrue(balance(a).startsWith("50 "));
        // A LongWrapper on the bus replaces the shown balance: 7000 becomes 70.
        EventBusHelper.post(new LongWrapper(7000));
        assertTrue(balance(a).startsWith("70 "));
        ViewPager pager = (ViewPager) a.findViewById(R.id.news_view_pager);
        until(() -> pager.getAdapter() != null && shows(a, "Dragon Lore"));
        assertEquals(2, pager.getAdapter().getCount());
        // These notices follow the free-attempt flag and client version set on LoginData before
        // start.
        assertTrue(shows(a, "You have a free chest!"));
        assertTrue(shows(a, "A new version of the app is available"));

        controller.windowFocusChanged(true);
        // The next profile fetch returns a balance of 6000 and an event of type 4, which the
        // resumed screen turns into the welcome dialog.
        answers.put("/profile", "{\"user\":{\"id\":\"1001\",\"balance\":6000},\"events\":[{\"type\":4}]}");
        // Pausing and resuming triggers that refetch.
        controller.pause().resume();
        until(() -> balance(a).startsWith("60 ") && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Welcome! You got 20 coins for your first sign-in.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A second main screen that has no options menu yet gets the event too.
        ActivityController<MainActivity> menuless = Robolectric.buildActivity(MainActivity.class).create().start();
        EventBusHelper.post(new LongWrapper(8000));
        // Destroyed only after the post, so both screens receive it.
        menuless.stop().destroy();
        assertTrue(balance(a).startsWith("80 "));
        // A subscriber exception would be logged under the EventBus tag with a throwable; none may
        // be.
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().allMatch(log -> log.throwable == null));
    }

    @Test
    public void menuOpensEachScreenAndOfferwallIsHiddenWithoutSdkKey() throws Exception {
        signIn(5000);
        MainActivity a = start();
        // Without an offers provider in LoginData, the offerwall item is gone.
        assertEquals(View.GONE, a.findViewById(R.id.offerwall_menu_item).getVisibility());
        // Menu items and the fragments they open are paired by index.
        int[] items = {R.id.chest_menu_item, R.id.warehouse_menu_item, R.id.invite_menu_item,
                R.id.account_menu_item, R.id.support_menu_item, R.id.faq_menu_item};
        Class<?>[] screens = {ChestsFragment.class, InventoryFragment.class, InviteFragment.class,
                AccountFragment.class, SupportFragment.class, FaqFragment.class};
        for (int i = 0; i < items.length; i++) {
            click(a, items[i]);
            assertSame(screens[i], top(a).getClass());
            // Pops back to the main screen before the next item is tapped.
            a.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void offerwallEnabledWhenTapjoyContentReadyAndClickShowsOffers() throws Exception {
        signIn(5000);
        // A provider with an sdkKey in its settings makes the offerwall item visible and enabled.
        LoginData.getInstance().offersProvider = "tapjoy";
        LoginData.getInstance().providers = Collections.singletonMap("tapjoy", Collections.singletonMap("sdkKey", "key-1"));
        MainActivity a = start();
        View offerwall = a.findViewById(R.id.offerwall_menu_item);
        assertTrue(offerwall.isShown() && offerwall.isEnabled());
        // Full alpha: the item is not dimmed.
        assertEquals(1f, offerwall.getAlpha(), 0f);
        click(offerwall);
        // Showing uses the content up: the chests screen's offers button, handed the same manager, is off.
        click(a, R.id.chest_menu_item);
        assertTrue(a.findViewById(R.id.offers_button).isShown());
        assertFalse(a.findViewById(R.id.offers_button).isEnabled());
    }

    @Test
    public void chestsListGamesOpenOneShowsPrizeBalanceAndNewInfoThenLotteryError() throws Exception {
        signIn(5000);
        // Two games, only the first with canAttempt and lotteryAvailable; both get a row.
        answers.put("lottery/info", "{\"info\":{\"730\":{\"appId\":\"730\",\"name\":\"CS\",\"canAttempt\":true,"
                + "\"lotteryAvailable\":true},\"570\":{\"appId\":\"570\",\"name\":\"Dota\"}}}");
        // The attempt answer carries the prize, a new balance of 4000 and info listing only the
        // first game, so the prize dialog opens, the balance reads 40 and one row remains.
        answers.put("lottery/attempt", "{\"item\":{\"marketName\":\"AWP\"},\"userBalance\":4000,\"info\":{\"info\":"
                + "{\"730\":{\"appId\":\"730\",\"name\":\"CS\",\"canAttempt\":true,\"lotteryAvailable\":true}}}}");
        MainActivity a = start();
        click(a, R.id.chest_menu_item);
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.chests_container);
        until(() -> rows.getChildCount() == 2 && shows(a, "Dota"));
        click(rows.getChildAt(0).findViewById(R.id.chest_open_button));
        until(() -> ShadowDialog.getLatestDialog() != null);
        // The attempt names the tapped game's appId.
        assertTrue(called("/lottery/attempt?appId=730&"));
        assertEquals("AWP", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.prize_name_text_view));
        assertTrue(balance(a).startsWith("40 "));
        assertEquals(1, rows.getChildCount());

        // A refusal now comes back with its own message.
        answers.put("lottery/attempt", "{\"exception\":{\"type\":\"LOTTERY_CANNOT_ATTEMPT\",\"message\":\"No attempts left\"}}");
        click(rows.getChildAt(0).findViewById(R.id.chest_open_button));
        see(a, "No attempts left");
        // Five more seconds of clock still leave the message on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(shows(a, "No attempts left"));
    }

    @Test
    public void inventorySelectWithdrawDisenchantRefreshPictureAndAccount() throws Exception {
        signIn(5000);
        // Two withdrawable items in a 50-slot inventory with 48 slots free; item() supplies each
        // row's name, state and erase payment.
        answers.put("/inventory", "{\"inventoryCapacity\":50,\"freeInventorySlots\":48,\"data\":[" + item(1, "IN_USER_INVENTORY", 250)
                + "," + item(2, "IN_USER_INVENTORY", 100) + "]}");
        // Withdrawing returns item 1 in a trade offer with a transferExpireTime added.
        answers.put("/withdraw", "{\"data\":[" + item(1, "IN_TRADE_OFFER", 250).replace("\"receivedTime\":0",
                "\"receivedTime\":0,\"transferExpireTime\":4102444800000") + "]}");
        // Disenchanting returns a balance of 7000 and 49 free slots, hence 70 and 1 of 50 slots
        // used below.
        answers.put("/erase", "{\"userBalance\":7000,\"inventoryCapacity\":50,\"freeInventorySlots\":49,\"data\":["
                + item(1, "TRANSFER_REQUESTED", 250) + "]}");
        MainActivity a = start();
        RecyclerView list = openInventory(a);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(shows(a, "Knife 2"));
        // Tapping a row selects its item; withdraw then sends just that id.
        click(list.getChildAt(0));
        click(a, R.id.withdraw_button);
        see(a, "Withdrawal requested");
        assertTrue(called("/steam-trade/withdraw?id_token=session-1 {\"ids\":[1]}"));
        assertTrue(text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.text_view).startsWith("Withdrawn items"));
        // The row rebound to the item now in a trade offer shows its countdown.
        assertTrue(list.getChildAt(0).findViewById(R.id.expire_date_text_view).isShown());

        // Select all flips the button to Deselect all, yet the erase call below sends only id 2,
        // so the item now in a trade offer is left out of the selection.
        click(a, R.id.selected_all_button);
        assertTrue(shows(a, "Deselect all"));
        click(a, R.id.disenchant_button);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Item 2 pays 100 hundredths, shown as 1 coin.
        assertEquals("Disenchant the selected items for 1 coins?", text(confirm.getWindow().getDecorView(), android.R.id.message));
        click(((android.support.v7.app.AlertDialog) confirm).getButton(Dialog.BUTTON_POSITIVE));
        until(() -> balance(a).startsWith("70 "));
        assertTrue(called("/steam-trade/erase?id_token=session-1 {\"ids\":[2]}"));
        assertTrue(shows(a, "1 of 50 slots used"));

        // The refresh listener is private, so it is fetched by reflection and invoked as a swipe
        // would invoke it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(R.id.swipe_to_refresh_layout))).onRefresh();
        until(() -> list.getAdapter().getItemCount() == 2);
        // One inventory request at start and one for the refresh.
        assertEquals(2, calls.stream().filter(c -> c.startsWith("/steam-trade/inventory")).count());

        click(list.getChildAt(0).findViewById(R.id.loot_image_view));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.photo_image_view).isShown());
        // The photo dialog loads the large icon from the server; the trailing space marks an empty
        // body.
        until(() -> called("/big1.png "));
        click(a, R.id.go_to_account_button);
        assertSame(AccountFragment.class, top(a).getClass());
    }

    /**
     * A tall screen, so that all five rows are laid out as children of the list.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void inventoryRulesForSelectWithdrawAndDisenchant() throws Exception {
        signIn(5000);
        // Items: lost, withdrawable worth 249, a game code, transferred and transfer requested;
        // the last three are rows 2 to 4.
        answers.put("/inventory", "{\"data\":[" + item(1, "LOST", 150) + "," + item(2, "IN_USER_INVENTORY", 249) + ","
                + item(3, "IN_USER_INVENTORY", 0).replace("STEAM_ITEM", "G2A_CODE") + "," + item(4, "TRANSFERRED", 0)
                + "," + item(5, "TRANSFER_REQUESTED", 0) + "]}");
        MainActivity a = start();
        RecyclerView list = openInventory(a);
        String[] refusals = {"Game codes cannot be withdrawn", "This item has already been transferred", "This item is being transferred"};
        for (int i = 0; i < 3; i++) {
            // Tapping each of those rows refuses with its own message instead of selecting the
            // item.
            click(list.getChildAt(i + 2));
            see(a, refusals[i]);
        }
        click(a, R.id.disenchant_button);
        see(a, "Select at least one item");
        assertNull(ShadowDialog.getLatestDialog());

        // Selecting rows 0 and 1 adds 150 and 249 hundredths to 399, shown as 3 coins.
        click(list.getChildAt(0));
        click(list.getChildAt(1));
        assertTrue(((TextView) a.findViewById(R.id.disenchant_button)).getText().toString().startsWith("Disenchant for 3 "));
        click(a, R.id.disenchant_button);
        assertEquals("Disenchant the selected items for 3 coins?", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        ShadowDialog.getLatestDialog().dismiss();
        // The lost item in the selection blocks withdrawal.
        click(a, R.id.withdraw_button);
        see(a, "Lost items can only be disenchanted");

        // The second tap deselects everything again.
        click(a, R.id.selected_all_button);
        click(a, R.id.selected_all_button);
        click(a, R.id.withdraw_button);
        see(a, "Select at least one item");
        // Neither refusal reached the server.
        assertFalse(called("/withdraw"));
    }

    @Test
    public void accountShowsNameSavesTradeUrlReportsDuplicateOpensFaqAndLogsOut() throws Exception {
        signIn(5000);
        Prefs.putString("google_name", "Ann Lee");
        Prefs.putString("login_type", "google");
        // The login answer echoes the trade link as gameName, which the stored profile is expected
        // to take.
        answers.put("/login", "{\"user\":{\"id\":\"1001\",\"balance\":5000,\"gameName\":\"trade-link-1\"}}");
        MainActivity a = start();
        click(a, R.id.account_menu_item);
        assertEquals("Ann Lee", text(a.getWindow().getDecorView(), R.id.name_text_view));
        ((EditText) a.findViewById(R.id.trade_url_edit_text)).setText("trade-link-1");
        click(a, R.id.save_button);
        see(a, "Trade link saved");
        // The confirmation is still shown after five more seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(shows(a, "Trade link saved"));
        // The link goes out as gname with the session token, followed by a JSON body.
        assertTrue(called("/steam-trade/login?gname=trade-link-1&id_token=session-1 {"));
        assertEquals("trade-link-1", UserProfile.getInstance().gameName);

        // ACCOUNT_LIMIT on save is shown as the link already belonging to another account.
        answers.put("/login", "{\"exception\":{\"type\":\"ACCOUNT_LIMIT\",\"message\":\"limit\"}}");
        click(a, R.id.save_button);
        see(a, "This trade link is already used by another account");

        click(a, R.id.faq_button);
        assertSame(FaqFragment.class, top(a).getClass());
        a.getSupportFragmentManager().popBackStackImmediate();
        // Logout opens LoginActivity, finishes main and clears the stored login type.
        click(a, R.id.logout_button);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertNull(Prefs.getString("login_type"));
    }

    @Test
    public void inviteShowsUserIdAndGainedRefCopiesAndShares() throws Exception {
        signIn(5000);
        MainActivity a = start();
        click(a, R.id.invite_menu_item);
        // The referral code shown is the user id; the earned amount comes from gainedRef 20.
        assertEquals("1001", text(a.getWindow().getDecorView(), R.id.refcode_text_view));
        assertEquals("Earned from referrals: 20", text(a.getWindow().getDecorView(), R.id.gained_ref_text_view));
        click(a, R.id.copy_button);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(a, R.id.share_button);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the code.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" 1001"));
    }

    /**
     * Installs the dispatcher and starts MainActivity; the default profile answer is added only
     * when the test set none of its own.
     */
    private MainActivity start() {
        answers.putIfAbsent("/profile", "{\"gainedRef\":\"20\",\"user\":{\"id\":\"1001\",\"userId\":\"1001\",\"balance\":5000}}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String call = request.getPath() + " " + request.getBody().readUtf8();
                calls.add(call);
                // The first key contained in the call wins; ConcurrentHashMap iteration order is
                // unspecified, so no two keys may match the same call.
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (call.contains(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                // Anything unmatched gets an empty object.
                return new MockResponse().setBody("{}");
            }
        });
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * JSON for one steam item named Knife plus its id, whose large icon is served by this server
     * at /big followed by the id and .png.
     */
    private String item(int id, String state, int erasePayment) {
        return "{\"id\":" + id + ",\"type\":\"STEAM_ITEM\",\"state\":\"" + state + "\",\"marketName\":\"Knife " + id
                + "\",\"erasePayment\":" + erasePayment + ",\"receivedTime\":0,\"iconLargeUrl\":\"" + server.url("/big" + id + ".png") + "\"}";
    }

    private RecyclerView openInventory(MainActivity a) throws Exception {
        click(a, R.id.warehouse_menu_item);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.inventory_recycler_view);
        // Waits until the adapter is set and every item has a laid-out row.
        until(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /**
     * True when any recorded call contains the fragment, path and body included.
     */
    private boolean called(String part) {
        return calls.stream().anyMatch(c -> c.contains(part));
    }

    /**
     * Callers compare only the start of this text, such as 50 followed by a space for 5000
     * hundredths.
     */
    private static String balance(Activity a) {
        return text(a.getWindow().getDecorView(), 100);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Fragment top(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Idles after each click: ButterKnife takes further clicks only once its re-enable runnable ran. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search for a shown TextView whose whole text equals the given one.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Snackbars follow one another through their animations, so the clock moves on while waiting. */
    private static void see(Activity a, String text) throws Exception {
        until(() -> shows(a, text));
    }

    /**
     * Each poll also moves the clock by 50 ms, so waitFor's 500 polls span about 25 s of
     * main-looper time.
     */
    private static void until(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }
}
