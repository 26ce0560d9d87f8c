/*
 * Gives typed access to the views of the activity_user_profile_layout layout: a LinearLayout root
 * containing text views, image views, a switch, a progress bar, an editable username field and
 * nested layouts. Either inflate overload inflates the layout without attaching it, optionally
 * adds it to a parent, and hands the root to bind. bind resolves each child id in a fixed order
 * and calls the private constructor only when every lookup succeeds, so every public field of a
 * returned instance refers to a real view. All fields are final, so a binding stays tied to the
 * one view tree it was built from.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityUserProfileLayoutBinding implements ViewBinding {
  /**
   * Comes from casting the root view itself and is returned by getRoot. containerLayout is a
   * separate LinearLayout found by id inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView accommodationTimerAdd;

  @NonNull
  public final RelativeLayout accommodationTimerLayout;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatTextView clearHistory;

  @NonNull
  public final AppCompatTextView clearHistoryOnFlashcard;

  @NonNull
  public final AppCompatTextView clearLectureProgress;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final AppCompatTextView email;

  @NonNull
  public final AppCompatTextView examDate;

  @NonNull
  public final AppCompatTextView examPlaceholder;

  @NonNull
  public final AppCompatTextView mbNotiPlaceholder;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView nameState;

  @NonNull
  public final AppCompatTextView notifSettings;

  /**
   * The view with id notification must be a SwitchCompat or a subclass; otherwise its typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat notification;

  @NonNull
  public final ProgressBar progressBarLoadAvatar;

  @NonNull
  public final AppCompatTextView scorePlaceholder;

  /**
   * A RelativeLayout with id state, not a text view. nameState is the separate text view with id
   * name_state.
   */
  @NonNull
  public final RelativeLayout state;

  @NonNull
  public final AppCompatTextView targetScore;

  @NonNull
  public final RelativeLayout targetScoreLayout;

  @NonNull
  public final AppCompatTextView termsAndPolicy;

  /**
   * The only editable field here. usernamePlaceholder and nameState are separate
   * AppCompatTextViews.
   */
  @NonNull
  public final AppCompatEditText username;

  @NonNull
  public final AppCompatTextView usernamePlaceholder;

  /**
   * Only bind calls this, with arguments in field order. Many neighbouring parameters share the
   * type AppCompatTextView, so reordering them here without matching the call in bind would still
   * compile but bind views to the wrong fields.
   */
  private ActivityUserProfileLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView accommodationTimerAdd,
      @NonNull RelativeLayout accommodationTimerLayout, @NonNull AppCompatImageView avatar,
      @NonNull AppCompatImageView back, @NonNull AppCompatTextView clearHistory,
      @NonNull AppCompatTextView clearHistoryOnFlashcard,
      @NonNull AppCompatTextView clearLectureProgress, @NonNull LinearLayout containerLayout,
      @NonNull AppCompatTextView email, @NonNull AppCompatTextView examDate,
      @NonNull AppCompatTextView examPlaceholder, @NonNull AppCompatTextView mbNotiPlaceholder,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView nameState,
      @NonNull AppCompatTextView notifSettings, @NonNull SwitchCompat notification,
      @NonNull ProgressBar progressBarLoadAvatar, @NonNull AppCompatTextView scorePlaceholder,
      @NonNull RelativeLayout state, @NonNull AppCompatTextView targetScore,
      @NonNull RelativeLayout targetScoreLayout, @NonNull AppCompatTextView termsAndPolicy,
      @NonNull AppCompatEditText username, @NonNull AppCompatTextView usernamePlaceholder) {
    this.rootView = rootView;
    this.accommodationTimerAdd = accommodationTimerAdd;
    this.accommodationTimerLayout = accommodationTimerLayout;
    this.avatar = avatar;
    this.back = back;
    this.clearHistory = clearHistory;
    this.clearHistoryOnFlashcard = clearHistoryOnFlashcard;
    this.clearLectureProgress = clearLectureProgress;
    this.containerLayout = containerLayout;
    this.email = email;
    this.examDate = examDate;
    this.examPlaceholder = examPlaceholder;
    this.mbNotiPlaceholder = mbNotiPlaceholder;
    this.name = name;
    this.nameState = nameState;
    this.notifSettings = notifSettings;
    this.notification = notification;
    this.progressBarLoadAvatar = progressBarLoadAvatar;
    this.scorePlaceholder = scorePlaceholder;
    this.state = state;
    this.targetScore = targetScore;
    this.targetScoreLayout = targetScoreLayout;
    this.termsAndPolicy = termsAndPolicy;
    this.username = username;
    this.usernamePlaceholder = usernamePlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so layout params declared on the root element are not applied.
   */
  @NonNull
  public static ActivityUserProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to LayoutInflater only so the root's layout params are built for it.
   * Attaching is done by addView when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ActivityUserProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_profile_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches below rootView for one id. A null result jumps past the constructor call
   * to the exception, and a view of another class fails at its typed assignment with
   * ClassCastException.
   */
  @NonNull
  public static ActivityUserProfileLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    // Because id is reassigned before each lookup, after an early exit it still holds the failing
    // id. For example, if clear_history is absent the lookups stop there, and later ids such as
    // email are never checked.
    missingId: {
      id = R.id.accommodationTimerAdd;
      AppCompatTextView accommodationTimerAdd = ViewBindings.findChildViewById(rootView, id);
      if (accommodationTimerAdd == null) {
        break missingId;
      }

      id = R.id.accommodationTimerLayout;
      RelativeLayout accommodationTimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (accommodationTimerLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Each field's id is the one on the line just above its lookup, which is not always the
      // field's own name (here clear_history feeds clearHistory).
      id = R.id.clear_history;
      AppCompatTextView clearHistory = ViewBindings.findChildViewById(rootView, id);
      if (clearHistory == null) {
        break missingId;
      }

      id = R.id.clear_history_on_flashcard;
      AppCompatTextView clearHistoryOnFlashcard = ViewBindings.findChildViewById(rootView, id);
      if (clearHistoryOnFlashcard == null) {
        break missingId;
      }

      id = R.id.clear_lecture_progress;
      AppCompatTextView clearLectureProgress = ViewBindings.findChildViewById(rootView, id);
      if (clearLectureProgress == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.email;
      AppCompatTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.exam_date;
      AppCompatTextView examDate = ViewBindings.findChildViewById(rootView, id);
      if (examDate == null) {
        break missingId;
      }

      id = R.id.exam_placeholder;
      AppCompatTextView examPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (examPlaceholder == null) {
        break missingId;
      }

      id = R.id.mb_noti_placeholder;
      AppCompatTextView mbNotiPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (mbNotiPlaceholder == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_state;
      AppCompatTextView nameState = ViewBindings.findChildViewById(rootView, id);
      if (nameState == null) {
        break missingId;
      }

      id = R.id.notif_settings;
      AppCompatTextView notifSettings = ViewBindings.findChildViewById(rootView, id);
      if (notifSettings == null) {
        break missingId;
      }

      id = R.id.notification;
      SwitchCompat notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.progress_bar_load_avatar;
      ProgressBar progressBarLoadAvatar = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoadAvatar == null) {
        break missingId;
      }

      id = R.id.score_placeholder;
      AppCompatTextView scorePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (scorePlaceholder == null) {
        break missingId;
      }

      id = R.id.state;
      RelativeLayout state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.target_score;
      AppCompatTextView targetScore = ViewBindings.findChildViewById(rootView, id);
      if (targetScore == null) {
        break missingId;
      }

      id = R.id.targetScoreLayout;
      RelativeLayout targetScoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetScoreLayout == null) {
        break missingId;
      }

      id = R.id.terms_and_policy;
      AppCompatTextView termsAndPolicy = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPolicy == null) {
        break missingId;
      }

      id = R.id.username;
      AppCompatEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.username_placeholder;
      AppCompatTextView usernamePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (usernamePlaceholder == null) {
        break missingId;
      }

      // The LinearLayout cast is deferred until every child is found, so a wrong root type shows
      // up as ClassCastException only after all lookups pass.
      return new ActivityUserProfileLayoutBinding((LinearLayout) rootView, accommodationTimerAdd,
          accommodationTimerLayout, avatar, back, clearHistory, clearHistoryOnFlashcard,
          clearLectureProgress, containerLayout, email, examDate, examPlaceholder,
          mbNotiPlaceholder, name, nameState, notifSettings, notification, progressBarLoadAvatar,
          scorePlaceholder, state, targetScore, targetScoreLayout, termsAndPolicy, username,
          usernamePlaceholder);
    }
    // Converts the failing numeric id to its resource name, so the message identifies the view,
    // for example containing clear_history when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
