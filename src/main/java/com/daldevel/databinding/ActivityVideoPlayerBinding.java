/*
 * Wraps the activity_video_player layout in an object whose fields point at its root LinearLayout
 * and twenty-one descendant views, so callers reach them without their own id lookups. Both
 * inflate overloads end in bind, and bind can also be called on a view inflated elsewhere. bind
 * resolves every id in a fixed order and only then calls the private constructor, so a binding
 * exists only when all views were found. When one is absent, bind throws a NullPointerException
 * that carries the resource name of the first missing id rather than returning a partly filled
 * object.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

/**
 * Instances only hold views: every field is final and set once in the constructor, and the only
 * view the class changes is the parent, through the optional addView in inflate.
 */
public final class ActivityVideoPlayerBinding implements ViewBinding {
  /**
   * The view given to bind, already cast to LinearLayout; getRoot hands back this same instance,
   * so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named exactly as its id R.id.VideoLengthLabel, leading capital included, while ids with
   * underscores such as lesson_pdf_parent show up as camel-case fields.
   */
  @NonNull
  public final AppCompatTextView VideoLengthLabel;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout head;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout lessonPdfParent;

  @NonNull
  public final TextView lessonPdfTitle;

  @NonNull
  public final LinearLayout listView;

  @NonNull
  public final AppCompatTextView mcqTitle;

  @NonNull
  public final ImageView messageBoard;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final AppCompatTextView videoDescription;

  @NonNull
  public final LinearLayout videoParentLayout;

  @NonNull
  public final ImageView videoPlayerImage;

  @NonNull
  public final ImageView videoPreviewLabel;

  @NonNull
  public final RelativeLayout videoPreviewLayout;

  /**
   * Declared as plain View, so callers get only View methods here; the same holds for
   * videoScreenSecondBar.
   */
  @NonNull
  public final View videoScreenFirstBar;

  @NonNull
  public final ScrollView videoScreenScroller;

  @NonNull
  public final View videoScreenSecondBar;

  @NonNull
  public final AppCompatTextView videoTableOfContents;

  @NonNull
  public final RelativeLayout videoTableOfContentsHeader;

  @NonNull
  public final AppCompatTextView videoTitle;

  private ActivityVideoPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView VideoLengthLabel, @NonNull ImageView back,
      @NonNull FrameLayout head, @NonNull ImageView imageView,
      @NonNull RelativeLayout lessonPdfParent, @NonNull TextView lessonPdfTitle,
      @NonNull LinearLayout listView, @NonNull AppCompatTextView mcqTitle,
      @NonNull ImageView messageBoard, @NonNull TextView textView6,
      @NonNull AppCompatTextView videoDescription, @NonNull LinearLayout videoParentLayout,
      @NonNull ImageView videoPlayerImage, @NonNull ImageView videoPreviewLabel,
      @NonNull RelativeLayout videoPreviewLayout, @NonNull View videoScreenFirstBar,
      @NonNull ScrollView videoScreenScroller, @NonNull View videoScreenSecondBar,
      @NonNull AppCompatTextView videoTableOfContents,
      @NonNull RelativeLayout videoTableOfContentsHeader, @NonNull AppCompatTextView videoTitle) {
    this.rootView = rootView;
    this.VideoLengthLabel = VideoLengthLabel;
    this.back = back;
    this.head = head;
    this.imageView = imageView;
    this.lessonPdfParent = lessonPdfParent;
    this.lessonPdfTitle = lessonPdfTitle;
    this.listView = listView;
    this.mcqTitle = mcqTitle;
    this.messageBoard = messageBoard;
    this.textView6 = textView6;
    this.videoDescription = videoDescription;
    this.videoParentLayout = videoParentLayout;
    this.videoPlayerImage = videoPlayerImage;
    this.videoPreviewLabel = videoPreviewLabel;
    this.videoPreviewLayout = videoPreviewLayout;
    this.videoScreenFirstBar = videoScreenFirstBar;
    this.videoScreenScroller = videoScreenScroller;
    this.videoScreenSecondBar = videoScreenSecondBar;
    this.videoTableOfContents = videoTableOfContents;
    this.videoTableOfContentsHeader = videoTableOfContentsHeader;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller asked to attach, so the inflater can still derive layout
    // params from parent while the attach step happens below.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent is then required, since a null parent
      // fails here with a NullPointerException.
      parent.addView(root);
    }
    // On the attach path the root is already inside parent before bind runs, so if bind throws,
    // the root stays added to parent.
    return bind(root);
  }

  /**
   * Returns a new binding object on every call, even for the same view; nothing is cached.
   */
  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried;
    // full success returns from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.VideoLengthLabel;
      // findChildViewById is generic, so the assignment to a typed local checks the class: a view
      // with this id of another class raises ClassCastException rather than a null.
      AppCompatTextView VideoLengthLabel = ViewBindings.findChildViewById(rootView, id);
      if (VideoLengthLabel == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss. If both back and videoTitle
      // were absent, VideoLengthLabel is found, back returns null, the break leaves id equal to
      // R.id.back, and only back is reported.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.head;
      FrameLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lesson_pdf_parent;
      RelativeLayout lessonPdfParent = ViewBindings.findChildViewById(rootView, id);
      if (lessonPdfParent == null) {
        break missingId;
      }

      id = R.id.lesson_pdf_title;
      TextView lessonPdfTitle = ViewBindings.findChildViewById(rootView, id);
      if (lessonPdfTitle == null) {
        break missingId;
      }

      id = R.id.listView;
      LinearLayout listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mcq_title;
      AppCompatTextView mcqTitle = ViewBindings.findChildViewById(rootView, id);
      if (mcqTitle == null) {
        break missingId;
      }

      id = R.id.message_board;
      ImageView messageBoard = ViewBindings.findChildViewById(rootView, id);
      if (messageBoard == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.videoDescription;
      AppCompatTextView videoDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoDescription == null) {
        break missingId;
      }

      id = R.id.videoParentLayout;
      LinearLayout videoParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoParentLayout == null) {
        break missingId;
      }

      id = R.id.videoPlayerImage;
      ImageView videoPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerImage == null) {
        break missingId;
      }

      id = R.id.videoPreviewLabel;
      ImageView videoPreviewLabel = ViewBindings.findChildViewById(rootView, id);
      if (videoPreviewLabel == null) {
        break missingId;
      }

      id = R.id.videoPreviewLayout;
      RelativeLayout videoPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoPreviewLayout == null) {
        break missingId;
      }

      id = R.id.videoScreenFirstBar;
      View videoScreenFirstBar = ViewBindings.findChildViewById(rootView, id);
      if (videoScreenFirstBar == null) {
        break missingId;
      }

      id = R.id.videoScreenScroller;
      ScrollView videoScreenScroller = ViewBindings.findChildViewById(rootView, id);
      if (videoScreenScroller == null) {
        break missingId;
      }

      id = R.id.videoScreenSecondBar;
      View videoScreenSecondBar = ViewBindings.findChildViewById(rootView, id);
      if (videoScreenSecondBar == null) {
        break missingId;
      }

      id = R.id.videoTableOfContents;
      AppCompatTextView videoTableOfContents = ViewBindings.findChildViewById(rootView, id);
      if (videoTableOfContents == null) {
        break missingId;
      }

      id = R.id.videoTableOfContentsHeader;
      RelativeLayout videoTableOfContentsHeader = ViewBindings.findChildViewById(rootView, id);
      if (videoTableOfContentsHeader == null) {
        break missingId;
      }

      id = R.id.videoTitle;
      AppCompatTextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root class raises
      // ClassCastException here, after every child lookup succeeded.
      return new ActivityVideoPlayerBinding((LinearLayout) rootView, VideoLengthLabel, back, head,
          imageView, lessonPdfParent, lessonPdfTitle, listView, mcqTitle, messageBoard, textView6,
          videoDescription, videoParentLayout, videoPlayerImage, videoPreviewLabel,
          videoPreviewLayout, videoScreenFirstBar, videoScreenScroller, videoScreenSecondBar,
          videoTableOfContents, videoTableOfContentsHeader, videoTitle);
    }
    // Turns the numeric id into its resource name, in the form "com.daldevel:id/videoTitle", so the
    // error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // In the back case above, the message is the fixed prefix followed by a resource name ending
    // in id/back.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
