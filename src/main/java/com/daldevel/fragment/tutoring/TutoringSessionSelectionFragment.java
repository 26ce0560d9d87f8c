/*
 * Lets the user pick a day, a start slot and an end slot, and keeps TutoringSessionLogicActivity's
 * static pending session in step with that choice. onViewCreated fills the three pickers from
 * TutoringManager lists, wires the next button to the activity, attaches listeners and then
 * restores or defaults the selection. Every change runs updatePendingSession, which turns the
 * picker indexes into start and end Dates and requires at least an hour between them. When the gap
 * is shorter it moves the other picker and runs again. Once valid, it writes the session times and
 * indexes back to the activity and refreshes its header.
 */
package com.daldevel.fragment.tutoring;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.daldevel.R;
import com.daldevel.TutoringSessionLogicActivity;
import com.daldevel.util.TutoringManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TutoringSessionSelectionFragment extends Fragment {

    private NumberPicker datePicker;
    private NumberPicker startTimePicker;
    private NumberPicker endTimePicker;
    private SimpleDateFormat saveFormat;
    private SimpleDateFormat desiredDateformat;
    public CardView next_button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_session_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The day-only format is joined with a slot's hour and minutes, and the result is parsed
        // with saveFormat.
        desiredDateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        saveFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        datePicker = (NumberPicker) view.findViewById(R.id.date_picker);
        startTimePicker = (NumberPicker) view.findViewById(R.id.start_time_picker);
        endTimePicker = (NumberPicker) view.findViewById(R.id.end_time_picker);

        datePicker.setDisplayedValues(TutoringManager.getAvailableDates());
        datePicker.setMinValue(0);
        // The maximum index is one less than the number of labels, so every label can be selected
        // and none is left out.
        datePicker.setMaxValue(datePicker.getDisplayedValues().length - 1);
        datePicker.setWrapSelectorWheel(false);

        startTimePicker.setDisplayedValues(TutoringManager.getAvailableStartTimes());
        startTimePicker.setMinValue(0);
        startTimePicker.setMaxValue(startTimePicker.getDisplayedValues().length - 1 - 2); //Leave the last two slots free so an end time remains after the start
        startTimePicker.setWrapSelectorWheel(false);

        // updatePendingSession reads this picker's index i as time slot i + 2, so index 0 here
        // stands for the third slot.
        endTimePicker.setDisplayedValues(TutoringManager.getAvailableEndTimes());
        endTimePicker.setMinValue(0);
        endTimePicker.setMaxValue(endTimePicker.getDisplayedValues().length - 1);
        endTimePicker.setWrapSelectorWheel(false);

        next_button = view.findViewById(R.id.tutoring_next_button);

        // The click handler casts the host to TutoringSessionLogicActivity, so this fragment works
        // only inside that activity.
        if (getActivity() != null) {
            next_button.setOnClickListener(view1 -> {
                ((TutoringSessionLogicActivity)getActivity()).callNextButton();
            });
        }

        // The listeners must be attached first, but NumberPicker.setValue does not fire them. That
        // is why setDefaultTime calls updatePendingSession itself.
        addChangeListeners();
        setDefaultTime();
    }

    private void addChangeListeners() {
        datePicker.setOnValueChangedListener((picker, oldVal, newVal) -> updatePendingSession(PickerComponent.DATE_PICKER));

        startTimePicker.setOnValueChangedListener((picker, oldVal, newVal) -> updatePendingSession(PickerComponent.START_TIME_PICKER));

        endTimePicker.setOnValueChangedListener((picker, oldVal, newVal) -> updatePendingSession(PickerComponent.END_TIME_PICKER));
    }

    private void setDefaultTime() {
        // -1 means no valid selection has been saved yet; updatePendingSession replaces it on its
        // first success.
        if(TutoringSessionLogicActivity.desiredStartTimeIndex == -1) {
            Calendar now = Calendar.getInstance();
            int currentHour = now.get(Calendar.HOUR_OF_DAY);
            // Formula for half hour marks: 2 + (X * 2), where X is the current time in hours
            int index = (currentHour * 2) + 2;
            // At 9 o'clock the index is 20. With wrapping off, NumberPicker clamps an index past
            // the maximum, such as 48 at 23 o'clock, to the last value.
            startTimePicker.setValue(index);
            // The same index on the end picker lands two slots after the start because of the +2
            // offset.
            endTimePicker.setValue(index);
            // This runs as a start change, so a gap under an hour pushes the end picker forward,
            // not the start back.
            updatePendingSession(PickerComponent.START_TIME_PICKER);
        } else {
            // The saved indexes are only restored here; the pending session already holds the
            // times that produced them.
            datePicker.setValue(TutoringSessionLogicActivity.desiredDateIndex);
            startTimePicker.setValue(TutoringSessionLogicActivity.desiredStartTimeIndex);
            endTimePicker.setValue(TutoringSessionLogicActivity.desiredEndTimeIndex);
        }
    }

    private void updatePendingSession(PickerComponent pickerComponent) {
        // Without a pending session nothing is computed, saved or shown in the header.
        if(TutoringSessionLogicActivity.pendingSession == null) {
            return;
        }

        int dateValue = datePicker.getValue();
        int startTimeValue = startTimePicker.getValue();
        int endTimeValue = endTimePicker.getValue();

        Calendar now = Calendar.getInstance();
        // Date index 0 means tomorrow. For example, index 2 gives the day three days from today.
        now.add(Calendar.DATE, (dateValue + 1));
        Date nowDate = now.getTime();

        String nowDateAsString = desiredDateformat.format(nowDate);

        TutoringManager.TimeSlot startTimeSlot = TutoringManager.getTimeSlotByIndex(startTimeValue);
        // This applies the same two-slot offset that the end picker's labels assume.
        TutoringManager.TimeSlot endTimeSlot = TutoringManager.getTimeSlotByIndex(endTimeValue + 2);

        try {
            Date startDate = saveFormat.parse(nowDateAsString + " " + startTimeSlot.getHour() + ":" + startTimeSlot.getMinutes());
            Date endDate = saveFormat.parse(nowDateAsString + " " + endTimeSlot.getHour() + ":" + endTimeSlot.getMinutes());

            long difference = endDate.getTime() - startDate.getTime();
            // Whole hours, wrapped modulo 24: 90 minutes gives 1 and 30 minutes gives 0. An end
            // before the start gives zero or a negative number, and both count as too short.
            int differenceInHours = (int)(difference / (1000 * 60 * 60) % 24);

            // A start change moves the end one slot later, and an end change moves the start one
            // slot earlier. Each then runs again as the other picker's change until the gap
            // reaches an hour. A date change does neither, so a short gap simply saves nothing.
            if(differenceInHours < 1) {
                if(pickerComponent == PickerComponent.START_TIME_PICKER) {
                    endTimePicker.setValue(endTimeValue + 1);
                    updatePendingSession(PickerComponent.END_TIME_PICKER);
                } else if (pickerComponent == PickerComponent.END_TIME_PICKER) {
                    startTimePicker.setValue(startTimeValue - 1);
                    updatePendingSession(PickerComponent.START_TIME_PICKER);
                }
                // The header is not refreshed here because the recursive call does that once the
                // gap is valid.
                return;
            } else {
                // Unlike the hour check, this keeps the full length: 9:00 to 10:30 gives 90
                // minutes.
                int differenceInMinutes = (int)(difference / (1000 * 60));
                TutoringSessionLogicActivity.pendingSession.updateValues(startDate, endDate, differenceInMinutes);

                //Save state for future use
                TutoringSessionLogicActivity.desiredDateIndex = dateValue;
                TutoringSessionLogicActivity.desiredStartTimeIndex = startTimeValue;
                TutoringSessionLogicActivity.desiredEndTimeIndex = endTimeValue;
            }

            // The header gets the chosen day's label and the two slots' descriptions.
            if(getActivity() != null) {
                ((TutoringSessionLogicActivity)getActivity()).updateHeader(datePicker.getDisplayedValues()[dateValue], startTimeSlot.getDescription(), endTimeSlot.getDescription());
            }
        } catch (ParseException e) {
            // When parsing fails, the pending session, the saved indexes and the header all keep
            // their earlier values.
            Log.e("Tutoring Manager", "Parse Exception");
        }
    }

    /**
     * Tells updatePendingSession which picker changed, so it knows which of the other two to
     * adjust.
     */
    private enum PickerComponent {
        DATE_PICKER,
        START_TIME_PICKER,
        END_TIME_PICKER
    }
}
