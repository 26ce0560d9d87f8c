/*
 * Shows the user's profile values from SharedPreferenceUtility and lets the user edit them:
 * avatar, username, exam date, notification switch and reset actions, plus either a state picker
 * or the target-score and extra-time settings, depending on Utility.isBarMax(). onCreate looks up
 * the views in connectUIElements before initUI wires listeners and fills the values, so that order
 * must hold. The pop-up dialogs are built once from a header, an input and a button group, and a
 * StringBuilder captured by both lambdas carries the typed value from the input callback to the
 * submit button. Avatar changes pass through permission checks, EasyImage, a local Glide preview
 * and an upload whose returned photo name is stored. The exam date is formatted on a worker thread
 * and posted back to the UI thread, and a changed username is sent to the server when the activity
 * stops.
 */
package com.daldevel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.internal.LinkedTreeMap;
import com.daldevel.notifications.NotificationsManager;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.testMaxAPI.helper.MBUsernameAction;
import com.daldevel.testMaxAPI.helper.SettingsType;
import com.daldevel.util.APILogManager;
import com.daldevel.util.BarMaxUtils;
import com.daldevel.util.CommonUtils;
import com.daldevel.util.ContentSyncManager;
import com.daldevel.util.KeyboardUtils;
import com.daldevel.util.MediaUtils;
import com.daldevel.util.PermissionUtils;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.view.CircleTransform;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.PopUpDialog;
import com.daldevel.view.popup.PopUpDisplayAttributes;
import com.daldevel.view.popup.helper.PopUpButtonListener;
import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;
import com.daldevel.view.popup.views.PopUpInput;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class UserProfileActivity extends BaseActivity {
	public static final String TAG = "UserProfileActivity";
	/**
	 * Request codes passed to EasyImage; onImagesPicked switches on the same values to decide
	 * whether to preview the picked image.
	 */
	public static final int REQUEST_CODE_CAMERA = 10;
	public static final int REQUEST_CODE_GALLERY = 11;
	/**
	 * Permission request codes matched in onRequestPermissionsResult; after a grant they continue
	 * the camera or gallery path that asked for them.
	 */
	public static final int PERMISSION_CAMERA = 11;
	public static final int PERMISSION_READ_STORAGE = 12;
	/**
	 * Used with startActivityForResult for ExamDateSelectionActivity; onActivityResult reloads the
	 * date only for this code together with RESULT_OK.
	 */
	public static final int EXAM_DATE_REQUEST_CODE = 1001;

	private AppCompatTextView nameTextView;
	private AppCompatTextView emailTextView;
	private ImageView profileImageView;
	private AppCompatTextView examDateTextView;
	private AppCompatEditText usernameText;
	private SwitchCompat notificationSwitch;
	/**
	 * Written by the worker thread in initDaysLeft and read by its UI-thread callback; while it is
	 * empty the label shows "Not Set".
	 */
	private String finalExamDateStr = "";
	/**
	 * Holds the latest exam-date worker so onDestroy can interrupt it; each initDaysLeft call
	 * replaces it with a new thread.
	 */
	private Thread thread;
	private View stateView;
	private AppCompatTextView stateNameTextView;
	private View progressBarLoadAvatar;
	private View mAccommodationsView;
	private AppCompatTextView mAccommodationsTextView;
	/**
	 * The extra-time value currently on screen. It starts at 0, lets updateAccommodationTimerText
	 * skip redrawing and logging when the stored value is unchanged, and seeds the extra-time
	 * dialog each time it opens.
	 */
	private int mValAccommodationsOld;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// feature requests once content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_profile_layout);
		// Views are looked up first because initUI dereferences every field this call fills.
		connectUIElements();
		initUI();
	}

	private void initUI() {
		// When true, the state picker is shown and both the extra-time row and the target-score
		// row are hidden; otherwise the target-score and extra-time dialogs are built instead.
		if (Utility.isBarMax()) {
			findViewById(R.id.accommodationTimerLayout).setVisibility(View.GONE);
			stateView.setVisibility(View.VISIBLE);
			if(SharedPreferenceUtility.getState(this)!=null) {
				stateNameTextView.setText(SharedPreferenceUtility.getState(this));
			}
			stateView.setOnClickListener(view -> {
				SelectStateActivity.startActivity(UserProfileActivity.this);
			});
			findViewById(R.id.targetScoreLayout).setVisibility(View.GONE);
		} else {
			setupTargetScore();

			// Passing false keeps the first display out of the log. If the stored value is also 0,
			// it matches the field's starting value, so the method returns early and the layout's
			// own text stays.
			updateAccommodationTimerText(false);
			PopUpHeader accommodationTimerPopUpHeader = new PopUpHeader(this, R.drawable.popup_timeup, R.string.add_time_accommodation, R.string.content_accommodation_timer);
			// Shared by the input callback and the submit button: the callback replaces its
			// contents with each new input, and submit reads what is left.
			StringBuilder sb = new StringBuilder();
			PopUpInput accommodationTimerInput = new PopUpInput(PopUpInput.InputType.AccommodationTimer, mValAccommodationsOld, (popUpController, inputValue) -> {
				sb.setLength(0);
				sb.append(inputValue);
			});
			PopUpDisplayAttributes accommodationTimerDisplayAttributes = new PopUpDisplayAttributes(true, true, true);
			PopUpButton accommodationTimerCancelButton = new PopUpButton(this, PopUpButton.ButtonStyle.TransparentRoundedEnabled, R.string.cancel, PopUpButton.DISMISS_BUTTON_ACTION);
			PopUpButton accommodationTimerSubmitButton = new PopUpButton(this, PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.submit, (popUpController, view) -> {
				// An empty builder means no input callback ran, so the saved timer is kept.
				if (sb.length() > 0) {
					// parseInt relies on the AccommodationTimer input passing only digits; passing
					// true makes updateAccommodationTimerText log the new value.
					SharedPreferenceUtility.setAccommodationTimerValue(UserProfileActivity.this, Integer.parseInt(sb.toString()));
					updateAccommodationTimerText(true);
				}
				popUpController.dismissPopUp();
			});
			PopUpButtonGroup accommodationTimerButtonGroup = new PopUpButtonGroup(this, PopUpButtonGroup.ButtonOrientation.Horizontal, accommodationTimerCancelButton, accommodationTimerSubmitButton);
			PopUpDialog accommodationTimerPopUp = new PopUpController(this, accommodationTimerPopUpHeader, accommodationTimerInput, accommodationTimerButtonGroup, accommodationTimerDisplayAttributes).createPopUp(false);
			mAccommodationsView.setOnClickListener(view -> {
				// The dialog is built once and reused, so every tap reseeds it with the value
				// currently shown.
				accommodationTimerPopUp.updateInitVal(mValAccommodationsOld);
				accommodationTimerPopUp.show();
			});
		}
		AppCompatTextView termsPolicyText = (AppCompatTextView) findViewById(R.id.terms_and_policy);
		CommonUtils.deleteUnderline(termsPolicyText);
		// LinkMovementMethod makes the link spans in the terms text respond to taps;
		// deleteUnderline has already been applied to the same view.
		termsPolicyText.setMovementMethod(LinkMovementMethod.getInstance());

		profileImageView.setOnClickListener(v -> showCaptureDialog());
		examDateTextView.setOnClickListener(view -> {
			startActivityForResult(new Intent(this, ExamDateSelectionActivity.class), EXAM_DATE_REQUEST_CODE);
		});
		// The listener is attached before setChecked, so restoring the stored state also calls
		// updateNotificationSettings whenever that state differs from the switch's current one,
		// which sends a silent settings request.
		notificationSwitch.setOnCheckedChangeListener((compoundButton, b) -> updateNotificationSettings(b));
		notificationSwitch.setChecked(SharedPreferenceUtility.getNotificationsEnabled(UserProfileActivity.this));
		setUserProfilePhoto();
		if (!TextUtils.isEmpty(SharedPreferenceUtility.getUserEmail(this))) {
			emailTextView.setText(SharedPreferenceUtility.getUserEmail(this));
		} else {
			emailTextView.setVisibility(View.GONE);
		}
		String firstName = SharedPreferenceUtility.getFirstName(this);
		String lastName = SharedPreferenceUtility.getLastName(this);
		String fullName = firstName + " " + lastName;
		// The name row is hidden only when both parts are empty; with only one part present, the
		// text is that part joined to the other by the space.
		if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
			nameTextView.setVisibility(View.GONE);
		} else {
			nameTextView.setText(fullName);
		}
		if (!TextUtils.isEmpty(SharedPreferenceUtility.getUserName(this))) {
			usernameText.setText(SharedPreferenceUtility.getUserName(this));
		} else {
			usernameText.setText("");
		}

		// Hides all three reset rows; their click listeners, set in connectUIElements, stay
		// attached but cannot be reached.
		if (Utility.isLSATExamApp()) {
			findViewById(R.id.clear_history).setVisibility(View.GONE);
			findViewById(R.id.clear_history_on_flashcard).setVisibility(View.GONE);
			findViewById(R.id.clear_lecture_progress).setVisibility(View.GONE);
		}

		// Runs last; the exam-date label is filled asynchronously after initUI has returned.
		initDaysLeft();
	}

	/**
	 * Example: with the field at 0 and a stored value of 25, the check passes, a log entry is made
	 * only when fromInputPopUp is true, the field becomes 25 and the label reads "25% Extra Time"
	 * in the regular font and black. A stored 0 after a change shows "add" in the italic font and
	 * the theme color.
	 */
	private void updateAccommodationTimerText(boolean fromInputPopUp) {
		int accommodationTimerValue = SharedPreferenceUtility.getAccommodationTimerValue(this);
		// Returning here also skips logging, so submitting the same value again records nothing.
		if (mValAccommodationsOld == accommodationTimerValue) {
			return;
		} else if (fromInputPopUp) {
			APILogManager.getManager().log(this, APILogManager.Action.accomodationTime, accommodationTimerValue);
		}
		mValAccommodationsOld = accommodationTimerValue;
		if (accommodationTimerValue == 0) {
			mAccommodationsTextView.setText("add");
			mAccommodationsTextView.setTypeface(ResourcesCompat.getFont(this, R.font.museo_sans_300_italic));
			mAccommodationsTextView.setTextColor(getResources().getColor(R.color.app_theme_color));
		} else {
			mAccommodationsTextView.setText(accommodationTimerValue + "% Extra Time");
			mAccommodationsTextView.setTypeface(ResourcesCompat.getFont(this, R.font.museo_sans_300));
			mAccommodationsTextView.setTextColor(Color.BLACK);
		}
	}

	/**
	 * Builds the target-score dialog once and opens it from targetScoreLayout. The save button
	 * starts disabled, and only valid input enables it.
	 */
	private void setupTargetScore() {
		View targetScoreLayout = findViewById(R.id.targetScoreLayout);
		AppCompatTextView targetScoreText = (AppCompatTextView) findViewById(R.id.target_score);
		targetScoreText.setText(IntroManager.getUserTargetScore(this));
		PopUpHeader targetPopUpHeader = new PopUpHeader(this, R.drawable.popup_app_icon, R.string.set_target_score, R.string.set_target_score_desc);
		StringBuilder sb = new StringBuilder();
		PopUpInput input = new PopUpInput(PopUpInput.InputType.TargetScore, null, (popUpController, inputValue) -> {
			// Input is valid only with exactly three characters that parse to a number from 120 to
			// 180 inclusive: "150" passes, "99" fails on length, "190" fails on range, and "1a0"
			// throws in parseInt, which is caught.
			boolean isValidInput = false;
			if (inputValue.length() == 3) {
				try {
					int inputInt = Integer.parseInt(inputValue);
					if (inputInt >= 120 && inputInt <= 180) {
						isValidInput = true;
					}
				} catch (Exception ex) {
					isValidInput = false;
				}
			}

			// Only valid input is copied into sb. After a valid entry followed by an invalid one,
			// sb still holds the valid value while the button at position 2 is restyled as
			// disabled.
			if (isValidInput) {
				sb.setLength(0);
				sb.append(inputValue);
				popUpController.getButtonAtPosition(2).setButtonStyle(PopUpButton.ButtonStyle.ColoredRoundedEnabled);
			} else {
				popUpController.getButtonAtPosition(2).setButtonStyle(PopUpButton.ButtonStyle.TransparentRoundedDisabled);
			}
		});
		PopUpDisplayAttributes displayAttributes = new PopUpDisplayAttributes(true, true, true);
		PopUpButton cancelButton = new PopUpButton(this, PopUpButton.ButtonStyle.TransparentRoundedEnabled, R.string.cancel, PopUpButton.DISMISS_BUTTON_ACTION);
		PopUpButton saveButton = new PopUpButton(this, PopUpButton.ButtonStyle.TransparentRoundedDisabled, R.string.save, (popUpController, view) -> {
			// Stores the contents of sb, then reads the value back through getUserTargetScore so
			// the label shows whatever IntroManager returns.
			IntroManager.setUserTargetScore(UserProfileActivity.this, sb.toString());
			targetScoreText.setText(IntroManager.getUserTargetScore(UserProfileActivity.this));
			popUpController.dismissPopUp();
		});
		PopUpButtonGroup buttonGroup = new PopUpButtonGroup(this, PopUpButtonGroup.ButtonOrientation.Horizontal, cancelButton, saveButton);
		PopUpDialog targetPopUp = new PopUpController(this, targetPopUpHeader, input, buttonGroup, displayAttributes).createPopUp(false);
		targetScoreLayout.setOnClickListener(view -> targetPopUp.show());
	}

	private void setUserProfilePhoto() {
		//Now this value will get updated, whenever avatar upload was completed.
		String photoPathOrName = SharedPreferenceUtility.getImageURLOrPath(this);
		// With no stored path or URL nothing is loaded, and the view keeps its current image.
		if (!TextUtils.isEmpty(photoPathOrName)) {
			Glide.with(this)
					.load(photoPathOrName)
					.addListener(new RequestListener<Drawable>() {
						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							// Clearing the tint lets the photo show its own colours; returning
							// false from both callbacks lets Glide still put the result or the
							// failure state into the view itself.
							profileImageView.setImageTintList(null);
							return false;
						}

						@Override
						public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							return false;
						}
					})
					.transform(new CircleTransform())
					.placeholder(R.drawable.ico_account_grey)
					.into(profileImageView);
		}
	}

	private void initDaysLeft() {

		// The preference read and the formatting run off the UI thread, and only the view updates
		// are posted back through runOnUiThread.
		thread = new Thread(() -> {
			String mbSelectedDate = BarMaxUtils.getBarSelectedDate(getApplicationContext());
			// A null date, or one equal to the fixed literal, leaves finalExamDateStr as it was.
			if (mbSelectedDate != null && !mbSelectedDate.equals("2050-01-01")) {
				finalExamDateStr = CommonUtils.getDateToFormatInDailyDrillsSettingUser(mbSelectedDate);
			}
			runOnUiThread(() -> {
				if (!TextUtils.isEmpty(finalExamDateStr)) {
					examDateTextView.setText(finalExamDateStr);
					// The content descriptions give screen readers a full sentence in both the set
					// and unset states.
					examDateTextView.setContentDescription("Your exam is on " + finalExamDateStr);
				} else {
					examDateTextView.setText("Not Set");
					examDateTextView.setContentDescription("Your exam date is not set. Tap Exam Date in menu to select it");
				}
			});
		});
		thread.start();
	}

	public void onNotifSettingsClicked(View view) {
		NotificationsManager.openNotificationSettings(getLifecycle(), this, view);
	}

	/**
	 * Each button dismisses the dialog first, then either opens the picker at once when both
	 * listed permissions are held or asks for them; onRequestPermissionsResult continues the same
	 * path after a grant.
	 */
	protected void showCaptureDialog() {
		PopUpHeader photoHeader = new PopUpHeader(this, R.drawable.popup_app_icon, R.string.choose_dp, null);
		PopUpButton galleryButton = new PopUpButton(this, PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.upload_dp_gallery, (popUpController, view) -> {
			popUpController.dismissPopUp();
			if (PermissionUtils.checkPermissionFromContext(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				openGallery();
			} else {
				PermissionUtils.requestPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_READ_STORAGE);
			}
		});
		PopUpButton cameraButton = new PopUpButton(this, PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.upload_dp_camera, (popUpController, view) -> {
			popUpController.dismissPopUp();

			if (PermissionUtils.checkPermissionFromContext(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				takePicture();
			} else {
				PermissionUtils.requestPermission(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA);
			}
		});
		PopUpButtonGroup buttonGroup = new PopUpButtonGroup(this, PopUpButtonGroup.ButtonOrientation.Vertical, galleryButton, cameraButton);
		new PopUpController(this, photoHeader, null, buttonGroup, null).createPopUp(true);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case PERMISSION_CAMERA:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					takePicture();
				}
				break;
			case PERMISSION_READ_STORAGE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					openGallery();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Must run before initUI. Besides filling the fields, it attaches the editor action and the
	 * three reset listeners.
	 */
	private void connectUIElements() {
		progressBarLoadAvatar = findViewById(R.id.progress_bar_load_avatar);
		profileImageView = (ImageView) findViewById(R.id.avatar);
		nameTextView = (AppCompatTextView) findViewById(R.id.name);
		emailTextView = (AppCompatTextView) findViewById(R.id.email);
		examDateTextView = (AppCompatTextView) findViewById(R.id.exam_date);
		usernameText = (AppCompatEditText) findViewById(R.id.username);
		// On the keyboard's Done action the field loses focus and the keyboard closes, and
		// returning true consumes the action; other actions fall through to default handling. The
		// username itself is submitted only in onStop.
		usernameText.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				usernameText.clearFocus();
				KeyboardUtils.hideSoftInput(this);
				return true;
			}
			return false;
		});
		notificationSwitch = (SwitchCompat) findViewById(R.id.notification);

		stateView = findViewById(R.id.state);
		stateNameTextView = (AppCompatTextView) findViewById(R.id.name_state);

		mAccommodationsView = findViewById(R.id.accommodationTimerLayout);
		mAccommodationsTextView = (AppCompatTextView) findViewById(R.id.accommodationTimerAdd);

		findViewById(R.id.clear_history).setOnClickListener(view -> onClickClearHistory());
		findViewById(R.id.clear_history_on_flashcard).setOnClickListener(view -> onClickClearHistoryOnFlashcard());
		findViewById(R.id.clear_lecture_progress).setOnClickListener(view -> onClickClearLectureProgress());
	}

	private void takePicture() {
		// Both pickers deliver their results to onActivityResult, where
		// EasyImage.handleActivityResult receives them.
		EasyImage.openCamera(this, REQUEST_CODE_CAMERA);
	}

	private void openGallery() {
		EasyImage.openGallery(this, REQUEST_CODE_GALLERY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The checks run in order: exam-date results with RESULT_OK first, then request code 100,
		// and every other result goes to EasyImage.
		if (resultCode == RESULT_OK && requestCode == EXAM_DATE_REQUEST_CODE) {
			// The extra defaults to false, so the date is reloaded only when the selection screen
			// sets it.
			if (data.getBooleanExtra("need_refresh", false)) {
				initDaysLeft();
			}
		} else if (requestCode == 100) {
			NotificationsManager.checkForChangedNotifSettings(getLifecycle(), getApplicationContext());
		} else {
			EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
				@Override
				public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
					// Only the first picked file is used. It is previewed for the two known
					// request codes and uploaded whatever the type.
					if (imageFiles.size() > 0) {
						switch (type) {
							case REQUEST_CODE_GALLERY:
							case REQUEST_CODE_CAMERA:
								// The preview appears before the upload finishes; if the upload
								// fails, onError reloads the stored photo through
								// setUserProfilePhoto.
								Glide.with(UserProfileActivity.this)
										.load(imageFiles.get(0))
										.addListener(new RequestListener<Drawable>() {
											@Override
											public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
												profileImageView.setImageTintList(null);
												return false;
											}

											@Override
											public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
												return false;
											}
										})
										.transform(new CircleTransform())
										.error(R.drawable.ico_account_grey)
										.placeholder(R.drawable.ico_back_account)
										.into(profileImageView);
						}
						uploadPhoto(imageFiles.get(0));
					}
				}
			});
		}
	}

	public void onClickBack(View view) {
		finish();
	}

	private void onClickClearHistory() {
		// Besides resetting answered history, this confirmation zeroes both stored daily-drill
		// values before sending the reset.
		createOnClearDialogs(R.string.reset_multiple_choice_answers, R.string.message_reset_multiple_choice_answers, (popUpController, view) -> {
			SharedPreferenceUtility.setLastDayDailyDrills(UserProfileActivity.this, 0L);
			SharedPreferenceUtility.setLastDailyDrills(UserProfileActivity.this, 0);

			popUpController.dismissPopUp();
			ContentSyncManager.resetProgressHistory(getApplicationContext(), ContentSyncManager.ResetType.ANSWERED);
		});
	}

	private void onClickClearHistoryOnFlashcard() {
		createOnClearDialogs(R.string.reset_flashcard_answered, R.string.message_delete_from_flashcard, (popUpController, view) -> {
			popUpController.dismissPopUp();
			ContentSyncManager.resetProgressHistory(getApplicationContext(), ContentSyncManager.ResetType.FLASHCARD);
		});
	}

	private void onClickClearLectureProgress() {
		createOnClearDialogs(R.string.reset_lecture_progress, R.string.message_reset_lecture_progress, (popUpController, view) -> {
			popUpController.dismissPopUp();
			ContentSyncManager.resetProgressHistory(getApplicationContext(), ContentSyncManager.ResetType.LECTURE);
		});
	}

	/**
	 * Shared builder for the three reset confirmations: a caution header with the given strings, a
	 * cancel button, and a reset button that runs clickListener. Each caller's listener dismisses
	 * the dialog itself.
	 */
	private void createOnClearDialogs(int titleStringRes, int messageStringRes, PopUpButtonListener clickListener) {
		PopUpHeader popUpHeader = new PopUpHeader(this, R.drawable.popup_caution, titleStringRes, messageStringRes);

		PopUpButton dismissButton = new PopUpButton(this, PopUpButton.ButtonStyle.TransparentRoundedEnabled, R.string.cancel, PopUpButton.DISMISS_BUTTON_ACTION);

		PopUpButton reset = new PopUpButton(this, PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.reset, clickListener);

		PopUpButtonGroup buttonGroup = new PopUpButtonGroup(this, PopUpButtonGroup.ButtonOrientation.Horizontal, dismissButton, reset);

		new PopUpController(this, popUpHeader, null, buttonGroup, null).createPopUp(true);
	}

	/**
	 * Upload photo on server
	 */
	void uploadPhoto(File imageFile) {
		byte[] data = MediaUtils.getResizedBitmap(imageFile, this);
		// A null result from getResizedBitmap skips both the upload and the spinner.
		if (data != null) {
			progressBarLoadAvatar.setVisibility(View.VISIBLE);
			API.uploadImage(getApplicationContext(), data, new ProcessAPIResponse() {
				@Override
				public void onSuccess(APIResult apiResult) {
					progressBarLoadAvatar.setVisibility(View.GONE);
					try {
						// The response is decoded as a map, and only a "photo_name" entry replaces
						// the stored image reference that setUserProfilePhoto reads later.
						LinkedTreeMap result = (LinkedTreeMap) apiResult.decodeResult(LinkedTreeMap.class);
						if (result.containsKey("photo_name")) {
							String imageURL = (String) result.get("photo_name");
							SharedPreferenceUtility.setImageURL(UserProfileActivity.this, imageURL);
						}
					} catch (API.TestMaxException ex) {
						// Decode failures are routed to onError, so they hide the spinner and show
						// the same error pop-up as request errors.
						onError(ex.getErrorType());
					} catch (Exception e) {
						onError(API.ErrorType.genericError);
					}
				}

				@Override
				public void onError(API.ErrorType errorType) {
					progressBarLoadAvatar.setVisibility(View.GONE);
					// Reloads the stored photo over the local preview; when nothing is stored, no
					// load starts and the preview stays.
					setUserProfilePhoto();
					new PopUpController(getLifecycle(), UserProfileActivity.this, R.drawable.popup_caution, R.string.error, errorType.getErrorDescription(), R.string.dismiss);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupts the exam-date worker if one was started.
		if (thread != null) {
			thread.interrupt();
		}
	}

	private void updateNotificationSettings(boolean isChecked) {
		// Saves the switch state locally first, then sends it as the mb_notifications setting
		// through processSilently, which takes no response callback.
		SharedPreferenceUtility.setNotificationsEnabled(this, isChecked);
		Parameter param = new Parameter(Parameter.ID.settings, (new SettingsType(SettingsType.Case.mb_notifications, isChecked)).getJsonString());
		APIRequest requestUpdateSettings = new APIRequest(getApplicationContext(), API.Action.UpdateUserProfileSettings, param);
		API.getManager().processSilently(getApplicationContext(), requestUpdateSettings);
	}

	/**
	 * Sends an update action together with the new name; the name is saved locally only after the
	 * response decodes as a String.
	 */
	private void submitUsername(String userName) {
		ArrayList<Parameter> params = new ArrayList<>();
		params.add(new Parameter(Parameter.ID.action, MBUsernameAction.update.getCode()));
		params.add(new Parameter(Parameter.ID.obj, userName));
		APIRequest request = new APIRequest(getApplicationContext(), API.Action.MessageBoardUsername, params);
		API.getManager().process(getApplicationContext(), request, new ProcessAPIResponse() {
			@Override
			public void onSuccess(APIResult result) {
				try {
					result.decodeResult(String.class);
					SharedPreferenceUtility.setUserName(getApplicationContext(), userName);
				} catch (API.TestMaxException ex) {
					// Any TestMaxException from decoding shows this fixed message before onError
					// is called.
					Toast.makeText(getApplicationContext(), "The username you requested is already taken.", Toast.LENGTH_LONG).show();
					onError(ex.getErrorType());
				} catch (Exception e) {
					onError(API.ErrorType.genericError);
				}
			}

			@Override
			public void onError(API.ErrorType errorType) {
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		String userName = "";
		if (usernameText.getText() != null) {
			userName = usernameText.getText().toString();
		}
		// Runs on every stop, including after onClickBack calls finish. A request is sent only
		// when the field is not empty and differs from the stored name, so clearing the field
		// never sends one.
		if (!TextUtils.isEmpty(userName) && !SharedPreferenceUtility.getUserName(getApplicationContext()).equals(userName)) {
			submitUsername(userName);
		}
	}
}
