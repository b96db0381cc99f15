/*
 * Robolectric tests that check several app helpers by calling them directly. They cover modifier
 * group limits and validation, the side-menu item list, the Google Pay request and result
 * handling, the auth request body, index comparators, the tablet check, the slide item animator
 * and a dialog's buttons. Every test starts from resetApp and a cleared choose-one flag, because
 * ModifierValidator, AppSettingsHolder and the location preferences keep their state across tests.
 * Tests change settings partway through with options and then read the effect back from the same
 * singletons.
 */
package ru.NorneNo.KurganLunVan

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.location.AppSettingsHolder
import app.location.AppState
import app.location.LocationPreferences
import app.map.MapZoom
import app.map.sort.*
import app.ui.dialog.DialogSetup
import app.ids.ui.base.dialog.addAction
import app.utils.AlertHelper
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.norneno.data.dto.auth.AuthDto
import com.norneno.data.dto.auth.Gender
import com.norneno.data.dto.client.Client
import com.norneno.data.dto.foods.*
import com.norneno.data.dto.foods.SelectType.*
import com.norneno.data.dto.leftmenu.MenuTypeItem.*
import com.norneno.data.dto.locations.*
import com.norneno.domain.device.DeviceInfo
import com.norneno.domain.googlepay.GooglePayManager
import com.norneno.domain.menu.*
import com.norneno.presentation.feature.auth.view.AuthType
import com.norneno.presentation.utils.animation.SlideItemAnimator
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MenuRulesTest {
    @Before
    fun setUp() {
        resetApp()
        // oneOfOneWarnsOnce depends on this flag starting false, since its first tap on a second
        // modifier only warns and does not switch.
        ModifierValidator.setChooseOneErrorShown(false)
    }

    /**
     * Replaces the regional settings as a whole, so any option not passed takes its
     * SettingsOptions default; social sets the SocialNetwork flag, which the side-menu test
     * expects to add SOCIALS.
     */
    private fun options(options: SettingsOptions, social: Boolean = false) {
        AppSettingsHolder.instance.regionalSettings = RegionalSettings(SettingsInfo(options, SocialNetwork(social)))
    }

    /**
     * The group holds Modifier(0) and Modifier(1); min, max and required go straight to
     * CategoryModifiers, and the default name is the one every expected message quotes.
     */
    private fun group(type: SelectType, max: Int = 0, min: Int = 0, required: Boolean = false, name: String = "Соус") =
        CategoryModifiers(name, List(2) { Modifier(it) }, min, max, type, required)

    /**
     * Counts in modifier order, so listOf(2, 0) means the first modifier was added twice and the
     * second never.
     */
    private val CategoryModifiers.counts get() = modifiers!!.map { it.count }

    @Test
    fun upToNAndOneFoodStopAtTheMaximumWordedByMenuMode() = with(ModifierValidator) {
        options(SettingsOptions(menuMode = "catalog"))
        val upTo2 = group(MIN_1_MAX_N_SELECTABLE, max = 2)
        var sums = 0
        repeat(2) { assertNull(addModifier(upTo2, upTo2.modifiers!![0]) { sums++ }) }
        // A third add would make 3 against a max of 2, so the message comes back; sums still ends
        // at 3, which shows the callback also runs for the refused add.
        assertEquals("В группе «Соус» можно выбрать не более 2 поз.", addModifier(upTo2, upTo2.modifiers!![1]) { sums++ })
        assertEquals(listOf(2, 0) to 3, upTo2.counts to sums)
        options(SettingsOptions(menuMode = "menu"))
        val food = group(MIN_0_MAX_1_FOOD_SELECTABLE, max = 1)
        // A null callback is accepted.
        assertNull(addModifier(food, food.modifiers!![0], null))
        assertEquals("В группе «Соус» можно выбрать не более 1 шт.", addModifier(food, food.modifiers!![1], null))
        assertEquals(listOf(1, 0), food.counts)
    }

    @Test
    fun oneOfOneWarnsOnceThenSwitchesAndSwitchedAlwaysSwitches() = with(ModifierValidator) {
        val one = group(MIN_1_MAX_1_SELECTABLE, max = 1)
        val (first, second) = one.modifiers!!
        assertNull(addModifier(one, first, null))
        assertEquals("В группе «Соус» можно выбрать не более 1 шт.", addModifier(one, first, null))
        // With the first modifier already chosen, the first tap on the other one only returns the
        // choose-one warning and changes no count.
        assertEquals("Выберите хотя бы один вариант", addModifier(one, second, null))
        assertEquals(listOf(1, 0), one.counts)
        // The repeated tap moves the single selection from the first modifier to the second.
        assertNull(addModifier(one, second, null))
        assertEquals(listOf(0, 1), one.counts)
        val switched = group(MIN_0_MAX_1_FOOD_SWITCHED)
        // A switched group never returns a message; each add moves the selection, so the last
        // modifier ends selected.
        switched.modifiers!!.forEach { assertNull(addModifier(switched, it, null)) }
        assertEquals(listOf(0, 1), switched.counts)
    }

    @Test
    fun removingCountingAndValidatingRequiredAndOptionalGroups() = with(ModifierValidator) {
        val required = group(MIN_1_MAX_1_SELECTABLE, required = true, name = "Хлеб")
        val optional = group(MIN_1_MAX_N_SELECTABLE, min = 2, max = 2)
        val both = listOf(optional, required)
        // The optional group comes first in the list but is not reported while it is empty; only
        // the required group is.
        assertEquals("В группе «Хлеб» выберите не менее 1 шт.", validateModifiers(both))
        addModifier(required, required.modifiers!![0], null)
        assertNull(validateModifiers(both))
        addModifier(optional, optional.modifiers!![1], null)
        // Once the optional group has one selection, its min of 2 applies.
        assertEquals("В группе «Соус» выберите не менее 2 шт.", validateModifiers(both))
        // incCount bypasses addModifier's limit, which leaves counts of 2 and 1, a total of 3
        // against a max of 2.
        repeat(2) { optional.modifiers!![0].incCount() }
        assertEquals("В группе «Соус» можно выбрать не более 2 шт.", validateModifiers(both))
        // With true, every count is summed: 1 in the required group plus 3 in the optional one
        // gives 4.
        assertEquals(4, getModifiersCount(FoodParameter(true, both)))
        var sums = 0
        removeModifier(optional.modifiers!![0]) { sums++ }
        // Removing once takes the first modifier from 2 to 1 and runs the callback once, so the
        // group totals 1 + 1 = 2.
        assertEquals(1 to 2, sums to getSelectedCount(optional))
        // With false, the result is 0 even though the counts are still set.
        assertEquals(0, getModifiersCount(FoodParameter(false, both)))
    }

    @Test
    fun sideMenuFollowsSettingsClientPhoneAndTelephony() {
        val app = RuntimeEnvironment.getApplication()
        fun items(header: Boolean = false) = SideMenuBuilder.buildMenuItems(app, header)
        fun telephony(on: Boolean) = shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, on)
        // storeLocation returns the stored district, which later gets a phone so that PHONE can
        // appear.
        val district = storeLocation()
        AppState.preferences.setData(Client(name = "Анна"))
        telephony(true)
        val plain = items()
        assertEquals(listOf(PROFILE, LOCATION, MENU, SALE, BASKET, ORDER_HISTORY, NOTIFICATION, ABOUT, ABOUT_APP), plain.map { it.type })
        assertEquals(listOf("Анна", "Курган", "Меню"), plain.take(3).map { it.title })
        // Under the default settings the third item uses the plain menu icon, and no item is bold.
        assertEquals(listOf(R.drawable.side_menu, false), listOf(plain[2].icon, plain.any { it.isBold }))
        // With a header, the first five items (PROFILE to BASKET) are replaced by a single HEADER.
        assertEquals(listOf(HEADER, ORDER_HISTORY, NOTIFICATION, ABOUT, ABOUT_APP), items(true).map { it.type })
        options(SettingsOptions(menuMode = "catalog", boldTheme = true, pickupOnly = true, isSupportFeedback = true, vacanciesEnabled = true), true)
        LocationPreferences.district = district.apply { phone = "+73522000000" }
        telephony(false)
        // With telephony off there is still no PHONE, even though the district has a number; the
        // enabled options add REVIEWS, VACANCIES and SOCIALS.
        assertEquals(listOf(HEADER, REVIEWS, NOTIFICATION, ABOUT, VACANCIES, ABOUT_APP, SOCIALS), items(true).map { it.type })
        telephony(true)
        val full = items()
        // With telephony back on, PHONE appears between VACANCIES and ABOUT_APP, and SALE is
        // absent under these options.
        assertEquals(listOf(PROFILE, LOCATION, MENU, BASKET, ORDER_HISTORY, REVIEWS, NOTIFICATION, ABOUT, VACANCIES, PHONE, ABOUT_APP, SOCIALS),
            full.map { it.type })
        // Catalog mode renames the third item and changes its icon, and the bold theme also swaps
        // the profile icon.
        assertEquals(listOf("Каталог", R.drawable.side_catalog_bold, R.drawable.side_profile_bold), listOf(full[2].title, full[2].icon, full[0].icon))
        assertTrue(full.all { it.isBold })
    }

    @Test
    fun googlePayPaysOnlyWhenReadyAndReadsTheResult() = with(GooglePayManager) {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        fun pay() = requestPayment(activity, "RUB", "merchant", "gateway", 77, "order-1")
        checkAvailability(activity)
        assertFalse(enabled)
        // The -1 sentinel lets the next assertion prove that no payment request was started while
        // the feature is disabled.
        AutoResolveHelper.lastRequestCode = -1
        pay()
        assertEquals(-1, AutoResolveHelper.lastRequestCode)
        assertEquals("Request Payment when google pay disable", ErrorReporter.messages.last())
        // readyForTests is static, so the finally block resets it for later tests even if an
        // assertion fails.
        PaymentsClient.readyForTests = true
        try {
            checkAvailability(activity)
            assertTrue(enabled)
            pay()
            assertSame(activity, AutoResolveHelper.lastActivity)
            // The 77 passed to pay becomes the request code, and the order id is kept on the
            // manager.
            assertEquals(listOf(77, "order-1", true), listOf(AutoResolveHelper.lastRequestCode, orderId, AutoResolveHelper.lastRequest != null))
            // A successful result returns an encoded form of the payment data's JSON, not the raw
            // text.
            assertEquals("eyJ0IjoxfQ==", handleActivityResult(77, Activity.RESULT_OK, PaymentData.toIntent("{\"t\":1}")))
            assertEquals("GOOGLE_PAY_CANCELLED", handleActivityResult(77, Activity.RESULT_CANCELED, null))
            // An error result that carries a status also maps to the cancelled marker, and the
            // status message is reported.
            assertEquals("GOOGLE_PAY_CANCELLED", handleActivityResult(77, 1, AutoResolveHelper.statusIntent("Отказ")))
            assertEquals("Отказ", ErrorReporter.messages.last())
            // A result for any other request code is ignored and returns null.
            assertNull(handleActivityResult(78, Activity.RESULT_OK, PaymentData.toIntent("{}")))
        } finally {
            PaymentsClient.readyForTests = false
        }
    }

    @Test
    fun authBodyCarriesEachFieldAndTheSmsType() {
        val dto = AuthDto("+79001234567", "Anna", Gender.FEMALE, "2000-01-02", "cap", "1234", "REF", AuthType.SMS)
        // Every field maps to a snake_case key, the gender is written in lower case and the SMS
        // auth type adds sms_code_force.
        assertEquals("{\"action\":\"sign_in\",\"phone\":\"+79001234567\",\"name\":\"Anna\",\"gender\":\"female\"," +
            "\"date_of_birth\":\"2000-01-02\",\"captcha\":\"cap\",\"code\":\"1234\",\"referral_code\":\"REF\",\"sms_code_force\":\"1\"}",
            AuthRequestMapper.buildAuthBody(dto).toString())
        // Fields left unset are left out, so only the action key remains.
        assertEquals("{\"action\":\"sign_in\"}", AuthRequestMapper.buildAuthBody(AuthDto()).toString())
    }

    @Test
    fun comparatorsOrderByIndex() {
        assertEquals(listOf(1, 2, 3), listOf(3, 1, 2).map { Food(index = it) }.sortedWith(FoodComparator()).map { it.index })
        assertEquals(listOf(1, 2, 3), listOf(2, 3, 1).map { CategoryFood(index = it) }.sortedWith(CategoryFoodComparator()).map { it.index })
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun mapZoomIsWiderOnTablets() {
        // The sw600dp qualifier in @Config makes the device a tablet, which gives the wider 2.4
        // zoom scale.
        assertTrue(DeviceInfo.isTablet())
        assertEquals(2.4, MapZoom.scale, 0.0)
        // Changing qualifiers during the test flips isTablet, so the check reads the current
        // configuration each time it is called.
        RuntimeEnvironment.setQualifiers("sw360dp")
        assertFalse(DeviceInfo.isTablet())
    }

    @Test
    fun slideAnimatorEndsWithItemsAtRest() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val items = mutableListOf("a", "b", "c")
        val list = RecyclerView(activity)
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, type: Int) = object : RecyclerView.ViewHolder(TextView(activity)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) = (holder.itemView as TextView).setText(items[i])
            override fun getItemCount() = items.size
        }
        list.layoutManager = LinearLayoutManager(activity)
        list.itemAnimator = SlideItemAnimator()
        list.adapter = adapter
        activity.setContentView(list)
        // Lays out the three starting rows so the changes below are animated and do not simply
        // appear.
        ShadowLooper.idleMainLooper()
        items.add(0, "new")
        adapter.notifyItemInserted(0)
        // After the insert the old "b" sits at index 2, so this removes "b".
        items.removeAt(2)
        adapter.notifyItemRemoved(2)
        // One main-looper task starts the animations without finishing them, and the new first row
        // starts off to the left.
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertTrue(list.itemAnimator!!.isRunning && list.getChildAt(0).translationX < 0f)
        // A second of looper time is enough for every animation to end.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(list.itemAnimator!!.isRunning)
        assertEquals(listOf("new", "a", "c"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        assertTrue((0 until list.childCount).all { list.getChildAt(it).translationX == 0f })
    }

    @Test
    fun dialogSetupLeavesTheDefaultButton() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // configure runs on the builder before addAction adds the neutral "Далее" button; the
        // positive default button stays.
        val dialog = AlertHelper.showAlert(activity, "Готово") { DialogSetup.configure(this); addAction("Далее") { } }
        assertEquals("Далее", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).text.toString())
        val ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(activity.getString(android.R.string.ok), ok.text.toString())
        ok.performClick()
        // The dismissal after the click is posted, so the looper must run before the dialog
        // reports that it is hidden.
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
    }
}
