/*
 * Runs a one-screen VAT calculator with three inputs: total price, VAT percentage and price
 * excluding VAT. The mode picked with the three buttons decides which input is computed from the
 * other two, and a label shows the VAT amount, which is the total minus the excluded price. All
 * working state lives in local variables of onCreate, captured by the button handlers, focus
 * listeners and three text watchers, so price, vat, vatExc, their text copies, choice and
 * lastFocused are shared among them. A watcher recomputes only when its own input was the last one
 * focused, so its setText calls on the other inputs re-enter their watchers without cascading. The
 * chosen mode and a stored VAT rate are read from SharedPreferences, and AdMob supplies a banner
 * plus an interstitial shown once after many price edits.
 */
package com.obsavik.vattotalpricecalculator

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.obsavik.vattotalpricecalculator.databinding.ActivityMainBinding
import java.util.Locale

/**
 * Holds only the view binding and the banner view as fields; all other state is created inside
 * onCreate.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any view is used; reading it earlier throws because it is
     * lateinit.
     */
    private lateinit var binding: ActivityMainBinding
    private lateinit var mAdView: AdView


    /**
     * Wires the whole screen in one pass, and the order matters: the stored rate and the initial
     * mode are applied before the text watchers are attached, so restoring them triggers no
     * recalculation.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialiseer View Binding
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Local but captured by the load callback, the show logic and fullScreenContentCallback;
        // it is null when no ad is loaded, or after a shown ad is dismissed or fails to show.
        var interstitialAd: InterstitialAd? = null

        // SharedPreferences
        val sharedPreferences = applicationContext.getSharedPreferences("vat",Context.MODE_PRIVATE)
        // One editor is reused for every later write of the mode, and each write is committed with
        // apply().
        val editor = sharedPreferences.edit()

        // AdMob
        MobileAds.initialize(this) {}

        // Looked up by id, which works only after setContentView has installed the layout.
        mAdView = findViewById(R.id.adView)
        // The same request is reused for the banner and for every interstitial load.
        val adRequest = AdRequest.Builder().build()

        // Laad de banneradvertentie
        mAdView.loadAd(adRequest)

        // Laad de interstitial-advertentie
        fun loadAd(
            activity: MainActivity,
            adRequest: AdRequest,
            onResult: (InterstitialAd?) -> Unit
        ) {
            // Reports through onResult with the loaded ad on success and null on failure, so the
            // caller's lambda alone decides what to store.
            InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000", adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(adInstance: InterstitialAd) {
                    Log.d(TAG, "Ad was loaded.")
                    onResult(adInstance)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.toString())
                    onResult(null)
                }
            })
        }
        // Loading is asynchronous, so interstitialAd is still null when onCreate continues; the
        // result arrives later through this lambda.
        loadAd(this, adRequest) { ad ->
            interstitialAd = ad
        }

        // Configureer volledig scherm inhoud callback: set on the ad when it is shown, since the
        // ad arrives only after onCreate.
        val fullScreenContentCallback = object: FullScreenContentCallback() {
            // Only logs; the price watcher attaches this callback to the ad right before showing
            // it.
            override fun onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d(TAG, "Ad was clicked.")
            }

            override fun onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Log.d(TAG, "Ad dismissed fullscreen content.")
                // Clearing the reference lets the next price change request a fresh ad.
                interstitialAd = null
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when ad fails to show.
                Log.e(TAG, "Ad failed to show fullscreen content.")
                // Same reset as on dismissal, so a failed show also leads to a new load on the
                // next price change.
                interstitialAd = null
            }

            override fun onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d(TAG, "Ad recorded an impression.")
            }

            override fun onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "Ad showed fullscreen content.")
            }
        }

        if (interstitialAd != null) {
            interstitialAd?.show(this@MainActivity)
        } else {
            Log.d(TAG, "The interstitial ad wasn't ready yet.")
        }

        // Icm advertenties
        var adFreq = 0
        // adFreq counts price-field text changes until an interstitial is shown; adOrNo turns
        // false after the first show, which stops both the counting and any further show for this
        // activity instance.
        var adOrNo = true

        // Lijst met all ids
        val priceInput = binding.totalPriceInput
        val vatInput = binding.vatInput
        val vatExcludedInput = binding.vatExcludedInput
        val valView = binding.vatvalView
        val priceButton = binding.priceButton
        val vatButton = binding.vatButton
        val vatExcludedButton = binding.vatExcludedButton
        // Each constraint is the row around one input; its background marks the computed field,
        // and its click listener warns when that row is tapped.
        val priceConstraint = binding.priceConstraint
        val vatConstraint = binding.vatConstraint
        val vatExcludedConstraint = binding.vatExcludedConstraint
        // Tapping this layout clears focus from the inputs and hides the keyboard.
        val layoutTouch = binding.layoutas

        // Numeric value and the last text read or written for each input; 0F together with an
        // empty string means no value.
        var price = 0F
        var vat = 0F
        var vatExc = 0F
        var priceString = ""
        var vatString = ""
        var vatExcString = ""
        // Mode 0 computes the total price, 1 the VAT percentage and 2 the price without VAT; -1 is
        // used only briefly below to force the initial button click.
        var choice = 1
        // Index of the input whose focus changed last (0 price, 1 VAT, 2 excluded); each watcher
        // recomputes only when this matches its own input.
        var lastFocused = 1
        // Index of the input whose caret was last moved to the end, so the move happens only once
        // per switch to a different input.
        var focusedInput = 0
        // Label prefix placed before the formatted VAT amount.
        val vatval = getString(R.string.vatValue)

        // Falls back to mode 1 (compute VAT) when nothing is stored.
        choice = sharedPreferences.getInt("whatToCalculate",1)

        // A stored 0 is treated the same as no stored value, so the VAT field stays empty.
        if (sharedPreferences.getFloat("vatValue", 0F) != 0f) {
            vat = sharedPreferences.getFloat("vatValue", 0f)
            // Locale.ROOT keeps a dot as the decimal separator so toFloatOrNull can parse the text
            // back; for example, 21f becomes "21.00". The watchers are not attached yet, so this
            // setText triggers nothing.
            vatString = String.format(Locale.ROOT, "%.2f",vat)
            vatInput.setText(vatString)
        }

        // Om teksten te laten verdwijnen met een simpele klik
        fun Activity.hideKeyboard(layout: ConstraintLayout) {
            // Does nothing when no view has focus; otherwise it closes the soft keyboard using the
            // given layout's window token.
            currentFocus?.let {
                val inputMethodManager = ContextCompat.getSystemService(this, InputMethodManager::class.java)!!
                inputMethodManager.hideSoftInputFromWindow(layout.windowToken, 0)
            }
        }
        layoutTouch.setOnClickListener {
            hideKeyboard(binding.root)
            // Focus is cleared on all three inputs because any of them may hold it.
            priceInput.clearFocus()
            vatInput.clearFocus()
            vatExcludedInput.clearFocus()
        }

        // Bepaal welke input als laatst is gefocust
        priceInput.setOnFocusChangeListener { _, _ ->
            lastFocused = 0
            // The listener ignores hasFocus, so lastFocused is set whether the input gains or
            // loses focus. The caret jump is posted so it runs after the view has handled the
            // focus change, and focusedInput stops it from repeating until another input takes
            // this role. This check reads the cached priceString rather than the current text.
            if (focusedInput != 0 && priceString != ""){
                priceInput.post {
                    priceInput.setSelection(priceInput.length())
                }
                focusedInput = 0
            }
        }

        // set background color of selected option
        priceButton.setOnClickListener {
            // Switches to mode 0: the total price becomes the disabled, computed field with the
            // highlighted row, and its button stops responding. The guard skips all of this when
            // the mode is already 0.
            if (choice != 0) {
                choice = 0
                // Persisted so the next launch restores this mode through the when block below.
                editor.putInt("whatToCalculate", choice).apply()
                priceInput.isEnabled = false
                vatInput.isEnabled = true
                vatExcludedInput.isEnabled = true
                priceConstraint.setBackgroundColor(ContextCompat.getColor(this, R.color.selected))
                vatConstraint.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                vatExcludedConstraint.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                priceInput.isClickable = false
                vatInput.isClickable = true
                vatExcludedInput.isClickable = true
                priceButton.isClickable = false
                vatButton.isClickable = true
                vatExcludedButton.isClickable = true
            }
        }

        // Same pattern for mode 1, where the VAT input is the computed, disabled field.
        vatButton.setOnClickListener {
            if (choice != 1){
                choice = 1
                editor.putInt("whatToCalculate", choice).apply()
                priceInput.isEnabled = true
                vatInput.isEnabled = false
                vatExcludedInput.isEnabled = true
                priceConstraint.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                vatConstraint.setBackgroundColor(ContextCompat.getColor(this, R.color.selected))
                vatExcludedConstraint.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                priceInput.isClickable = true
                vatInput.isClickable = false
                vatExcludedInput.isClickable = true
                priceButton.isClickable = true
                vatButton.isClickable = false
                vatExcludedButton.isClickable = true
            }
        }

        // Same pattern for mode 2, where the price without VAT is the computed, disabled field.
        vatExcludedButton.setOnClickListener {
            if (choice != 2){
                choice = 2
                editor.putInt("whatToCalculate", choice).apply()
                priceInput.isEnabled = true
                vatInput.isEnabled = true
                vatExcludedInput.isEnabled = false
                priceConstraint.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                vatConstraint.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                vatExcludedConstraint.setBackgroundColor(ContextCompat.getColor(this, R.color.selected))
                priceInput.isClickable = true
                vatInput.isClickable = true
                vatExcludedInput.isClickable = false
                priceButton.isClickable = true
                vatButton.isClickable = true
                vatExcludedButton.isClickable = false
            }
        }

        // Roep een functie op telkens bij verandering van de tekst
        fun setValValue() {
            // With all three values non-zero, shows price minus vatExc; for example, 121 and 100
            // give the prefix followed by 21.00. If any value is zero, it shows the total only
            // when VAT is exactly 100 and both price and excluded texts are set, which is what a
            // zero excluded price produces; otherwise the label is blank. These formats use the
            // default locale, unlike the input fields.
            when {
                price == 0F || vat == 0F || vatExc == 0F -> {
                    if (vat == 100F && priceString != "" && vatExcString != "") {
                        valView.text = "$vatval ${String.format("%.2f", price)}"
                    } else {
                        valView.text = ""
                    }
                }

                else -> {
                    valView.text = "$vatval ${String.format("%.2f", price - vatExc)}"
                }
            }
            // Runs after the when, so it overrides both branches; for example, price 100 with
            // vatExc 100 leaves the label empty.
            if (price <= vatExc) {
                valView.text = ""
            }
        }

        // Wanneer rechte prijs geklikt wordt
        priceConstraint.setOnClickListener {
            // The computed field is disabled, so tapping its row shows a hint instead of allowing
            // an edit.
            if (choice == 0) {
                Toast.makeText(this, R.string.wrongSelectedToast, Toast.LENGTH_SHORT).show()
            }
        }

        vatConstraint.setOnClickListener {
            if (choice == 1) {
                Toast.makeText(this, R.string.wrongSelectedToast, Toast.LENGTH_SHORT).show()
            }
        }

        vatExcludedConstraint.setOnClickListener {
            if (choice == 2) {
                Toast.makeText(this, R.string.wrongSelectedToast, Toast.LENGTH_SHORT).show()
            }
        }

        // Applies the saved mode through the matching button's listener. choice is set to -1 first
        // because each listener returns early when choice already equals its mode. For a stored
        // value outside 0..2, no button listener runs.
        when (choice) {
            0 -> {
                choice = -1
                priceButton.performClick()
            }
            1 -> {
                choice = -1
                vatButton.performClick()
            }
            2 -> {
                choice = -1
                vatExcludedButton.performClick()
            }
        }
        // Attached after the initial mode and VAT text are set, so those writes never reach it. It
        // also fires for setText calls made by the other watchers, so computed price updates
        // advance the ad counter too.
        priceInput.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {

                // Advertenties tonen
                if (interstitialAd != null && adFreq > 150 && adOrNo) {
                    // The interstitial appears on the first price change after adFreq has passed
                    // 150 with an ad loaded, so at the earliest on the 152nd counted change. The
                    // callback is attached just before showing.
                    interstitialAd?.fullScreenContentCallback = fullScreenContentCallback
                    interstitialAd?.show(this@MainActivity)
                    adOrNo = false
                } else {
                    if (adOrNo) {
                        adFreq++
                    }
                    // A new load is requested on every change while no ad is held, including after
                    // one was shown and dismissed.
                    if (interstitialAd == null) {
                        loadAd(this@MainActivity, adRequest) { ad ->
                            interstitialAd = ad
                        }
                    }
                }
                // Telkens als prijsinput veranderd, vat en rechte prijs berekenen
                if (lastFocused == 0) {
                    // Only edits made while the price input was last focused recompute another
                    // field; other changes just refresh the label below.
                    priceString = priceInput.text.toString()
                    if (priceString != "") {
                        // Unparseable text counts as 0, while empty text leaves price at its
                        // previous value.
                        price = priceString.toFloatOrNull() ?: 0F
                    }
                    when (choice) {
                        1 -> {
                            // Als rechte prijs dan btw en btw-vrij aanpassen (zonder meteen afronding)
                            if (vatExcludedInput.text.toString() != "" && priceInput.text.toString() != "" && price >= vatExc) {
                                // Mode 1 needs both texts and a total no lower than the excluded
                                // price. It computes VAT = (price / vatExc - 1) * 100, so 121 and
                                // 100 give 21.00; a zero excluded price yields 100.
                                vat = if (vatExc != 0f) {
                                    (price / vatExc - 1) * 100
                                } else {
                                    100F
                                }
                                vatString = String.format(Locale.ROOT, "%.2f", vat)
                                vatInput.setText(vatString)
                            } else {
                                // Toon boodschap naar gebruiker
                                if (vatExcString != "" && price < vatExc) {
                                    // Warns only when an excluded price is present and exceeds the
                                    // total; in every failing case the VAT field is emptied.
                                    Toast.makeText(
                                        this@MainActivity,
                                        R.string.wrongPriceToast,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                vat = 0F
                                vatString = ""
                                vatInput.setText(vatString)
                            }
                        }
                        2 -> {
                            // Mode 2: an emptied price first blanks the excluded field.
                            if (priceString == ""){
                                vatExc = 0F
                                vatExcString = ""
                                vatExcludedInput.setText(vatExcString)
                            }
                            // Als rechte prijs dan ook btw-vrij aanpassen (zonder meteen afronding)
                            if (vatInput.text.toString() != "" && priceInput.text.toString() != "") {
                                // With a zero rate or a zero price, the excluded price equals the
                                // total and its text is copied verbatim. Otherwise vatExc = price
                                // / (1 + vat / 100), so 121 at 21 gives 100.00.
                                if (vat == 0f || price == 0f) {
                                    vatExc = price
                                    vatExcString = priceString
                                } else {
                                    vatExc = price/(1+(vat/100))
                                    vatExcString= String.format(Locale.ROOT, "%.2f",vatExc)
                                }
                                vatExcludedInput.setText(vatExcString)
                            } else {
                                // When either text is missing, the excluded field mirrors the
                                // total and copies its text.
                                vatExc = price
                                vatExcString = priceString
                                vatExcludedInput.setText(vatExcString)
                            }
                        }
                    }
                }
                // Runs for every change, programmatic ones included, so the label follows
                // whichever field was rewritten.
                setValValue()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                //Do nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //Do nothing
            }
        })

        // Same focus bookkeeping as the price input, keyed 1; here the check reads the field's
        // current text.
        vatInput.setOnFocusChangeListener { _, _ ->
            lastFocused = 1
            if (focusedInput != 1 && vatInput.text.toString() != ""){
                vatInput.post {
                    vatInput.setSelection(vatInput.length())
                }
                focusedInput = 1
            }
        }

        vatInput.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                // Recomputes only for edits made while the VAT input was last focused; setText
                // calls from the price and excluded watchers skip this block.
                if (lastFocused == 1) {
                    vatString = vatInput.text.toString()
                    if (vatString != "") {
                        // As with price, unparseable text counts as 0 and empty text keeps the old
                        // rate.
                        vat = vatString.toFloatOrNull() ?: 0F
                    }
                    when (choice) {
                        0 -> {
                            // Als vat dan prijs aanpassen (zonder meteen afronding)
                            if (vatInput.text.toString() != "" && vatExcludedInput.text.toString() != "") {
                                // Mode 0 computes total = vatExc * (1 + vat / 100), so 100 at 21
                                // gives 121.00; if either text is missing, the total is cleared.
                                // This setText re-enters the price watcher, which counts toward
                                // the ad but does not recompute because lastFocused is 1.
                                price = vatExc + vatExc * (vat / 100)
                                priceString = String.format(Locale.ROOT, "%.2f", price)
                                priceInput.setText(priceString)
                            } else {
                                price = 0F
                                priceString = ""
                                priceInput.setText(priceString)
                            }
                        }
                        2 -> {
                            // Mode 2 mirrors the price watcher: an emptied rate blanks the
                            // excluded field, and the same formula refills it when both texts are
                            // present.
                            if (vatString == ""){
                                vatExc = 0F
                                vatExcString = ""
                                vatExcludedInput.setText(vatExcString)
                            }
                            // Als vat dan ook btw-vrij aanpassen (zonder meteen afronding)
                            if (vatInput.text.toString() != "" && priceInput.text.toString() != "") {
                                if (vat == 0f || price == 0f) {
                                    vatExc = price
                                    vatExcString = priceString
                                } else {
                                    vatExc = price/(1+(vat/100))
                                    vatExcString= String.format(Locale.ROOT, "%.2f",vatExc)
                                }
                                vatExcludedInput.setText(vatExcString)
                            }
                        }
                    }
                }
                setValValue()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                //Do nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //Do nothing
            }
        })

        // Same focus bookkeeping as the other inputs, keyed 2.
        vatExcludedInput.setOnFocusChangeListener { _, _ ->
            lastFocused = 2
            if (focusedInput != 2 && vatExcludedInput.text.toString() != ""){
                vatExcludedInput.post {
                    vatExcludedInput.setSelection(vatExcludedInput.length())
                }
                focusedInput = 2
            }
        }

        vatExcludedInput.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                // Recomputes only for edits made while the excluded input was last focused.
                if (lastFocused == 2) {
                    vatExcString = vatExcludedInput.text.toString()
                    if (vatExcString != "") {
                        vatExc = vatExcString.toFloatOrNull() ?: 0F
                    }
                    when (choice) {
                        0 -> {
                            // Mode 0: an emptied excluded price clears the total first.
                            if (vatExcString == ""){
                                price = 0F
                                priceString = ""
                                priceInput.setText(priceString)
                            }
                            // Als btw-vrij dan prijs aanpassen (zonder meteen afronding)
                            if (vatInput.text.toString() != "" && vatExcludedInput.text.toString() != "") {
                                // With a zero rate, the total copies the excluded text verbatim;
                                // otherwise total = vatExc * (1 + vat / 100). Nothing is written
                                // when either text is missing.
                                if (vat == 0f) {
                                    price = vatExc
                                    priceString = vatExcString
                                } else {
                                    price = vatExc + vatExc * (vat / 100)
                                    priceString = String.format(Locale.ROOT, "%.2f", price)
                                }
                                priceInput.setText(priceString)
                            }
                        }
                        1 -> {
                            // Als btw-vrij dan vat aanpassen (zonder meteen afronding)
                            if (vatExcludedInput.text.toString() != "" && priceInput.text.toString() != "" && price >= vatExc) {
                                // Mode 1 uses the same formula as the price watcher, with 100 for
                                // a zero excluded price.
                                vat = if (vatExc == 0f) {
                                    100F
                                } else {
                                    ((price / vatExc) - 1) * 100
                                }
                                vatString = String.format(Locale.ROOT, "%.2f", vat)
                                vatInput.setText(vatString)
                            }
                            // Als nieuwe prijs niet hoger is als finale btw-vrij prijs: vat val = 0
                            if (price < vatExc && priceInput.text.toString() != "") {
                                // A separate check after the computation: a total below the
                                // excluded price shows a warning and empties the VAT field.
                                Toast.makeText(
                                    this@MainActivity,
                                    R.string.wrongPriceToast,
                                    Toast.LENGTH_SHORT
                                ).show()
                                vat = 0F
                                vatString = ""
                                vatInput.setText(vatString)
                            }
                            // Runs last, so it overrides the earlier steps: an empty or zero
                            // excluded price always leaves the VAT field blank, including the 100
                            // written above for a zero value.
                            if (vatExcString == "" || vatExc == 0f) {
                                vat = 0F
                                vatString = ""
                                vatInput.setText(vatString)
                            }
                        }
                    }
                }
                // Refreshes the label after every change, as in the other watchers.
                setValValue()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                //Do nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //Do nothing
            }
        })
    }
}

/**
 * File-private tag shared by every log call in this activity.
 */
private const val TAG = "TAG"
