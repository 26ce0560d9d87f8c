package com.daldevel.section_tutoring.model;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Date;

/**
 * Stores the user's selected day view, time and duration
 */
public class SelectedDetails {
    /* components to select for a tutoring session */
    private Date mSelectedTime;
    /**
     * Defaults to 60 minutes until setDuration is called.
     */
    private int mSelectedDuration = 60;
    /* reference to the selected day view */
    private AppCompatTextView mCalDayView;

    /* listener to check for when components of the selection are set */
    private SelectionChangeListener mListener = ()->{};
    public interface SelectionChangeListener {
        void onSelectionChanged();
    }

    /* setters for details */
    public void setSelectionChangeListener( SelectionChangeListener listener ){
        // Passing null makes the next setDuration or setDayView throw.
        this.mListener = listener;
    }
    public void setDuration(int duration) {
        this.mSelectedDuration = duration;
        // The listener fires after the value is stored, so it reads the new selection.
        mListener.onSelectionChanged();
    }
    public void setDayView(AppCompatTextView view){
        this.mCalDayView = view;
        mListener.onSelectionChanged();
    }

    // set day view to be active
    public void activateView(){
        // Does nothing until a day view has been chosen.
        if( mCalDayView == null ){
            return;
        }
        mCalDayView.setActivated(true);
    }
    public void deactivateView(){
        if( mCalDayView == null ){
            return;
        }
        mCalDayView.setActivated(false);
    }

    public void setTime(Date time){
        // Unlike the other setters, this one does not notify the listener.
        this.mSelectedTime = time;
    }

    /* getters for details */
    public AppCompatTextView getDayView() {
        return mCalDayView;
    }
    public Date getTime(){
        return mSelectedTime;
    }
    public int getDuration() {
        return mSelectedDuration;
    }
}
