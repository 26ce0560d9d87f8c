/*
 * Gson model of a thread header: topic id, question id, subject and the list of replies, with
 * HEADER as its type. Replies start as an empty list.
 */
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

    @SerializedName("subject")
    @Expose
    private String subject;

    /**
     * Empty rather than null when the server sends no replies, since the thread list sorts by
     * them.
     */
    @SerializedName("comments")
    @Expose
    private List<FetchMessagesComment> comments = new ArrayList<>();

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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Returns the list held by this thread, not a copy, so changes made through it show in the
     * thread.
     */
    public List<FetchMessagesComment> getComments() {
        return comments;
    }

    /**
     * Replaces the list reference. Later addComment calls go into the list passed here.
     */
    public void setComments(List<FetchMessagesComment> comments) {
        this.comments = comments;
    }

    /**
     * Appends at the end, which keeps oldest-first order when the reply added is the newest.
     */
    public void addComment(FetchMessagesComment comment) {
        comments.add(comment);
    }

}
