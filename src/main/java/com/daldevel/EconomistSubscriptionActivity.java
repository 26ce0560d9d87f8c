/*
 * Collects a mailing address to claim a 12 week digital subscription to The Economist. The redeem
 * card first asks the store database for package 1 and, when it is found, fades in the
 * registration form. The submit card checks the required fields, then sends all eight fields as
 * parameters of an EconomistSubmit API call. Success shows a thank-you popup that closes the
 * screen when dismissed. Errors show the error's description, and only a duplicate subscription
 * also closes the screen on dismissal. Every exit goes through onBackPressed, so the same
 * transition plays each time.
 */
package com.daldevel;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.database.StoreDBUtil;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.PopUpDisplayAttributes;
import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;

import java.util.ArrayList;

public class EconomistSubscriptionActivity extends AppCompatActivity {


    private static final String TAG = "EconomistSubscription";

    ImageView backButton;
    AppCompatTextView textViewDescription;
    /**
     * redeemSubscription reveals the form. submitToEconomist is disabled while a request is in
     * flight, so its enabled state also marks that a request is pending.
     */
    CardView redeemSubscription, submitToEconomist;
    /**
     * Apartment is the only optional field; every other field must be non-blank before submitting.
     */
    AppCompatEditText firstNameEditText, lastNameEditText, streetEditText, zipEditText;
    AppCompatEditText stateEditText, countryEditText, cityEditText, apartmentEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_economist_subscription);

        initLayouts();
        setupListeners();

    }

    private void setupListeners() {
        backButton.setOnClickListener(v -> {
            onBackPressed();
        });

        redeemSubscription.setOnClickListener(v -> {

            // When the store database has no package 1, only a caution popup is shown and the form
            // stays hidden.
            if(!StoreDBUtil.doesPackageExists(this, 1)){
                new PopUpController(getLifecycle(), this, R.drawable.popup_caution,
                        R.string.failure_text, R.string.economist_for_premium_only, R.string.okay);
                return ;
            }


            animateLayout();
            return ;
        });

        submitToEconomist.setOnClickListener(v -> {

            // checkIfFieldsAreEmpty shows its own popup when something is missing, so here it only
            // decides whether to submit.
            if(!checkIfFieldsAreEmpty()) {
                subscribeToEconomist();
            }
        });
    }

    private void subscribeToEconomist() {
        // The button is disabled before the fields are read, so a second tap cannot send a second
        // request. Only the non-duplicate error path enables it again; the success path never
        // does.
        submitToEconomist.setEnabled(false);

        // Values are trimmed the same way as in checkIfFieldsAreEmpty, so every field that passed
        // that check is non-empty here.
        String firstName = firstNameEditText.getText().toString().trim();
        String lastName = lastNameEditText.getText().toString().trim();
        String street = streetEditText.getText().toString().trim();
        String aptNumber = apartmentEditText.getText().toString().trim();
        String city = cityEditText.getText().toString().trim();
        String state = stateEditText.getText().toString().trim();
        String zip = zipEditText.getText().toString().trim();
        String country = countryEditText.getText().toString().trim();

        // An empty apartment is sent as the fixed value "-999" rather than an empty string, so
        // every parameter carries a value.
        String aptNumberFinal = aptNumber.isEmpty() ? "-999" : aptNumber;

        ArrayList<Parameter> parameters = new ArrayList<>();
        parameters.add(new Parameter(Parameter.ID.firstName, firstName));
        parameters.add(new Parameter(Parameter.ID.lastName, lastName));
        parameters.add(new Parameter(Parameter.ID.street, street));
        parameters.add(new Parameter(Parameter.ID.aptNumber, aptNumberFinal));
        parameters.add(new Parameter(Parameter.ID.city, city));
        parameters.add(new Parameter(Parameter.ID.state, state));
        parameters.add(new Parameter(Parameter.ID.zip, zip));
        parameters.add(new Parameter(Parameter.ID.country, country));

        // The request uses the application context, while the callbacks still refer to this
        // activity to build their popups.
        APIRequest request = new APIRequest(getApplicationContext(), API.Action.EconomistSubmit, parameters);
        API.getManager().process(getApplicationContext(), request, new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult data) {
                try {
                    // The decoded value is not used. If decoding throws, control goes to this
                    // callback's onError with the exception's error type, or with genericError.
                    data.decodeResult(String.class);

                    // The status is saved before the popup is built, so it stays saved even if
                    // building the popup throws and falls into the generic catch.
                    SharedPreferenceUtility.setActiveEconomistSubscriptionStatus(EconomistSubscriptionActivity.this);
                    PopUpHeader popUpHeader = new PopUpHeader(EconomistSubscriptionActivity.this, R.drawable.popup_app_icon,
                            R.string.success, R.string.economist_purchase_thank_you);

                    PopUpButton confirmationButton = new PopUpButton(EconomistSubscriptionActivity.this, PopUpButton.ButtonStyle.ColoredRoundedEnabled,
                            R.string.okay, PopUpButton.DISMISS_BUTTON_ACTION);

                    PopUpButtonGroup popUpButtonGroup = new PopUpButtonGroup(EconomistSubscriptionActivity.this, confirmationButton);

                    // Call the pop up controller to create all the pop up data.
                    PopUpDisplayAttributes attributes = new PopUpDisplayAttributes(false, true, true)
                            .setDismissListener((dialog) -> {
                                onBackPressed();
                            });

                    PopUpController popUpController = new PopUpController(EconomistSubscriptionActivity.this, popUpHeader,
                            null, popUpButtonGroup, attributes);
                    popUpController.createPopUp(true);
                } catch (API.TestMaxException e) {
                    this.onError(e.getErrorType());
                } catch (Exception e) {
                    this.onError(API.ErrorType.genericError);
                }
            }

            @Override
            public void onError(API.ErrorType errorType) {
                SharedPreferenceUtility.setActiveEconomistSubscriptionStatus(EconomistSubscriptionActivity.this);

                PopUpHeader popUpHeader = new PopUpHeader(EconomistSubscriptionActivity.this, R.drawable.popup_app_icon,
                        R.string.failure, errorType.getErrorDescription());

                PopUpButton okButton = new PopUpButton(EconomistSubscriptionActivity.this, PopUpButton.ButtonStyle.ColoredRoundedEnabled,
                        R.string.okay, PopUpButton.DISMISS_BUTTON_ACTION);

                PopUpButtonGroup popUpButtonGroup = new PopUpButtonGroup(EconomistSubscriptionActivity.this, okButton);

                // A duplicate subscription closes the screen; other errors allow another attempt.
                boolean isUserAbleToSubmitAgain = true;
                // Any error type other than duplicateEconomistSubscription, including
                // genericError, takes the retry path and enables submit again.
                if(errorType.equals(API.ErrorType.duplicateEconomistSubscription)){
                    isUserAbleToSubmitAgain = false;
                } else {
                    submitToEconomist.setEnabled(true);
                }

                // The retry flag is also passed as the first display attribute, whereas the
                // success popup passes false there.
                PopUpDisplayAttributes attributes = new PopUpDisplayAttributes(isUserAbleToSubmitAgain, true, true);
                if (!isUserAbleToSubmitAgain) {
                    attributes.setDismissListener((dialog) -> {
                        onBackPressed();
                    });
                }

                PopUpController popUpController = new PopUpController(EconomistSubscriptionActivity.this, popUpHeader,
                        null, popUpButtonGroup, attributes);
                popUpController.createPopUp(true);
            }
        });
    }

    /**
     * Returns true when any required field is blank after trimming, and in that case also shows a
     * missing-input popup before returning; the apartment is not checked. For example, a city of
     * only spaces trims to "" and counts as empty.
     */
    private boolean checkIfFieldsAreEmpty() {
        boolean isFieldEmpty = false;

        String firstName = firstNameEditText.getText().toString().trim();
        String lastName = lastNameEditText.getText().toString().trim();
        String street = streetEditText.getText().toString().trim();
        String city = cityEditText.getText().toString().trim();
        String state = stateEditText.getText().toString().trim();
        String zip = zipEditText.getText().toString().trim();
        String country = countryEditText.getText().toString().trim();

        if(firstName.isEmpty() || lastName.isEmpty() || street.isEmpty() || city.isEmpty()
            || state.isEmpty() || zip.isEmpty() || country.isEmpty()){
            isFieldEmpty = true;
        }

        if(isFieldEmpty) {
            PopUpHeader popUpHeader = new PopUpHeader(EconomistSubscriptionActivity.this, R.drawable.popup_app_icon,
                    R.string.missing_input, R.string.economist_form_empty_fields);

            PopUpButton okButton = new PopUpButton(EconomistSubscriptionActivity.this, PopUpButton.ButtonStyle.ColoredRoundedEnabled,
                    R.string.okay, PopUpButton.DISMISS_BUTTON_ACTION);

            PopUpButtonGroup popUpButtonGroup = new PopUpButtonGroup(EconomistSubscriptionActivity.this, okButton);

            // Call the pop up controller to create all the pop up data.
            PopUpDisplayAttributes attributes = new PopUpDisplayAttributes(true, true, true);
            PopUpController popUpController = new PopUpController(EconomistSubscriptionActivity.this, popUpHeader,
                    null, popUpButtonGroup, attributes);
            popUpController.createPopUp(true);
        }
        return  isFieldEmpty;
    }

    /**
     * This must run before setupListeners, which uses the views found here.
     */
    private void initLayouts() {
        textViewDescription = findViewById(R.id.textViewDescriptionSubscription);
        redeemSubscription = findViewById(R.id.cardViewRedeemSubscription);
        submitToEconomist = findViewById(R.id.cardViewRegisterForEconomist);
        backButton = findViewById(R.id.backButton);

        // Form layouts
        firstNameEditText = findViewById(R.id.editTestFirstName);
        lastNameEditText = findViewById(R.id.editTextLastName);
        streetEditText = findViewById(R.id.editTextStreet);
        stateEditText = findViewById(R.id.editTextState);
        apartmentEditText = findViewById(R.id.editTextApartment);
        cityEditText = findViewById(R.id.editTextCity);
        zipEditText = findViewById(R.id.editTextZip);
        countryEditText = findViewById(R.id.editTextCountry);

        // Renders the HTML from getEconomistDescription, so the bold, italic and break tags appear
        // as formatting rather than as raw text.
        textViewDescription.setText(Html.fromHtml(getEconomistDescription(), Html.FROM_HTML_MODE_COMPACT));

        // First and last name are filled in from stored preferences, and the user can still edit
        // them before submitting.
        firstNameEditText.setText(SharedPreferenceUtility.getFirstName(getApplicationContext()));
        lastNameEditText.setText(SharedPreferenceUtility.getLastName(getApplicationContext()));
    }


    /**
     * Built only from literals, so it needs no instance; Html.fromHtml in initLayouts turns its br
     * tags into line breaks.
     */
    public static String getEconomistDescription() {
        return "<b>Your 12 week digital subscription to <i>The Economist</i> will include:</b><br>"
            + "- Full Access to each week's issue via <i>The Economist</i> apps for iPad, iPhone, Android, Windows 8, BlackBerry Playbook and BlackBerry 10<br>"
            + "- Full Access to Economist.com<br>"
            + "- Full Access to <i>The Economist</i> in audio<br><br>"
            + "<b>Written with a truly worldwide view. The economist brings you comprehensive and insightful analysis of diverse global issue and the connections between them. Topics range from breaking world news nd the latest market evaluations, to thought-provoking book reviews or opinions on the most recent environmental developments.</b>";
    }

    /**
     * Called by the back button and by both popup dismiss listeners, so every way out of this
     * screen gets the same transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has finished the activity, replacing the default exit
        // animation with fade_in and slide_out_right.
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right);
    }

    public void animateLayout(){

        // Starts the fade_in animation on the registration layout and makes it visible; another
        // tap on redeem replays the fade on a form that is already visible.
        RelativeLayout relativeLayout = findViewById(R.id.relativeLayoutRegistrationPage);
        Animation animation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fade_in);
        relativeLayout.startAnimation(animation);
        relativeLayout.setVisibility(View.VISIBLE);
    }
}
