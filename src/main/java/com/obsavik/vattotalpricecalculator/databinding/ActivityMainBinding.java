/*
 * Wraps the main screen's view tree in one object that holds a typed reference to each of its
 * twenty named child views, plus the root. Callers get an instance from inflate, which builds the
 * tree from R.layout.activity_main and hands it to bind, or by calling bind directly on a tree
 * that already exists. bind looks up each child by its R.id value in a fixed order. It builds the
 * object only if every lookup succeeds, and otherwise throws, naming the first id it could not
 * find. All fields are final, so an instance keeps the views of the tree it was bound to.
 */
package com.obsavik.vattotalpricecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obsavik.vattotalpricecalculator.R;

/**
 * Implements ViewBinding so that getRoot returns the top view. The constructor is private, so
 * instances come only from the static factories below.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the same view object passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AdView adView;
    @NonNull
    public final TextView infoView;
    @NonNull
    public final TextView infoView2;
    @NonNull
    public final ConstraintLayout layoutas;
    @NonNull
    public final TextView percentView;
    @NonNull
    public final Button priceButton;
    @NonNull
    public final ConstraintLayout priceConstraint;
    @NonNull
    public final ScrollView scrollView2;
    @NonNull
    public final MaterialButtonToggleGroup toggleButton;
    /**
     * Each text input is paired with the outlined TextInputLayout that follows it. The edit text
     * and its container are looked up separately, so both ids must be present for bind to succeed.
     */
    @NonNull
    public final TextInputEditText totalPriceInput;
    @NonNull
    public final TextInputLayout totalPriceInputOutlined;
    @NonNull
    public final Button vatButton;
    @NonNull
    public final ConstraintLayout vatConstraint;
    @NonNull
    public final Button vatExcludedButton;
    @NonNull
    public final ConstraintLayout vatExcludedConstraint;
    @NonNull
    public final TextInputEditText vatExcludedInput;
    @NonNull
    public final TextInputLayout vatExcludedInputOutlined;
    @NonNull
    public final TextInputEditText vatInput;
    @NonNull
    public final TextInputLayout vatInputOutlined;
    @NonNull
    public final TextView vatvalView;
    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
                                @NonNull AdView adView, @NonNull TextView infoView,
                                @NonNull TextView infoView2, @NonNull ConstraintLayout layoutas,
                                @NonNull TextView percentView, @NonNull Button priceButton,
                                @NonNull ConstraintLayout priceConstraint,
                                @NonNull ScrollView scrollView2, @NonNull MaterialButtonToggleGroup toggleButton,
                                @NonNull TextInputEditText totalPriceInput,
                                @NonNull TextInputLayout totalPriceInputOutlined,
                                @NonNull Button vatButton, @NonNull ConstraintLayout vatConstraint,
                                @NonNull Button vatExcludedButton,
                                @NonNull ConstraintLayout vatExcludedConstraint,
                                @NonNull TextInputEditText vatExcludedInput,
                                @NonNull TextInputLayout vatExcludedInputOutlined,
                                @NonNull TextInputEditText vatInput,
                                @NonNull TextInputLayout vatInputOutlined, @NonNull TextView vatvalView) {
        this.rootView = rootView;
        this.adView = adView;
        this.infoView = infoView;
        this.infoView2 = infoView2;
        this.layoutas = layoutas;
        this.percentView = percentView;
        this.priceButton = priceButton;
        this.priceConstraint = priceConstraint;
        this.scrollView2 = scrollView2;
        this.toggleButton = toggleButton;
        this.totalPriceInput = totalPriceInput;
        this.totalPriceInputOutlined = totalPriceInputOutlined;
        this.vatButton = vatButton;
        this.vatConstraint = vatConstraint;
        this.vatExcludedButton = vatExcludedButton;
        this.vatExcludedConstraint = vatExcludedConstraint;
        this.vatExcludedInput = vatExcludedInput;
        this.vatExcludedInputOutlined = vatExcludedInputOutlined;
        this.vatInput = vatInput;
        this.vatInputOutlined = vatInputOutlined;
        this.vatvalView = vatvalView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with a null parent and no attach, so the root's layout parameters are not
     * resolved against any container.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view here. When attachToParent is true, the root is added
        // afterwards by addView, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing id still throws even though the root may
        // already sit inside parent.
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup failed, which the error message needs.
        int id;
        // Every failed lookup breaks out of this block, skipping the return and falling through to
        // the throw; only a run where all lookups succeed reaches the constructor call.
        missingId: {
            id = R.id.adView;
            // findChildViewById searches the views below rootView for the id. Lookups run in this
            // fixed order, so if both info_view and vat_input are absent, only info_view is
            // reported.
            AdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.info_view;
            TextView infoView = ViewBindings.findChildViewById(rootView, id);
            if (infoView == null) {
                break missingId;
            }

            id = R.id.info_view2;
            TextView infoView2 = ViewBindings.findChildViewById(rootView, id);
            if (infoView2 == null) {
                break missingId;
            }

            id = R.id.layoutas;
            ConstraintLayout layoutas = ViewBindings.findChildViewById(rootView, id);
            if (layoutas == null) {
                break missingId;
            }

            id = R.id.percent_view;
            TextView percentView = ViewBindings.findChildViewById(rootView, id);
            if (percentView == null) {
                break missingId;
            }

            id = R.id.price_button;
            Button priceButton = ViewBindings.findChildViewById(rootView, id);
            if (priceButton == null) {
                break missingId;
            }

            id = R.id.priceConstraint;
            ConstraintLayout priceConstraint = ViewBindings.findChildViewById(rootView, id);
            if (priceConstraint == null) {
                break missingId;
            }

            id = R.id.scrollView2;
            ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView2 == null) {
                break missingId;
            }

            id = R.id.toggleButton;
            MaterialButtonToggleGroup toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }

            id = R.id.totalPrice_input;
            TextInputEditText totalPriceInput = ViewBindings.findChildViewById(rootView, id);
            if (totalPriceInput == null) {
                break missingId;
            }

            id = R.id.totalPrice_inputOutlined;
            TextInputLayout totalPriceInputOutlined = ViewBindings.findChildViewById(rootView, id);
            if (totalPriceInputOutlined == null) {
                break missingId;
            }

            id = R.id.vat_button;
            Button vatButton = ViewBindings.findChildViewById(rootView, id);
            if (vatButton == null) {
                break missingId;
            }

            id = R.id.vatConstraint;
            ConstraintLayout vatConstraint = ViewBindings.findChildViewById(rootView, id);
            if (vatConstraint == null) {
                break missingId;
            }

            id = R.id.vatExcluded_button;
            Button vatExcludedButton = ViewBindings.findChildViewById(rootView, id);
            if (vatExcludedButton == null) {
                break missingId;
            }

            id = R.id.vatExcludedConstraint;
            ConstraintLayout vatExcludedConstraint = ViewBindings.findChildViewById(rootView, id);
            if (vatExcludedConstraint == null) {
                break missingId;
            }

            id = R.id.vatExcluded_input;
            TextInputEditText vatExcludedInput = ViewBindings.findChildViewById(rootView, id);
            if (vatExcludedInput == null) {
                break missingId;
            }

            id = R.id.vatExcluded_inputOutlined;
            TextInputLayout vatExcludedInputOutlined = ViewBindings.findChildViewById(rootView, id);
            if (vatExcludedInputOutlined == null) {
                break missingId;
            }

            id = R.id.vat_input;
            TextInputEditText vatInput = ViewBindings.findChildViewById(rootView, id);
            if (vatInput == null) {
                break missingId;
            }

            id = R.id.vat_inputOutlined;
            TextInputLayout vatInputOutlined = ViewBindings.findChildViewById(rootView, id);
            if (vatInputOutlined == null) {
                break missingId;
            }

            id = R.id.vatval_view;
            TextView vatvalView = ViewBindings.findChildViewById(rootView, id);
            if (vatvalView == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a ConstraintLayout; any other root
            // type raises ClassCastException here instead of the missing-view error.
            return new ActivityMainBinding((ConstraintLayout) rootView, adView, infoView, infoView2,
                    layoutas, percentView, priceButton, priceConstraint, scrollView2, toggleButton,
                    totalPriceInput, totalPriceInputOutlined, vatButton, vatConstraint,
                    vatExcludedButton, vatExcludedConstraint, vatExcludedInput,
                    vatExcludedInputOutlined, vatInput, vatInputOutlined, vatvalView);
        }
        // getResourceName turns the numeric id into its readable "package:type/name" form for the
        // message; it throws its own exception if the id has no resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals that the tree lacks a view this class requires; no partly filled binding is ever
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
