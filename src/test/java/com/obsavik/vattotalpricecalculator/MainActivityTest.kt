/*
 * Drives MainActivity under Robolectric and checks the calculator that links a gross price, a VAT
 * rate and a net price, where one chosen row is computed from the other two. It also checks the
 * hint toasts, the keyboard handling, the saved preferences and the ad log lines. Most tests call
 * start(), which fills the shared activity and binding fields. The tap, type and erase helpers
 * then send input through the activity and drain the main looper, so posted work has run before
 * each assertion. Preferences survive a second start() inside one test, which is how restoring is
 * checked.
 */
package com.obsavik.vattotalpricecalculator

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.test.platform.app.InstrumentationRegistry
import com.obsavik.vattotalpricecalculator.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** What the app does, driven through MainActivity as Robolectric starts it. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Reassigned by every start(), so a test that starts twice asserts against the second
     * activity; being lateinit, reading it before start() throws.
     */
    private lateinit var activity: MainActivity
    private lateinit var binding: ActivityMainBinding

    private fun start() {
        // A screen driven by a finger is in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        // setup() runs the activity through create, start, resume and visible, so views are laid
        // out and have sizes, which the taps and width checks depend on.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Binds to the content view's first child, the inflated root, so assertions read the same
        // live views the activity changes.
        binding = ActivityMainBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    /**
     * Runs every task queued on the main looper, such as callbacks posted by text watchers or by
     * InterstitialAd.load.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Scrolls (x, y) of the view into sight, then taps it there through the activity as the window does. */
    private fun tap(view: View, x: Float = view.width / 2f, y: Float = view.height / 2f) {
        // A one-pixel rectangle at the tap point is scrolled into view immediately, without
        // animation; idle() then lets layout settle before the location is read.
        view.requestRectangleOnScreen(Rect(x.toInt(), y.toInt(), x.toInt() + 1, y.toInt() + 1), true)
        idle()
        // Read after the scroll, because scrolling moves the view; adding it to (x, y) gives
        // window coordinates, which dispatchTouchEvent on the activity expects.
        val location = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // DOWN and UP share one time and point, so the pair reads as a click at that spot.
            val event = MotionEvent.obtain(time, time, action, location[0] + x, location[1] + y, 0)
            activity.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    /** Taps the field, then enters the characters one by one as the keyboard does. */
    private fun type(field: EditText, text: String) {
        tap(field)
        // Appending one character at a time fires the text watchers once per character, so
        // in-between values such as "." are seen.
        text.forEach { field.text!!.append(it.toString()) }
        idle()
    }

    private fun erase(field: EditText) {
        tap(field)
        // Deleting from the end one character at a time lets the watchers see each shorter value
        // down to the empty field.
        while (field.length() > 0) field.text!!.delete(field.length() - 1, field.length())
        idle()
    }

    private fun text(field: EditText) = field.text.toString()

    /**
     * Null when the background is missing or not a ColorDrawable; a transparent ColorDrawable
     * gives 0 instead.
     */
    private fun background(view: View) = (view.background as? ColorDrawable)?.color

    private fun preferences() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("vat", Context.MODE_PRIVATE)

    @Test
    fun startShowsTheThreeRowsTheVatLineAndTheBanner() {
        start()
        assertEquals("Price", binding.priceButton.text.toString())
        assertEquals("VAT", binding.vatButton.text.toString())
        assertEquals("Net", binding.vatExcludedButton.text.toString())
        assertEquals("%", binding.percentView.text.toString())
        assertEquals("Price incl. VAT", binding.totalPriceInputOutlined.hint.toString())
        for (view in listOf(binding.priceConstraint, binding.vatConstraint, binding.vatExcludedConstraint,
                binding.vatvalView, binding.adView)) {
            // isShown needs every ancestor visible and attached, and width > 0 shows the view was
            // laid out.
            assertTrue(view.isShown && view.width > 0)
        }
        assertEquals(activity.getColor(android.R.color.darker_gray), background(binding.adView))
    }

    @Test
    fun choosingHighlightsTheRowDisablesItsFieldAndIsRestoredAtTheNextStart() {
        start()
        val selected = activity.getColor(R.color.selected)
        // Nothing saved: VAT is computed.
        assertEquals(selected, background(binding.vatConstraint))
        assertFalse(binding.vatInput.isEnabled)

        tap(binding.vatExcludedButton)
        assertEquals(selected, background(binding.vatExcludedConstraint))
        // 0 rather than null: the row keeps a ColorDrawable and only its color is cleared.
        assertEquals(0, background(binding.vatConstraint))
        assertFalse(binding.vatExcludedInput.isEnabled)
        assertTrue(binding.vatInput.isEnabled && binding.totalPriceInput.isEnabled)
        // The net row is saved as 2 under whatToCalculate, and the start() below reads it back.
        assertEquals(2, preferences().getInt("whatToCalculate", -1))

        start()
        assertEquals(selected, background(binding.vatExcludedConstraint))
        assertFalse(binding.vatExcludedInput.isEnabled)
    }

    @Test
    fun grossPriceFollowsNetAndVatRate() {
        start()
        tap(binding.priceButton)
        type(binding.vatInput, "21")
        type(binding.vatExcludedInput, "100")
        // 100 × (1 + 21/100) = 121, written with two decimals.
        assertEquals("121.00", text(binding.totalPriceInput))

        // A net typed from its decimal point on is "." alone for a moment.
        erase(binding.vatExcludedInput)
        type(binding.vatExcludedInput, ".1")
        // 0.1 × 1.21 = 0.121, shown as 0.12.
        assertEquals("0.12", text(binding.totalPriceInput))

        // With a zero rate the typed net text is copied as it stands.
        erase(binding.vatInput)
        type(binding.vatInput, "0")
        erase(binding.vatExcludedInput)
        type(binding.vatExcludedInput, "99.5")
        assertEquals("99.5", text(binding.totalPriceInput))
    }

    @Test
    fun vatRateFollowsGrossAndNet() {
        start()
        type(binding.totalPriceInput, "121")
        type(binding.vatExcludedInput, "100")
        // (121 / 100 − 1) × 100 = 21, shown as 21.00.
        assertEquals("21.00", text(binding.vatInput))

        erase(binding.vatExcludedInput)
        assertEquals("", text(binding.vatInput))

        type(binding.vatExcludedInput, "100")
        erase(binding.totalPriceInput)
        // Typing 5 and then 50 both give a gross below the net of 100, so the check reads the
        // latest toast and an empty rate.
        type(binding.totalPriceInput, "50")
        assertEquals(activity.getString(R.string.wrongPriceToast), ShadowToast.getTextOfLatestToast())
        assertEquals("", text(binding.vatInput))
    }

    @Test
    fun netPriceFollowsGrossAndVatRate() {
        start()
        tap(binding.vatExcludedButton)
        type(binding.totalPriceInput, "121")
        type(binding.vatInput, "21")
        // 121 / (1 + 21/100) = 100, shown as 100.00.
        assertEquals("100.00", text(binding.vatExcludedInput))

        erase(binding.totalPriceInput)
        assertEquals("", text(binding.vatExcludedInput))

        type(binding.totalPriceInput, "121")
        assertEquals("100.00", text(binding.vatExcludedInput))
        erase(binding.vatInput)
        assertEquals("", text(binding.vatExcludedInput))
    }

    @Test
    fun vatAmountLineShowsOnlyWhenGrossExceedsNet() {
        start()
        type(binding.totalPriceInput, "121")
        type(binding.vatExcludedInput, "100")
        assertEquals("VAT amount: 21.00", binding.vatvalView.text.toString())

        erase(binding.totalPriceInput)
        type(binding.totalPriceInput, "100")
        assertEquals("", binding.vatvalView.text.toString())
    }

    @Test
    fun tappingTheComputedRowBesideItsFieldShowsTheHint() {
        start()
        val hint = activity.getString(R.string.wrongSelectedToast)
        val buttons = listOf(binding.priceButton, binding.vatButton, binding.vatExcludedButton)
        val rows = listOf(binding.priceConstraint, binding.vatConstraint, binding.vatExcludedConstraint)
        // Three choices times three rows gives nine taps, and each expects the hint only on the
        // chosen row.
        for (choice in buttons.indices) {
            tap(buttons[choice])
            for (row in rows.indices) {
                ShadowToast.reset()
                // Four pixels in from the row's right edge, beside the field rather than on the
                // row's button; the reset above makes a null toast mean none was shown.
                tap(rows[row], x = rows[row].width - 4f)
                assertEquals(if (row == choice) hint else null, ShadowToast.getTextOfLatestToast())
            }
        }
    }

    @Test
    fun tappingTheBackgroundHidesTheKeyboardAndClearsFocus() {
        start()
        val keyboard = shadowOf(activity.getSystemService(InputMethodManager::class.java))
        tap(binding.totalPriceInput)
        assertTrue(binding.totalPriceInput.hasFocus() && keyboard.isSoftInputVisible)
        // Copies the window's focus into the shadow, so Activity.getCurrentFocus returns the
        // focused field under Robolectric.
        shadowOf(activity).setCurrentFocus(activity.window.currentFocus)

        // Aims at the root layout near its right edge, at the height of the VAT amount line, where
        // no field lies.
        tap(binding.layoutas, x = binding.layoutas.width - 4f, y = binding.vatvalView.top + 4f)
        assertFalse(keyboard.isSoftInputVisible)
        for (field in listOf(binding.totalPriceInput, binding.vatInput, binding.vatExcludedInput)) {
            assertFalse(field.hasFocus())
        }
    }

    /**
     * A German locale writes decimals with a comma, so this shows the saved rate still appears
     * with a point.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    fun savedVatRateFillsTheVatFieldUnlessItIsZero() {
        // commit() writes synchronously, so the value is in place before start() reads it.
        preferences().edit().putFloat("vatValue", 0f).commit()
        start()
        assertEquals("", text(binding.vatInput))

        preferences().edit().putFloat("vatValue", 21f).commit()
        start()
        assertEquals("21.00", text(binding.vatInput))

        // Written with a point under a comma locale too, the rate can be edited further.
        tap(binding.vatExcludedButton)
        type(binding.totalPriceInput, "121")
        type(binding.vatInput, "0")
        // Typing 0 after "21.00" gives "21.000", which is still read as 21, so 121 / 1.21 =
        // 100.00.
        assertEquals("100.00", text(binding.vatExcludedInput))
    }

    @Test
    fun focusingAFilledFieldMovesTheCursorToItsEnd() {
        preferences().edit().putFloat("vatValue", 21f).commit()
        start()
        tap(binding.priceButton)
        binding.vatInput.setSelection(0)
        // A tap two pixels from the left edge would put the cursor at the start; 5 is the length
        // of "21.00", the end.
        tap(binding.vatInput, x = 2f)
        assertEquals(5, binding.vatInput.selectionStart)
    }

    @Test
    fun adsAreRequestedAtStartAndTheInterstitialShowsOnceAfter151PriceEdits() {
        start()
        // Counts entries whose message matches exactly, whatever their tag.
        fun logged(message: String) = ShadowLog.getLogs().count { it.msg == message }
        // AdView.loadAd logs this line, so exactly one banner request happens at start.
        assertEquals(1, logged("Banner ad requested."))
        assertEquals(1, logged("Ad was loaded."))

        tap(binding.totalPriceInput)
        val price = binding.totalPriceInput.text!!
        // Odd edits append and even edits clear, so 151 edits end with "1" in the field and no
        // interstitial yet.
        for (edit in 1..151) if (edit % 2 == 1) price.append("1") else price.clear()
        idle()
        assertEquals(0, logged("Interstitial ad shown."))

        // The 152nd edit shows the interstitial; the five appends after it must not show it again.
        price.clear()
        assertEquals(1, logged("Interstitial ad shown."))
        assertEquals(1, logged("Ad showed fullscreen content."))
        repeat(5) { price.append("1") }
        assertEquals(1, logged("Interstitial ad shown."))
    }

    @Test
    fun zeroNetCountsTheWholeGrossAsVat() {
        start()
        type(binding.vatExcludedInput, "0")
        type(binding.totalPriceInput, "50")
        // With a net of 0 and a gross of 50, the rate comes out as 100.00 and the VAT amount as
        // the whole 50.
        assertEquals("100.00", text(binding.vatInput))
        assertEquals("VAT amount: 50.00", binding.vatvalView.text.toString())

        // Typed in the net field, a zero net clears the rate instead.
        erase(binding.vatExcludedInput)
        type(binding.vatExcludedInput, "0")
        assertEquals("", text(binding.vatInput))
    }

    @Test
    fun netAboveTheGrossShowsTheHintAndClearsTheRate() {
        start()
        type(binding.totalPriceInput, "121")
        type(binding.vatExcludedInput, "200")
        // A net of 200 above a gross of 121 gives the wrong-price toast and clears the rate.
        assertEquals(activity.getString(R.string.wrongPriceToast), ShadowToast.getTextOfLatestToast())
        assertEquals("", text(binding.vatInput))
    }

    @Test
    fun bindingNamesTheFirstMissingView() {
        // An empty layout holds none of the views, so bind throws a NullPointerException naming
        // the first id it looks for, adView.
        val error = runCatching { ActivityMainBinding.bind(ConstraintLayout(RuntimeEnvironment.getApplication())) }
            .exceptionOrNull()
        assertTrue(error is NullPointerException)
        assertEquals("Missing required view with ID: com.obsavik.vattotalpricecalculator:id/adView", error?.message)
    }
}
