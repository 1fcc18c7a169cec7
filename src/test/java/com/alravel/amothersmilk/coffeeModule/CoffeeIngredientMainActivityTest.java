/*
 * Drives CoffeeIngredientMainActivity under Robolectric against a local ShopServer reached over
 * HTTPS through a proxy. launch sets the static ids in SharePref, builds the screen with the
 * drink's extras and runs the main looper until the shop has answered and the progress dialog has
 * closed. Helpers gather the visible texts of the rv_main list, tap an option's cell and read its
 * radio image and the footer button. With these, each test checks titles, prices, the running
 * total and the cart items the shop records for a named customer.
 */
package com.alravel.amothersmilk.coffeeModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.alravel.amothersmilk.R;
import com.alravel.amothersmilk.activity.auth.LoginActivity;
import com.alravel.amothersmilk.cart.AddtocartActivity;
import com.alravel.amothersmilk.comman.SharePref;
import com.alravel.amothersmilk.model.UserInfo;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CoffeeIngredientMainActivityTest {

    /**
     * Created on the first test and then kept, because the system properties that send HTTPS to it
     * are set only at that moment.
     */
    static ShopServer shop;

    /** Started in a test, not before the class, so that the shop's TLS uses the provider Robolectric installs for the app. */
    @Before
    public void startShop() throws Exception {
        // Later tests skip this block, so every test in the run talks to the same shop.
        if (shop == null) {
            shop = new ShopServer("shop.example");
            // Each HTTPS connection of the app goes through this loopback proxy, so the shop's
            // host name needs no DNS; ShopServer answers the CONNECT and then speaks TLS itself.
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(shop.port()));
            // Default TLS trust comes from a store holding the shop's certificate, written with
            // the same password set on the next line.
            System.setProperty("javax.net.ssl.trustStore", shop.trustStore("changeit"));
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
    }

    /**
     * The ids travel through static SharePref fields, not the intent, so they must be set before
     * the activity is built. The extras describe the drink, with a base price of "2.5". setup()
     * takes the activity to resumed, and waitForShop then lets the shop's answer reach the screen
     * before the controller is returned.
     */
    static ActivityController<CoffeeIngredientMainActivity> launch(String providerId, String serviceId, String name) {
        SharePref.getProviderId = providerId;
        SharePref.PrimeryServiceIdIntent = serviceId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoffeeIngredientMainActivity.class)
                .putExtra("SERVICE_NAME", name).putExtra("SERVICE_PRICE", "2.5").putExtra("SERVICE_IMAGE", "latte.png")
                .putExtra("SERVICE_DESC", "Espresso and milk").putExtra("SERVICE_TYPE", "coffee")
                .putExtra("SERVICE_TYPE_ID", "3").putExtra("SERVICE_ACTUAL_PRICE", "2.5");
        ActivityController<CoffeeIngredientMainActivity> controller =
                Robolectric.buildActivity(CoffeeIngredientMainActivity.class, intent).setup();
        waitForShop();
        return controller;
    }

    /** Runs the main looper until the shop has answered and the progress dialog is gone. */
    static void waitForShop() {
        // A 10-second cap, so a shop that never answers leads to failed assertions rather than a
        // hung test.
        long end = System.currentTimeMillis() + 10_000;
        do {
            // idle runs work posted to the main thread, such as a finished request's callback; the
            // short sleep gives the network thread time between passes.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < end);
        // One last pass runs whatever was posted as the dialog closed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves a customer the way LoginActivity does, without opening that screen.
     */
    private static void signIn(String username) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUsername(username);
        SharePref.setCustUserInfo(userInfo);
    }

    /**
     * Depth-first, in child order. isShown is false when the view or any ancestor is hidden, so
     * text in hidden rows is left out.
     */
    private static List<TextView> texts(View view, List<TextView> found) {
        if (view instanceof TextView && view.isShown()) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static List<String> shown(Activity activity) {
        List<String> shown = new ArrayList<>();
        for (TextView text : texts(activity.findViewById(R.id.rv_main), new ArrayList<>())) {
            shown.add(text.getText().toString());
        }
        return shown;
    }

    /**
     * The first shown text equal to the option wins, and its parent is taken as the tappable cell,
     * so the label must sit directly inside the cell.
     */
    private static View cell(Activity activity, String option) {
        for (TextView text : texts(activity.findViewById(R.id.rv_main), new ArrayList<>())) {
            if (text.getText().toString().equals(option)) {
                return (View) text.getParent();
            }
        }
        throw new AssertionError(option + " is not shown");
    }

    /** Taps the option with this name, as a customer taps its cell. */
    private static void tap(Activity activity, String option) {
        // performClick runs the cell's click listener, and idle then runs what that listener
        // posted.
        cell(activity, option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The resource id the radio image was made from, compared below with the checked and unchecked
     * radio drawables.
     */
    private static int radio(View cell) {
        return shadowOf(((ImageView) cell.findViewById(R.id.img_inner_content)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The add-to-cart button's label, which reads "Add to cart" or "Total (...)".
     */
    private static String footer(Activity activity) {
        return ((TextView) activity.findViewById(R.id.btn_addtocart)).getText().toString();
    }

    @Test
    public void opensTheDrinksOptionsFromTheShop() {
        CoffeeIngredientMainActivity activity = launch("1", "11", "cafe latte").get();

        ActionBar actionBar = activity.getSupportActionBar();
        // The extra "cafe latte" is shown capitalised word by word.
        assertEquals("Cafe Latte", actionBar.getTitle());
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Only visible texts, in screen order: group names, option names and the prices that are
        // shown.
        assertEquals(List.of("Size", "Small", "$2.50", "Large", "$3.50", "Milk", "Whole Milk", "Oat Milk", "$0.60"),
                shown(activity));
        // No option is chosen when the screen opens.
        assertEquals(R.drawable.icons_unchecked_radio, radio(cell(activity, "Small")));
        assertTrue(activity.findViewById(R.id.ll_ing_short_note).isShown());
        assertTrue(activity.findViewById(R.id.ll_footer_btn_addtocart).isShown());
        assertFalse(activity.findViewById(R.id.ll_menu_size_not_available).isShown());

        // The home-as-up item finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWithoutADrink() {
        // Without any extras the screen finishes at once.
        assertTrue(Robolectric.buildActivity(CoffeeIngredientMainActivity.class).setup().get().isFinishing());
    }

    @Test
    public void showsTheShopsMessageWhenThereIsNothingToChoose() {
        // Service "12" is on the menu without sizes and gets code 200 with a message built from
        // the menu's name; service "99" is not on the menu and gets 404. In both cases the list,
        // the note and the footer are hidden.
        for (String[] drink : new String[][] {{"12", "No size of cold brew is available now"}, {"99", "This drink is not on the menu"}}) {
            CoffeeIngredientMainActivity activity = launch("1", drink[0], "cold brew").get();

            assertTrue(activity.findViewById(R.id.ll_menu_size_not_available).isShown());
            assertEquals(drink[1], ((TextView) activity.findViewById(R.id.text_menu_size_not_available)).getText().toString());
            assertFalse(activity.findViewById(R.id.ll_data_available).isShown());
            assertFalse(activity.findViewById(R.id.ll_ing_short_note).isShown());
            assertFalse(activity.findViewById(R.id.ll_footer_btn_addtocart).isShown());
        }
    }

    @Test
    public void choosingAsksForSignInThenTotalsOneOptionAGroup() {
        ActivityController<CoffeeIngredientMainActivity> controller = launch("1", "11", "cafe latte");
        CoffeeIngredientMainActivity activity = controller.get();

        // With nobody signed in, a tap starts LoginActivity, and the footer keeps its plain label.
        tap(activity, "Small");
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("Add to cart", footer(activity));
        // Add to cart also asks for sign-in and sends no request, so no new progress dialog shows.
        activity.findViewById(R.id.btn_addtocart).performClick();
        assertEquals(login.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((TextView) loginActivity.findViewById(R.id.edit_username)).setText("anna");
        loginActivity.findViewById(R.id.btn_login).performClick();
        assertTrue(loginActivity.isFinishing());
        // Pausing and resuming lets the screen pick up the newly saved user.
        controller.pause().resume();

        tap(activity, "Large");
        tap(activity, "Oat Milk");
        // Large 3.50 plus Oat Milk 0.60 gives 4.10.
        assertEquals("Total ($4.10)", footer(activity));
        assertEquals(R.drawable.icons_checked_radio, radio(cell(activity, "Large")));
        assertEquals(R.drawable.icons_unchecked_radio, radio(cell(activity, "Small")));
        // Whole Milk replaces Oat Milk in the same group, and the total falls back to Large's
        // 3.50, so only one option per group counts.
        tap(activity, "Whole Milk");
        assertEquals("Total ($3.50)", footer(activity));
    }

    @Test
    public void signInRefusesAnEmptyName() {
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) loginActivity.findViewById(R.id.edit_username)).setText("  ");
        loginActivity.findViewById(R.id.btn_login).performClick();

        assertEquals("Enter username", ShadowToast.getTextOfLatestToast());
        assertFalse(loginActivity.isFinishing());
        // Each Robolectric test starts with a fresh application, so no earlier user is stored
        // either.
        assertNull(SharePref.getCustUserInfo());
    }

    @Test
    public void addsTheChosenDrinkToTheCustomersCart() {
        signIn("ben");
        CoffeeIngredientMainActivity activity = launch("1", "11", "cafe latte").get();
        View addToCart = activity.findViewById(R.id.btn_addtocart);

        // Milk without a size: the button shows a toast and sends nothing.
        tap(activity, "Oat Milk");
        addToCart.performClick();
        assertEquals("Select size", ShadowToast.getTextOfLatestToast());

        tap(activity, "Large");
        // Changing the static id after loading makes the request name a drink the shop lacks; the
        // shop's 404 message is toasted and the screen stays open.
        SharePref.PrimeryServiceIdIntent = "99";
        addToCart.performClick();
        waitForShop();
        assertEquals("This drink is not on the menu", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        SharePref.PrimeryServiceIdIntent = "11";
        ((TextView) activity.findViewById(R.id.edit_ing_short_note)).setText("extra hot");
        addToCart.performClick();
        waitForShop();
        // The item the shop stored for "ben": the name with the size in brackets, the add-on as
        // "group(option)" in lower case, the total, the note and a quantity of 1.
        JsonObject item = shop.cart("ben").get(0);
        assertEquals("cafe latte (Large)", item.get("serviceName").getAsString());
        assertEquals("Add On: milk(oat milk)", item.get("serviceAddon").getAsString());
        assertEquals("4.10", item.get("price").getAsString());
        assertEquals("extra hot", item.get("note").getAsString());
        assertEquals("1", item.get("itemQty").getAsString());
        // On success the screen closes and opens the cart screen.
        assertTrue(activity.isFinishing());
        assertEquals(AddtocartActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keepsTheDrinkWhenRecreated() {
        // recreate builds a new instance from the same intent, whose request is then answered by
        // the second waitForShop.
        ActivityController<CoffeeIngredientMainActivity> controller = launch("1", "11", "cafe latte").recreate();
        waitForShop();
        CoffeeIngredientMainActivity activity = controller.get();
        assertEquals("Cafe Latte", activity.getSupportActionBar().getTitle());

        // This tap comes before sign-in, yet after the user is saved and the screen resumes, Small
        // is what reaches the cart.
        tap(activity, "Small");
        signIn("cleo");
        controller.pause().resume();
        activity.findViewById(R.id.btn_addtocart).performClick();
        waitForShop();
        JsonObject item = shop.cart("cleo").get(0);
        assertEquals("cafe latte (Small)", item.get("serviceName").getAsString());
        assertEquals("2.50", item.get("price").getAsString());
        // servicetype and vehicletype carry the SERVICE_TYPE "coffee" and SERVICE_TYPE_ID "3"
        // extras from launch.
        assertEquals("coffee", item.get("servicetype").getAsString());
        assertEquals("3", item.get("vehicletype").getAsString());
    }
}
