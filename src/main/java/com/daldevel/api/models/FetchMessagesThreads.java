package com.daldevel.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One message board thread: the opening post and its replies, oldest first.
 */
public class FetchMessagesThreads extends BaseFetchMessages {

    @SerializedName("topic_id")
    @Expose
    private String topicId;

    @SerializedName("question_id")
    @Expose
    private String questionId;

    @SerializedName("author_id")
    @Expose
    private String authorId;

    @SerializedName("subject")
    @Expose
    private String subject;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("display_name")
    @Expose
    private String displayName;

    @SerializedName("display_photo")
    @Expose
    private String displayPhoto;

    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    /**
     * Empty rather than null when the server sends no replies, since the thread list sorts by
     * them.
     */
    @SerializedName("comments")
    @Expose
    private List<FetchMessagesComment> comments = new ArrayList<>();

    /**
     * Drawable shown when there is no display photo; 0 means none.
     */
    private int defaultPhoto;

    public FetchMessagesThreads() {
    }

    @Override
    public int getType() {
        return HEADER;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayPhoto() {
        return displayPhoto;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<FetchMessagesComment> getComments() {
        return comments;
    }

    public void setComments(List<FetchMessagesComment> comments) {
        this.comments = comments;
    }

    public void addComment(FetchMessagesComment comment) {
        comments.add(comment);
    }

    public int getDefaultPhoto() {
        return defaultPhoto;
    }

    public void setDefaultPhoto(int defaultPhoto) {
        this.defaultPhoto = defaultPhoto;
    }
}
